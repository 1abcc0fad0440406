/*
 * Tests of WeChat sign-in. A WXEntryActivity is built and given a SendAuth.Resp carrying a code,
 * and the test follows the screen it starts. A code without a bound phone leads to the bind-phone
 * screen, where a phone and its verification code are entered. A code whose phone is already bound
 * leads straight to MainActivity. The LoginActivityTest helpers read the saved preferences and the
 * started screens.
 */
package com.bralelor.kuaixue.wxapi;

import static com.bralelor.kuaixue.ui.LoginActivityTest.next;
import static com.bralelor.kuaixue.ui.LoginActivityTest.pref;
import static com.bralelor.kuaixue.ui.LoginActivityTest.started;
import static com.bralelor.kuaixue.ui.LoginActivityTest.waitForStart;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;

import android.widget.EditText;

import com.bralelor.kuaixue.R;
import com.bralelor.kuaixue.TestSupport;
import com.bralelor.kuaixue.ui.BangDingPhoneActivity;
import com.bralelor.kuaixue.ui.MainActivity;
import com.tencent.mm.opensdk.modelmsg.SendAuth;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import stubserver.Store;

/** WeChat sign-in: WeChat's answer (which the real SDK hands to onResp), then binding a phone. */
@RunWith(RobolectricTestRunner.class)
public class WXEntryActivityTest {

    /**
     * onResp is called directly with the code, then waitForStart waits until the entry screen
     * starts its next screen. Tests pass "wx-" plus the phone, so signing in again with that phone
     * gives the same code.
     */
    private WXEntryActivity signIn(String code) {
        WXEntryActivity entry = Robolectric.buildActivity(WXEntryActivity.class).setup().get();
        SendAuth.Resp resp = new SendAuth.Resp();
        resp.code = code;
        entry.onResp(resp);
        waitForStart(entry);
        return entry;
    }

    private BangDingPhoneActivity fill(String mobile, boolean withCode) {
        BangDingPhoneActivity bind = next(signIn("wx-" + mobile), BangDingPhoneActivity.class);
        ((EditText) bind.findViewById(R.id.phone_et)).setText(mobile);
        bind.findViewById(R.id.get_verify_tv).performClick();
        // The verification code is requested on the screen, and the test waits until the stub
        // server has recorded one for the phone. Without withCode the code field stays empty.
        TestSupport.waitFor(() -> TestSupport.store().lastCode(mobile) != null);
        if (withCode) {
            ((EditText) bind.findViewById(R.id.verify_et)).setText(TestSupport.store().lastCode(mobile));
        }
        bind.findViewById(R.id.btn_login).performClick();
        return bind;
    }

    @Test
    public void aWeChatSignInBindsAPhoneAndThenLogsInWithIt() {
        Store store = TestSupport.store();
        for (String mobile : new String[]{"13400000001", "13400000002"}) {
            BangDingPhoneActivity bind = fill(mobile, true);
            waitForStart(bind);
            started(bind, MainActivity.class);
            // The saved token must belong to the very user the store holds for that phone.
            assertSame(store.userByMobile(mobile), store.userByToken((String) pref("token")));
            assertEquals(mobile, pref("mobile"));

            // The second sign-in with the same code goes straight to MainActivity with the same
            // user, and no binding happens.
            started(signIn("wx-" + mobile), MainActivity.class);
            assertSame(store.userByMobile(mobile), store.userByToken((String) pref("token")));
        }
    }

    @Test
    public void aRefusedBindingLeavesTheInvitersTeamUnchanged() {
        Store store = TestSupport.store();
        Store.User inviter = TestSupport.login();
        BangDingPhoneActivity bind = next(signIn("wx-13400000004"), BangDingPhoneActivity.class);
        ((EditText) bind.findViewById(R.id.phone_et)).setText("13400000004");
        ((EditText) bind.findViewById(R.id.input_invite_et)).setText(Store.inviteCode(inviter));
        ((EditText) bind.findViewById(R.id.verify_et)).setText("000000"); // no code was sent
        bind.findViewById(R.id.btn_login).performClick();
        TestSupport.waitFor(() -> "验证码错误".equals(ShadowToast.getTextOfLatestToast()));
        // The user behind the saved token gains no inviter key, and no notice goes to the inviter.
        assertFalse(store.userByToken((String) pref("token")).info.containsKey("inviter"));
        assertFalse(store.table("notices").stream().anyMatch(n -> n.getIntValue("uid") == inviter.id));
    }

    @Test
    public void anEmptyCodeIsRefusedByTheScreen() {
        fill("13400000003", false);
        // The refusal comes from the screen, because the empty code field is checked before the
        // bind request is sent.
        assertEquals("手机号或验证码不能为空", ShadowToast.getTextOfLatestToast());
    }
}
