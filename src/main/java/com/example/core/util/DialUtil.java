package com.example.core.util;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

public class DialUtil {

    /** Opens the dialer with phone filled in; newTask starts it as a task of its own. */
    public static void callPhone(Context context, String phone, boolean newTask) {
        Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + phone));
        if (newTask) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }
}
