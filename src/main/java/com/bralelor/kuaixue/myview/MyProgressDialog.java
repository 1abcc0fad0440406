package com.bralelor.kuaixue.myview;

import android.content.Context;

/**
 * The progress dialog behind ProgressDialog: shows a spinner with a message.
 */
public class MyProgressDialog extends android.app.ProgressDialog {

    public MyProgressDialog(Context context) {
        super(context);
        setCancelable(false);
    }

    public void showMessage(String message) {
        setMessage(message);
        show();
    }
}
