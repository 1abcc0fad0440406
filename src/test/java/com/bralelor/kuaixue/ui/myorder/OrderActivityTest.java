/*
 * Tests the my-orders screen: its five status tabs and the buttons on order rows. The public
 * static helpers create, address and pay orders through ApiService calls, which
 * ShopCarActivityTest.api sends as the user whose token is saved in PreferencesUtil, so actAs
 * switches the acting user. stored reads an order back from the stub server. tab clicks a tab and
 * waits until its list holds and lays out the expected number of rows.
 */
package com.bralelor.kuaixue.ui.myorder;

import static com.bralelor.kuaixue.ui.ShopCarActivityTest.api;
import static com.bralelor.kuaixue.ui.ShopCarActivityTest.next;
import static com.bralelor.kuaixue.ui.ShopCarActivityTest.start;
import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSONObject;
import com.bralelor.kuaixue.R;
import com.bralelor.kuaixue.TestSupport;
import com.bralelor.kuaixue.base.ApiService;
import com.bralelor.kuaixue.ui.RefundOrderActivity;
import com.example.core.util.PreferencesUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import stubserver.Store;

/** My orders: the status tabs and the row actions. */
@RunWith(RobolectricTestRunner.class)
public class OrderActivityTest {

    /**
     * A new token for the user is saved, so later api calls and newly started screens act as that
     * user.
     */
    public static void actAs(Store.User user) {
        PreferencesUtil.getInstance().init(RuntimeEnvironment.getApplication()).saveParam("token", TestSupport.store().newToken(user));
    }

    /** A goods of the seller's own shop, in no category (the seeded goods belong to the platform). */
    public static int sellersGoods(Store.User seller) {
        // The seeded row is cloned so that the store's goods 2 stays unchanged.
        JSONObject goods = (JSONObject) TestSupport.store().find("goods", 2).clone();
        goods.put("uid", seller.id);
        goods.put("category_id", 0);
        return TestSupport.store().insert("goods", goods).getIntValue("id");
    }

    /** An order of the goods by the logged-in user, paid from a balance the test gives them when pay. */
    public static String order(int goodsId, boolean pay) {
        // The order holds one line with num 1, for example [{"id":"5","num":1}] for goods 5.
        String id = api(ApiService::orderCreate, "goods_info", "[{\"id\":\"" + goodsId + "\",\"num\":1}]").getJSONObject("data").getString("id");
        // A new address is added on every call, and the order takes the first one in the list.
        api(ApiService::userAddressAdd, "id", "", "name", "张三", "mobile", "13800000000", "province", "北京市", "city", "北京市", "area", "东城区", "address", "一号路", "default", "1");
        String aid = api(ApiService::userAddressList).getJSONArray("data").getJSONObject(0).getString("id");
        api(ApiService::orderAddress, "id", id, "aid", aid);
        if (pay) {
            // The credit is raised by exactly the stored order price, so paying with type "3"
            // succeeds and the credit ends where it started.
            TestSupport.store().userByToken((String) PreferencesUtil.getInstance().getParam("token", "")).credit += stored(id).getDoubleValue("price");
            assertEquals("支付成功", api(ApiService::orderPay, "id", id, "type", "3").getString("msg"));
        }
        return id;
    }

    public static JSONObject stored(String id) {
        return TestSupport.store().find("orders", id);
    }

    /**
     * The index selects one of rb_radio1 to rb_radio5 and the fragment named PlaceholderFragment
     * plus the index. The wait also needs the child count, so that getChildAt finds every row.
     */
    private static RecyclerView tab(OrderActivity activity, int index, int rows) {
        ((TextView) activity.findViewById(new int[]{R.id.rb_radio1, R.id.rb_radio2, R.id.rb_radio3, R.id.rb_radio4, R.id.rb_radio5}[index])).performClick();
        Fragment page = activity.getSupportFragmentManager().getFragments().stream()
                .filter(f -> f.getClass().getSimpleName().equals("PlaceholderFragment" + index)).findFirst().get();
        RecyclerView list = page.getView().findViewById(R.id.recycleView);
        TestSupport.waitFor(() -> list.getAdapter().getItemCount() == rows && list.getChildCount() == rows);
        return list;
    }

    private static String state(RecyclerView list, int row) {
        return ((TextView) list.getChildAt(row).findViewById(R.id.order_state_tv)).getText().toString();
    }

    @Test
    public void tabsListOrdersByStatusAndAnUnpaidOneIsCancelled() {
        TestSupport.login();
        String unpaid = order(2, false);
        order(2, true);
        OrderActivity activity = start(OrderActivity.class, new Intent());
        // Both orders appear in tab 0, newest first, so row 0 is the paid order that awaits
        // shipping.
        assertEquals("待发货", state(tab(activity, 0, 2), 0));
        RecyclerView toPay = tab(activity, 1, 1);
        assertEquals("待付款", state(toPay, 0));
        toPay.getChildAt(0).findViewById(R.id.btn1).performClick();
        TestSupport.waitFor(() -> toPay.getAdapter().getItemCount() == 0);
        // btn1 on the unpaid row cancels it, which sets the stored status to 6 and removes the row
        // from the tab.
        assertEquals(6, stored(unpaid).getIntValue("status"));

        tab(activity, 2, 1).getChildAt(0).findViewById(R.id.btn3).performClick();
        // The to-ship tab holds the paid order, and its btn3 sends a reminder.
        TestSupport.waitFor(() -> "已提醒卖家发货".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void shippedOrdersAreReceivedOrRefunded() {
        Store.User seller = TestSupport.login();
        int goods = sellersGoods(seller);
        // The second login makes the buyer the acting user, so the orders below are the buyer's.
        Store.User buyer = TestSupport.login();
        String first = order(goods, true), second = order(goods, true);
        actAs(seller);
        // Only the seller may ship, so the token is switched to the seller first. Each order gets
        // the express number SF100 followed by its id.
        for (String id : new String[]{first, second}) api(ApiService::sendOrder, "id", id, "express_company", "顺丰", "express", "SF100" + id);
        actAs(buyer);

        // The position extra opens the screen on the shipped tab, and tab still clicks that tab
        // and waits for its two rows.
        OrderActivity activity = start(OrderActivity.class, new Intent().putExtra("position", 3));
        RecyclerView shipped = tab(activity, 3, 2);
        shipped.getChildAt(1).findViewById(R.id.btn2).performClick(); // the older one: confirm receipt
        // Confirming receipt sets the status to 4.
        TestSupport.waitFor(() -> stored(first).getIntValue("status") == 4);

        shipped.getChildAt(0).findViewById(R.id.btn1).performClick();
        Intent refundIntent = next(activity, RefundOrderActivity.class);
        assertEquals(second, refundIntent.getStringExtra("id"));
        RefundOrderActivity refund = start(RefundOrderActivity.class, refundIntent);
        TestSupport.waitFor(() -> ((TextView) refund.findViewById(R.id.refund_order_money)).getText().toString().contains("29.0"));
        refund.findViewById(R.id.refund_order_commit).performClick();
        // Committing without a reason is refused by the screen.
        assertEquals("请选择退款原因", ShadowToast.getTextOfLatestToast());
        refund.findViewById(R.id.refund_order_cause_layout).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.cause4).performClick();
        refund.findViewById(R.id.refund_order_commit).performClick();
        TestSupport.waitFor(refund::isFinishing);
        // The refund leaves status 7, refund_status 1, and the reason that cause4 gives.
        assertEquals("7 1 质量问题", stored(second).getString("status") + " " + stored(second).getString("refund_status") + " " + stored(second).getString("refund_reason"));
    }
}
