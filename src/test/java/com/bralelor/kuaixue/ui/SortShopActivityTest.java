/*
 * Exercises the category goods list and the goods detail screens, each started through
 * ShopCarActivityTest's start helper with the extras it reads. The list test compares the visible
 * titles as one joined string at three points: after loading, after a price sort and after a
 * keyword search. It then opens a row's detail. The detail tests check the price text and adding
 * to the cart twice. They also cover the points-goods and certification variants, and check that
 * adding without a login leads to the login screen.
 */
package com.bralelor.kuaixue.ui;

import static com.bralelor.kuaixue.ui.ShopCarActivityTest.next;
import static com.bralelor.kuaixue.ui.ShopCarActivityTest.start;
import static com.bralelor.kuaixue.ui.ShopCarActivityTest.text;
import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.bralelor.kuaixue.R;
import com.bralelor.kuaixue.TestSupport;
import com.youth.banner.Banner;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import stubserver.Store;

/** Goods of a category and a goods detail that adds to the cart. */
@RunWith(RobolectricTestRunner.class)
public class SortShopActivityTest {

    /**
     * Joins the shop_name text of each attached child, each followed by ';', so two rows A and B
     * give "A;B;"; only rows laid out as children count, not every adapter item.
     */
    private static String titles(RecyclerView list) {
        StringBuilder out = new StringBuilder();
        for (int i = 0; i < list.getChildCount(); i++) {
            out.append(((android.widget.TextView) list.getChildAt(i).findViewById(R.id.shop_name)).getText()).append(';');
        }
        return out.toString();
    }

    @Test
    public void categoryGoodsSortBySearchAndOpenTheirDetail() {
        SortShopActivity shop = start(SortShopActivity.class, new Intent().putExtra("id", "1"));
        RecyclerView list = shop.findViewById(R.id.recycleView);
        // Category 1 loads its two goods in this order before any sort is applied.
        TestSupport.waitFor(() -> titles(list).equals("四级听力真题集;四级作文范文100篇;"));
        shop.findViewById(R.id.price_ll).performClick(); // low to high after the first (high to low) tap
        shop.findViewById(R.id.price_ll).performClick();
        TestSupport.waitFor(() -> titles(list).equals("四级作文范文100篇;四级听力真题集;"));
        ((EditText) shop.findViewById(R.id.search_et)).setText("听力");
        shop.findViewById(R.id.search_tv).performClick();
        TestSupport.waitFor(() -> titles(list).equals("四级听力真题集;"));
        list.getChildAt(0).performClick();
        // The detail is opened with the tapped goods' id, which is 1 here.
        assertEquals("1", next(shop, SortShopDetailActivity.class).getStringExtra("id"));
    }

    @Test
    public void detailAddsTheGoodsToTheCart() {
        Store.User user = TestSupport.login();
        SortShopDetailActivity detail = start(SortShopDetailActivity.class, new Intent().putExtra("id", "2"));
        // The price text appearing shows the goods has loaded before the first add.
        TestSupport.waitFor(() -> text(detail, R.id.shop_price_tv).equals("￥29.00"));
        detail.findViewById(R.id.add_car_tv).performClick();
        TestSupport.waitFor(() -> "已加入购物车".equals(ShadowToast.getTextOfLatestToast()));
        // After this second add, the store must hold this user's row for goods 2 with num 2.
        detail.findViewById(R.id.add_car_tv).performClick();
        TestSupport.waitFor(() -> TestSupport.store().table("carts").stream()
                .anyMatch(c -> c.getIntValue("uid") == user.id && c.getIntValue("goods_id") == 2 && c.getIntValue("num") == 2));
    }

    @Test
    public void pointsGoodsAndCertificationDetailsShowTheirGoods() {
        // Points goods are opened by goodsId with integralGoodsFlag 1 instead of id, and their
        // price is shown in points.
        SortShopDetailActivity detail = start(SortShopDetailActivity.class, new Intent().putExtra("goodsId", "4").putExtra("integralGoodsFlag", 1));
        TestSupport.waitFor(() -> text(detail, R.id.shop_price_tv).equals("50积分"));
        assertEquals("五十音卡片", text(detail, R.id.shop_title_tv));
        CertificationDetailActivity certification = start(CertificationDetailActivity.class, new Intent().putExtra("id", "1"));
        Banner banner = certification.findViewById(R.id.banner_main_depth);
        // The certification detail's banner must hold two pictures once it has loaded.
        TestSupport.waitFor(() -> banner.getRealCount() == 2);
    }

    @Test
    public void addingWithoutLoginOpensTheLoginScreen() {
        SortShopDetailActivity detail = start(SortShopDetailActivity.class, new Intent().putExtra("id", "1"));
        detail.findViewById(R.id.add_car_tv).performClick();
        // The add request is answered with the expired-login message, after which the screen must
        // start QuickLoginActivity.
        TestSupport.waitFor(() -> "登录已失效，请重新登录".equals(ShadowToast.getTextOfLatestToast()));
        next(detail, QuickLoginActivity.class);
    }
}
