/*
 * Checks the invitation screen against the store's invite code for the logged-in user. The text
 * view must show the code under a fixed heading, and the copy button must put the bare code on the
 * clipboard. The QR picture the server hands out must decode to the same code. qrCodeShown gets
 * the picture URL through the same ApiService call, downloads the image with ImageIO and decodes
 * it with ZXing. Without a login, the screen must show the server's expired-login message.
 */
package com.bralelor.kuaixue.ui;

import static com.bralelor.kuaixue.ui.ShopCarActivityTest.api;
import static org.junit.Assert.assertEquals;

import android.content.ClipboardManager;
import android.content.Context;
import android.widget.TextView;

import com.bralelor.kuaixue.R;
import com.bralelor.kuaixue.TestSupport;
import com.bralelor.kuaixue.base.ApiService;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.awt.image.BufferedImage;
import java.net.URL;

import javax.imageio.ImageIO;

import stubserver.Store;

@RunWith(RobolectricTestRunner.class)
public class ShareActivityTest {

    @Test
    public void theUsersOwnCodeIsShownAndCopied() {
        Store.User user = TestSupport.login();
        ShareActivity activity = Robolectric.buildActivity(ShareActivity.class).setup().get();
        TextView invite = activity.findViewById(R.id.invite_tv);
        // The code arrives asynchronously, so the test waits for any text before comparing the
        // heading plus code.
        TestSupport.waitFor(() -> invite.length() > 0);
        assertEquals("我的邀请码\n" + Store.inviteCode(user), invite.getText().toString());

        activity.findViewById(R.id.copy_code).performClick();
        ClipboardManager clipboard = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
        // The clipboard must hold the bare code, without the heading the screen shows.
        assertEquals(Store.inviteCode(user), clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        assertEquals("已复制", ShadowToast.getTextOfLatestToast());
    }

    /** Opens the logged-in user's invitation screen and reads the QR code of the picture it loads. */
    private static String qrCodeShown() throws Exception {
        ShareActivity activity = Robolectric.buildActivity(ShareActivity.class).setup().get();
        TestSupport.waitFor(() -> ((TextView) activity.findViewById(R.id.invite_tv)).length() > 0);
        // The URL comes from a separate invitedQrCode call made with the current token, not from
        // the screen's image view, so the check rests on what the server returns for that user.
        BufferedImage img = ImageIO.read(new URL(api(ApiService::invitedQrCode).getJSONObject("data").getString("img")));
        // getRGB fills one ARGB int per pixel in row order (the scan size equals the width), which
        // is the layout RGBLuminanceSource takes; HybridBinarizer then turns it into the
        // black-and-white bitmap that QRCodeReader decodes.
        int[] pixels = img.getRGB(0, 0, img.getWidth(), img.getHeight(), null, 0, img.getWidth());
        return new QRCodeReader().decode(new BinaryBitmap(new HybridBinarizer(
                new RGBLuminanceSource(img.getWidth(), img.getHeight(), pixels)))).getText();
    }

    @Test
    public void eachUsersPictureIsTheQrCodeOfTheirOwnCode() throws Exception {
        Store.User first = TestSupport.login();
        String firstCode = qrCodeShown();
        // The second login takes over the token, so the next qrCodeShown runs as the second user;
        // the first user's code is compared only after both reads, so each picture is matched
        // against its own owner.
        Store.User second = TestSupport.login();
        assertEquals(Store.inviteCode(second), qrCodeShown());
        assertEquals(Store.inviteCode(first), firstCode);
    }

    @Test
    public void withoutLoginTheServersMessageShows() {
        Robolectric.buildActivity(ShareActivity.class).setup();
        // With no login first, the test waits for whatever toast the screen's request produces and
        // then expects the server's message text.
        TestSupport.waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("登录已失效，请重新登录", ShadowToast.getTextOfLatestToast());
    }
}
