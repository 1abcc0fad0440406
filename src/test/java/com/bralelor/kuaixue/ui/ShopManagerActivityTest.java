/*
 * Tests the seller side of goods: adding goods from the course upload form, listing them in the
 * shop manager, editing their introduction and taking them off sale. All of these share the
 * store's goods table. Each test that logs in keeps its user in the user field, and
 * removeTheUsersGoods deletes that user's goods afterwards. Pictures are chosen through
 * PickerSupport's album picker, and submit is pressed repeatedly until the uploads have answered.
 * ownGoodsDetail puts a record straight into the store and opens it through the manager list.
 */
package com.bralelor.kuaixue.ui;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSONObject;
import com.bralelor.kuaixue.R;
import com.bralelor.kuaixue.TestSupport;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import stubserver.Store;

@RunWith(RobolectricTestRunner.class)
public class ShopManagerActivityTest {

    /**
     * JUnit builds a new instance for each test, so this starts null and is set only by tests that
     * log in; the refusal test leaves it null and skips cleanup.
     */
    private Store.User user;

    /** Other tests count the mall's goods. */
    @After
    public void removeTheUsersGoods() {
        // Removing by uid takes only the goods this test's user owns, leaving the seeded goods in
        // place.
        if (user != null) TestSupport.store().table("goods").removeIf(g -> g.getIntValue("uid") == user.id);
    }


    /**
     * The user's first goods row, or null when there is none.
     */
    private static JSONObject goodsOf(Store.User user) {
        return TestSupport.store().table("goods").stream().filter(g -> g.getIntValue("uid") == user.id).findFirst().orElse(null);
    }

    /** Taps the grid's add cell and picks the file from the album. */
    private static void addPicture(AddShopActivity add, int grid, String name) throws Exception {
        RecyclerView list = add.findViewById(grid);
        // The add cell is the grid's last adapter item, hence item count minus one; the file is
        // then chosen through the album option.
        PickerSupport.pick(add, PickerSupport.row(list, list.getAdapter().getItemCount() - 1), R.id.tv_album, PickerSupport.file(name, true));
    }

    @Test
    public void addedGoodsJoinTheCourseFormAndTheShopManager() throws Exception {
        user = TestSupport.login();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        UpLoadCourseActivity up = Robolectric.buildActivity(UpLoadCourseActivity.class).setup().get();
        // The goods form is reached from the upload screen's shop button, so the new goods can
        // later be checked in that screen's list.
        up.findViewById(R.id.shop_ll).performClick();
        AddShopActivity add = Robolectric.buildActivity(AddShopActivity.class, shadowOf(up).getNextStartedActivity()).setup().get();
        PickerSupport.type(add, R.id.title_et, "听力笔记本");
        PickerSupport.type(add, R.id.fee_et, "5");
        PickerSupport.type(add, R.id.shop_sold_et, "12.5");
        PickerSupport.type(add, R.id.shop_introduce_et, "配套笔记本");
        addPicture(add, R.id.recycler, "goods_cover.png");
        addPicture(add, R.id.recycler2, "goods_photo.png");
        // the form is sent once both uploads have answered (until then it asks for the pictures)
        TestSupport.waitFor(() -> {
            // The toast is cleared before each press, so a null toast afterwards means this press
            // raised no complaint and the form went out.
            ShadowToast.reset();
            add.findViewById(R.id.submit_tv).performClick();
            return ShadowToast.getTextOfLatestToast() == null;
        });
        TestSupport.waitFor(add::isFinishing);
        JSONObject goods = goodsOf(user);
        // The typed 12.5 is stored with two decimals as 12.50.
        assertEquals("12.50", goods.getString("price"));
        // One picture was picked in the second grid, and photos holds exactly that one.
        assertEquals(1, goods.getJSONArray("photos").size());
        // The upload screen that opened the form now lists the new goods in its shop recycler.
        assertEquals(1, PickerSupport.count(up, R.id.item_shop_recycler));

        ShopManagerActivity shops = Robolectric.buildActivity(ShopManagerActivity.class).setup().get();
        TestSupport.waitFor(() -> PickerSupport.count(shops, R.id.recycleView) == 1);
        View row = PickerSupport.row(shops.findViewById(R.id.recycleView), 0);
        assertEquals("听力笔记本", ((TextView) row.findViewById(R.id.title)).getText().toString());
    }

    /** A new user's own goods on sale, opened from their goods list once its details are shown. */
    private GoodsDetailActivity ownGoodsDetail(JSONObject goods) {
        user = TestSupport.login();
        // The record is owned by the freshly logged-in user and inserted as this very object, and
        // the tests read it afterwards for the changes the screens made.
        goods.put("uid", user.id);
        TestSupport.store().insert("goods", goods);
        ShopManagerActivity shops = Robolectric.buildActivity(ShopManagerActivity.class).setup().get();
        TestSupport.waitFor(() -> PickerSupport.count(shops, R.id.recycleView) == 1);
        PickerSupport.row(shops.findViewById(R.id.recycleView), 0).performClick();
        GoodsDetailActivity detail = Robolectric.buildActivity(GoodsDetailActivity.class, shadowOf(shops).getNextStartedActivity()).setup().get();
        // The off-sale button becomes visible only once the details have loaded, so it serves as
        // the sign that the screen is ready.
        TestSupport.waitFor(() -> detail.findViewById(R.id.rightText).getVisibility() == View.VISIBLE);
        return detail;
    }

    /**
     * A listed record (status 1) with one photo and no description key; the edit test fills the
     * description in.
     */
    private static JSONObject wordCards() {
        return JSONObject.parseObject("{type: 0, title: '单词卡', cover: '/files/color/EC407A.png', photos: ['/files/color/EC407A.png'],"
                + " price: '9.90', mprice: '0.00', content: '', status: 1}");
    }

    @Test
    public void anEditedIntroductionIsSaved() {
        JSONObject goods = wordCards();
        GoodsDetailActivity detail = ownGoodsDetail(goods);
        PickerSupport.type(detail, R.id.shop_introduce_et, "四六级高频词");
        detail.findViewById(R.id.submit_tv).performClick();
        TestSupport.waitFor(detail::isFinishing);
        assertEquals("四六级高频词", goods.getString("description"));
    }

    @Test
    public void goodsAreTakenOffSaleFromTheirDetail() {
        JSONObject goods = wordCards();
        GoodsDetailActivity detail = ownGoodsDetail(goods);
        TextView offSale = detail.findViewById(R.id.rightText);
        assertEquals("下架商品", offSale.getText().toString());
        // One stored photo gives two cells in the photo grid.
        assertEquals(2, PickerSupport.count(detail, R.id.recycler2));
        offSale.performClick();
        TestSupport.waitFor(detail::isFinishing);
        assertEquals("商品已下架", ShadowToast.getTextOfLatestToast());
        // Taking the goods off sale changes the stored status from 1 to 0.
        assertEquals(0, goods.getIntValue("status"));
    }

    @Test
    public void goodsWithoutACoverAreRefusedOnTheScreen() {
        // Built with no login and no pictures; the missing cover is refused on the screen before
        // any request.
        AddShopActivity add = Robolectric.buildActivity(AddShopActivity.class).setup().get();
        PickerSupport.type(add, R.id.title_et, "听力笔记本");
        PickerSupport.type(add, R.id.fee_et, "5");
        PickerSupport.type(add, R.id.shop_sold_et, "12.5");
        PickerSupport.type(add, R.id.shop_introduce_et, "配套笔记本");
        add.findViewById(R.id.submit_tv).performClick();
        assertEquals("请上传封面图", ShadowToast.getTextOfLatestToast());
    }
}
