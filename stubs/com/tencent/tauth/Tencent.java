// Stand-in for the QQ open SDK (com.tencent.tauth.Tencent). QQ sharing is a sign-in and share
// service that can't be reached here, so a share is never done: shareToQQ reports an error.
package com.tencent.tauth;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;

public class Tencent {
    private Tencent() {
    }

    public static Tencent createInstance(String appId, Context context) {
        return new Tencent();
    }

    public void shareToQQ(Activity activity, Bundle params, IUiListener listener) {
        listener.onError(new UiError(-1, "QQ分享不可用"));
    }
}
