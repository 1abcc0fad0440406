/*
 * Runs the shop flow end to end against the stub store. Cart items and addresses are set up
 * through the app's own ApiService. ShopCarActivity, ConfirmActivity and PayOrderActivity are then
 * started in turn, each from the intent the previous screen launched. Payment tests check the
 * order's status and the user's credit or points in the store afterwards. Cart tests check totals,
 * quantity limits, selection and deletion. Other test classes import the static helpers api,
 * start, next and text.
 */
package com.bralelor.kuaixue.ui;

import static com.bralelor.kuaixue.ui.LoginActivityTest.started;
import static com.bralelor.kuaixue.ui.LoginActivityTest.waitForStart;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSONObject;
import com.bralelor.kuaixue.R;
import com.bralelor.kuaixue.TestSupport;
import com.bralelor.kuaixue.base.ApiService;
import com.bralelor.kuaixue.httputil.EncryPtionUtil;
import com.example.core.util.PreferencesUtil;
import com.ljy.devring.DevRing;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.HashMap;
import java.util.Map;

import io.reactivex.Observable;
import okhttp3.RequestBody;
import stubserver.Store;

/** Cart to order to payment, and the payment rules PayOrderActivity rests on. */
@RunWith(RobolectricTestRunner.class)
public class ShopCarActivityTest {

    /**
     * One ApiService endpoint, given the encrypted body and the token, written as a method
     * reference such as ApiService::shoppingCart.
     */
    public interface Call {
        Observable<JSONObject> run(ApiService service, RequestBody body, String token);
    }

    /** Posts through the app's own ApiService as the logged-in user; for setting up state. */
    public static JSONObject api(Call call, String... keyValues) {
        Map<String, String> map = new HashMap<>();
        // keyValues alternates key and value; for example ("id", "2", "num", "1") gives {id=2,
        // num=1}. An odd length throws when the missing value is read.
        for (int i = 0; i < keyValues.length; i += 2) map.put(keyValues[i], keyValues[i + 1]);
        // The token is read from the preferences where the login keeps it, falling back to an
        // empty string when none is stored.
        String token = (String) PreferencesUtil.getInstance().init(RuntimeEnvironment.getApplication()).getParam("token", "");
        // blockingFirst waits for the first emission, so the helper returns only after the server
        // has answered and the state it sets up exists.
        return call.run(DevRing.httpManager().getService(ApiService.class),
                EncryPtionUtil.getInstance(RuntimeEnvironment.getApplication()).toEncryption(map), token).blockingFirst();
    }

    public static <T extends Activity> T start(Class<T> type, Intent intent) {
        // setClass rewrites the given intent's target, so a blank intent, or one captured from
        // another screen, starts exactly type; the caller's intent object is changed in place.
        return Robolectric.buildActivity(type, intent.setClass(RuntimeEnvironment.getApplication(), type)).setup().get();
    }

    public static Intent next(Activity activity, Class<?> type) {
        waitForStart(activity);
        return started(activity, type);
    }

    public static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** An unpaid order of the goods through the cart, with the user's default address. */
    static PayOrderActivity orderThroughCart(String... goodsIds) {
        Store.User user = TestSupport.login();
        // Each goods id goes in with quantity one, so the cart holds exactly goodsIds.length rows,
        // which the wait below counts on.
        for (String id : goodsIds) api(ApiService::shoppingCart, "id", id, "num", "1");
        // This first address is not the default, so a screen that picked it would fail the address
        // check below.
        api(ApiService::userAddressAdd, "id", "", "name", "张三", "mobile", "13800000000", "province", "北京市", "city", "北京市", "area", "东城区", "address", "一号路", "default", "0");
        api(ApiService::userAddressAdd, "id", "", "name", "李四", "mobile", "13900000000", "province", "上海市", "city", "上海市", "area", "黄浦区", "address", "二号路", "default", "1");

        ShopCarActivity car = start(ShopCarActivity.class, new Intent());
        RecyclerView rows = car.findViewById(R.id.recycleView);
        TestSupport.waitFor(() -> rows.getAdapter().getItemCount() == goodsIds.length);
        // Selecting all means going to pay takes every cart row.
        car.findViewById(R.id.all_select_iv).performClick();
        car.findViewById(R.id.btn_go_to_pay).performClick();
        ConfirmActivity confirm = start(ConfirmActivity.class, next(car, ConfirmActivity.class));
        // Placing the order removes this user's cart rows from the store, which shows the order
        // was built from the cart.
        TestSupport.waitFor(() -> TestSupport.store().table("carts").stream().noneMatch(c -> c.getIntValue("uid") == user.id));
        // The default address (flag 1) is the one the order takes
        TestSupport.waitFor(() -> text(confirm, R.id.address_tv).contains("二号路") && text(confirm, R.id.total).startsWith("合计"));
        // The order is found by the id extra the confirm screen received, and the screen's fee and
        // total must match that order's freight and price.
        JSONObject order = TestSupport.store().find("orders", confirm.getIntent().getStringExtra("id"));
        assertEquals("￥" + order.getString("freight"), text(confirm, R.id.fee));
        assertEquals("合计：￥" + order.getString("price"), text(confirm, R.id.total));
        confirm.findViewById(R.id.pay_tv).performClick();
        // The returned PayOrderActivity carries the order id extra that order() reads.
        return start(PayOrderActivity.class, next(confirm, PayOrderActivity.class));
    }

