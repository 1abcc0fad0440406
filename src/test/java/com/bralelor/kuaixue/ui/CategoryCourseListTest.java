/*
 * Walks the category screens. ThirdSortActivity for a subcategory shows groups whose grid cells
 * open FourthSortActivity. There, tabs switch the course list, and a course row opens
 * CourseIntroduceActivity with that course's id. Each step builds the next screen from the Intent
 * the previous one recorded.
 */
package com.bralelor.kuaixue.ui;

import static com.bralelor.kuaixue.ui.LoginActivityTest.started;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.GridView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bralelor.kuaixue.R;
import com.bralelor.kuaixue.TestSupport;
import com.bralelor.kuaixue.myview.HorizontalListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class CategoryCourseListTest {

    /**
     * Reads the title of a bound row; the holder is null until the list has laid out that
     * position, so callers wait first.
     */
    private static String title(RecyclerView list, int position) {
        return ((TextView) list.findViewHolderForAdapterPosition(position).itemView.findViewById(R.id.title_tv)).getText().toString();
    }

    @Test
    public void aSubcategoryListsItsTabsCoursesAndARowOpensTheCoursePage() {
        TestSupport.login();
        ThirdSortActivity third = Robolectric.buildActivity(ThirdSortActivity.class,
                new Intent().putExtra("cid", "1").putExtra("name", "语言学习")).setup().get();
        RecyclerView groups = third.findViewById(R.id.recycleView);
        TestSupport.waitFor(() -> groups.getAdapter().getItemCount() == 2);
        GridView cells = groups.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.gridView);
        cells.performItemClick(null, 0, 0);
        Intent next = shadowOf(third).getNextStartedActivity();
        assertEquals("5", next.getStringExtra("cid"));

        FourthSortActivity fourth = Robolectric.buildActivity(FourthSortActivity.class, next).setup().get();
        HorizontalListView tabs = fourth.findViewById(R.id.horizontal_listView);
        RecyclerView courses = fourth.findViewById(R.id.recycleView);
        TestSupport.waitFor(() -> courses.getAdapter().getItemCount() == 1 && courses.findViewHolderForAdapterPosition(0) != null);
        assertEquals("四级听力入门", title(courses, 0));

        // The wait watches the first title change, because a holder at position 0 already exists
        // from the first tab.
        tabs.performItemClick(null, 1, 1);
        TestSupport.waitFor(() -> courses.findViewHolderForAdapterPosition(0) != null && title(courses, 0).equals("四级写作提分"));
        assertEquals(2, tabs.getAdapter().getCount());

        // Row 0 now holds the second tab's course, so the course page opens with id 2.
        courses.findViewHolderForAdapterPosition(0).itemView.performClick();
        Intent course = started(fourth, CourseIntroduceActivity.class);
        assertEquals("2", course.getStringExtra("id"));
    }
}
