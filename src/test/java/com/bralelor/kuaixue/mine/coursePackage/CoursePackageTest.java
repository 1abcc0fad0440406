/*
 * Drives the course package screens against the store. These are the list screen with its bargain
 * and featured lists, the detail screen's texts and buy button, and the more and search screens.
 * Each next screen is built from the intent that the previous click started, so a package id
 * travels from a list row into the detail screen and on into the payment extras.
 */
package com.bralelor.kuaixue.mine.coursePackage;

import static com.bralelor.kuaixue.ui.LoginActivityTest.started;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bralelor.kuaixue.R;
import com.bralelor.kuaixue.TestSupport;
import com.bralelor.kuaixue.ui.PayOrderActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import stubserver.Store;

@RunWith(RobolectricTestRunner.class)
public class CoursePackageTest {

    @Test
    public void aListedPackageShowsItsCoursesAndBuyingItOpensThePayment() {
        Store.User user = TestSupport.login();
        CoursePackageActivity packages = Robolectric.buildActivity(CoursePackageActivity.class).setup().get();
        RecyclerView bargains = packages.findViewById(R.id.course_bargain_recyclerview);
        RecyclerView featured = packages.findViewById(R.id.course_select_recyclerview);
        // A bound view holder at position 1 means at least two bargain rows are laid out; the
        // featured list must hold exactly one package.
        TestSupport.waitFor(() -> bargains.findViewHolderForAdapterPosition(1) != null && featured.getAdapter().getItemCount() == 1);
        bargains.findViewHolderForAdapterPosition(0).itemView.performClick();
        Intent next = shadowOf(packages).getNextStartedActivity();
        // The first bargain row must pass package id 1 as a string extra, which the detail screen
        // below is built from.
        assertEquals("1", next.getStringExtra("id"));

        CoursePackageDetailActivity detail = Robolectric.buildActivity(CoursePackageDetailActivity.class, next).setup().get();
        TextView money = detail.findViewById(R.id.course_package_detail_money);
        RecyclerView courses = detail.findViewById(R.id.course_recycler);
        // The wait covers both the price text and the two course rows, since the assertions below
        // read both.
        TestSupport.waitFor(() -> money.getText().length() > 0 && courses.getAdapter().getItemCount() == 2);
        assertEquals("2个课程3个课时", ((TextView) detail.findViewById(R.id.course_package_detail_content)).getText().toString());
        // The total here, 99.0, and the payment extra, 129.00, are different figures, each
        // compared as the exact string the screen produces.
        assertEquals("99.0", ((TextView) detail.findViewById(R.id.course_package_total_money)).getText().toString());
        detail.findViewById(R.id.buy_btn).performClick();
        Intent pay = started(detail, PayOrderActivity.class);
        assertEquals("1", pay.getStringExtra("coursePackageId"));
        assertEquals("129.00", pay.getStringExtra("coursePackageMoney"));

        // After the store grants package 1 to the user, a fresh detail activity from the same
        // intent must load the bought state; the first one has already handled its reply.
        TestSupport.store().grant(user, "package", 1);
        TextView bought = Robolectric.buildActivity(CoursePackageDetailActivity.class, next).setup().get().findViewById(R.id.buy_btn);
        TestSupport.waitFor(() -> bought.getText().toString().equals("已购买"));
        assertFalse(bought.isEnabled());
    }

    @Test
    public void moreAndSearchListThePackagesOfASectionOrKeyword() {
        TestSupport.login();
        // With type 1, the more screen lists the section that holds two packages.
        CoursePackageMoreActivity more = Robolectric.buildActivity(CoursePackageMoreActivity.class,
                new Intent().putExtra("type", 1)).setup().get();
        RecyclerView bargains = more.findViewById(R.id.more_recycler);
        TestSupport.waitFor(() -> bargains.getAdapter().getItemCount() == 2);

        SearchCoursePackageActivity search = Robolectric.buildActivity(SearchCoursePackageActivity.class).setup().get();
        EditText box = search.findViewById(R.id.search_et);
        // Searching with an empty box must be refused with a toast.
        box.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        assertEquals("请输入要搜索的课程套餐名称", ShadowToast.getTextOfLatestToast());
        box.setText("四级");
        box.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        RecyclerView found = search.findViewById(R.id.search_recycler);
        TestSupport.waitFor(() -> found.findViewHolderForAdapterPosition(0) != null);
        // Exactly one package matches 四级, and its row must open the detail with id 1.
        assertEquals(1, found.getAdapter().getItemCount());
        found.findViewHolderForAdapterPosition(0).itemView.performClick();
        assertEquals("1", shadowOf(search).getNextStartedActivity().getStringExtra("id"));
    }
}
