/*
 * Checks the order detail screen from both sides, using helpers from ShopCarActivityTest and
 * OrderActivityTest. A first login makes the seller and sellersGoods gives them goods; a second
 * login makes the buyer, who places the order; actAs later switches the session back to the
 * seller. open starts the screen with the order id and the isSell flag, and waits until
 * user_status shows the expected state. The same btn1, btn2 and btn3 ids carry different actions
 * depending on the side and the order's status.
 */
package com.bralelor.kuaixue.ui;

import static com.bralelor.kuaixue.ui.ShopCarActivityTest.api;
import static com.bralelor.kuaixue.ui.ShopCarActivityTest.next;
import static com.bralelor.kuaixue.ui.ShopCarActivityTest.start;
import static com.bralelor.kuaixue.ui.ShopCarActivityTest.text;
import static com.bralelor.kuaixue.ui.myorder.OrderActivityTest.actAs;
import static com.bralelor.kuaixue.ui.myorder.OrderActivityTest.order;
import static com.bralelor.kuaixue.ui.myorder.OrderActivityTest.sellersGoods;
import static com.bralelor.kuaixue.ui.myorder.OrderActivityTest.stored;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import com.bralelor.kuaixue.R;
import com.bralelor.kuaixue.TestSupport;
import com.bralelor.kuaixue.base.ApiService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import stubserver.Store;

/** One order seen by its buyer and, with isSell, by its seller. */
@RunWith(RobolectricTestRunner.class)
public class OrderDetailsActivityTest {

    /**
     * The status text is loaded asynchronously, so waiting for the expected text both synchronizes
     * the test with the screen and checks the order's state.
     */
    private static OrderDetailsActivity open(String id, boolean isSell, String status) {
        OrderDetailsActivity detail = start(OrderDetailsActivity.class, new Intent().putExtra("id", id).putExtra("isSell", isSell));
        TestSupport.waitFor(() -> text(detail, R.id.user_status).equals(status));
        return detail;
    }

    @Test
    public void buyerRemindsAndSellerShips() {
        Store.User seller = TestSupport.login();
        int goods = sellersGoods(seller);
        // The returned user is ignored: this second login only makes the session the buyer's, so
        // the order and the reminder come from someone other than the seller.
        TestSupport.login();
        // With true the buyer view opens in the paid state, while the last test passes false and
        // gets an unpaid order.
        String id = order(goods, true);
        OrderDetailsActivity buyerView = open(id, false, "买家已支付");
        buyerView.findViewById(R.id.btn3).performClick();
        TestSupport.waitFor(() -> "已提醒卖家发货".equals(ShadowToast.getTextOfLatestToast()));
        // The reminder is checked in the store as a notice of type 2 addressed to the seller's id.
        assertTrue(TestSupport.store().table("notices").stream().anyMatch(n -> n.getIntValue("uid") == seller.id && n.getIntValue("type") == 2));

        actAs(seller);
        OrderDetailsActivity sellerView = open(id, true, "买家已支付");
        // The seller's view shows the buyer's name in the Kimberly field.
        assertEquals("测试用户", text(sellerView, R.id.Kimberly));
        sellerView.findViewById(R.id.btn2).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(R.id.logistics_send_dialog).performClick();
        // With both logistics fields empty, the first send is refused by a toast before any
        // request is made.
        assertEquals("请输入物流公司名称", ShadowToast.getTextOfLatestToast());
        ((EditText) dialog.findViewById(R.id.logistics_name_dialog)).setText("顺丰");
        ((EditText) dialog.findViewById(R.id.logistics_num_dialog)).setText("SF1");
        dialog.findViewById(R.id.logistics_send_dialog).performClick();
        TestSupport.waitFor(() -> text(sellerView, R.id.user_status).equals("卖家已发货"));
        // The tracking number appears in wuliu_num after a fixed label prefix.
        assertEquals("物流订单号：SF1", text(sellerView, R.id.wuliu_num));
    }

    @Test
    public void sellerRefusesWithAReasonOrAgreesToARefund() {
        Store.User seller = TestSupport.login();
        int goods = sellersGoods(seller);
        Store.User buyer = TestSupport.login();
        String id = order(goods, true);
        // The refund is applied through the API while the session is still the buyer's, with an
        // empty explanation, before switching to the seller.
        api(ApiService::applyRefund, "id", id, "refund_reason", "不想要了", "refund_explain", "");
        actAs(seller);
        OrderDetailsActivity sellerView = open(id, true, "退款申请中");
        sellerView.findViewById(R.id.btn1).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(R.id.refund_no_cause_commit).performClick();
        assertEquals("请输入拒绝原因", ShadowToast.getTextOfLatestToast());
        // The dialog is dismissed after the reason-less commit is refused, so btn2 can then be
        // tapped on the screen itself.
        dialog.dismiss();

        sellerView.findViewById(R.id.btn2).performClick();
        TestSupport.waitFor(() -> text(sellerView, R.id.user_status).equals("同意退款"));
        // The refund goes back to the buyer's stored credit, checked at 29.0 within 0.001.
        assertEquals(29.0, buyer.credit, 0.001);
        // Once the refund is agreed, btn1 is hidden, so the seller cannot refuse afterwards.
        assertEquals(View.GONE, sellerView.findViewById(R.id.btn1).getVisibility());
    }

    @Test
    public void buyerContinuesPayingOrDeletesAnUnpaidOrder() {
        TestSupport.login();
        String id = order(2, false);
        OrderDetailsActivity detail = open(id, false, "买家待支付");
        detail.findViewById(R.id.btn2).performClick();
        // Continuing payment hands the same order id to ConfirmActivity.
        assertEquals(id, next(detail, ConfirmActivity.class).getStringExtra("id"));
        detail.findViewById(R.id.btn1).performClick();
        TestSupport.waitFor(() -> text(detail, R.id.user_status).equals("卖家已关闭"));
        // Deleting an unpaid order shows it as closed and leaves the stored row with status 6.
        assertEquals(6, stored(id).getIntValue("status"));
    }
}
