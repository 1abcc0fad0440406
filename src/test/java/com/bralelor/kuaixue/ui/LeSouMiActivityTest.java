/*
 * Plays the number game end to end. LeSouMiActivity shows the current round, and its button opens
 * a dialog with a number grid and a multiple box. A wager in that dialog takes points from the
 * Store user, and GameRoutes.closeRound settles rounds so winnings can be checked.
 * LingQuRecordActivity lists wagers and rounds in four fragment tabs. Every activity started
 * through start() is recorded, so tearDown can stop the countdown views of dialogs and activities,
 * destroy each activity and drop EventBus sticky events.
 */
package com.bralelor.kuaixue.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSONObject;
import com.bralelor.kuaixue.R;
import com.bralelor.kuaixue.TestSupport;
import com.bralelor.kuaixue.myview.RushBuyCountDownTimerView;
import com.bralelor.kuaixue.ui.playLemi.Fragment0;
import com.bralelor.kuaixue.ui.playLemi.Fragment1;
import com.bralelor.kuaixue.ui.playLemi.Fragment2;
import com.bralelor.kuaixue.ui.playLemi.Fragment3;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import stubserver.GameRoutes;
import stubserver.Store;

@RunWith(RobolectricTestRunner.class)
public class LeSouMiActivityTest {

    /**
     * Controllers of the activities started through start(), in start order. Index 0 is the first
     * play screen, reused later for its record link; tearDown destroys them all.
     */
    private final List<ActivityController<?>> started = new ArrayList<>();

    @After
    public void tearDown() {
        // Countdown views sit in dialogs as well as in screens, so each one found is stopped
        // before its activity is destroyed. Sticky events are cleared because EventBus would
        // otherwise hand them to the next test's subscribers.
        for (Dialog d : ShadowDialog.getShownDialogs()) stopTimer(d.findViewById(R.id.timerView));
        for (ActivityController<?> c : started) {
            stopTimer(c.get().findViewById(R.id.timerView));
            c.destroy();
        }
        EventBus.getDefault().removeAllStickyEvents();
    }

    /**
     * findViewById gives null when the dialog or screen has no timer view, so null is skipped
     * rather than cast.
     */
    private static void stopTimer(Object view) {
        if (view != null) ((RushBuyCountDownTimerView) view).stop();
    }

    /**
     * Builds the activity through setup() and records its controller before returning it, so
     * tearDown can clean it up.
     */
    private <T extends Activity> T start(Class<T> type, Intent intent) {
        ActivityController<T> c = Robolectric.buildActivity(type, intent).setup();
        started.add(c);
        return c.get();
    }

    /** Opens the play screen once it shows the round, then its dialog. */
    private Dialog openDialog(Intent intent) {
        LeSouMiActivity a = start(LeSouMiActivity.class, intent);
        TextView round = a.findViewById(R.id.qi_shu_tv);
        // The round label fills in asynchronously; waiting for it makes sure the round is loaded
        // before the dialog is opened.
        TestSupport.waitFor(() -> round.length() > 0);
        a.findViewById(R.id.ling_qu_iv).performClick();
        return ShadowDialog.getLatestDialog();
    }

    /** Taps these numbers in the dialog's grid, types the multiple and submits. */
    private static void wager(Dialog d, String multiple, int... numbers) {
        GridView grid = d.findViewById(R.id.gridView);
        // performItemClick needs an item view, so one is built from the adapter for position n,
        // and n is passed as both position and id.
        for (int n : numbers) grid.performItemClick(grid.getAdapter().getView(n, null, grid), n, n);
        ((TextView) d.findViewById(R.id.zi_ding_yi)).setText(multiple);
        // The dialog's submit view has the same id as the play screen's button, but it is looked
        // up inside the dialog.
        d.findViewById(R.id.ling_qu_iv).performClick();
    }

    /**
     * Finds the fragment of the given type among those the record screen holds and returns its
     * list. A missing fragment fails the test with its simple name.
     */
    private static RecyclerView tab(Activity records, Class<? extends Fragment> type) {
        for (Fragment f : ((LingQuRecordActivity) records).getSupportFragmentManager().getFragments()) {
            if (type.isInstance(f)) return f.getView().findViewById(R.id.recycleView);
        }
        throw new AssertionError(type.getSimpleName() + " not shown");
    }

    private static String rowText(RecyclerView list, int row, int id) {
        return ((TextView) row(list, row).findViewById(id)).getText().toString();
    }

    /**
     * Waits until the adapter holds more than row items, then scrolls that row into view. It waits
     * again until a holder is bound, because rows not yet laid out have no view to read.
     */
    private static View row(RecyclerView list, int row) {
        TestSupport.waitFor(() -> list.getAdapter().getItemCount() > row);
        list.scrollToPosition(row);
        TestSupport.waitFor(() -> list.findViewHolderForAdapterPosition(row) != null);
        return list.findViewHolderForAdapterPosition(row).itemView;
    }

