package com.bralelor.kuaixue.myview;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

/**
 * Shows one progress dialog shared by all instances through a static field, and hides it after a
 * short delay.
 */
public class ProgressDialog {
    private static MyProgressDialog dialog;

    private Handler handler = new Handler() {

        @Override
        public void handleMessage(final Message msg) {
            super.handleMessage(msg);
            int state = msg.what;
        }
    };

    /**
     * Display the ProgressDialog; if it is already displayed, cancel the pending dismissal
     * @param context context
     */
    public void showProgress(Context context, String message) {
        // Every call cancels a pending hide. A call with no dialog showing also creates and shows
        // one, so a repeat call keeps the dialog up.
        handler.removeCallbacks(runnable);
        if (dialog == null || !dialog.isShowing()) {
            dialog = new MyProgressDialog(context);
            dialog.showMessage(message);
        }
    }

    private Runnable runnable = new Runnable() {
        @Override
        public void run() {
            if (dialog != null && dialog.isShowing()) {
                dialog.dismiss();
                // Clearing the field lets the next showProgress build a new dialog.
                dialog = null;
            }
        }
    };

    /**
     * Hide ProgressDialog after a short delay
     */
    public void dismissProgress(Context context) {
        // A showProgress call within 200 ms cancels this, so the dialog does not flicker between
        // back-to-back tasks.
        handler.postDelayed(runnable, 200);

    }

    /**
     * determine if shown
     */
    public boolean isShowing() {
        if (dialog != null) {
            return dialog.isShowing();
        }
        return false;
    }

}
