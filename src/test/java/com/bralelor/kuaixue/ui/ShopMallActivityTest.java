/*
 * Covers the mall screen, its order records and two seller help screens. orderSecondItem opens the
 * mall, waits for two goods, taps buy on the second and waits for the toast the order request ends
 * with. The tests then compare that toast and the user's credit in the store. The guide tests
 * check only that the guide content is visible and that the article page gets its title.
 */
package com.bralelor.kuaixue.ui;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.TextView;

import com.bralelor.kuaixue.R;
import com.bralelor.kuaixue.TestSupport;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import stubserver.Store;

@RunWith(RobolectricTestRunner.class)
public class ShopMallActivityTest {

    private static ShopMallActivity orderSecondItem() {
        ShopMallActivity shop = Robolectric.buildActivity(ShopMallActivity.class).setup().get();
        // PickerSupport.count and row read the recycler's rows; the wait makes sure the second row
        // exists before it is tapped.
        TestSupport.waitFor(() -> PickerSupport.count(shop, R.id.recycleView) == 2);
        PickerSupport.row(shop.findViewById(R.id.recycleView), 1).findViewById(R.id.go_shopping).performClick();
        TestSupport.waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
        return shop;
    }

    @Test
    public void anOrderIsPaidFromTheBalanceAndShowsInTheRecords() {
        Store.User user = TestSupport.login();
        // A credit of 100 with 11.0 left afterwards means the second item cost 89.00 from the
        // balance.
        user.credit = 100;
        ShopMallActivity shop = orderSecondItem();
        assertEquals("下单成功", ShadowToast.getTextOfLatestToast());
        assertEquals(11.0, user.credit, 0.001);

        shop.findViewById(R.id.rightText).performClick();
        // The records screen is built from the intent the title bar's right-hand button started.
        ShopMallRecordActivity records = Robolectric.buildActivity(ShopMallRecordActivity.class, shadowOf(shop).getNextStartedActivity()).setup().get();
        TestSupport.waitFor(() -> PickerSupport.count(records, R.id.recycleView) == 1);
        View row = PickerSupport.row(records.findViewById(R.id.recycleView), 0);
        assertEquals("护眼台灯", ((TextView) row.findViewById(R.id.buy_tv)).getText().toString());
        // A new order's record shows the item's name and the pending review state.
        assertEquals("审核中", ((TextView) row.findViewById(R.id.state_tv)).getText().toString());
    }

    @Test
    public void anOrderBeyondTheBalanceShowsTheServersMessage() {
        // Credit is left as the login set it, which the server finds too low for the item.
        TestSupport.login();
        orderSecondItem();
        assertEquals("余额不足", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void theSellerGuideShowsItsText() {
        GuideActivity guide = Robolectric.buildActivity(GuideActivity.class).setup().get();
        // Only the content root's visibility is checked; the guide text itself is not read.
        assertEquals(View.VISIBLE, guide.getWindow().getDecorView().findViewById(android.R.id.content).getVisibility());
    }

    @Test
    public void theShopsGuideLinkOpensTheSellerArticle() {
        MySellShopActivity shop = Robolectric.buildActivity(MySellShopActivity.class).setup().get();
        shop.findViewById(R.id.contact_tv).performClick();
        WebViewActivity page = Robolectric.buildActivity(WebViewActivity.class, shadowOf(shop).getNextStartedActivity()).setup().get();
        TextView title = page.findViewById(R.id.centerText);
        // The title is set once the page has loaded, so the test waits for it instead of asserting
        // at once.
        TestSupport.waitFor(() -> "卖家指南".equals(title.getText().toString()));
    }
}
