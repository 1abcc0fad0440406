/*
 * Tests course authoring against the stub server's courses table. UpLoadCourseActivity collects
 * fields, rich detail text, a cover, a four-level category, a video and a document, and its submit
 * stores an in-review course that CourseMangerActivity lists. Further tests cover the document
 * picker's refresh, video picks that cannot be read or uploaded, editing an on-sale course in
 * CourseDetailActivity and taking it off sale, and refusing that for a course still in review. The
 * user field ties each test to the cleanup, which deletes that user's rows from the shared table.
 */
package com.bralelor.kuaixue.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.text.Html;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.bralelor.kuaixue.R;
import com.bralelor.kuaixue.TestSupport;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.time.Duration;
import java.util.stream.IntStream;

import stubserver.Store;

@RunWith(RobolectricTestRunner.class)
public class CourseMangerActivityTest {

    /**
     * Set by each test on login; it stays null if a test fails before that, which the cleanup
     * checks.
     */
    private Store.User user;

    /** Other tests count the catalogue's courses. */
    @After
    public void removeTheUsersCourses() {
        // Removes only courses whose uid matches, so the seeded catalogue courses stay.
        if (user != null) TestSupport.store().table("courses").removeIf(c -> c.getIntValue("uid") == user.id);
    }


    private static JSONObject courseOf(Store.User user) {
        // First course owned by the user, or null when there is none; the assertions that follow
        // would then throw NullPointerException.
        return TestSupport.store().table("courses").stream().filter(c -> c.getIntValue("uid") == user.id).findFirst().orElse(null);
    }

    @Test
    public void publishedCourseShowsInTheCourseList() throws Exception {
        user = TestSupport.login();
        // Read permission is granted before the activity is built, so picking files from storage
        // is allowed.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
        UpLoadCourseActivity up = Robolectric.buildActivity(UpLoadCourseActivity.class).setup().get();
        PickerSupport.type(up, R.id.title_et, "听力进阶");
        PickerSupport.type(up, R.id.introduce_et, "听力技巧提高");
        PickerSupport.type(up, R.id.pay_et, "19.9");
        PickerSupport.type(up, R.id.time_et, "30");

        up.findViewById(R.id.detail_info_et).performClick();
        // The rich editor is built from the Intent the detail field recorded; the text typed there
        // is checked as the course content after submit.
        RichEditActivity details = Robolectric.buildActivity(RichEditActivity.class, shadowOf(up).getNextStartedActivity()).setup().get();
        PickerSupport.type(details, R.id.rich_edit_et, "每天一篇听力");
        details.findViewById(R.id.rightText).performClick();

        PickerSupport.pick(up, up.findViewById(R.id.item_lookjies_lineyyzz), R.id.btn_photo, PickerSupport.file("cover.png", true));
        // The cover's image view turns visible once the chosen file is shown, which is what the
        // wait watches.
        TestSupport.waitFor(() -> up.findViewById(R.id.item_lookjies_imgvyyzz).getVisibility() == View.VISIBLE);

        up.findViewById(R.id.sort_select_tv).performClick();
        Dialog sort = PickerSupport.dialogWith(R.id.addressSelect);
        RecyclerView levels = sort.findViewById(R.id.rv);
        for (String name : new String[]{"语言学习", "英语", "四六级", "听力"}) {
            // Each level loads after the previous click, so the wait checks that row 0 has the
            // expected name first; clicking early would pick from the old level.
            TestSupport.waitFor(() -> levels.getAdapter().getItemCount() > 0 && name.equals(((TextView) PickerSupport.row(levels, 0)).getText().toString()));
            PickerSupport.row(levels, 0).performClick();
        }
        sort.findViewById(R.id.tvQ).performClick();
        // Confirming the picker writes the deepest chosen level, 听力, onto the upload screen.
        assertEquals("听力", ((TextView) up.findViewById(R.id.sort_select_tv)).getText().toString());

        up.findViewById(R.id.add_video).performClick();
        PickerSupport.answer(up, PickerSupport.file("lesson1.mp4", false));
        Dialog video = PickerSupport.dialogWith(R.id.video_img);
        ((EditText) video.findViewById(R.id.title_et)).setText("第一讲");
        video.findViewById(R.id.add_tv).performClick();
        // The lesson row appears asynchronously, so its count is awaited, unlike the document row
        // below, which is checked at once.
        TestSupport.waitFor(() -> PickerSupport.count(up, R.id.item_video_recycler) == 1);

        up.findViewById(R.id.add_doc_ll).performClick();
        Dialog docs = PickerSupport.dialogWith(R.id.rgp_container);
        PickerSupport.row(docs.findViewById(R.id.recycleView), 0).findViewById(R.id.check_iv).performClick();
        docs.findViewById(R.id.add_tv).performClick();
        assertEquals(1, PickerSupport.count(up, R.id.item_doc_recycler));

        up.findViewById(R.id.submit_tv).performClick();
        TestSupport.waitFor(up::isFinishing);
        JSONObject course = courseOf(user);
        // Status 1 is the in-review state the list later shows as 审核中.
        assertEquals(1, course.getIntValue("status"));
        // The content is stored as HTML, so it is turned back into text and trimmed before
        // comparing.
        assertEquals("每天一篇听力", Html.fromHtml(course.getString("content")).toString().trim());
        // The price typed as 19.9 is stored with two decimals, 19.90.
        assertEquals("19.90", course.getString("pay"));
        assertEquals("听力讲义.txt", course.getJSONArray("doc").getJSONObject(0).getString("name"));
        String src = course.getJSONArray("videos").getJSONObject(0).getString("src");
        assertNotNull("the video is in the object storage", TestSupport.store().file(src));

        CourseMangerActivity list = Robolectric.buildActivity(CourseMangerActivity.class).setup().get();
        TestSupport.waitFor(() -> PickerSupport.count(list, R.id.recycleView) == 1);
        View row = PickerSupport.row(list.findViewById(R.id.recycleView), 0);
        assertEquals("听力进阶", ((TextView) row.findViewById(R.id.title_tv)).getText().toString());
        assertEquals("审核中", ((TextView) row.findViewById(R.id.course_state)).getText().toString());

        course.put("status", 3); // the platform puts it on sale
        // Opens the catalogue for cid 5 directly, after the status change, to find the course once
        // it is on sale.
        Intent catalogue = new Intent(RuntimeEnvironment.getApplication(), FourthSortActivity.class).putExtra("cid", "5").putExtra("name", "四六级");
        FourthSortActivity listening = Robolectric.buildActivity(FourthSortActivity.class, catalogue).setup().get();
        RecyclerView found = listening.findViewById(R.id.recycleView);
        // The new course may sit at any position, so every row's title is checked.
        TestSupport.waitFor(() -> IntStream.range(0, found.getAdapter().getItemCount())
                .anyMatch(i -> "听力进阶".equals(((TextView) PickerSupport.row(found, i).findViewById(R.id.title_tv)).getText().toString())));
    }

