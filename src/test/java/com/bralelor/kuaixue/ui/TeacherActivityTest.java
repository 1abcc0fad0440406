/*
 * Robolectric tests of the teacher application, working against the stub server that
 * TestSupport.store() exposes. The form screen takes a name, an ID number and two ID photos, and
 * its next button starts the phone-code screen with that data in the intent. A right code ends
 * with the finish screen, a stored application row and a raised teacher_status on the logged-in
 * Store.User. A wrong code leaves the screen open and the status at 0. The last two tests cover
 * the resend countdown and an empty name, which is refused before any screen starts.
 */
package com.bralelor.kuaixue.ui;

import static com.bralelor.kuaixue.ui.LoginActivityTest.enterCode;
import static com.bralelor.kuaixue.ui.LoginActivityTest.enterWrongCode;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.bralelor.kuaixue.R;
import com.bralelor.kuaixue.TestSupport;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import stubserver.Store;

@RunWith(RobolectricTestRunner.class)
public class TeacherActivityTest {

    /** Opens the code screen and types the code sent to the user, or a wrong one. */
    private TeacherVerifyPhoneActivity verify(Intent intent, Store.User user, boolean right) {
        TeacherVerifyPhoneActivity activity = Robolectric.buildActivity(TeacherVerifyPhoneActivity.class, intent).setup().get();
        if (right) enterCode(activity, user.mobile);
        else enterWrongCode(activity, user.mobile);
        return activity;
    }

    @Test
    public void applicationReachesTheServerWithTheCode() throws Exception {
        Store.User user = TestSupport.login();
        // The permission is granted on the shadow application before the activity is set up, so
        // the screen already holds it when the photos are picked.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
        TeacherActivity activity = Robolectric.buildActivity(TeacherActivity.class).setup().get();
        PickerSupport.type(activity, R.id.name_et, "张三");
        PickerSupport.type(activity, R.id.card_number_et, "110101199001011234");
        // Each photo pick is followed by a wait until its preview view turns VISIBLE, so the back
        // photo and the next click never run ahead of the front photo.
        PickerSupport.pick(activity, activity.findViewById(R.id.id_zheng_mian), R.id.btn_photo, PickerSupport.file("front.png", true));
        TestSupport.waitFor(() -> activity.findViewById(R.id.item_edtzizhi_imgone).getVisibility() == View.VISIBLE);
        PickerSupport.pick(activity, activity.findViewById(R.id.id_fan_mian), R.id.btn_photo, PickerSupport.file("back.png", true));
        TestSupport.waitFor(() -> activity.findViewById(R.id.item_edtzizhi_imgtwo).getVisibility() == View.VISIBLE);
        activity.findViewById(R.id.next_btn).performClick();

        // getNextStartedActivity gives the intent that next_btn started, so the form's data
        // reaches the code screen unchanged.
        TeacherVerifyPhoneActivity verify = verify(shadowOf(activity).getNextStartedActivity(), user, true);
        TestSupport.waitFor(verify::isFinishing);
        assertEquals(TeacherVerifyFinishActivity.class.getName(), shadowOf(verify).getNextStartedActivity().getComponent().getClassName());
        JSONObject application = TestSupport.store().table("teacher_applications").stream()
                .filter(row -> row.getIntValue("uid") == user.id).findFirst().get();
        assertEquals("张三", application.getString("real_name"));
        // Only the back image path is checked, and it must be a server path under /files/img/
        // rather than a local file.
        assertTrue(application.getString("id_card_back").startsWith("/files/img/"));
        // The status is 2 after a successful submission; the wrong-code test expects it to stay at
        // 0.
        assertEquals(2, user.info.getIntValue("teacher_status"));
    }

    @Test
    public void aWrongCodeShowsTheServersMessageAndNoFinishPage() {
        Store.User user = TestSupport.login();
        // The intent is built by hand with the extras the form would send, which lets this test
        // skip the form and its photo picks.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), TeacherVerifyPhoneActivity.class)
                .putExtra("real_name", "李四").putExtra("id_number", "110101199001015678")
                .putExtra("id_card_front", "/files/color/FFFFFF.png").putExtra("id_card_back", "/files/color/FFFFFF.png");
        TeacherVerifyPhoneActivity verify = verify(intent, user, false);
        TestSupport.waitFor(() -> "验证码错误".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(verify.isFinishing());
        assertNull(shadowOf(verify).getNextStartedActivity());
        assertEquals(0, user.info.getIntValue("teacher_status"));
    }

    @Test
    public void aNewCodeCanBeAskedForOnceTheCountdownEnds() {
        TestSupport.login();
        TeacherVerifyPhoneActivity verify = Robolectric.buildActivity(TeacherVerifyPhoneActivity.class).setup().get();
        TextView again = verify.findViewById(R.id.get_verify_tv);
        // Advancing the main looper by 61 seconds runs the countdown out, so the button shows its
        // resend text again.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(61));
        assertEquals("重新获取验证码", again.getText().toString());
        again.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // A label such as "60s" shows that the click started a fresh countdown.
        assertTrue(again.getText().toString().matches("\\d+s"));
    }

    @Test
    public void anEmptyNameIsRefusedOnTheScreen() {
        // There is no login and nothing is typed: the check on the name runs on the screen before
        // any request, so no activity is started.
        TeacherActivity activity = Robolectric.buildActivity(TeacherActivity.class).setup().get();
        activity.findViewById(R.id.next_btn).performClick();
        assertEquals("请输入您的真实姓名", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(activity).getNextStartedActivity());
    }
}
