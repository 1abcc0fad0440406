/*
 * Checks the round trip of collecting a course. After a login, the collect toggle on the first row
 * of the category screen is clicked. A CollectionFragment hosted in a bare FragmentActivity must
 * then list that course. Clicking the same toggle again and refreshing the fragment must leave its
 * list empty. Both screens send the token that the single login saved, so they act on one user in
 * one store.
 */
package com.bralelor.kuaixue.collect;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.bralelor.kuaixue.R;
import com.bralelor.kuaixue.TestSupport;
import com.bralelor.kuaixue.ui.FourthSortActivity;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class CollectionFragmentTest {

    @Test
    public void aCollectedCourseIsListedUntilItIsCollectedAgain() {
        TestSupport.login();
        FourthSortActivity courses = Robolectric.buildActivity(FourthSortActivity.class,
                new Intent().putExtra("cid", "5").putExtra("name", "四六级")).setup().get();
        RecyclerView rows = courses.findViewById(R.id.recycleView);
        // The row's view holder stays null until the course reply has been bound and laid out, so
        // reading the toggle before this wait could fail.
        TestSupport.waitFor(() -> rows.findViewHolderForAdapterPosition(0) != null);
        TextView collect = rows.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.collect_tv);
        collect.performClick();
        // The toast marks the collect reply as handled; checking the label before it would race
        // the request.
        TestSupport.waitFor(() -> "收藏成功".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("已收藏", collect.getText().toString());

        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        CollectionFragment fragment = new CollectionFragment();
        // commitNow attaches the fragment synchronously, so getView is non-null on the next line.
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        RecyclerView list = fragment.getView().findViewById(R.id.recycleView);
        TestSupport.waitFor(() -> list.findViewHolderForAdapterPosition(0) != null);
        assertEquals("四级听力入门", ((TextView) list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.title_tv)).getText().toString());

        // The first screen is still alive, so its toggle undoes the collect; autoRefresh then
        // makes the fragment ask again before the wait for an empty adapter.
        collect.performClick();
        TestSupport.waitFor(() -> "已取消收藏".equals(ShadowToast.getTextOfLatestToast()));
        ((SmartRefreshLayout) fragment.getView().findViewById(R.id.smartRefreshLayout)).autoRefresh();
        TestSupport.waitFor(() -> list.getAdapter().getItemCount() == 0);
    }
}
