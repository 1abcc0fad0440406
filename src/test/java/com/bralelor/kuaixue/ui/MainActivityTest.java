/*
 * Checks MainActivity's home page against data served by the Store: the category grid, the banner,
 * the hot course and goods lists and the goods categories. launch() waits until the grid and hot
 * goods list are filled, so their children exist for clicks. Each click is followed by started(),
 * which asserts and consumes the opened intent. Other tests cover the saved category order, the
 * login gate on the collect and mine tabs, and leaving with two back presses.
 */
package com.bralelor.kuaixue.ui;

import static com.bralelor.kuaixue.ui.LoginActivityTest.started;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.KeyEvent;
import android.widget.GridView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import com.bralelor.kuaixue.R;
import com.bralelor.kuaixue.TestSupport;
import com.bralelor.kuaixue.adapter.GridViewAdapter;
import com.bralelor.kuaixue.home.BannerDetailActivity;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.youth.banner.Banner;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import stubserver.Store;

/** The start and the home page. */
@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    static MainActivity launch() {
        // visible() attaches and shows the window so the lists lay out the child views that the
        // tests click.
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().visible().get();
        // Both the grid's count and the hot goods list's children must be ready, because each is
        // filled from its own response.
        TestSupport.waitFor(() -> grid(activity).getCount() > 0 && recycler(activity, R.id.hot_sold_recycler).getChildCount() > 0);
        return activity;
    }

    private static GridView grid(MainActivity activity) {
        return activity.findViewById(R.id.home_grid);
    }

    private static RecyclerView recycler(MainActivity activity, int id) {
        return activity.findViewById(id);
    }

    @Test
    public void homePageIsFilledFromTheServerAndEachEntryOpensItsScreen() {
        MainActivity activity = launch();
        assertEquals("语言学习", ((TextView) grid(activity).getChildAt(0).findViewById(R.id.tv)).getText().toString());
        // Two banner items are expected from the Store's data.
        assertEquals(2, ((Banner) activity.findViewById(R.id.banner)).getRealCount());

        activity.findViewById(R.id.search_tv).performClick();
        started(activity, SearchActivity.class);
        activity.findViewById(R.id.shop_car_tv).performClick();
        started(activity, ShopCarActivity.class);
        // Position 1 opens the category with cid "2" and its name, so the extras come from the
        // item, not the position.
        grid(activity).performItemClick(grid(activity).getChildAt(1), 1, 1);
        Intent sort = started(activity, ThirdSortActivity.class);
        assertEquals("2", sort.getStringExtra("cid"));
        assertEquals("职业技能", sort.getStringExtra("name"));
        recycler(activity, R.id.hot_course_recycler).getChildAt(0).performClick();
        // The first hot course row opens course id "1".
        assertEquals("1", started(activity, CourseIntroduceActivity.class).getStringExtra("id"));
        GridView two = activity.findViewById(R.id.sort_two_grid);
        two.performItemClick(two.getChildAt(0), 0, 0);
        // The first entry of the second-level goods grid carries id "3".
        assertEquals("3", started(activity, SortShopActivity.class).getStringExtra("id"));
        recycler(activity, R.id.hot_sold_recycler).getChildAt(0).performClick();
        assertEquals("1", started(activity, SortShopDetailActivity.class).getStringExtra("id"));

        // the second goods category shows its own sub-categories
        recycler(activity, R.id.sort_one_recycler).getChildAt(1).findViewById(R.id.mView).performClick();
        // Tapping the second first-level category refills the sub-category grid, which then holds
        // a single entry.
        TestSupport.waitFor(() -> two.getCount() == 1);
        assertEquals("笔记本", ((TextView) two.getChildAt(0).findViewById(R.id.grid_tv)).getText().toString());
    }

    @Test
    public void bannerOpensItsArticle() {
        MainActivity activity = launch();
        Banner banner = activity.findViewById(R.id.banner);
        // ViewPager2 keeps its pages in an inner RecyclerView as its first child, so the first
        // page view is clicked there.
        RecyclerView pages = (RecyclerView) banner.getViewPager2().getChildAt(0);
        pages.getChildAt(0).performClick();
        Intent intent = started(activity, BannerDetailActivity.class);
        BannerDetailActivity detail = Robolectric.buildActivity(BannerDetailActivity.class, intent).setup().get();
        // The article title loads asynchronously, so the test waits for non-empty text before
        // comparing it with the Store's article of that id.
        TestSupport.waitFor(() -> !((TextView) detail.findViewById(R.id.centerText)).getText().toString().isEmpty());
        assertEquals(TestSupport.store().find("articles", intent.getStringExtra("id")).getString("title"),
                ((TextView) detail.findViewById(R.id.centerText)).getText().toString());
    }

    @Test
    public void sortedCategoriesAreSavedForTheUser() {
        Store.User user = TestSupport.login();
        MainActivity activity = launch();
        ((GridViewAdapter) grid(activity).getAdapter()).swapView(1, 0);
        // The order is saved as category ids joined by commas, so "2,1" means the category with id
        // 2 now comes first.
        TestSupport.waitFor(() -> "2,1".equals(user.info.getString("home_sort")));
        // A second launch reads the saved order, so position 0 now shows the category that used to
        // be second.
        MainActivity again = launch();
        assertEquals("职业技能", ((TextView) grid(again).getChildAt(0).findViewById(R.id.tv)).getText().toString());
    }

    @Test
    public void collectAndMineTabsNeedALogin() {
        MainActivity activity = launch();
        BottomNavigationView nav = activity.findViewById(R.id.navView);
        ViewPager2 pager = activity.findViewById(R.id.mainViewpager);
        // With no login yet, choosing mine opens quick login and the pager stays on page 0.
        nav.setSelectedItemId(R.id.navigation_mine);
        started(activity, QuickLoginActivity.class);
        assertEquals(0, pager.getCurrentItem());

        // After a login the same tabs switch to pages 1 and 2, and home goes back to 0.
        TestSupport.login();
        nav.setSelectedItemId(R.id.navigation_collect);
        assertEquals(1, pager.getCurrentItem());
        nav.setSelectedItemId(R.id.navigation_mine);
        assertEquals(2, pager.getCurrentItem());
        nav.setSelectedItemId(R.id.navigation_home);
        assertEquals(0, pager.getCurrentItem());
    }

    @Test
    public void backTwiceWithinTwoSecondsLeaves() {
        MainActivity activity = launch();
        // The first back press shows a toast and keeps the screen open. The second comes at once,
        // well inside the two-second window, and finishes it.
        activity.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertEquals("在点一次退出", ShadowToast.getTextOfLatestToast());
        assertFalse(activity.isFinishing());
        activity.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertTrue(activity.isFinishing());
    }
}
