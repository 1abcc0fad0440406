/*
 * Exercises the course page. The open helper registers two-minute media for videos 1 to 6 at the
 * stub server, grants storage permissions and waits until the player runs, while play moves the
 * main looper's clock so timed checks fire. The tests cover free playing and caching, the
 * paid-course stop at the free time with its purchase dialog, opening a downloaded document, and
 * handing goods, tip amounts and shares on to other screens.
 */
package com.bralelor.kuaixue.ui;

import static com.bralelor.kuaixue.ui.LoginActivityTest.started;
import static com.bralelor.kuaixue.ui.LoginActivityTest.waitForStart;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Dialog;
import android.app.DownloadManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.widget.GridView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bralelor.kuaixue.AppDataBase;
import com.bralelor.kuaixue.R;
import com.bralelor.kuaixue.TestSupport;
import com.bralelor.kuaixue.myview.HorizontalListView;
import com.dueeeke.videoplayer.player.VideoView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.time.Duration;

import stubserver.Store;

@RunWith(RobolectricTestRunner.class)
public class CourseIntroduceActivityTest {

    /** Opens the course page with storage granted; every seeded video plays for two minutes. */
    private static CourseIntroduceActivity open(String id) {
        // ShadowMediaPlayer only prepares sources registered here, so all six URLs are added
        // before the page starts its player.
        for (int video = 1; video <= 6; video++) {
            ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(System.getProperty("kuaixue.server") + "/files/video/" + video + ".mp4"),
                    new ShadowMediaPlayer.MediaInfo(120_000, 0));
        }
        // Permissions are granted before the activity is built, so any check it makes on start
        // already passes.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE);
        CourseIntroduceActivity page = Robolectric.buildActivity(CourseIntroduceActivity.class, new Intent().putExtra("id", id)).setup().get();
        VideoView<?> player = page.findViewById(R.id.player);
        TestSupport.waitFor(player::isPlaying);
        return page;
    }

    private static void play(int seconds) {
        // Advancing the clock runs every main-looper task due in that span, which is how the
        // player position and the free-time check move forward.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds));
    }

    @Test
    public void aFreeCoursePlaysPastTheFreeTimeAndItsVideoIsCached() {
        TestSupport.login();
        CourseIntroduceActivity page = open("1");
        play(40);
        VideoView<?> player = page.findViewById(R.id.player);
        // Forty seconds of clock give a position above 35000 ms and no dialog, so the free course
        // is never stopped.
        assertTrue(player.isPlaying() && player.getCurrentPosition() > 35_000);
        assertTrue(ShadowDialog.getShownDialogs().isEmpty());

        page.findViewById(R.id.cache_iv).performClick();
        DownloadManager downloads = (DownloadManager) page.getSystemService(Context.DOWNLOAD_SERVICE);
        // The cache button enqueues exactly one DownloadManager request and records a Cache row
        // with the course id.
        TestSupport.waitFor(() -> shadowOf(downloads).getRequestCount() == 1);
        assertTrue(AppDataBase.getInstance(page).getCacheDao().getAllUsers().stream().anyMatch(c -> c.getId() == 1));
        assertTrue(ShadowDialog.getShownDialogs().isEmpty());
    }

    @Test
    public void aPaidCourseStopsAtTheFreeTimeAndOffersThePurchaseUntilItIsBought() {
        Store.User user = TestSupport.login();
        CourseIntroduceActivity page = open("2");
        // Nothing is shown after 25 seconds, but by 35 the purchase dialog is up and the player is
        // paused, so course 2's free time falls between those marks.
        play(25);
        assertTrue(ShadowDialog.getShownDialogs().isEmpty());
        play(10);
        Dialog buy = ShadowDialog.getLatestDialog();
        assertTrue(buy.isShowing());
        assertFalse(((VideoView<?>) page.findViewById(R.id.player)).isPlaying());
        buy.findViewById(R.id.confirm_tv).performClick();
        Intent pay = started(page, PayOrderActivity.class);
        assertEquals("2", pay.getStringExtra("courseId"));

        // Caching an unbought course shows a second dialog instead of downloading.
        page.findViewById(R.id.cache_iv).performClick();
        assertEquals(2, ShadowDialog.getShownDialogs().size());

        // Granting the course in the store and clearing the recorded dialogs lets the reopened
        // page be checked from zero; after 60 seconds no purchase dialog appears.
        TestSupport.store().grant(user, "course", 2);
        ShadowDialog.reset();
        open("2");
        play(60);
        assertTrue(ShadowDialog.getShownDialogs().isEmpty());
    }

    @Test
    public void aDocumentIsDownloadedAndOpenedFromItsFullPath() {
        TestSupport.login();
        CourseIntroduceActivity page = open("1");
        page.findViewById(R.id.rb_radio2).performClick();
        RecyclerView docs = page.findViewById(R.id.recyclerView2);
        TestSupport.waitFor(() -> docs.findViewHolderForAdapterPosition(0) != null);
        docs.findViewHolderForAdapterPosition(0).itemView.performClick();
        waitForStart(page);
        Intent view = shadowOf(page).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        // The viewer Intent points at the file's full local path, ending with the workspace folder
        // and the document name.
        assertTrue(view.getData().getPath().endsWith("/workspace/听力讲义.txt"));
    }

    @Test
    public void goodsTipsAndSharesAreHandedOn() {
        TestSupport.login();
        CourseIntroduceActivity page = open("1");
        HorizontalListView goods = page.findViewById(R.id.horizontal_listView);
        goods.performItemClick(null, 0, 0);
        RecyclerView list = ShadowDialog.getLatestDialog().findViewById(R.id.shop_recycler);
        // Row 1 of the goods dialog carries goodsId 3 and integralGoodsFlag 1 to the detail
        // screen.
        PickerSupport.row(list, 1).performClick();
        Intent detail = shadowOf(page).getNextStartedActivity();
        assertEquals("3", detail.getStringExtra("goodsId"));
        assertEquals(1, detail.getIntExtra("integralGoodsFlag", 0));

        page.findViewById(R.id.da_shang_iv).performClick();
        GridView amounts = ShadowDialog.getLatestDialog().findViewById(R.id.gridView);
        // Grid item 1 of the tip dialog maps to amount 5 with tip id 1.
        amounts.performItemClick(null, 1, 1);
        Intent tip = shadowOf(page).getNextStartedActivity();
        assertEquals("1", tip.getStringExtra("daSangId"));
        assertEquals("5", tip.getStringExtra("money"));

        // Each share option is tried from a fresh dialog, and choosing it must close that dialog.
        for (int option : new int[]{R.id.share_dialog_weChat_friend, R.id.share_dialog_qq}) {
            page.findViewById(R.id.share_iv).performClick();
            Dialog share = ShadowDialog.getLatestDialog();
            share.findViewById(option).performClick();
            assertFalse(share.isShowing());
        }
    }
}
