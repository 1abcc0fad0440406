/*
 * Checks that the message screen splits a user's notices by type across two tabs. The test adds
 * notices through Store.notice: two of type 1 and one of type 2 from a second user, plus one
 * addressed to that other user, which must appear nowhere. It then reads the rows of each tab's
 * list.
 */
package com.bralelor.kuaixue.ui;

import static org.junit.Assert.assertEquals;

import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.bralelor.kuaixue.R;
import com.bralelor.kuaixue.TestSupport;
import com.bralelor.kuaixue.ui.myorder.MessageFragment0;
import com.bralelor.kuaixue.ui.myorder.MessageFragment1;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import stubserver.Store;

@RunWith(RobolectricTestRunner.class)
public class MessageActivityTest {

    /** The list of the tab's fragment, laid out so that its rows are views. */
    private static RecyclerView list(MessageActivity activity, Class<? extends Fragment> tab) {
        // Searches the activity's fragments for the tab's type and lays its list out at a fixed
        // 480 × 800. Without that layout the list would have no child views to read. An absent
        // fragment fails the test with its name.
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (tab.isInstance(f)) {
                RecyclerView rv = f.getView().findViewById(R.id.recycleView);
                rv.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
                rv.layout(0, 0, 480, 800);
                return rv;
            }
        }
        throw new AssertionError("no tab " + tab.getSimpleName());
    }

    /**
     * Reads text from a laid-out child. The child index matches the row only while all rows fit in
     * the 800-pixel height.
     */
    private static String text(RecyclerView rv, int row, int id) {
        return ((TextView) rv.getChildAt(row).findViewById(id)).getText().toString();
    }

    @Test
    public void eachTabShowsTheNoticesOfItsType() {
        Store.User user = TestSupport.login();
        Store store = TestSupport.store();
        Store.User teacher = store.register(String.format("137%08d", store.users().size() + 1), "123456", "王老师");
        store.notice(user.id, 1, 0, "系统通知", "欢迎来到快学");
        store.notice(user.id, 1, 0, "系统通知", "新课程已上线");
        store.notice(user.id, 2, teacher.id, "订单通知", "您的订单已发货");
        // This notice goes to the teacher, so the user's tabs must not count it.
        store.notice(teacher.id, 1, 0, "系统通知", "别人的通知");

        MessageActivity activity = Robolectric.buildActivity(MessageActivity.class).setup().get();
        // Only the user's two type-1 notices count toward the first tab.
        TestSupport.waitFor(() -> list(activity, MessageFragment0.class).getAdapter().getItemCount() == 2);
        RecyclerView system = list(activity, MessageFragment0.class);
        // Newest first: the second notice added is row 0.
        assertEquals("新课程已上线", text(system, 0, R.id.message_item_tv));
        assertEquals("欢迎来到快学", text(system, 1, R.id.message_item_tv));

        // The second radio button shows the second tab, whose fragment loads its own list.
        activity.findViewById(R.id.rb_radio2).performClick();
        TestSupport.waitFor(() -> list(activity, MessageFragment1.class).getAdapter().getItemCount() == 1);
        RecyclerView other = list(activity, MessageFragment1.class);
        // Type-2 rows show the sender's name next to the content.
        assertEquals("王老师", text(other, 0, R.id.message_item2_tv1));
        assertEquals("您的订单已发货", text(other, 0, R.id.message_item2_tv2));
    }
}
