// Stand-in for RxPermissions 0.9.x (com.tbruyelle.rxpermissions2.RxPermissions): request emits
// true when every permission asked for is granted. It hands on to the picture library stand-in's
// RxPermissions, which asks through the activity's result registry.
package com.tbruyelle.rxpermissions2;

import android.util.Log;

import androidx.activity.ComponentActivity;

import io.reactivex.Observable;

public class RxPermissions {
    private final ComponentActivity activity;
    private boolean logging;

    public RxPermissions(ComponentActivity activity) {
        this.activity = activity;
    }

    public void setLogging(boolean logging) {
        this.logging = logging;
    }

    public Observable<Boolean> request(String... permissions) {
        return new com.luck.picture.lib.permissions.RxPermissions(activity).requestEach(permissions)
                .all(permission -> permission.granted).toObservable()
                .doOnNext(granted -> {
                    if (logging) {
                        Log.d("RxPermissions", "granted: " + granted);
                    }
                });
    }
}
