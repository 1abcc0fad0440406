/*
 * Tests of withdrawing money from the user's balance. A helper opens the withdraw screen, waits
 * for the balance to load, chooses WeChat in the method dialog, types the amount and taps
 * withdraw. The tests then check Store.User.credit, the records screen, a refusal on the screen
 * when the amount exceeds the shown balance, and a refusal by the server when the balance drops
 * after the screen has loaded it.
 */
package com.bralelor.kuaixue.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bralelor.kuaixue.R;
import com.bralelor.kuaixue.TestSupport;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import stubserver.Store;

@RunWith(RobolectricTestRunner.class)
public class WithdrawActivityTest {

    /** Opens the withdraw screen once it shows the balance, with WeChat chosen and the amount typed. */
    private WithdrawActivity withdraw(String amount) {
        WithdrawActivity activity = Robolectric.buildActivity(WithdrawActivity.class).setup().get();
        TextView balance = activity.findViewById(R.id.withdraw_balance_tv);
        TestSupport.waitFor(() -> balance.getText().length() > 0);
        activity.findViewById(R.id.withdraw_chose_ll).performClick();
        // getLatestDialog is the method chooser that withdraw_chose_ll opened just before.
        ShadowDialog.getLatestDialog().findViewById(R.id.weChat_chose_type).performClick();
        ((EditText) activity.findViewById(R.id.jin_e_et)).setText(amount);
        activity.findViewById(R.id.withdraw_btn).performClick();
        return activity;
    }

    @Test
    public void withdrawingLowersTheBalanceAndShowsInTheRecords() {
        Store.User user = TestSupport.login();
        user.credit = 100;
        TestSupport.waitFor(withdraw("30")::isFinishing);
        WithdrawActivity second = withdraw("12.5");
        TestSupport.waitFor(second::isFinishing);
        // The credit starts at 100, which becomes 70 after the first withdrawal of 30 and 57.5
        // after the second of 12.5.
        assertEquals(57.5, user.credit, 0);

        second.findViewById(R.id.rightText).performClick();
        // The records screen is opened through the intent that rightText started, then built from
        // that intent.
        Intent records = shadowOf(second).getNextStartedActivity();
        WithdrawRecordActivity list = Robolectric.buildActivity(WithdrawRecordActivity.class, records).setup().get();
        RecyclerView rv = list.findViewById(R.id.stickyListHeadersListView);
        TestSupport.waitFor(() -> rv.getAdapter().getItemCount() == 2);
        // The list is measured and laid out by hand at 1000x1000 so getChildAt finds the two rows.
        rv.measure(0, 0);
        rv.layout(0, 0, 1000, 1000);
        // Rows are newest first (12.50 before 30.00), and amounts are shown with two decimals.
        assertEquals("12.50", ((TextView) rv.getChildAt(0).findViewById(R.id.money_tv)).getText().toString());
        assertEquals("30.00", ((TextView) rv.getChildAt(1).findViewById(R.id.money_tv)).getText().toString());
    }

    @Test
    public void moreThanTheBalanceIsRefusedOnTheScreen() {
        Store.User user = TestSupport.login();
        user.credit = 10;
        WithdrawActivity activity = withdraw("20");
        // The amount of 20 exceeds the shown balance of 10. The screen refuses it with a toast,
        // stays open and leaves the credit at 10.
        assertEquals("可提现余额不足", ShadowToast.getTextOfLatestToast());
        assertFalse(activity.isFinishing());
        assertEquals(10, user.credit, 0);
    }

    @Test
    public void theServerRefusesMoreThanTheBalanceHolds() {
        Store.User user = TestSupport.login();
        user.credit = 50;
        WithdrawActivity activity = Robolectric.buildActivity(WithdrawActivity.class).setup().get();
        TextView balance = activity.findViewById(R.id.withdraw_balance_tv);
        TestSupport.waitFor(() -> balance.getText().toString().endsWith("50.00"));
        user.credit = 10; // spent elsewhere while the screen still shows 50
        activity.findViewById(R.id.withdraw_chose_ll).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.alipay_chose_type).performClick();
        ((EditText) activity.findViewById(R.id.jin_e_et)).setText("30");
        activity.findViewById(R.id.withdraw_btn).performClick();
        // The server's message 余额不足 differs from the screen's 可提现余额不足, which shows that this
        // refusal came from the server.
        TestSupport.waitFor(() -> "余额不足".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(activity.isFinishing());
        assertEquals(10, user.credit, 0);
        // No withdrawals row exists for the user, so the refused request stored nothing.
        assertTrue(TestSupport.store().table("withdrawals").stream().noneMatch(r -> r.getIntValue("uid") == user.id));
    }
}
