/*
 * Tests the statement screens of LeMiBalanceStatementActivity and LeBiBalanceStatementActivity,
 * which group log entries under one sticky header per month, and the PlayLeMiActivity screen.
 * Entries come from store calls, from API calls made through the api helper, and from one row
 * backdated to last month. This lets the tests check that the current month loads first, that the
 * month before loads on a drag, and that the kind filter and the month picker narrow the list. The
 * helpers read the adapter: getCount is the number of months, entries counts the first month's
 * rows, and header joins a month's date, income and expense texts.
 */
package com.bralelor.kuaixue.ui;

import static com.bralelor.kuaixue.ui.ShopCarActivityTest.api;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.NumberPicker;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSONObject;
import com.bralelor.kuaixue.R;
import com.bralelor.kuaixue.TestSupport;
import com.bralelor.kuaixue.adapter.BalanceStatementAdapter;
import com.bralelor.kuaixue.base.ApiService;
import com.bralelor.kuaixue.bean.BalanceBean;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.Calendar;

import se.emilsjolander.stickylistheaders.StickyListHeadersListView;
import stubserver.Store;

@RunWith(RobolectricTestRunner.class)
public class BalanceStatementTest {

    /**
     * Every helper goes through this adapter, so they all read the list's data and not what
     * happens to be drawn.
     */
    private static BalanceStatementAdapter adapter(Activity activity) {
        return (BalanceStatementAdapter) ((StickyListHeadersListView) activity.findViewById(R.id.stickyListHeadersListView)).getAdapter();
    }

    private static int entries(Activity activity) {
        // Item 0 is the first month's bean, so this counts that month's entries only.
        return ((BalanceBean.DataBean) adapter(activity).getItem(0)).getList().size();
    }

    /** The header of a month: its date, income and expense texts. */
    private static String header(Activity activity, int position) {
        // With a null convert view the adapter builds a fresh header, so the texts reflect the
        // current data and not a recycled view.
        View header = adapter(activity).getHeaderView(position, null, activity.findViewById(R.id.stickyListHeadersListView));
        return ((TextView) header.findViewById(R.id.date_tv)).getText() + " " + ((TextView) header.findViewById(R.id.sou_ru)).getText()
                + " " + ((TextView) header.findViewById(R.id.zhi_chu)).getText();
    }

    private static Calendar monthsAgo(int months) {
        Calendar c = Calendar.getInstance();
        // Day 15 matches the day lastMonthsPoints writes into its time, so the month used for
        // titles and the backdated entry agree.
        c.set(Calendar.DAY_OF_MONTH, 15);
        c.add(Calendar.MONTH, -months);
        return c;
    }

    private static String title(Calendar c) {
        // MONTH is zero-based, so a calendar at month index 2 gives the year followed by 年03月.
        return String.format("%d年%02d月", c.get(Calendar.YEAR), c.get(Calendar.MONTH) + 1);
    }

    /** A points entry of last month, written into the log as the lottery would have. */
    private static void lastMonthsPoints(Store.User user, int points) {
        JSONObject row = new JSONObject();
        row.put("uid", user.id);
        row.put("type", 1);
        // The amount is stored as a string.
        row.put("amount", String.valueOf(points));
        row.put("info", "乐透第1期丰收");
        row.put("kind", "欢乐收米");
        // The %1$ index reuses the one calendar for both year and month, giving a time on the 15th
        // of last month at 12:00:00.
        row.put("time", String.format("%1$tY-%1$tm-15 12:00:00", monthsAgo(1)));
        TestSupport.store().insert("integral_logs", row);
    }

