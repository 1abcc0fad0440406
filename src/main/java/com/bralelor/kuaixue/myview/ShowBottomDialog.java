/*
 * Shows a full-width dialog that slides in at the bottom of the screen with a phone number, which
 * can be tapped to dial it or cancelled. Each call to BottomDialog builds and shows a new Dialog
 * and replaces the stored view.
 */
package com.bralelor.kuaixue.myview;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.bralelor.kuaixue.R;
import com.example.core.util.DialUtil;

public class ShowBottomDialog {
    private View view;
    public void BottomDialog(String phone,Context context) {
        Dialog mDialog = new Dialog(context, R.style.DialogTheme);
        view = View.inflate(context, R.layout.dialog, null);
        mDialog.setContentView(view);
        Window dialogWindow = mDialog.getWindow();
        dialogWindow.setGravity(Gravity.BOTTOM);
        dialogWindow.setWindowAnimations(R.style.main_menu_animStyle);
        dialogWindow.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        mDialog.show();
        TextView phone_tv = mDialog.findViewById(R.id.phone_tv);
        phone_tv.setText(phone);
        // Dials the text shown in the view, which is the phone argument set just above, and then
        // closes the dialog.
        mDialog.findViewById(R.id.phone_tv).setOnClickListener(v -> {
            DialUtil.callPhone(context, phone_tv.getText().toString(),true);

            mDialog.dismiss();

        });
        mDialog.findViewById(R.id.cancel).setOnClickListener(v -> {

            mDialog.dismiss();

        });

    }
}