    @Test
    public void docPickerRefreshKeepsItsTabAndSearch() {
        user = TestSupport.login();
        UpLoadCourseActivity up = Robolectric.buildActivity(UpLoadCourseActivity.class).setup().get();
        up.findViewById(R.id.add_doc_ll).performClick();
        Dialog docs = PickerSupport.dialogWith(R.id.rgp_container);
        RecyclerView list = docs.findViewById(R.id.recycleView);
        SmartRefreshLayout refresh = docs.findViewById(R.id.manapb_smart);

        ((EditText) docs.findViewById(R.id.search_et)).setText("讲义");
        docs.findViewById(R.id.search_iv).performClick();
        // Searching 讲义 narrows the list to two documents.
        TestSupport.waitFor(() -> list.getAdapter().getItemCount() == 2);
        refresh.autoRefresh();
        TestSupport.waitFor(() -> true);
        // The count is unchanged after a refresh, so the search text is still applied.
        assertEquals(2, list.getAdapter().getItemCount());

        docs.findViewById(R.id.rb_radio2).performClick();
        TestSupport.waitFor(() -> list.getAdapter().getItemCount() == 1);
        refresh.autoRefresh();
        TestSupport.waitFor(() -> true);
        // On the second tab the refresh keeps the single row, so the selected tab survives it too.
        assertEquals(1, list.getAdapter().getItemCount());
        assertEquals("听力练习.txt", ((TextView) PickerSupport.row(list, 0).findViewById(R.id.name)).getText().toString());
    }

