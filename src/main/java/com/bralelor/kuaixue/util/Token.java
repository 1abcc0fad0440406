package com.bralelor.kuaixue.util;

import android.content.Context;
import android.content.Intent;

import com.bralelor.kuaixue.ui.QuickLoginActivity;
import com.example.core.util.PreferencesUtil;

/**
 * The server answered code 1000: the saved token is no longer valid. It is dropped and the login
 * screen opens.
 */
public class Token {

    public static void invalid(Context context) {
        PreferencesUtil.getInstance().init(context).saveParam("token", "");
        context.startActivity(new Intent(context, QuickLoginActivity.class));
    }
}
