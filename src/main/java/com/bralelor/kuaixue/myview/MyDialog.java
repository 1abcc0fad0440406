/*
 * Shows a system alert with the message, a 取消 button that only dismisses, and a 确定 button that
 * calls the listener's onConfirm, so the listener must not be null.
 */
package com.bralelor.kuaixue.myview;

import android.app.AlertDialog;
import android.content.Context;

/**
 * 确认对话框：显示提示文字，点"确定"时回调
 */
public class MyDialog {

    public interface OnConfirmListener {
        void onConfirm();
    }

    public static void show(Context context, String message, OnConfirmListener listener) {
        new AlertDialog.Builder(context)
                .setMessage(message)
                .setNegativeButton("取消", null)
                .setPositiveButton("确定", (dialog, which) -> listener.onConfirm())
                .show();
    }
}
