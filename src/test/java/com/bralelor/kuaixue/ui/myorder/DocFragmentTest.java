/*
 * Tests the two document-list fragments hosted in a bare FragmentActivity. Each fragment is added,
 * refreshed through its SmartRefreshLayout and waited on until it holds an expected number of
 * rows. The test then checks that tapping a row's tick marks the adapter's data and that the
 * handouts list shows the expected file name.
 */
package com.bralelor.kuaixue.ui.myorder;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.bralelor.kuaixue.R;
import com.bralelor.kuaixue.TestSupport;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class DocFragmentTest {

    /**
     * commitNow makes the fragment's view exist at once, so requireView works on the next line.
     * autoRefresh starts the load, and the method waits for exactly the given number of rows. The
     * second call adds another fragment to the same container.
     */
    private static RecyclerView refreshed(FragmentActivity host, BaseLazyFragment fragment, int rows) {
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        ((SmartRefreshLayout) fragment.requireView().findViewById(R.id.manapb_smart)).autoRefresh();
        RecyclerView list = fragment.requireView().findViewById(R.id.recycleView);
        TestSupport.waitFor(() -> list.getAdapter().getItemCount() == rows);
        list.measure(0, 0);
        list.layout(0, 0, 1080, 1920);
        return list;
    }

    @Test
    public void documentListsShowTheLibraryAndTickRows() {
        TestSupport.login();
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        RecyclerView all = refreshed(host, DocFragment0.newInstance(host), 4);
        all.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.check_iv).performClick();
        // The tick changes the bean in getDataBeans, not only the row's image.
        assertTrue(((DocAdapter) all.getAdapter()).getDataBeans().get(0).isSelect());
        RecyclerView handouts = refreshed(host, DocFragment1.newInstance(host), 3);
        assertEquals("听力讲义.txt", ((TextView) handouts.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.name)).getText().toString());
    }
}
