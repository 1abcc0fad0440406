/*
 * Covers quick login, password login and log out, and provides static helpers the other screen
 * tests import. pref reads a saved preference. started and next check and follow the next started
 * intent, enterCode and enterWrongCode type a code relative to the Store's latest one, and
 * waitForStart waits until a screen starts another. Login results are checked by matching the
 * saved token and mobile against Store users.
 */
package com.bralelor.kuaixue.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;

import com.bralelor.kuaixue.R;
import com.bralelor.kuaixue.TestSupport;
import com.example.core.util.PreferencesUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import stubserver.Store;

/** Quick login, password login and log out. */
@RunWith(RobolectricTestRunner.class)
public class LoginActivityTest {

    /**
     * Reads a value saved through PreferencesUtil, passing "" as the default for a key that was
     * never saved.
     */
    public static Object pref(String key) {
        return PreferencesUtil.getInstance().init(RuntimeEnvironment.getApplication()).getParam(key, "");
    }

    /** The intent of the screen the activity opened next, asserting its class. */
    public static Intent started(Activity from, Class<?> type) {
        // getNextStartedActivity removes the intent from the shadow's queue, so each call looks at
        // the following one.
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return intent;
    }

    /** Starts the screen the activity opened next. */
    public static <T extends Activity> T next(Activity from, Class<T> type) {
        // Builds the new screen from that very intent, so its extras reach it.
        return Robolectric.buildActivity(type, started(from, type)).setup().get();
    }

    /** Types the SMS code the server sent to the mobile into the screen's code box. */
    public static void enterCode(Activity activity, String mobile) {
        // The code is sent asynchronously, so this waits until the Store holds one for this mobile
        // before typing it.
        TestSupport.waitFor(() -> TestSupport.store().lastCode(mobile) != null);
        ((EditText) activity.findViewById(R.id.password)).setText(TestSupport.store().lastCode(mobile));
    }

    /** Types a code other than the one the server sent to the mobile. */
    public static void enterWrongCode(Activity activity, String mobile) {
        TestSupport.waitFor(() -> TestSupport.store().lastCode(mobile) != null);
        ((EditText) activity.findViewById(R.id.password)).setText("000000".equals(TestSupport.store().lastCode(mobile)) ? "111111" : "000000");
    }

    public static void waitForStart(Activity activity) {
        // Uses peek, not get, so the intent stays queued for a later started() or next() call.
        TestSupport.waitFor(() -> shadowOf(activity).peekNextStartedActivity() != null);
    }

    @Test
    public void quickLoginWithTheSmsCodeLogsInANewAndAnExistingNumber() {
        Store store = TestSupport.store();
        // An unregistered mobile: 137 followed by the user count plus one, padded to eight digits.
        // With 4 users it is 13700000005.
        String fresh = String.format("137%08d", store.users().size() + 1);
        String existing = TestSupport.login().mobile;
        for (String mobile : new String[]{fresh, existing}) {
            QuickLoginActivity quick = Robolectric.buildActivity(QuickLoginActivity.class).setup().get();
            ((EditText) quick.findViewById(R.id.phone_et)).setText(mobile);
            quick.findViewById(R.id.login).performClick();
            PhoneVerifyActivity verify = next(quick, PhoneVerifyActivity.class);
            enterCode(verify, mobile);
            waitForStart(verify);
            started(verify, MainActivity.class);
            // Finding the same Store user by mobile and by the saved token shows the number was
            // registered where needed and logged in.
            assertSame(store.userByMobile(mobile), store.userByToken((String) pref("token")));
            assertEquals(mobile, pref("mobile"));
        }
    }

    @Test
    public void aWrongSmsCodeIsRefusedAndTheRightOneThenLogsIn() {
        String mobile = TestSupport.login().mobile;
        // The verify screen is built here without a screen before it, so the "type" preference is
        // saved by hand first.
        PreferencesUtil.getInstance().init(RuntimeEnvironment.getApplication()).saveParam("type", 2);
        PhoneVerifyActivity verify = Robolectric.buildActivity(PhoneVerifyActivity.class).setup().get();
        enterWrongCode(verify, mobile);
        // The wrong code brings the server's refusal toast, and the same screen then accepts the
        // right code.
        TestSupport.waitFor(() -> "验证码错误".equals(ShadowToast.getTextOfLatestToast()));
        enterCode(verify, mobile);
        waitForStart(verify);
        started(verify, MainActivity.class);
    }

    /**
     * Fills account and password and taps login, returning without waiting.
     */
    private LoginActivity login(String account, String password) {
        LoginActivity activity = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((EditText) activity.findViewById(R.id.account_et)).setText(account);
        ((EditText) activity.findViewById(R.id.password_et)).setText(password);
        activity.findViewById(R.id.login).performClick();
        return activity;
    }

    @Test
    public void passwordLoginOpensTheAppAndAWrongPasswordShowsTheServersMessage() {
        Store.User user = TestSupport.login();
        // Clears the saved token so that only the password login below can set it again.
        PreferencesUtil.getInstance().init(RuntimeEnvironment.getApplication()).saveParam("token", "");
        LoginActivity wrong = login(user.mobile, "654321");
        TestSupport.waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("帐号或密码错误", ShadowToast.getTextOfLatestToast());
        LoginActivity right = login(user.mobile, "123456");
        waitForStart(right);
        started(right, MainActivity.class);
        assertSame(user, TestSupport.store().userByToken((String) pref("token")));
        // The screen with the wrong password never started another.
        assertNull(shadowOf(wrong).getNextStartedActivity());
    }

    @Test
    public void emptyAccountOrPasswordIsRefusedByTheScreen() {
        // The empty password is caught on the screen, so the toast exists right after the tap.
        login("13900000000", "");
        assertEquals("请输入帐号或密码", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void logOutClearsTheLoginAndOpensLoginActivity() {
        TestSupport.login();
        SetActivity set = Robolectric.buildActivity(SetActivity.class).setup().get();
        // The platform row opens PlatFormActivity. next() consumes that intent, so the following
        // one comes from the logout.
        set.findViewById(R.id.platform_ll).performClick();
        next(set, PlatFormActivity.class);
        set.findViewById(R.id.logout).performClick();
        next(set, LoginActivity.class);
        assertEquals("", pref("token"));
        assertEquals("", pref("mobile"));
        assertTrue(set.isFinishing());
    }
}