    @Test
    public void aVideoThatCantBeReadOrStoredIsNotUploaded() {
        user = TestSupport.login();
        UpLoadCourseActivity up = Robolectric.buildActivity(UpLoadCourseActivity.class).setup().get();
        up.findViewById(R.id.add_video).performClick();
        Intent pick = shadowOf(up).getNextStartedActivity();
        // A content URI with no readable file behind it adds no video row.
        shadowOf(up).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.parse("content://media/external/video/media/7")));
        assertEquals(0, PickerSupport.count(up, R.id.item_video_recycler));

        up.findViewById(R.id.add_video).performClick();
        // The file is never created, so the upload ends with the 视频上传失败 toast.
        PickerSupport.answer(up, new File(up.getCacheDir(), "removed.mp4"));
        TestSupport.waitFor(() -> "视频上传失败".equals(ShadowToast.getTextOfLatestToast()));
        // Idling 200 ms lets tasks posted in that span run before the progress dialog is checked.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        assertFalse(up.progressDialogVideo.isShowing());
    }

    /** A course of the user's that the platform has put on sale, with one uploaded lesson. */
    private static JSONObject courseOnSale(Store.User user) {
        // The video id, 900 plus the user id, differs per user, and the edit test later checks
        // that it survives saving.
        JSONObject video = new JSONObject();
        video.put("id", 900 + user.id);
        video.put("title", "第一讲");
        video.put("cover", "/files/color/64B5F6.png");
        video.put("src", "/files/video/1.mp4");
        TestSupport.store().table("course_videos").add(video);
        // An on-sale, free course with status 3 and one lesson; setting uid below ties it to the
        // user so the cleanup removes it.
        JSONObject course = JSONObject.parseObject("{cid: 7, teacher_id: 1, title: '旧标题', cover: '/files/color/42A5F5.png',"
                + " introduce: '介绍', content: '<p>内容</p>', pay: '0.00', free_time: '0', give_pay: [], read_num: 0, status: 3, doc: [], goods: []}");
        course.put("uid", user.id);
        course.put("videos", new JSONArray().fluentAdd(video));
        // Later assertions read the server's changes through the returned object.
        return TestSupport.store().insert("courses", course);
    }

    @Test
    public void editedCourseIsSavedAndThenTakenOffSale() {
        user = TestSupport.login();
        JSONObject course = courseOnSale(user);
        CourseMangerActivity list = Robolectric.buildActivity(CourseMangerActivity.class).setup().get();
        TestSupport.waitFor(() -> PickerSupport.count(list, R.id.recycleView) == 1);
        PickerSupport.row(list.findViewById(R.id.recycleView), 0).performClick();
        Intent open = shadowOf(list).getNextStartedActivity();

        CourseDetailActivity edit = Robolectric.buildActivity(CourseDetailActivity.class, open).setup().get();
        EditText title = edit.findViewById(R.id.course_detail_title);
        // The form loads asynchronously, so the old title is awaited before it is overwritten.
        TestSupport.waitFor(() -> "旧标题".equals(title.getText().toString()));
        title.setText("新标题");
        edit.findViewById(R.id.submit_tv).performClick();
        TestSupport.waitFor(edit::isFinishing);
        assertEquals("新标题", course.getString("title"));
        assertEquals("the detail keeps its markup", "<p>内容</p>", course.getString("content"));
        // Saving keeps the existing lesson's id, so no new video entry replaces it.
        assertEquals(900 + user.id, course.getJSONArray("videos").getJSONObject(0).getIntValue("id"));

        // A second page built from the same Intent shows the off-sale button once it has loaded
        // the course.
        CourseDetailActivity again = Robolectric.buildActivity(CourseDetailActivity.class, open).setup().get();
        TextView offSale = again.findViewById(R.id.rightText);
        TestSupport.waitFor(() -> offSale.getVisibility() == View.VISIBLE);
        assertEquals("下架课程", offSale.getText().toString());
        offSale.performClick();
        TestSupport.waitFor(again::isFinishing);
        assertEquals("课程已下架", ShadowToast.getTextOfLatestToast());
        // Taking the course off sale sets status 4 in the store.
        assertEquals(4, course.getIntValue("status"));
    }

    @Test
    public void aCourseInReviewCantBePutOnSale() {
        user = TestSupport.login();
        JSONObject course = courseOnSale(user);
        course.put("status", 1);
        // The Intent claims status 4.0 while the stored course is at 1, so the refusal shows the
        // page acts on the stored status, not on the extra.
        Intent open = new Intent(RuntimeEnvironment.getApplication(), CourseDetailActivity.class)
                .putExtra("id", course.getString("id")).putExtra("status", 4.0);
        CourseDetailActivity edit = Robolectric.buildActivity(CourseDetailActivity.class, open).setup().get();
        TestSupport.waitFor(() -> edit.findViewById(R.id.rightText).getVisibility() == View.VISIBLE);
        edit.findViewById(R.id.rightText).performClick();
        TestSupport.waitFor(() -> "课程审核中".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(1, course.getIntValue("status"));
    }
}
