// Stand-in for PictureSelector 2.2.x (com.luck.picture.lib.permissions.RxPermissions): asks for
// runtime permissions through the activity's result registry and emits one Permission each, in the
// order asked. When all are held already, it emits at once.
package com.luck.picture.lib.permissions;

import android.content.pm.PackageManager;

import androidx.activity.ComponentActivity;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.core.content.ContextCompat;

import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.atomic.AtomicReference;

import io.reactivex.Observable;

/**
 * The library asks through a hidden fragment and fills each Permission with its name and rationale
 * flag; this stub registers a one-off result launcher and sets only the granted flag.
 */
public class RxPermissions {
    private static final AtomicInteger keys = new AtomicInteger();
    private final ComponentActivity activity;

    public RxPermissions(ComponentActivity activity) {
        this.activity = activity;
    }

    public Observable<Permission> requestEach(String... permissions) {
        boolean held = true;
        for (String permission : permissions) {
            held &= ContextCompat.checkSelfPermission(activity, permission) == PackageManager.PERMISSION_GRANTED;
        }
        if (held) {
            return Observable.fromArray(permissions).map(name -> new Permission(true));
        }
        return Observable.create(emitter -> {
            AtomicReference<ActivityResultLauncher<String[]>> launcher = new AtomicReference<>();
            launcher.set(activity.getActivityResultRegistry().register("rxpermissions#" + keys.incrementAndGet(),
                    new ActivityResultContracts.RequestMultiplePermissions(), result -> {
                        launcher.get().unregister();
                        for (String name : permissions) {
                            emitter.onNext(new Permission(Boolean.TRUE.equals(result.get(name))));
                        }
                        emitter.onComplete();
                    }));
            launcher.get().launch(permissions);
        });
    }
}
