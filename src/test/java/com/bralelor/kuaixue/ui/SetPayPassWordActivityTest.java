/*
 * Tests the two-step pay password flow. enter fills the first screen's box, presses next, builds
 * the confirmation screen from the intent that press started, fills it again and confirms. The
 * store's pay_passwords table is the evidence. A matching pair must finish with RESULT_OK and
 * leave a row for the user. A differing pair must keep the screen open and leave no row.
 */
package com.bralelor.kuaixue.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.ViewGroup;
import android.widget.EditText;

import com.bralelor.kuaixue.R;
import com.bralelor.kuaixue.TestSupport;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import stubserver.Store;

@RunWith(RobolectricTestRunner.class)
public class SetPayPassWordActivityTest {

    /**
     * The password box is the first child of the passLayout container, so the text is set on that
     * child rather than looked up by an id.
     */
    private static void type(Activity activity, String pwd) {
        ((EditText) ((ViewGroup) activity.findViewById(R.id.passLayout)).getChildAt(0)).setText(pwd);
    }

    /** Types the first entry and goes on to the screen that asks for it again, where it types the second. */
    private SetAgainPayPassWordActivity enter(String first, String again) {
        SetPayPassWordActivity activity = Robolectric.buildActivity(SetPayPassWordActivity.class).setup().get();
        type(activity, first);
        activity.findViewById(R.id.next_btn).performClick();
        Intent next = shadowOf(activity).getNextStartedActivity();
        SetAgainPayPassWordActivity confirm = Robolectric.buildActivity(SetAgainPayPassWordActivity.class, next).setup().get();
        type(confirm, again);
        confirm.findViewById(R.id.confirm_btn).performClick();
        return confirm;
    }

    /**
     * True only when one pay_passwords row holds both this user's id and exactly this password; a
     * row for another user or with another value does not count.
     */
    private static boolean saved(Store.User user, String pwd) {
        return TestSupport.store().table("pay_passwords").stream()
                .anyMatch(r -> r.getIntValue("uid") == user.id && pwd.equals(r.getString("pay_password")));
    }

    @Test
    public void matchingEntriesSetThePayPassword() {
        Store.User user = TestSupport.login();
        SetAgainPayPassWordActivity confirm = enter("135790", "135790");
        // Saving answers asynchronously, so the result code is read only once the confirm screen
        // is finishing.
        TestSupport.waitFor(confirm::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(confirm).getResultCode());
        assertTrue(saved(user, "135790"));
    }

    @Test
    public void entriesThatDifferSendNothing() {
        Store.User user = TestSupport.login();
        SetAgainPayPassWordActivity confirm = enter("135790", "135791");
        // No event marks a request that never happens, so the test waits a fixed 500 ms before
        // asserting that the screen stayed open and no row appeared.
        long until = System.currentTimeMillis() + 500; // time for a request, were one sent
        TestSupport.waitFor(() -> System.currentTimeMillis() > until);
        assertFalse(confirm.isFinishing());
        assertTrue(TestSupport.store().table("pay_passwords").stream().noneMatch(r -> r.getIntValue("uid") == user.id));
    }
}
