/*
 * Each test builds a user in the shared store, either a plain one from TestSupport.login or a
 * teacher from seller. It then opens MainActivity on the Mine tab through mine() and clicks rows
 * or reads their visibility and texts. Because mine() waits until the shown account name is this
 * user's, every later check sees that user's profile and not an empty or half-loaded tab. Started
 * screens are checked through the shadow's next started intent, and dialogs through ShadowDialog's
 * latest dialog.
 */
package com.bralelor.kuaixue.mine;

import static com.bralelor.kuaixue.ui.ShopCarActivityTest.next;
import static com.bralelor.kuaixue.ui.ShopCarActivityTest.text;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.view.View;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.bralelor.kuaixue.R;
import com.bralelor.kuaixue.TestSupport;
import com.bralelor.kuaixue.mine.coursePackage.CoursePackageActivity;
import com.bralelor.kuaixue.mine.integralMall.IntegralMallActivity;
import com.bralelor.kuaixue.ui.AttentionActivity;
import com.bralelor.kuaixue.ui.CacheActivity;
import com.bralelor.kuaixue.ui.CourseMangerActivity;
import com.bralelor.kuaixue.ui.DeliveryAddressActivity;
import com.bralelor.kuaixue.ui.GuideActivity;
import com.bralelor.kuaixue.ui.MainActivity;
import com.bralelor.kuaixue.ui.MessageActivity;
import com.bralelor.kuaixue.ui.MyPackageActivity;
import com.bralelor.kuaixue.ui.MySellShopActivity;
import com.bralelor.kuaixue.ui.OrderMangerActivity;
import com.bralelor.kuaixue.ui.PersonalDataActivity;
import com.bralelor.kuaixue.ui.RecordActivity;
import com.bralelor.kuaixue.ui.SetActivity;
import com.bralelor.kuaixue.ui.ShopManagerActivity;
import com.bralelor.kuaixue.ui.TeacherActivity;
import com.bralelor.kuaixue.ui.myorder.OrderActivity;
import com.example.core.util.PreferencesUtil;
import com.google.android.material.bottomnavigation.BottomNavigationView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import stubserver.Store;

/** The Mine tab: its rows, the rows each role sees, the teacher row and customer service. */
@RunWith(RobolectricTestRunner.class)
public class MineFragmentTest {

    /**
     * Selecting the Mine item through the bottom navigation builds the tab the same way a tap
     * would.
     */
    private static MainActivity mine(Store.User user) {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().visible().get();
        ((BottomNavigationView) activity.findViewById(R.id.navView)).setSelectedItemId(R.id.navigation_mine);
        // The account view is null until the Mine fragment is attached, hence the null check;
        // comparing with user.info's user_name ends the wait only once this user's profile reply
        // has been shown.
        TestSupport.waitFor(() -> activity.findViewById(R.id.shop_account) != null
                && user.info.getString("user_name").equals(text(activity, R.id.shop_account)));
        return activity;
    }

    private static int visibility(MainActivity activity, int id) {
        return activity.findViewById(id).getVisibility();
    }

    /** A teacher user with a teacher row that one other user follows. */
    private static Store.User seller(int isSale) {
        Store store = TestSupport.store();
        // The fan logs in first and the teacher second, so the token saved last under the same
        // preference key, which the screens send, is the teacher's.
        Store.User fan = TestSupport.login();
        Store.User user = TestSupport.login();
        // These fields are edited after login on the stored user; the role tests show seller(0)
        // hides teacher_ll and shows shop_ll, and seller(1) also makes sell_shop_tv visible.
        user.info.put("level", 2);
        user.info.put("is_sale", isSale);
        JSONObject teacher = new JSONObject();
        teacher.put("uid", user.id);
        teacher.put("real_name", "王老师");
        // insert returns the stored row with its assigned id, which the follow row needs as tid.
        int tid = store.insert("teachers", teacher).getIntValue("id");
        JSONObject follow = new JSONObject();
        follow.put("uid", fan.id);
        follow.put("tid", tid);
        // This single follow is what the teacher's fans text "1粉丝" counts.
        store.insert("follows", follow);
        return user;
    }