    static JSONObject order(PayOrderActivity pay) {
        return TestSupport.store().find("orders", pay.getIntent().getStringExtra("id"));
    }

    @Test
    public void cartOrderPaidWithBalanceEndsOnPayFinish() {
        PayOrderActivity pay = orderThroughCart("1", "2");
        Store.User user = TestSupport.store().userByToken((String) PreferencesUtil.getInstance().getParam("token", ""));
        // The store's user record is changed directly; a credit of 200 covers the 172.90 price.
        user.credit = 200;
        JSONObject order = order(pay);
        assertEquals("上海市上海市黄浦区二号路", order.getString("address"));
        assertEquals("104.00", order.getString("freight")); // the two goods' shipping fees, 59.00 + 45.00
        assertEquals("172.90", order.getString("price"));
        pay.findViewById(R.id.balance_ll).performClick();
        pay.findViewById(R.id.pay_tv).performClick();
        next(pay, PayFinishActivity.class);
        // A balance payment moves the order to status 2; the unpaid tests below expect it to stay
        // at 1.
        assertEquals(2, order.getIntValue("status"));
        // 200.00 − 172.90 = 27.10, so the price is taken from the balance exactly once.
        assertEquals(27.10, user.credit, 0.001);
        // The detail screen gets only the order id and must load the same price and freight the
        // store holds.
        OrderDetailsActivity detail = start(OrderDetailsActivity.class, new Intent().putExtra("id", pay.getIntent().getStringExtra("id")));
        TestSupport.waitFor(() -> text(detail, R.id.price).equals("172.90"));
        assertEquals("104.00", text(detail, R.id.freight));
    }

