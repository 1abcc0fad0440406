/*
 * Drives the feedback screen under Robolectric. Each test builds a new screen, types text and taps
 * submit. It then checks one of three things: the Store's feedback table, the latest toast, or
 * whether the screen finished. A row is stored only for a logged-in user. Without a login the
 * server's refusal text appears as a toast and the screen stays open.
 */
package com.bralelor.kuaixue.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.widget.EditText;

import com.bralelor.kuaixue.R;
import com.bralelor.kuaixue.TestSupport;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import stubserver.Store;

@RunWith(RobolectricTestRunner.class)
public class FeedBackActivityTest {

    /**
     * Builds a fully set-up screen, fills the feedback box and taps the title bar's right-hand
     * text, which acts as submit. It returns right after the click, so each caller waits for its
     * own result.
     */
    private FeedBackActivity submit(String text) {
        FeedBackActivity activity = Robolectric.buildActivity(FeedBackActivity.class).setup().get();
        ((EditText) activity.findViewById(R.id.feedback_et)).setText(text);
        activity.findViewById(R.id.rightText).performClick();
        return activity;
    }

    @Test
    public void submittedFeedbackReachesTheServerAndClosesTheScreen() {
        Store.User user = TestSupport.login();
        FeedBackActivity activity = submit("视频加载太慢");
        // The request is asynchronous. The screen finishing is the sign that the server accepted
        // it, so the table is read only after that.
        TestSupport.waitFor(activity::isFinishing);
        assertTrue(TestSupport.store().table("feedback").stream()
                .anyMatch(row -> row.getIntValue("uid") == user.id && "视频加载太慢".equals(row.getString("content"))));
    }

    @Test
    public void refusalShowsTheServersMessage() {
        // There is no TestSupport.login() here, so the request carries no session and the server
        // answers with its expired-login message.
        FeedBackActivity activity = submit("没有登录");
        TestSupport.waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("登录已失效，请重新登录", ShadowToast.getTextOfLatestToast());
        assertFalse(activity.isFinishing());
    }

    @Test
    public void emptyTextIsRefusedWithoutARequest() {
        FeedBackActivity activity = submit("");
        // The empty check runs before any request, so the toast already exists right after the
        // click and no wait is needed.
        assertEquals("请输入你的意见", ShadowToast.getTextOfLatestToast());
        assertFalse(activity.isFinishing());
    }
}
