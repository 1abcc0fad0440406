// Stand-in for DevRing (com.ljy.devring), the app framework whose network part the app uses:
// a small replacement over Retrofit 2, RxJava 2 and OkHttp 3.
package com.ljy.devring;

import com.ljy.devring.http.HttpConfig;
import com.ljy.devring.http.HttpManager;

public class DevRing {

    private static final HttpConfig sHttpConfig = new HttpConfig();
    private static HttpManager sHttpManager;

    /** The network settings; App sets the backend address here at start. */
    public static HttpConfig configureHttp() {
        return sHttpConfig;
    }

    public static synchronized HttpManager httpManager() {
        if (sHttpManager == null) {
            sHttpManager = new HttpManager(sHttpConfig);
        }
        return sHttpManager;
    }
}