    @Test
    public void rowsOpenTheirScreens() {
        MainActivity activity = mine(seller(1));
        // Each pair is a clickable view id and the activity it must start; a seller with is_sale 1
        // is used so the teacher-only rows are visible and clickable.
        Object[][] rows = {
                {R.id.rightButton, SetActivity.class}, {R.id.personal_data_rl, PersonalDataActivity.class},
                {R.id.cache_ll, CacheActivity.class}, {R.id.show_record_ll, RecordActivity.class},
                {R.id.attention_ll, AttentionActivity.class}, {R.id.my_package_ll, MyPackageActivity.class},
                {R.id.kctc_ll, CoursePackageActivity.class}, {R.id.jfsc_ll, IntegralMallActivity.class},
                {R.id.order_ll, OrderActivity.class}, {R.id.message_ll, MessageActivity.class},
                {R.id.address_ll, DeliveryAddressActivity.class}, {R.id.course_ll, CourseMangerActivity.class},
                {R.id.order_manger_ll, OrderMangerActivity.class}, {R.id.shop_ll, ShopManagerActivity.class},
                {R.id.sell_shop_tv, MySellShopActivity.class}, {R.id.tip1_ll, GuideActivity.class}};
        for (Object[] row : rows) {
            activity.findViewById((Integer) row[0]).performClick();
            // getNextStartedActivity consumes the intent it returns, so each row is checked
            // against its own start and not a leftover from an earlier click.
            assertEquals(((Class<?>) row[1]).getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        }
    }

    @Test
    public void eachRoleSeesItsRows() {
        // A plain login has no level or is_sale set, so the learner sees the teacher application
        // row and none of the teacher rows.
        MainActivity learner = mine(TestSupport.login());
        assertEquals(View.VISIBLE, visibility(learner, R.id.teacher_ll));
        assertEquals(View.GONE, visibility(learner, R.id.course_ll));
        assertEquals(View.GONE, visibility(learner, R.id.sell_shop_tv));

        MainActivity teacher = mine(seller(0));
        assertEquals(View.GONE, visibility(teacher, R.id.teacher_ll));
        assertEquals(View.VISIBLE, visibility(teacher, R.id.shop_ll));
        // With is_sale 0 the sell row keeps its space but is hidden: INVISIBLE, not GONE.
        assertEquals(View.INVISIBLE, visibility(teacher, R.id.sell_shop_tv));
        assertEquals("1粉丝", text(teacher, R.id.id_num_tv));

        // seller(1) logs in two more new users, so this third activity shows yet another profile.
        MainActivity seller = mine(seller(1));
        assertEquals(View.VISIBLE, visibility(seller, R.id.sell_shop_tv));
    }

    @Test
    public void teacherRowFollowsTheApplicationsStatus() {
        Store.User user = TestSupport.login();
        MainActivity activity = mine(user);
        // Before any teacher_status is set, the first click is expected to start TeacherActivity.
        activity.findViewById(R.id.teacher_ll).performClick();
        next(activity, TeacherActivity.class);

        // The status is changed straight on the stored user, so the next click's request sees 2
        // and the screen must answer with a dialog instead of a new screen.
        user.info.put("teacher_status", 2);
        activity.findViewById(R.id.teacher_ll).performClick();
        TestSupport.waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        ShadowDialog.getLatestDialog().findViewById(R.id.got_it).performClick();
    }

    @Test
    public void theProfileIsSavedForAUserWithNoAvatar() {
        Store.User user = TestSupport.login();
        // The stored mobile now differs from the one login saved in the preferences; loading the
        // profile in mine() must overwrite the saved mobile with the store's.
        user.mobile = "13800000001"; // changed on another device
        mine(user);
        assertEquals(user.mobile, PreferencesUtil.getInstance().init(RuntimeEnvironment.getApplication()).getParam("mobile", ""));
    }

    @Test
    public void customerServiceShowsThePlatformsNumber() {
        MainActivity activity = mine(TestSupport.login());
        activity.findViewById(R.id.tip2_ll).performClick();
        TestSupport.waitFor(() -> ShadowDialog.getLatestDialog() != null);
        Dialog dialog = ShadowDialog.getLatestDialog();
        // The expected number is read from the store's platform table, so the check follows
        // whatever row that table holds.
        assertEquals(TestSupport.store().table("platform").get(0).getString("service_number"),
                ((TextView) dialog.findViewById(R.id.phone_tv)).getText().toString());
    }
}
