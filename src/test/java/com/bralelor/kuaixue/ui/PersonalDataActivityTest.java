/*
 * Exercises profile editing, where each field is edited on its own screen: VerifyNameActivity, the
 * city picker's ProvinceActivity and ClipImageActivity. handBack passes each screen's result to
 * PersonalDataActivity, and the stub Store is checked only after rightText saves. open waits until
 * the shown name matches the stored one. picPath reads the screen's private picPath field by
 * reflection; it holds the server's src once the upload completes.
 */
package com.bralelor.kuaixue.ui;

import static com.bralelor.kuaixue.ui.LoginActivityTest.next;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.bralelor.kuaixue.R;
import com.bralelor.kuaixue.TestSupport;
import com.bralelor.kuaixue.ui.photo.ClipImageActivity;
import com.lljjcoder.style.citythreelist.ProvinceActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Field;

import stubserver.Store;

@RunWith(RobolectricTestRunner.class)
public class PersonalDataActivityTest {

    private static PersonalDataActivity open(Store.User user) {
        PersonalDataActivity activity = Robolectric.buildActivity(PersonalDataActivity.class).setup().get();
        TextView name = activity.findViewById(R.id.name_tv);
        // Waiting for the stored user_name to show ensures the profile has loaded before any tap,
        // and lets a reopened screen be checked the same way.
        TestSupport.waitFor(() -> user.info.getString("user_name").equals(name.getText().toString()));
        return activity;
    }

    /** Hands the finished screen's result back to the activity that started it. */
    private static void handBack(Activity from, Activity screen) {
        // The screen must already be finishing; its own start intent is used as the request, and
        // its result code and intent are delivered as Android would deliver them.
        assertTrue(screen.isFinishing());
        shadowOf(from).receiveResult(screen.getIntent(), shadowOf(screen).getResultCode(), shadowOf(screen).getResultIntent());
    }

    /** The head image the screen will save (the server's src once uploaded). */
    private static String picPath(PersonalDataActivity activity) throws ReflectiveOperationException {
        // The field is read by its exact name, so renaming picPath in PersonalDataActivity breaks
        // this helper.
        Field f = PersonalDataActivity.class.getDeclaredField("picPath");
        f.setAccessible(true);
        return (String) f.get(activity);
    }

    @Test
    public void nameAndCityChosenOnTheirScreensReachTheServer() {
        Store.User user = TestSupport.login();
        PersonalDataActivity activity = open(user);

        activity.findViewById(R.id.name_tv).performClick();
        VerifyNameActivity verify = next(activity, VerifyNameActivity.class);
        ((EditText) verify.findViewById(R.id.name_et)).setText("李雷");
        verify.findViewById(R.id.rightText).performClick();
        handBack(activity, verify);

        activity.findViewById(R.id.city_select_tv).performClick();
        ProvinceActivity picker = next(activity, ProvinceActivity.class);
        ListView rows = picker.findViewById(R.id.city_list);
        String province = (String) rows.getItemAtPosition(0);
        // The first row is tapped three times. The first tap picks the province and the second
        // picks the city, each read just before its tap because the list content changes; the
        // third tap picks the first row of the next level.
        rows.performItemClick(null, 0, 0);
        String city = (String) rows.getItemAtPosition(0);
        rows.performItemClick(null, 0, 0);
        rows.performItemClick(null, 0, 0);
        handBack(activity, picker);

        activity.findViewById(R.id.rightText).performClick();
        TestSupport.waitFor(activity::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        assertEquals("李雷", user.info.getString("user_name"));
        // The stored province is the province and city joined with no separator, and a reopened
        // screen shows the same text.
        assertEquals(province + city, user.info.getString("province"));
        assertEquals(province + city, ((TextView) open(user).findViewById(R.id.city_select_tv)).getText().toString());
    }

    @Test
    public void aPickedPictureIsClippedSquareUploadedAndSavedAsTheHeadImage() throws Exception {
        Store.User user = TestSupport.login();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
        File picture = new File(RuntimeEnvironment.getApplication().getCacheDir(), "picked.png");
        try (FileOutputStream out = new FileOutputStream(picture)) {
            // A 200 × 120 picture, so a square clip can be checked at the shorter side, 120 × 120.
            Bitmap.createBitmap(200, 120, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        PersonalDataActivity activity = open(user);

        activity.findViewById(R.id.photo_iv).performClick();
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        popup.getContentView().findViewById(R.id.btn_photo).performClick();
        // The gallery is started for a result, so getNextStartedActivityForResult is used to fetch
        // its intent.
        Intent gallery = shadowOf(activity).getNextStartedActivityForResult().intent;
        shadowOf(activity).receiveResult(gallery, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picture)));

        ClipImageActivity clip = next(activity, ClipImageActivity.class);
        clip.findViewById(R.id.confirm_tv).performClick();
        handBack(activity, clip);
        // Polls until picPath contains /files/img/, which marks the upload as done; reflection
        // errors are rethrown as AssertionError so the wait fails loudly.
        TestSupport.waitFor(() -> {
            try {
                return String.valueOf(picPath(activity)).contains("/files/img/");
            } catch (ReflectiveOperationException e) {
                throw new AssertionError(e);
            }
        });
        // Only the part from /files/ onward is used as the key when looking up the uploaded file
        // in the Store.
        Store.StoredFile uploaded = TestSupport.store().file(picPath(activity).substring(picPath(activity).indexOf("/files/")));
        BitmapFactory.Options size = new BitmapFactory.Options();
        // Only the bounds are decoded, which is enough to check that the clip is 120 wide and 120
        // high.
        size.inJustDecodeBounds = true;
        BitmapFactory.decodeByteArray(uploaded.bytes, 0, uploaded.bytes.length, size);
        assertEquals(120, size.outWidth);
        assertEquals(120, size.outHeight);

        activity.findViewById(R.id.rightText).performClick();
        TestSupport.waitFor(activity::isFinishing);
        // After saving, head_img holds the uploaded src, and a reopened screen loads that same
        // value into picPath.
        assertEquals(picPath(activity), user.info.getString("head_img"));
        assertEquals(picPath(activity), picPath(open(user)));
    }

    @Test
    public void anEmptyNameIsRefusedWithTheScreensMessage() {
        // VerifyNameActivity is built alone; an empty name gets the screen's toast and the screen
        // stays open.
        VerifyNameActivity verify = Robolectric.buildActivity(VerifyNameActivity.class).setup().get();
        verify.findViewById(R.id.rightText).performClick();
        assertEquals("请输入姓名", ShadowToast.getTextOfLatestToast());
        assertFalse(verify.isFinishing());
    }
}
