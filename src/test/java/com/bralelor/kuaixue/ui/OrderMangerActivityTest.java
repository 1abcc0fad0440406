/*
 * Seeds orders straight into the stub Store for a logged-in seller, then walks the order manager's
 * ViewPager2 tabs, each of which shows its own RecyclerView. order inserts a row bought by another
 * user, and tab switches pages and waits for that page's list to reach a given row count. The test
 * then ships the paid order through the logistics dialog and watches both the stored row and the
 * lists change.
 */
package com.bralelor.kuaixue.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import com.alibaba.fastjson.JSONObject;
import com.bralelor.kuaixue.R;
import com.bralelor.kuaixue.TestSupport;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import stubserver.Store;

@RunWith(RobolectricTestRunner.class)
public class OrderMangerActivityTest {

    /** An order of the seller's goods, by another buyer, in the given state. */
    private static JSONObject order(Store.User seller, int status, String title) {
        // fastjson's lenient parser accepts the unquoted keys and single quotes. The price 17.50
        // is goods_price 12.50 plus freight 5.00.
        JSONObject o = JSONObject.parseObject("{goods_type: 0, cover: '/files/color/FFA726.png', num: 1, goods_price: '12.50',"
                + " freight: '5.00', price: '17.50', refund_status: 0, express: '', create_time: '2024-05-01 10:00:00'}");
        // Offsetting the uid by 1000 makes the buyer a different user from the seller.
        o.put("uid", seller.id + 1000);
        o.put("seller_id", seller.id);
        o.put("status", status);
        o.put("title", title);
        // The test later reads status and express from this returned object, so it depends on the
        // object showing the stored row's updates.
        return TestSupport.store().insert("orders", o);
    }

    /** Shows the tab and waits for its list to hold rows. */
    private static RecyclerView tab(OrderMangerActivity activity, int position, int list, int rows) {
        ((ViewPager2) activity.findViewById(R.id.vp_order_manager)).setCurrentItem(position, false);
        // A page's list exists only once its fragment has been created, which is why the null
        // check comes before counting.
        TestSupport.waitFor(() -> activity.findViewById(list) != null && PickerSupport.count(activity, list) == rows);
        return activity.findViewById(list);
    }

    @Test
    public void tabsListTheSellersOrdersAndAPaidOrderIsShipped() {
        Store.User seller = TestSupport.login();
        order(seller, 1, "未付款的笔记本");
        JSONObject paid = order(seller, 2, "已付款的笔记本");
        OrderMangerActivity activity = Robolectric.buildActivity(OrderMangerActivity.class).setup().get();
        // Tab 0 lists both orders; tab 1 holds only the status 1 order and tab 2 only the status 2
        // order, the one waiting to ship.
        tab(activity, 0, R.id.fragment_orderall_recycleView, 2);
        tab(activity, 1, R.id.fragment_orderpay_recycleView, 1);
        RecyclerView toShip = tab(activity, 2, R.id.fragment_forward_recycleView, 1);

        PickerSupport.row(toShip, 0).performClick();
        Intent detail = shadowOf(activity).getNextStartedActivity();
        assertEquals(paid.getString("id"), detail.getStringExtra("id"));
        // isSell set to true makes the detail screen open in the seller's view.
        assertTrue("the detail opens for the seller", detail.getBooleanExtra("isSell", false));

        PickerSupport.row(toShip, 0).findViewById(R.id.btn2).performClick();
        // dialogWith waits until the latest dialog is the one with the send button, rather than
        // any earlier dialog.
        Dialog dialog = PickerSupport.dialogWith(R.id.logistics_send_dialog);
        ((EditText) dialog.findViewById(R.id.logistics_name_dialog)).setText("顺丰速运");
        ((EditText) dialog.findViewById(R.id.logistics_num_dialog)).setText("SF1234567890");
        dialog.findViewById(R.id.logistics_send_dialog).performClick();
        // Shipping sets the stored status to 3, and the to-ship list empties.
        TestSupport.waitFor(() -> paid.getIntValue("status") == 3 && PickerSupport.count(activity, R.id.fragment_forward_recycleView) == 0);
        assertEquals("SF1234567890", paid.getString("express"));
        // the shipped order is waiting for the buyer once that tab is pulled to refresh
        tab(activity, 3, R.id.fragment_received_recycleView, 0);
        ((SmartRefreshLayout) activity.findViewById(R.id.fragment_received_smart)).autoRefresh();
        TestSupport.waitFor(() -> PickerSupport.count(activity, R.id.fragment_received_recycleView) == 1);
    }
}
