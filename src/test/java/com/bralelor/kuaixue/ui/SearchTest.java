/*
 * Drives the search screen through Robolectric, checking what each search starts and what it
 * stores. searchFor types a query and fires the keyboard's search action. The successful case
 * follows the started intent into SearchResultActivity and waits for the course list and then the
 * teacher list to fill. It then reopens the search screen to read the saved history tag. The empty
 * case checks that a toast is shown and nothing is started.
 */
package com.bralelor.kuaixue.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import com.bralelor.kuaixue.AppDataBase;
import com.bralelor.kuaixue.R;
import com.bralelor.kuaixue.TestSupport;
import com.bralelor.kuaixue.room.Search;
import com.zhy.view.flowlayout.TagFlowLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class SearchTest {

    /**
     * Builds a new, fully set-up SearchActivity and submits the text the way the keyboard would,
     * by sending IME_ACTION_SEARCH to the box rather than clicking a button; callers then inspect
     * the returned activity for started intents and toasts.
     */
    private static SearchActivity searchFor(String text) {
        SearchActivity search = Robolectric.buildActivity(SearchActivity.class).setup().get();
        EditText box = search.findViewById(R.id.search_et);
        box.setText(text);
        box.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        return search;
    }

    @Test
    public void aSearchFillsBothTabsAndIsKeptInTheHistory() {
        TestSupport.login();
        SearchActivity search = searchFor("四级");
        Intent next = shadowOf(search).getNextStartedActivity();
        assertEquals("四级", next.getStringExtra("name"));
        // The query must already be in the Room search table at submit time, before any result
        // screen opens.
        assertTrue(AppDataBase.getInstance(RuntimeEnvironment.getApplication()).getSearchDao().getAllUsers()
                .stream().map(Search::getName).anyMatch("四级"::equals));

        // The result screen is built from the exact intent the search started, so it receives the
        // name extra checked above.
        SearchResultActivity result = Robolectric.buildActivity(SearchResultActivity.class, next).setup().get();
        RecyclerView courses = result.findViewById(R.id.fragment_searchcourse_recycleView);
        TestSupport.waitFor(() -> courses.getAdapter().getItemCount() == 2);
        ((ViewPager2) result.findViewById(R.id.search_result_manager)).setCurrentItem(1, false);
        TestSupport.waitFor(() -> result.findViewById(R.id.fragment_searchteacher_recycleView) != null);
        RecyclerView teachers = result.findViewById(R.id.fragment_searchteacher_recycleView);
        TestSupport.waitFor(() -> teachers.getAdapter().getItemCount() == 1);

        // A second, freshly built search screen reads the history back, and the query just saved
        // must be its first tag.
        TagFlowLayout history = Robolectric.buildActivity(SearchActivity.class).setup().get().findViewById(R.id.id_flowlayout);
        assertEquals("四级", ((TextView) history.getChildAt(0)).getText().toString());
    }

    @Test
    public void anEmptySearchIsRefusedWithTheScreensMessage() {
        // An empty query must be stopped on the screen itself: the latest toast carries the prompt
        // and no activity is started.
        SearchActivity search = searchFor("");
        assertEquals("请输入要搜索的商品", ShadowToast.getTextOfLatestToast());
        assertEquals(null, shadowOf(search).getNextStartedActivity());
    }
}
