/*
 * One end-to-end test that follows a teacher and then unfollows them. The test follows a teacher
 * from the teacher page of search results, finds them in the followed list, and opens their detail
 * page to check the fan count and a course link. It then unfollows from the followed list. Follow
 * state is read from the stub server's follows table rather than from the UI.
 */
package com.bralelor.kuaixue.ui;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import com.bralelor.kuaixue.R;
import com.bralelor.kuaixue.TestSupport;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import stubserver.Store;

@RunWith(RobolectricTestRunner.class)
public class TeacherFollowTest {

    /**
     * The method is true when any follows row pairs this user's id with tid. The test polls it
     * through waitFor, because the follow and the unfollow requests finish asynchronously.
     */
    private static boolean follows(Store.User user, int tid) {
        return TestSupport.store().table("follows").stream()
                .anyMatch(r -> r.getIntValue("uid") == user.id && r.getIntValue("tid") == tid);
    }

    @Test
    public void aTeacherFollowedFromSearchIsListedGainsAFanAndCanBeUnfollowed() {
        Store.User user = TestSupport.login();
        SearchResultActivity result = Robolectric.buildActivity(SearchResultActivity.class,
                new Intent().putExtra("name", "李老师")).setup().get();
        ((ViewPager2) result.findViewById(R.id.search_result_manager)).setCurrentItem(1, false);
        TestSupport.waitFor(() -> result.findViewById(R.id.fragment_searchteacher_recycleView) != null);
        RecyclerView teachers = result.findViewById(R.id.fragment_searchteacher_recycleView);
        TestSupport.waitFor(() -> teachers.findViewHolderForAdapterPosition(0) != null);
        // The follow area in the first search row is tapped, and teacher 2 is the one expected to
        // be followed.
        teachers.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.guanzhu_LinearLayout).performClick();
        TestSupport.waitFor(() -> follows(user, 2));

        AttentionActivity attention = Robolectric.buildActivity(AttentionActivity.class).setup().get();
        RecyclerView followed = attention.findViewById(R.id.recycleView);
        TestSupport.waitFor(() -> followed.findViewHolderForAdapterPosition(0) != null);
        followed.findViewHolderForAdapterPosition(0).itemView.performClick();
        Intent next = shadowOf(attention).getNextStartedActivity();
        // The teacher id travels as a String extra, here "2".
        assertEquals("2", next.getStringExtra("id"));

        TeacherDetailActivity detail = Robolectric.buildActivity(TeacherDetailActivity.class, next).setup().get();
        TextView fans = detail.findViewById(R.id.fans_num);
        // The expected text has two spaces before 粉丝. The count is 1 because this user's follow is
        // the only one.
        TestSupport.waitFor(() -> fans.getText().toString().equals("1  粉丝"));
        detail.findViewById(R.id.course_ll).performClick();
        RecyclerView courses = detail.findViewById(R.id.recyclerView);
        TestSupport.waitFor(() -> courses.findViewHolderForAdapterPosition(0) != null);
        courses.findViewHolderForAdapterPosition(0).itemView.performClick();
        // The first course in the detail list opens with the id extra "4".
        assertEquals("4", shadowOf(detail).getNextStartedActivity().getStringExtra("id"));

        // The row views of the followed list still belong to the AttentionActivity built above.
        // Tapping attention_ll on its first row unfollows the teacher.
        followed.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.attention_ll).performClick();
        TestSupport.waitFor(() -> !follows(user, 2));
    }
}
