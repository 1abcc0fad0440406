/*
 * Checks the fans screen against invite links in the Store. invited() registers a user and links
 * them to an inviter's invite code. The logged-in user ends up with two direct fans and, through
 * zhang, one second-level member. Header counts, the search filter and the member dialog are read
 * from laid-out views.
 */
package com.bralelor.kuaixue.ui;

import static org.junit.Assert.assertEquals;

import android.app.Dialog;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bralelor.kuaixue.R;
import com.bralelor.kuaixue.TestSupport;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import stubserver.Store;

@RunWith(RobolectricTestRunner.class)
public class MyFansActivityTest {

    /**
     * Registers a new user whose mobile is 136 plus the padded user count plus one, then joins
     * them through the inviter's code.
     */
    private static Store.User invited(Store.User by, String name) {
        Store store = TestSupport.store();
        Store.User u = store.register(String.format("136%08d", store.users().size() + 1), "123456", name);
        store.invite(u, Store.inviteCode(by));
        return u;
    }

    private static RecyclerView list(MyFansActivity activity) {
        RecyclerView rv = activity.findViewById(R.id.recycleView);
        // Lays the list out at a fixed size so its rows exist as child views to read and click.
        rv.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        rv.layout(0, 0, 480, 800);
        return rv;
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    @Test
    public void invitedUsersShowSearchFiltersAndATapShowsTheMember() {
        Store.User me = TestSupport.login();
        Store.User zhang = invited(me, "张三");
        invited(me, "李四");
        Store.User wang = invited(zhang, "王五");
        // wang gets 50 credit and pays 20 of it. That 20 is the contribution shown in the header
        // and in zhang's dialog.
        wang.credit = 50;
        TestSupport.store().payCredit(wang, 20, "购买课程", "购买产品");

        MyFansActivity activity = Robolectric.buildActivity(MyFansActivity.class).setup().get();
        // Only the direct invitees, zhang and li, are listed, so the count is 2.
        TestSupport.waitFor(() -> list(activity).getAdapter().getItemCount() == 2);
        assertEquals("2", text(activity.getWindow().getDecorView(), R.id.fans_num));
        // The team count of 3 also includes wang, who was invited by zhang.
        assertEquals("3", text(activity.getWindow().getDecorView(), R.id.team_tv));
        assertEquals("20", text(activity.getWindow().getDecorView(), R.id.contribute_tv));

        ((EditText) activity.findViewById(R.id.search_ev)).setText("张");
        // Searching for the typed character leaves only zhang in the list.
        activity.findViewById(R.id.search_iv).performClick();
        TestSupport.waitFor(() -> list(activity).getAdapter().getItemCount() == 1);
        assertEquals("张三", text(list(activity).getChildAt(0), R.id.name_tv));

        list(activity).getChildAt(0).performClick();
        TestSupport.waitFor(() -> ShadowDialog.getLatestDialog() != null);
        // Dialog fields are read from its content view.
        View dialog = ShadowDialog.getLatestDialog().findViewById(android.R.id.content);
        assertEquals("张三", text(dialog, R.id.name_tv));
        assertEquals(String.valueOf(zhang.id), text(dialog, R.id.id_tv));
        // zhang's team is wang alone, and wang's payment of 20 shows as zhang's added value.
        assertEquals("1", text(dialog, R.id.team_count_tv));
        assertEquals("20", text(dialog, R.id.add_tv));
    }
}
