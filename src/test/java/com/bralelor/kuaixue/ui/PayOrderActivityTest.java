/*
 * Pays through PayOrderActivity with the balance for three kinds of purchase, chosen by the
 * intent's extras: a course, a course package and a tip. After each payment the test checks the
 * stub Store for course access and the remaining credit, and checks that PayFinishActivity is
 * started. Refused payments show a toast and leave credit and access as they were.
 */
package com.bralelor.kuaixue.ui;

import static com.bralelor.kuaixue.ui.ShopCarActivityTest.next;
import static com.bralelor.kuaixue.ui.ShopCarActivityTest.start;
import static com.bralelor.kuaixue.ui.ShopCarActivityTest.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;

import com.bralelor.kuaixue.R;
import com.bralelor.kuaixue.TestSupport;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import stubserver.Store;

/** Buying a course or a course package and tipping, from the balance. */
@RunWith(RobolectricTestRunner.class)
public class PayOrderActivityTest {

    /**
     * The balance option is tapped before pay_tv, so the payment uses the balance.
     */
    private static PayOrderActivity payWithBalance(Intent intent) {
        PayOrderActivity pay = start(PayOrderActivity.class, intent);
        pay.findViewById(R.id.balance_ll).performClick();
        pay.findViewById(R.id.pay_tv).performClick();
        return pay;
    }

    @Test
    public void courseBoughtWithTheBalanceBecomesAvailable() {
        Store.User user = TestSupport.login();
        user.credit = 100;
        PayOrderActivity pay = payWithBalance(new Intent().putExtra("courseId", "2").putExtra("coursePay", "99.00"));
        assertEquals("99.00", text(pay, R.id.order_price));
        // A single course purchase hides the order time layout.
        assertEquals(View.GONE, pay.findViewById(R.id.pay_order_time_layout).getVisibility());
        next(pay, PayFinishActivity.class);
        assertTrue(TestSupport.store().courseAvailable(user, TestSupport.store().find("courses", 2)));
        // The credit of 100 minus the course's 99.00 leaves 1.0.
        assertEquals(1.0, user.credit, 0.001);
    }

    @Test
    public void packageNeedsEnoughBalanceAndThenOpensItsCourses() {
        Store.User user = TestSupport.login();
        Intent intent = new Intent().putExtra("coursePackageId", "2").putExtra("coursePackageMoney", "179.00");
        payWithBalance(intent);
        // A freshly logged-in user's credit does not cover 179.00, so the payment is refused and
        // course 4 stays unavailable.
        TestSupport.waitFor(() -> "余额不足".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(TestSupport.store().courseAvailable(user, TestSupport.store().find("courses", 4)));

        user.credit = 200;
        next(payWithBalance(intent), PayFinishActivity.class);
        assertTrue(TestSupport.store().courseAvailable(user, TestSupport.store().find("courses", 4)));
        // With 200 in credit the package goes through, course 4 opens, and 200 − 179 leaves 21.0.
        assertEquals(21.0, user.credit, 0.001);
    }

    @Test
    public void tipIsOneOfTheCoursesAmounts() {
        Store.User user = TestSupport.login();
        user.credit = 10;
        payWithBalance(new Intent().putExtra("daSangId", "1").putExtra("money", "3"));
        // A tip of 3 is refused as a wrong amount. A tip of 5 is accepted and takes the credit
        // from 10 to 5.0.
        TestSupport.waitFor(() -> "打赏金额错误".equals(ShadowToast.getTextOfLatestToast()));
        next(payWithBalance(new Intent().putExtra("daSangId", "1").putExtra("money", "5")), PayFinishActivity.class);
        assertEquals(5.0, user.credit, 0.001);
    }
}
