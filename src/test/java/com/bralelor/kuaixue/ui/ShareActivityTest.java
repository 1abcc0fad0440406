package com.bralelor.kuaixue.ui;

import static org.junit.Assert.assertEquals;

import android.content.ClipboardManager;
import android.content.Context;
import android.widget.TextView;

import com.bralelor.kuaixue.R;
import com.bralelor.kuaixue.TestSupport;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import stubserver.Store;

@RunWith(RobolectricTestRunner.class)
public class ShareActivityTest {

    @Test
    public void theUsersOwnCodeIsShownAndCopied() {
        Store.User user = TestSupport.login();
        ShareActivity activity = Robolectric.buildActivity(ShareActivity.class).setup().get();
        TextView invite = activity.findViewById(R.id.invite_tv);
        TestSupport.waitFor(() -> invite.length() > 0);
        assertEquals("我的邀请码\n" + Store.inviteCode(user), invite.getText().toString());

        activity.findViewById(R.id.copy_code).performClick();
        ClipboardManager clipboard = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals(Store.inviteCode(user), clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        assertEquals("已复制", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void withoutLoginTheServersMessageShows() {
        TestSupport.store();
        Robolectric.buildActivity(ShareActivity.class).setup();
        TestSupport.waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("登录已失效，请重新登录", ShadowToast.getTextOfLatestToast());
    }
}
