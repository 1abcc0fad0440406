/*
 * Checks the offline cache list. Cache rows go straight into the Room database, and video files
 * are fetched from the stub server into the app's external Movies directory. CacheActivity should
 * list only the course the user owns. Its video dialog then starts FullScreenActivity with the
 * local path, which must play once ShadowMediaPlayer knows that file's duration.
 */
package com.bralelor.kuaixue.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Environment;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bralelor.kuaixue.AppDataBase;
import com.bralelor.kuaixue.R;
import com.bralelor.kuaixue.TestSupport;
import com.bralelor.kuaixue.room.Cache;
import com.dueeeke.videoplayer.player.VideoView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import org.jcodec.common.io.NIOUtils;
import org.jcodec.containers.mp4.demuxer.MP4Demuxer;

import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.nio.file.Files;

@RunWith(RobolectricTestRunner.class)
public class CacheActivityTest {

    /** Saves the server's video as the system's download would, under the name the URL ends with. */
    private static File download(String name) throws Exception {
        // Files.copy without options throws if the target already exists, so each name can be
        // saved only once per test.
        File saved = new File(RuntimeEnvironment.getApplication().getExternalFilesDir(Environment.DIRECTORY_MOVIES), name);
        try (InputStream in = new URL(System.getProperty("kuaixue.server") + "/files/video/" + name).openStream()) {
            Files.copy(in, saved.toPath());
        }
        return saved;
    }

    @Test
    public void cachedCoursesListTheirSavedVideosWhichPlayFullScreenButNotThoseOfUnboughtCourses() throws Exception {
        TestSupport.login();
        for (int id : new int[]{1, 4}) { // 4 is a paid course the user has not bought
            Cache cache = new Cache();
            cache.setId(id);
            AppDataBase.getInstance(RuntimeEnvironment.getApplication()).getCacheDao().insert(cache);
        }
        File saved = download("2.mp4");
        download("5.mp4");
        // Reads the real track length of the MP4 in seconds with jcodec, so the shadow player can
        // be given the same duration later.
        double seconds = MP4Demuxer.createMP4Demuxer(NIOUtils.readableChannel(saved)).getVideoTrack().getMeta().getTotalDuration();
        assertTrue(seconds >= 120);

        CacheActivity cache = Robolectric.buildActivity(CacheActivity.class).setup().get();
        RecyclerView courses = cache.findViewById(R.id.recycleView);
        TestSupport.waitFor(() -> courses.findViewHolderForAdapterPosition(0) != null);
        // Only one row although two cache rows were inserted: course 4 is dropped because it is
        // not bought.
        assertEquals(1, courses.getAdapter().getItemCount());
        RecyclerView.ViewHolder listening = courses.findViewHolderForAdapterPosition(0);
        assertEquals("四级听力入门", ((TextView) listening.itemView.findViewById(R.id.title_tv)).getText().toString());
        assertEquals("2个课时", ((TextView) listening.itemView.findViewById(R.id.cache_time)).getText().toString());

        listening.itemView.findViewById(R.id.course_state).performClick();
        RecyclerView videos = ShadowDialog.getLatestDialog().findViewById(R.id.recycleView);
        // Only one of the two downloaded files is offered as a lesson of this course.
        assertEquals(1, videos.getAdapter().getItemCount());
        PickerSupport.row(videos, 0).performClick();
        Intent full = shadowOf(cache).getNextStartedActivity();
        // The full-screen Intent carries the absolute local path in the src extra, not a server
        // URL.
        assertEquals(saved.getAbsolutePath(), full.getStringExtra("src"));

        // ShadowMediaPlayer only prepares sources it has media info for; the duration goes in as
        // milliseconds, so 120.0 seconds becomes 120000.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(saved.getAbsolutePath()), new ShadowMediaPlayer.MediaInfo((int) (seconds * 1000), 0));
        VideoView<?> player = Robolectric.buildActivity(FullScreenActivity.class, full).setup().get().findViewById(R.id.player);
        TestSupport.waitFor(player::isPlaying);
    }
}