    @Test
    public void aRoundIsPlayedSettledAndShownInTheRecords() {
        Store store = TestSupport.store();
        Store.User user = TestSupport.login();
        // Points are set on the Store user directly. The two wagers below cost 100 and 5, so 1000
        // covers both.
        user.points = 1000;
        // Closes the open round first, so both wagers below go into the same new round.
        GameRoutes.closeRound(store);
        Dialog d = openDialog(new Intent());
        // All ten numbers at multiple 10 cost 10 × 10 = 100, taking the points from 1000 to 900.
        wager(d, "10", 0, 1, 2, 3, 4, 5, 6, 7, 8, 9);
        TestSupport.waitFor(() -> !d.isShowing());
        assertEquals(900, user.points);
        Dialog d2 = openDialog(new Intent());
        // One number at multiple 5 costs 5 more, leaving 895.
        wager(d2, "5", 7);
        TestSupport.waitFor(() -> !d2.isShowing());
        assertEquals(895, user.points);

        GameRoutes.closeRound(store);
        // After the second closeRound the last row is the newest round, so the settled round
        // holding both wagers is the one before it.
        JSONObject round = store.table("game_rounds").get(store.table("game_rounds").size() - 2);
        String drawn = round.getString("price_number");
        // Counts the sevens in the drawn string by comparing its length with and without them; for
        // example "173" gives 3 − 2 = 1.
        int sevens = drawn.length() - drawn.replace("7", "").length();
        // The ten-number wager adds 3 × 3 × 10 = 90 whatever is drawn. The single 7 adds 3 × 5 =
        // 15 per seven drawn. With one seven the total is 895 + 90 + 15 = 1000.
        assertEquals(895 + 3 * 3 * 10 + sevens * 3 * 5, user.points);

        // The first started activity is the original play screen. Its record link starts
        // LingQuRecordActivity, and that intent is taken from the shadow and started here.
        Activity first = started.get(0).get();
        first.findViewById(R.id.record_tv).performClick();
        Activity records = start(LingQuRecordActivity.class, shadowOf(first).getNextStartedActivity());
        RecyclerView all = tab(records, Fragment0.class);
        // Rows come newest first. Row 0 is the single-seven wager, which wins only if a seven was
        // drawn. Row 1 is the ten-number wager, which always wins.
        assertEquals(sevens > 0 ? "已丰收" : "未丰收", rowText(all, 0, R.id.wait_tv));
        assertEquals("已丰收", rowText(all, 1, R.id.wait_tv));
        // Row 1 shows the 100 cost and multiple 10 of the first wager.
        assertEquals("领养支出:100乐米/10倍/300s", rowText(all, 1, R.id.pay_tv));
        records.findViewById(R.id.rb_radio2).performClick();
        // The second tab holds 2 rows when a seven was drawn and 1 otherwise, and the third holds
        // 0 or 1, matching which wagers won.
        TestSupport.waitFor(() -> tab(records, Fragment1.class).getAdapter().getItemCount() == (sevens > 0 ? 2 : 1));
        records.findViewById(R.id.rb_radio3).performClick();
        TestSupport.waitFor(() -> tab(records, Fragment2.class).getAdapter().getItemCount() == (sevens > 0 ? 0 : 1));
        records.findViewById(R.id.rb_radio4).performClick();
        // The fourth tab lists rounds. Its first row is the settled round, showing its sn and a
        // three-item horizontal list.
        RecyclerView history = tab(records, Fragment3.class);
        assertEquals("编号：" + round.get("sn"), rowText(history, 0, R.id.num_tv));
        assertEquals(3, ((AdapterView<?>) row(history, 0).findViewById(R.id.horizontal_listView1)).getAdapter().getCount());
    }

    @Test
    public void aRecordRowReopensThePlayScreenWithItsDialog() {
        // 10 points cover exactly one number at multiple 10.
        TestSupport.login().points = 10;
        Dialog d = openDialog(new Intent());
        wager(d, "10", 4);
        TestSupport.waitFor(() -> !d.isShowing());
        Activity records = start(LingQuRecordActivity.class, new Intent());
        RecyclerView all = tab(records, Fragment0.class);
        // The round is still open, so the only row shows the waiting state.
        assertEquals("待丰收", rowText(all, 0, R.id.wait_tv));
        // The row's action starts LeSouMiActivity. The dialog showing before that tap is kept, so
        // the reopened one can be told apart from it.
        row(all, 0).findViewById(R.id.ling_qu_tv).performClick();
        Dialog before = ShadowDialog.getLatestDialog();
        start(LeSouMiActivity.class, shadowOf(records).getNextStartedActivity());
        // The reopened screen shows its dialog without a tap. Waiting for the latest dialog to
        // change catches it.
        TestSupport.waitFor(() -> ShadowDialog.getLatestDialog() != before);
        Dialog reopened = ShadowDialog.getLatestDialog();
        assertTrue(reopened.isShowing());
        // Both dialogs show the same round label, so the row reopened the round it belongs to.
        assertEquals(((TextView) before.findViewById(R.id.ben_qi_tv)).getText().toString(),
                ((TextView) reopened.findViewById(R.id.ben_qi_tv)).getText().toString());

        // the game opened again later shows no dialog until asked
        LeSouMiActivity later = start(LeSouMiActivity.class, new Intent());
        TestSupport.waitFor(() -> ((TextView) later.findViewById(R.id.qi_shu_tv)).length() > 0);
        // A plain start must not open a dialog, so the latest dialog is still the reopened one.
        assertSame(reopened, ShadowDialog.getLatestDialog());
    }

    @Test
    public void aWagerBeyondThePointsShowsTheServersMessage() {
        // Five points, while two numbers at multiple 3 below cost 6, so the Store refuses and the
        // dialog stays open.
        TestSupport.login().points = 5;
        Dialog d = openDialog(new Intent());
        wager(d, "3", 1, 2);
        TestSupport.waitFor(() -> "积分不足".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(d.isShowing());
    }

    @Test
    public void aWagerNeedsNumbersAndAMultiple() {
        TestSupport.login().points = 100;
        Dialog d = openDialog(new Intent());
        // No numbers tapped, so the dialog refuses before any request, and the toast is checked
        // immediately.
        wager(d, "10");
        assertEquals("请选择小米", ShadowToast.getTextOfLatestToast());
        // Number 3 is now selected but the multiple is empty. This is also refused on the dialog,
        // with its own toast.
        wager(d, "", 3);
        assertEquals("请选择或者输入正确的倍数", ShadowToast.getTextOfLatestToast());
        assertTrue(d.isShowing());
    }
}
