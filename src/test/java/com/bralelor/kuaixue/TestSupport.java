package com.bralelor.kuaixue;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.example.core.util.PreferencesUtil;

import org.robolectric.RuntimeEnvironment;

import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.Schedulers;

import java.net.URI;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import stubserver.Store;
import stubserver.StubServer;

/**
 * Shared by the tests: the stand-in server (started once per JVM on the port of the system
 * property kuaixue.server, which App also reads), waiting for replies, and logged-in users.
 */
public final class TestSupport {

    /** The screens' requests run here one at a time, in the order sent, so waitFor can tell
     * when none is left in flight. */
    private static final ThreadPoolExecutor NETWORK = new ThreadPoolExecutor(1, 1, 0, TimeUnit.SECONDS,
            new LinkedBlockingQueue<>(), r -> {
                Thread thread = new Thread(r, "test-network");
                thread.setDaemon(true);
                return thread;
            });

    static {
        RxJavaPlugins.setIoSchedulerHandler(scheduler -> Schedulers.from(NETWORK));
    }

    private TestSupport() {
    }

    public static Store store() {
        return StubServer.start(URI.create(System.getProperty("kuaixue.server")).getPort()).store();
    }

    /**
     * Runs the main looper until no request is in flight or waiting to be handled and the
     * condition holds; fails after 30 seconds.
     */
    public static void waitFor(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 30_000;
        while (!(settled() && condition.getAsBoolean())) {
            if (System.currentTimeMillis() > end) throw new AssertionError("timed out waiting");
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    private static boolean settled() {
        return NETWORK.getActiveCount() == 0 && NETWORK.getQueue().isEmpty()
                && shadowOf(Looper.getMainLooper()).isIdle();
    }

    /** Registers a new user (password 123456) and saves their token and mobile as a login does. */
    public static Store.User login() {
        Store store = store();
        String mobile = String.format("139%08d", store.users().size() + 1);
        Store.User user = store.register(mobile, "123456", "测试用户");
        PreferencesUtil prefs = PreferencesUtil.getInstance().init(RuntimeEnvironment.getApplication());
        prefs.saveParam("token", store.newToken(user));
        prefs.saveParam("mobile", mobile);
        return user;
    }
}
