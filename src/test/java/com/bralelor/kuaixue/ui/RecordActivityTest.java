/*
 * Grants two courses to a fresh user in the stub Store, then checks that the purchase record list
 * shows them newest first and that tapping a row opens that course with its id.
 */
package com.bralelor.kuaixue.ui;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bralelor.kuaixue.R;
import com.bralelor.kuaixue.TestSupport;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import stubserver.Store;

@RunWith(RobolectricTestRunner.class)
public class RecordActivityTest {

    @Test
    public void boughtCoursesAreListedNewestFirstAndOpenTheCoursePage() {
        Store.User user = TestSupport.login();
        TestSupport.store().grant(user, "course", 2);
        TestSupport.store().grant(user, "course", 4);
        RecordActivity record = Robolectric.buildActivity(RecordActivity.class).setup().get();
        RecyclerView list = record.findViewById(R.id.recycleView);
        // The wait ends once a holder exists for position 1, that is once both rows are bound.
        TestSupport.waitFor(() -> list.findViewHolderForAdapterPosition(1) != null);
        assertEquals(2, list.getAdapter().getItemCount());
        // Course 4 was granted last, so its title is on the first row.
        assertEquals("Java基础语法", ((TextView) list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.title_tv)).getText().toString());
        // The second row is course 2, the first one granted, and tapping it starts an activity
        // with id "2".
        list.findViewHolderForAdapterPosition(1).itemView.performClick();
        assertEquals("2", shadowOf(record).getNextStartedActivity().getStringExtra("id"));
    }
}
