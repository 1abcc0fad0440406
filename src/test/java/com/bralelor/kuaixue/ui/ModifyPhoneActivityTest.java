/*
 * Rebinds the logged-in user's mobile and checks the Store. Afterwards the new number logs in with
 * the same password, the old one does not, and the saved mobile preference follows. The helper
 * proves the current number with its code, asks for a code for the new number and may leave that
 * code blank.
 */
package com.bralelor.kuaixue.ui;

import static com.bralelor.kuaixue.ui.LoginActivityTest.enterCode;
import static com.bralelor.kuaixue.ui.LoginActivityTest.next;
import static com.bralelor.kuaixue.ui.LoginActivityTest.pref;
import static com.bralelor.kuaixue.ui.LoginActivityTest.waitForStart;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import android.widget.EditText;

import com.bralelor.kuaixue.R;
import com.bralelor.kuaixue.TestSupport;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import stubserver.Store;

/** Changing the bound phone: VerifyPhoneActivity (the old number's code), then ModifyPhoneActivity. */
@RunWith(RobolectricTestRunner.class)
public class ModifyPhoneActivityTest {

    private ModifyPhoneActivity bind(String mobile, boolean withCode) {
        VerifyPhoneActivity verify = Robolectric.buildActivity(VerifyPhoneActivity.class).setup().get();
        // The current mobile comes from the saved preference, so after a successful bind the next
        // call verifies the newly bound number.
        enterCode(verify, (String) pref("mobile"));
        waitForStart(verify);
        ModifyPhoneActivity modify = next(verify, ModifyPhoneActivity.class);
        ((EditText) modify.findViewById(R.id.input_phone_et)).setText(mobile);
        modify.findViewById(R.id.get_verify_code_tv).performClick();
        // Waits for the code even when it will not be typed, so the confirm tap always comes after
        // the code request.
        TestSupport.waitFor(() -> TestSupport.store().lastCode(mobile) != null);
        if (withCode) {
            ((EditText) modify.findViewById(R.id.verify_code_et)).setText(TestSupport.store().lastCode(mobile));
        }
        modify.findViewById(R.id.confirm_btn).performClick();
        return modify;
    }

    @Test
    public void theNewNumberIsBoundAndTheOldOneNoLongerLogsIn() {
        Store store = TestSupport.store();
        Store.User user = TestSupport.login();
        // Binding twice in a row checks that a number set by the first pass can itself be
        // replaced.
        for (String mobile : new String[]{"13500000001", "13500000002"}) {
            String old = user.mobile;
            bind(mobile, true);
            // The preference changing to the new number is the sign that the bind finished.
            TestSupport.waitFor(() -> mobile.equals(pref("mobile")));
            assertEquals(mobile, user.mobile);
            assertNotNull(store.login(mobile, "123456"));
            assertNull(store.login(old, "123456"));
        }
    }

    @Test
    public void anEmptyCodeIsRefusedByTheScreen() {
        TestSupport.login();
        bind("13500000003", false);
        // The blank code is refused on the screen, so the toast is there right after the confirm
        // tap.
        assertEquals("手机号或验证码不能为空", ShadowToast.getTextOfLatestToast());
    }
}