    /** Picks a kind in the top bar's dialog; the month's header then counts that kind alone. */
    private static void filter(Activity activity, int kind, String totals) {
        activity.findViewById(R.id.rightButton).performClick();
        ShadowDialog.getLatestDialog().findViewById(kind).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.confirm).performClick();
        // Both conditions are needed because the count is already 1 before the filter reply; the
        // totals suffix shows that the filtered data has arrived.
        TestSupport.waitFor(() -> adapter(activity).getCount() == 1 && header(activity, 0).endsWith(totals));
        assertEquals(1, entries(activity));
    }

    @Test
    public void pointsStatementListsEachMonthsLogUnderItsOwnHeaderAndTheLotteryUnderItsKind() {
        Store.User user = TestSupport.login();
        Store store = TestSupport.store();
        store.addPoints(user, 50, "签到", "");
        // Numbers 1 and 2 at multiple 10 make the 20 that the header must show as this month's
        // expense.
        api(ApiService::gameWager, "num", "1,2", "multiple", "10"); // a stake of 20 points
        // This credit goes to the coin balance, so the points header below counts only the 50
        // earned and the 20 staked.
        store.addCredit(user, 30, "充值", "");
        lastMonthsPoints(user, 7);
        LeMiBalanceStatementActivity activity = Robolectric.buildActivity(LeMiBalanceStatementActivity.class).setup().get();
        TestSupport.waitFor(() -> adapter(activity).getCount() == 1);
        // The sign-in and the stake are this month's two entries; the backdated entry is not
        // loaded until the drag.
        assertEquals(2, entries(activity));
        assertEquals(title(monthsAgo(0)) + " 收入：50 支出：20", header(activity, 0));

        // a drag up at the end of the list loads the month before
        View layout = activity.findViewById(R.id.manapb_smart);
        // A press at y 600 that moves to y 100 and lifts is a 500-pixel drag up, which the refresh
        // layout handles as load more.
        layout.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 100, 600, 0));
        layout.dispatchTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_MOVE, 100, 100, 0));
        layout.dispatchTouchEvent(MotionEvent.obtain(0, 20, MotionEvent.ACTION_UP, 100, 100, 0));
        TestSupport.waitFor(() -> adapter(activity).getCount() == 2);
        // Last month's header counts only the 7 backdated points as income.
        assertEquals(title(monthsAgo(1)) + " 收入：7 支出：0", header(activity, 1));
        // Distinct header ids keep the two months under separate sticky headers.
        assertNotEquals(adapter(activity).getHeaderId(0), adapter(activity).getHeaderId(1));
        // Filtering by the lottery kind drops the sign-in, leaving the 20-point stake as the only
        // entry.
        filter(activity, R.id.huanle_shoumi, "收入：0 支出：20");
    }

    @Test
    public void monthPickedFromTheHeaderShowsOnlyThatMonth() {
        Store.User user = TestSupport.login();
        TestSupport.store().addPoints(user, 50, "签到", "");
        lastMonthsPoints(user, 7);
        LeMiBalanceStatementActivity activity = Robolectric.buildActivity(LeMiBalanceStatementActivity.class).setup().get();
        TestSupport.waitFor(() -> adapter(activity).getCount() == 1);

        adapter(activity).getHeaderView(0, null, activity.findViewById(R.id.stickyListHeadersListView))
                .findViewById(R.id.date_tv).performClick();
        // The wheels are reached by position in the picker's layout: child 1 holds them, with the
        // year at index 0 and the month at index 2.
        ViewGroup picker = ShadowDialog.getLatestDialog().findViewById(R.id.pv_time);
        ViewGroup wheels = (ViewGroup) picker.getChildAt(1);
        NumberPicker year = (NumberPicker) wheels.getChildAt(0), month = (NumberPicker) wheels.getChildAt(2);
        year.setValue(monthsAgo(1).get(Calendar.YEAR));
        month.setValue(monthsAgo(1).get(Calendar.MONTH) + 1);
        // NumberPicker.setValue does not notify listeners, so the change listener is called by
        // hand to make the picker take the new month.
        shadowOf(month).getOnValueChangeListener().onValueChange(month, 0, month.getValue());
        ((ViewGroup) picker.getChildAt(0)).getChildAt(1).performClick();

        // Waiting on the title prefix tells the reload for the picked month apart from the current
        // month's single header.
        TestSupport.waitFor(() -> adapter(activity).getCount() == 1 && header(activity, 0).startsWith(title(monthsAgo(1))));
        assertEquals(title(monthsAgo(1)) + " 收入：7 支出：0", header(activity, 0));
    }

    @Test
    public void coinStatementShowsTheBalanceLogAndListsPurchasesUnderTheirKind() {
        Store.User user = TestSupport.login();
        Store store = TestSupport.store();
        store.addPoints(user, 50, "签到", "");
        store.addCredit(user, 30, "充值", "");
        // A tip of price 5 paid from the balance becomes this month's coin expense.
        api(ApiService::rewardPay, "id", "1", "price", "5", "type", "3"); // a tip paid from the balance
        LeBiBalanceStatementActivity activity = Robolectric.buildActivity(LeBiBalanceStatementActivity.class).setup().get();
        TestSupport.waitFor(() -> adapter(activity).getCount() == 1);
        // Coin amounts carry two decimals, and the 50 points do not appear in this statement.
        assertEquals(title(monthsAgo(0)) + " 收入：30.00 支出：5.00", header(activity, 0));
        // The convert_tv kind keeps only the tip, which shows as a 5.00 expense with no income.
        filter(activity, R.id.convert_tv, "收入：0 支出：5.00");
    }

    @Test
    public void playLeMiListsPointsIncomeAndExpense() {
        Store.User user = TestSupport.login();
        Store store = TestSupport.store();
        store.addPoints(user, 50, "乐透第1期丰收", "欢乐收米");
        store.addPoints(user, 10, "签到", "");
        store.payPoints(user, 20, "乐透第2期", "欢乐收米");
        // The balance is passed in as an extra, and the screen must show it as given.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PlayLeMiActivity.class).putExtra("balance", "40");
        PlayLeMiActivity activity = Robolectric.buildActivity(PlayLeMiActivity.class, intent).setup().get();
        RecyclerView list = activity.findViewById(R.id.recycleView);
        // Income 60 is 50 + 10, and the expense 20.0 is the single payment.
        TestSupport.waitFor(() -> list.getAdapter().getItemCount() == 2);
        assertEquals("40", ((TextView) activity.findViewById(R.id.balance)).getText().toString());
        assertEquals("60", ((TextView) activity.findViewById(R.id.shou_ru)).getText().toString());
        assertEquals("20.0", ((TextView) activity.findViewById(R.id.zhi_chu)).getText().toString());

        activity.findViewById(R.id.zhu_chu_ll).performClick();
        // Clicking zhu_chu_ll must switch the list to a single entry.
        TestSupport.waitFor(() -> list.getAdapter().getItemCount() == 1);
    }
}
