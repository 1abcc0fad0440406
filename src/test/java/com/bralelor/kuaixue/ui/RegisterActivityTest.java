/*
 * Drives registration across RegisterActivity, PhoneVerifyActivity and InputPassWordActivity,
 * using the code-entry and activity helpers from LoginActivityTest. fill enters the phone and
 * name, then answers the city picker with CityBean extras. registerAndLogIn opens the agreement,
 * ticks it, verifies the code, and sets an account and password. It then checks in the Store that
 * both the account and the mobile log in, and that the profile shows the chosen city. The other
 * tests cover refusals on the screen and the server's message for a wrong code.
 */
package com.bralelor.kuaixue.ui;

import static com.bralelor.kuaixue.ui.LoginActivityTest.enterCode;
import static com.bralelor.kuaixue.ui.LoginActivityTest.enterWrongCode;
import static com.bralelor.kuaixue.ui.LoginActivityTest.next;
import static com.bralelor.kuaixue.ui.LoginActivityTest.started;
import static com.bralelor.kuaixue.ui.LoginActivityTest.waitForStart;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import com.bralelor.kuaixue.R;
import com.bralelor.kuaixue.TestSupport;
import com.example.core.util.PreferencesUtil;
import com.lljjcoder.style.citythreelist.CityBean;
import com.lljjcoder.style.citythreelist.ProvinceActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import stubserver.Store;

@RunWith(RobolectricTestRunner.class)
public class RegisterActivityTest {

    private RegisterActivity fill(String mobile) {
        RegisterActivity register = Robolectric.buildActivity(RegisterActivity.class).setup().get();
        ((EditText) register.findViewById(R.id.phone_et)).setText(mobile);
        ((TextView) register.findViewById(R.id.name_et)).setText("王小明");
        register.findViewById(R.id.select_tv).performClick();
        // ProvinceActivity is never built; its start intent is answered directly with province and
        // city CityBean extras.
        shadowOf(register).receiveResult(started(register, ProvinceActivity.class), Activity.RESULT_OK, new Intent()
                .putExtra("province", new CityBean("广东省")).putExtra("city", new CityBean("深圳市")));
        return register;
    }

    private void registerAndLogIn(String mobile, String account) {
        Store store = TestSupport.store();
        RegisterActivity register = fill(mobile);
        register.findViewById(R.id.protocol).performClick();
        WebViewActivity agreement = next(register, WebViewActivity.class);
        TextView title = agreement.findViewById(R.id.centerText);
        // The agreement opens in WebViewActivity, and the test waits for that screen's title.
        TestSupport.waitFor(() -> "用户注册协议".contentEquals(title.getText()));
        // Ticking check_iv is required; the mistakes test shows that btn_login is otherwise
        // refused with a toast.
        register.findViewById(R.id.check_iv).performClick();
        register.findViewById(R.id.btn_login).performClick();
        PhoneVerifyActivity verify = next(register, PhoneVerifyActivity.class);
        enterCode(verify, mobile);
        // waitForStart waits until the code check has let PhoneVerifyActivity start the password
        // screen.
        waitForStart(verify);
        InputPassWordActivity password = next(verify, InputPassWordActivity.class);
        ((EditText) password.findViewById(R.id.account_et)).setText(account);
        ((EditText) password.findViewById(R.id.password_et)).setText("abc123");
        ((EditText) password.findViewById(R.id.password_again_et)).setText("abc123");
        password.findViewById(R.id.register_iv).performClick();
        TestSupport.waitFor(password::isFinishing);

        assertNotNull(store.login(account, "abc123"));
        // The mobile's login token is saved as the token preference, so PersonalDataActivity loads
        // as the new user. Its city text must read province plus city.
        PreferencesUtil.getInstance().init(RuntimeEnvironment.getApplication()).saveParam("token", store.login(mobile, "abc123"));
        PersonalDataActivity profile = Robolectric.buildActivity(PersonalDataActivity.class).setup().get();
        TestSupport.waitFor(() -> "广东省深圳市".contentEquals(((TextView) profile.findViewById(R.id.city_select_tv)).getText()));
    }

    @Test
    public void registeredAccountsLogIn() {
        registerAndLogIn("13600000001", "xiaoming");
        // Two registrations with different mobiles and accounts show that a second user can
        // register after the first and that both can log in.
        registerAndLogIn("13600000002", "xiaohong");
    }

    @Test
    public void mistakesShowTheCodesOwnMessages() {
        // The agreement is not ticked, so the toast refuses the registration.
        fill("13600000003").findViewById(R.id.btn_login).performClick();
        assertEquals("请选择同意平台用户注册协议", ShadowToast.getTextOfLatestToast());

        InputPassWordActivity password = Robolectric.buildActivity(InputPassWordActivity.class).setup().get();
        ((EditText) password.findViewById(R.id.account_et)).setText("xiaogang");
        ((EditText) password.findViewById(R.id.password_et)).setText("abc123");
        ((EditText) password.findViewById(R.id.password_again_et)).setText("abc124");
        password.findViewById(R.id.register_iv).performClick();
        assertEquals("两次输入密码不一致", ShadowToast.getTextOfLatestToast());
        // Passwords that differ are refused with a toast, and the screen stays open.
        assertFalse(password.isFinishing());
    }

    @Test
    public void aWrongCodeShowsTheServersMessage() {
        RegisterActivity register = fill("13600000004");
        register.findViewById(R.id.check_iv).performClick();
        register.findViewById(R.id.btn_login).performClick();
        PhoneVerifyActivity verify = next(register, PhoneVerifyActivity.class);
        // After a wrong code, the toast carries the server's message and no next screen is
        // started.
        enterWrongCode(verify, "13600000004");
        TestSupport.waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("验证码错误", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(verify).getNextStartedActivity());
    }
}
