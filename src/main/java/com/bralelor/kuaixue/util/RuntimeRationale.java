/*
 * Shows a dialog that cannot be dismissed without a button, listing the requested permissions by
 * readable name. It leaves the permission request to the RequestExecutor passed in.
 */
package com.bralelor.kuaixue.util;

import android.content.Context;
import android.text.TextUtils;

import androidx.appcompat.app.AlertDialog;

import com.bralelor.kuaixue.R;
import com.yanzhenjie.permission.Rationale;
import com.yanzhenjie.permission.RequestExecutor;
import com.yanzhenjie.permission.runtime.Permission;

import java.util.List;

/**
 * Tells the user why the permissions are asked for again; "继续" asks, "取消" gives up.
 */
public class RuntimeRationale implements Rationale<List<String>> {

    @Override
    public void showRationale(Context context, List<String> permissions, RequestExecutor executor) {
        // transformText turns the permission constants into readable names, and these are joined
        // one per line into the message's format argument.
        List<String> permissionNames = Permission.transformText(context, permissions);
        // setCancelable(false) means back or an outside tap can't close the dialog, so the request
        // is resolved only by one of the two buttons.
        new AlertDialog.Builder(context)
                .setCancelable(false)
                .setTitle(R.string.title_dialog)
                .setMessage(context.getString(R.string.message_permission_rationale, TextUtils.join("\n", permissionNames)))
                .setPositiveButton(R.string.resume, (dialog, which) -> executor.execute())
                .setNegativeButton(R.string.cancel, (dialog, which) -> executor.cancel())
                .show();
    }
}
