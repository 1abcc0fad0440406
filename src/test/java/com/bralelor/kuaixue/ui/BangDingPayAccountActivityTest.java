/*
 * Drives the pay-account binding screens under Robolectric against a stub server whose Store
 * records the SMS codes it sends and the user's saved info. Each test logs in, reaches a binding
 * screen through its row on BangDingPayAccountActivity using the shared open helper, and then
 * checks the latest toast, whether the screen finishes, and what the store saved on the user.
 */
package com.bralelor.kuaixue.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.bralelor.kuaixue.R;
import com.bralelor.kuaixue.TestSupport;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import stubserver.Store;

@RunWith(RobolectricTestRunner.class)
public class BangDingPayAccountActivityTest {

    /** Opens the binding screen behind the given row and asks for an SMS code. */
    private Activity open(Class<? extends Activity> screen, int rowId, Store.User user) {
        // Clicking the row only records the next Intent, so the target screen is built from that
        // recorded Intent rather than launched.
        BangDingPayAccountActivity accounts = Robolectric.buildActivity(BangDingPayAccountActivity.class).setup().get();
        accounts.findViewById(rowId).performClick();
        Intent intent = shadowOf(accounts).getNextStartedActivity();
        Activity activity = Robolectric.buildActivity(screen, intent).setup().get();
        activity.findViewById(R.id.get_verify_code_tv).performClick();
        // Waiting until the store holds a code for the user's mobile lets callers read lastCode at
        // once; without it they could read null.
        TestSupport.waitFor(() -> TestSupport.store().lastCode(user.mobile) != null);
        return activity;
    }

    @Test
    public void alipayAccountIsBoundWithTheSmsCode() {
        Store.User user = TestSupport.login();
        Activity activity = open(ZhiFuBaoActivity.class, R.id.zhifubao_ll, user);
        PickerSupport.type(activity, R.id.zhi_fu_account_et, "pay@example.com");
        PickerSupport.type(activity, R.id.name_et, "张三");
        PickerSupport.type(activity, R.id.verify_code_et, TestSupport.store().lastCode(user.mobile));
        activity.findViewById(R.id.confirm_btn).performClick();
        TestSupport.waitFor(activity::isFinishing);
        assertEquals("pay@example.com", user.info.getString("alipay_account"));
        assertEquals("张三", user.info.getString("alipay_name"));
    }

    @Test
    public void aWrongCodeOrAnEmptyFieldLeavesTheAccountUnbound() {
        Store.User user = TestSupport.login();
        Activity activity = open(ZhiFuBaoActivity.class, R.id.zhifubao_ll, user);
        PickerSupport.type(activity, R.id.zhi_fu_account_et, "pay@example.com");
        activity.findViewById(R.id.confirm_btn).performClick();
        // The toast is read without waiting, so the empty-field check runs before any request is
        // sent.
        assertEquals("有必填项为空", ShadowToast.getTextOfLatestToast());

        PickerSupport.type(activity, R.id.name_et, "张三");
        String code = TestSupport.store().lastCode(user.mobile);
        // Picks a code that must differ from the real one: if the sent code is 000000 it types
        // 111111, otherwise 000000.
        PickerSupport.type(activity, R.id.verify_code_et, code.equals("000000") ? "111111" : "000000");
        activity.findViewById(R.id.confirm_btn).performClick();
        TestSupport.waitFor(() -> "验证码错误".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(activity.isFinishing());
        assertNull(user.info.get("alipay_account"));
    }

    @Test
    public void weChatBindingChecksTheCodeThenAsksTheMissingWeChatClient() {
        Store.User user = TestSupport.login();
        Activity activity = open(WeChatActivity.class, R.id.we_chat_ll, user);
        PickerSupport.type(activity, R.id.verify_code_et, TestSupport.store().lastCode(user.mobile));
        activity.findViewById(R.id.confirm_btn).performClick();
        TestSupport.waitFor(activity::isFinishing);
        // No WeChat client is installed under Robolectric, so after the code is accepted the
        // screen finishes and the last toast is the not-installed message.
        assertEquals("您还未安装微信客户端", ShadowToast.getTextOfLatestToast());
    }
}