    @Test
    public void notEnoughBalanceShowsTheServersMessageAndLeavesTheOrderUnpaid() {
        PayOrderActivity pay = orderThroughCart("2");
        // The time field must show an hour of 23 or 24 with minutes and seconds before paying is
        // tried.
        TestSupport.waitFor(() -> text(pay, R.id.order_other_time).matches("2[34]:\\d\\d:\\d\\d"));
        pay.findViewById(R.id.balance_ll).performClick();
        pay.findViewById(R.id.pay_tv).performClick();
        // Credit is not raised here, so the payment is refused and the server's text is shown as a
        // toast.
        TestSupport.waitFor(() -> "余额不足".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(1, order(pay).getIntValue("status"));
        assertNull(shadowOf(pay).getNextStartedActivity());
    }

    @Test
    public void weChatPayAndAlipayLeaveTheOrderUnpaid() {
        PayOrderActivity pay = orderThroughCart("2");
        pay.findViewById(R.id.pay_tv).performClick(); // WeChat Pay is chosen at first
        // The WeChat attempt closes the screen without paying, so a second screen is built from a
        // copy of the same extras to try Alipay.
        TestSupport.waitFor(pay::isFinishing);
        PayOrderActivity again = start(PayOrderActivity.class, new Intent().putExtras(pay.getIntent()));
        again.findViewById(R.id.zi_fu_pay_ll).performClick();
        again.findViewById(R.id.pay_tv).performClick();
        // Any toast means the Alipay attempt has answered; the screen must then stay open, start
        // nothing and leave the order at status 1.
        TestSupport.waitFor(() -> ShadowToast.shownToastCount() > 0);
        assertFalse(again.isFinishing());
        assertNull(shadowOf(again).getNextStartedActivity());
        assertEquals(1, order(again).getIntValue("status"));
    }

    @Test
    public void pointsGoodsArePaidWithPoints() {
        PayOrderActivity pay = orderThroughCart("3");
        Store.User user = TestSupport.store().userByToken((String) PreferencesUtil.getInstance().getParam("token", ""));
        assertEquals(View.VISIBLE, pay.findViewById(R.id.integral_ll).getVisibility());
        TestSupport.waitFor(() -> text(pay, R.id.pay_integral_num).contains("0"));
        // Points are raised only after the screen has shown the zero balance; 150 − 100 = 50
        // afterwards means the goods cost 100 points.
        user.points = 150;
        pay.findViewById(R.id.integral_ll).performClick();
        pay.findViewById(R.id.pay_tv).performClick();
        next(pay, PayFinishActivity.class);
        assertEquals(50, user.points);
        assertEquals(2, order(pay).getIntValue("status"));
    }

    @Test
    public void quantityChangesReachTheServerAndTheTotalAndSelectedRowsAreDeleted() {
        Store.User user = TestSupport.login();
        api(ApiService::shoppingCart, "id", "2", "num", "1");
        api(ApiService::shoppingCart, "id", "4", "num", "1");
        ShopCarActivity car = start(ShopCarActivity.class, new Intent());
        RecyclerView rows = car.findViewById(R.id.recycleView);
        TestSupport.waitFor(() -> rows.getChildCount() == 2);
        car.findViewById(R.id.all_select_iv).performClick();
        assertEquals("合计：38.90", text(car, R.id.tv_total_price));
        // Both rows at quantity one total 38.90; adding one to the first row raises the total to
        // 67.90, so that row's unit price is 29.00.
        rows.getChildAt(0).findViewById(R.id.tv_add).performClick();
        assertEquals("合计：67.90", text(car, R.id.tv_total_price));
        // The new quantity must also reach the store as this user's cart row with num 2.
        TestSupport.waitFor(() -> TestSupport.store().table("carts").stream().anyMatch(c -> c.getIntValue("uid") == user.id && c.getIntValue("num") == 2));
        // The second row is still at quantity one, so reducing it is refused on the screen.
        rows.getChildAt(1).findViewById(R.id.tv_reduce).performClick();
        assertEquals("已到最低购买数量", ShadowToast.getTextOfLatestToast());

        car.findViewById(R.id.tv_edit).performClick();
        // Every row is still selected from the select-all, so the delete empties the cart and the
        // empty-cart layout shows.
        car.findViewById(R.id.delete_btn).performClick();
        TestSupport.waitFor(() -> car.findViewById(R.id.empty_car_ll).getVisibility() == View.VISIBLE);
    }

    @Test
    public void selectAllAfterTickingEveryRowClearsTheSelection() {
        TestSupport.login();
        api(ApiService::shoppingCart, "id", "2", "num", "1");
        api(ApiService::shoppingCart, "id", "4", "num", "1");
        ShopCarActivity car = start(ShopCarActivity.class, new Intent());
        RecyclerView rows = car.findViewById(R.id.recycleView);
        TestSupport.waitFor(() -> rows.getChildCount() == 2);
        rows.getChildAt(0).findViewById(R.id.default_icon_iv).performClick();
        rows.getChildAt(1).findViewById(R.id.default_icon_iv).performClick();
        assertEquals("合计：38.90", text(car, R.id.tv_total_price));
        // With each row ticked one by one the selection is already full, so select all acts as a
        // toggle and clears it, dropping the total to 0.00.
        car.findViewById(R.id.all_select_iv).performClick();
        assertEquals("合计：0.00", text(car, R.id.tv_total_price));
    }

    @Test
    public void goIndexReturnsToTheHomePage() {
        TestSupport.login();
        ShopCarActivity car = start(ShopCarActivity.class, new Intent());
        // With no cart items added, the empty-cart layout is shown, and its go_index button is
        // tapped.
        TestSupport.waitFor(() -> car.findViewById(R.id.empty_car_ll).getVisibility() == View.VISIBLE);
        car.findViewById(R.id.go_index).performClick();
        // The home page must be started with FLAG_ACTIVITY_CLEAR_TOP, so screens above an existing
        // MainActivity are removed.
        assertTrue((next(car, MainActivity.class).getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0);
    }
}
