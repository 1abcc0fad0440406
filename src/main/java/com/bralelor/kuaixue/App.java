package com.bralelor.kuaixue;

import android.app.Application;
import android.content.Context;

import com.bralelor.kuaixue.base.Constant;
import com.danikula.videocache.HttpProxyCacheServer;
import com.example.core.util.PreferencesUtil;
import com.ljy.devring.DevRing;

import org.litepal.LitePal;

/**
 * Sets up the network with the backend address (the system property kuaixue.server, else
 * Constant.BASE_URL), the saved settings, the local note store and the video cache proxy.
 */
public class App extends Application {

    private HttpProxyCacheServer proxy;

    @Override
    public void onCreate() {
        super.onCreate();
        DevRing.configureHttp().setBaseUrl(System.getProperty("kuaixue.server", Constant.BASE_URL));
        PreferencesUtil.getInstance().init(this);
        LitePal.initialize(this);
    }

    public static HttpProxyCacheServer getProxy(Context context) {
        App app = (App) context.getApplicationContext();
        if (app.proxy == null) {
            app.proxy = new HttpProxyCacheServer(app);
        }
        return app.proxy;
    }
}
