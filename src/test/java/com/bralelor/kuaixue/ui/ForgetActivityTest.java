/*
 * Covers resetting a password by SMS. ForgetActivity takes the mobile, PhoneVerifyActivity takes
 * the code the Store sent, and SetPasswordActivity takes the new password twice. The
 * screen-hopping helpers come from LoginActivityTest. Results are checked directly with
 * Store.login, where a non-null result means the pair logs in. The last test runs
 * ModifyPassWordActivity with an empty saved token and shows that the starting password still
 * works afterwards.
 */
package com.bralelor.kuaixue.ui;

import static com.bralelor.kuaixue.ui.LoginActivityTest.enterCode;
import static com.bralelor.kuaixue.ui.LoginActivityTest.next;
import static com.bralelor.kuaixue.ui.LoginActivityTest.waitForStart;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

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

@RunWith(RobolectricTestRunner.class)
public class ForgetActivityTest {

    /**
     * Walks the reset flow for one mobile and returns the password screen. Each next() asserts the
     * class of the screen just started and builds it from that intent. waitForStart is needed
     * because the verify screen starts the next one only after the code is accepted.
     */
    private SetPasswordActivity verify(String mobile) {
        ForgetActivity forget = Robolectric.buildActivity(ForgetActivity.class).setup().get();
        ((EditText) forget.findViewById(R.id.phone_et)).setText(mobile);
        forget.findViewById(R.id.next_iv).performClick();
        PhoneVerifyActivity verify = next(forget, PhoneVerifyActivity.class);
        enterCode(verify, mobile);
        waitForStart(verify);
        return next(verify, SetPasswordActivity.class);
    }

    /**
     * Fills the new-password and repeat boxes and taps confirm; the caller decides whether to
     * wait.
     */
    private void newPassword(SetPasswordActivity activity, String password, String again) {
        ((EditText) activity.findViewById(R.id.set_pwd_et)).setText(password);
        ((EditText) activity.findViewById(R.id.pwd_et)).setText(again);
        activity.findViewById(R.id.btn_login).performClick();
    }

    @Test
    public void theNewPasswordLogsInAndTheOldOneNoLonger() {
        Store store = TestSupport.store();
        // Runs the reset twice, each round starting from TestSupport.login(). This checks that
        // "123456", the password the test expects login users to start with, stops working after
        // each reset.
        for (String password : new String[]{"new111", "new222"}) {
            Store.User user = TestSupport.login();
            SetPasswordActivity reset = verify(user.mobile);
            newPassword(reset, password, password);
            // The screen finishing marks the server's answer; reading the Store before that would
            // race the request.
            TestSupport.waitFor(reset::isFinishing);
            assertNotNull(store.login(user.mobile, password));
            assertNull(store.login(user.mobile, "123456"));
        }
    }

    @Test
    public void differentPasswordsAreRefusedByTheScreen() {
        SetPasswordActivity reset = verify(TestSupport.login().mobile);
        newPassword(reset, "new111", "new112");
        // The mismatch is caught on the screen, so the toast is present at once and nothing
        // reaches the Store.
        assertEquals("两次输入密码不一致", ShadowToast.getTextOfLatestToast());
        assertFalse(reset.isFinishing());
    }

    @Test
    public void aResetThatProvesNothingChangesNoPassword() {
        Store.User user = TestSupport.login();
        // Clearing the saved token makes the modify screen send its request without a session,
        // even though the Store user exists.
        PreferencesUtil.getInstance().init(RuntimeEnvironment.getApplication()).saveParam("token", "");
        ModifyPassWordActivity modify = Robolectric.buildActivity(ModifyPassWordActivity.class).setup().get();
        ((EditText) modify.findViewById(R.id.account_et)).setText("new333");
        ((EditText) modify.findViewById(R.id.password_again_et)).setText("new333");
        modify.findViewById(R.id.forget_iv).performClick();
        TestSupport.waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("登录已失效，请重新登录", ShadowToast.getTextOfLatestToast());
        // The user still logs in with the starting password, so the refused request changed
        // nothing.
        assertNotNull(TestSupport.store().login(user.mobile, "123456"));
    }
}
