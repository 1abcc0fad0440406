/*
 * Covers the points mall. The main screen shows the balance and goods grouped by category, and a
 * goods item opens as points goods. The second category opens a more screen, and the log screen
 * shows the points. Search finds goods by name. Points are added through the store before any
 * screen opens, so the balance and the first log row are known values.
 */
package com.bralelor.kuaixue.mine.integralMall;

import static com.bralelor.kuaixue.ui.LoginActivityTest.started;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bralelor.kuaixue.R;
import com.bralelor.kuaixue.TestSupport;
import com.bralelor.kuaixue.ui.SortShopDetailActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import stubserver.Store;

@RunWith(RobolectricTestRunner.class)
public class IntegralMallTest {

    /**
     * Reads a TextView's text inside one row view, for rows that come from nested lists.
     */
    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    @Test
    public void theMallShowsThePointsAndItsGoodsOpenAsPointsGoods() {
        Store.User user = TestSupport.login();
        // 150 points with the info 签到奖励 give both the balance the mall must show and the log row
        // checked at the end.
        TestSupport.store().addPoints(user, 150, "签到奖励", "");
        IntegralMallActivity mall = Robolectric.buildActivity(IntegralMallActivity.class).setup().get();
        TextView points = mall.findViewById(R.id.integral_num);
        RecyclerView categories = mall.findViewById(R.id.integral_goods_recyclerview);
        // Each category row holds its own goods list; a bound view holder at position 1 means at
        // least two categories have been laid out.
        TestSupport.waitFor(() -> points.getText().toString().equals("150") && categories.findViewHolderForAdapterPosition(1) != null);
        // The first category's goods sit in a list nested inside its row, so they are reached
        // through that row's view.
        RecyclerView goods = categories.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.goods_recyclerView);
        View notebook = goods.findViewHolderForAdapterPosition(0).itemView;
        assertEquals("单词笔记本", text(notebook, R.id.item_integral_goods_name));
        notebook.performClick();
        // The goods item must open the shop detail screen for goods id 3, flagged with
        // integralGoodsFlag 1 so it is treated as points goods.
        Intent detail = started(mall, SortShopDetailActivity.class);
        assertEquals("3", detail.getStringExtra("goodsId"));
        assertEquals(1, detail.getIntExtra("integralGoodsFlag", 0));
        // The course link inside the same row starts a separate screen, checked here through the
        // next started intent.
        notebook.findViewById(R.id.item_integral_goods_course).performClick();
        assertEquals("1", shadowOf(mall).getNextStartedActivity().getStringExtra("id"));

        categories.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.more_layout).performClick();
        // The more screen is built from the intent the more_layout click started, so it receives
        // whatever category extra that click put in.
        MoreIntegralActivity more = Robolectric.buildActivity(MoreIntegralActivity.class, shadowOf(mall).getNextStartedActivity()).setup().get();
        RecyclerView moreGoods = more.findViewById(R.id.more_integral_recyclerView);
        TestSupport.waitFor(() -> moreGoods.findViewHolderForAdapterPosition(0) != null);
        assertEquals("五十音卡片", text(moreGoods.findViewHolderForAdapterPosition(0).itemView, R.id.item_integral_goods_name));

        mall.findViewById(R.id.rightText).performClick();
        IntegralDetailActivity log = Robolectric.buildActivity(IntegralDetailActivity.class, shadowOf(mall).getNextStartedActivity()).setup().get();
        RecyclerView rows = log.findViewById(R.id.integral_detail_recyclerview);
        TestSupport.waitFor(() -> rows.findViewHolderForAdapterPosition(0) != null);
        assertEquals("签到奖励", text(rows.findViewHolderForAdapterPosition(0).itemView, R.id.item_integral_detail_name));
        // The log shows the amount with its sign: +150 for the points added above.
        assertEquals("+150", text(rows.findViewHolderForAdapterPosition(0).itemView, R.id.item_integral_detail_num));
    }

    @Test
    public void searchFindsPointsGoodsByNameAndRefusesAnEmptyName() {
        TestSupport.login();
        SearchIntegralActivity search = Robolectric.buildActivity(SearchIntegralActivity.class).setup().get();
        EditText box = search.findViewById(R.id.search_et);
        box.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        // An empty name must be refused with this toast before any list is shown.
        assertEquals("请输入要搜索的商品名称", ShadowToast.getTextOfLatestToast());
        box.setText("卡片");
        box.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        RecyclerView found = search.findViewById(R.id.search_recycler);
        TestSupport.waitFor(() -> found.findViewHolderForAdapterPosition(0) != null);
        assertEquals(1, found.getAdapter().getItemCount());
        found.findViewHolderForAdapterPosition(0).itemView.performClick();
        // The single match for 卡片 must open the detail with goods id 4.
        assertEquals("4", shadowOf(search).getNextStartedActivity().getStringExtra("goodsId"));
    }
}
