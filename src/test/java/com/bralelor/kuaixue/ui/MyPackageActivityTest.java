/*
 * Drives the wallet screen and the recharge screen under Robolectric against the stub server's
 * Store, always starting from a fresh user made by TestSupport.login. The wallet checks are that
 * the shown balance matches the stored credit, and that picking a picture for each payout row
 * uploads it and saves its path in the user's info. The recharge checks are that requests are
 * stored unpaid without changing credit, and that a request with no method chosen is refused
 * locally. The helpers build on each other: wallet opens the screen once the balance has appeared,
 * flag and pickCode each reopen the account dialog through set_account_ll, and pickCode answers
 * the album pick with a file URI.
 */
package com.bralelor.kuaixue.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.widget.EditText;
import android.widget.TextView;

import com.bralelor.kuaixue.R;
import com.bralelor.kuaixue.TestSupport;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;

import stubserver.Store;

@RunWith(RobolectricTestRunner.class)
public class MyPackageActivityTest {

    /**
     * Credit is written to the stored user before the activity is built. The method returns only
     * once money_tv shows that amount as formatted by Store.yuan, so later steps never run against
     * an empty or stale balance.
     */
    private MyPackageActivity wallet(Store.User user, double credit) {
        user.credit = credit;
        MyPackageActivity activity = Robolectric.buildActivity(MyPackageActivity.class).setup().get();
        TextView money = activity.findViewById(R.id.money_tv);
        TestSupport.waitFor(() -> Store.yuan(credit).equals(money.getText().toString()));
        return activity;
    }

    /** Opens the account dialog, reads one row's flag, closes it again. */
    private String flag(MyPackageActivity activity, int flagId) {
        activity.findViewById(R.id.set_account_ll).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        String text = ((TextView) dialog.findViewById(flagId)).getText().toString();
        // Closing the dialog leaves the screen as it was, so the next flag or pickCode call opens
        // a fresh dialog and reads that one as the latest.
        dialog.dismiss();
        return text;
    }

    /**
     * The path is: tap the row in the account dialog, then the album choice in the popup. The
     * started intent must be ACTION_GET_CONTENT, and it is answered with RESULT_OK and the
     * picture's file URI.
     */
    private void pickCode(MyPackageActivity activity, int rowId, File picture) {
        activity.findViewById(R.id.set_account_ll).performClick();
        ShadowDialog.getLatestDialog().findViewById(rowId).performClick();
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView()
                .findViewById(R.id.tv_album).performClick();
        // getNextStartedActivity takes the intent off the queue, so the second pickCode call sees
        // its own pick and not the first one.
        Intent pick = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_GET_CONTENT, pick.getAction());
        shadowOf(activity).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picture)));
    }

    @Test
    public void walletShowsTheBalanceAndSavesPickedPayoutCodes() throws Exception {
        Store.User user = TestSupport.login();
        // The read permission is granted before any pick, because the picked picture reaches the
        // screen only as a file URI.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
        MyPackageActivity activity = wallet(user, 88.5);
        assertEquals("未上传", flag(activity, R.id.weChat_account_upFlag));

        // Three arbitrary bytes are enough here, since the test checks only that the stored path
        // contains /files/img/ and never decodes the image.
        File picture = File.createTempFile("code", ".png");
        Files.write(picture.toPath(), new byte[]{1, 2, 3});
        pickCode(activity, R.id.weChat_account_ll, picture);
        // The flag is polled because the upload finishes asynchronously; each poll opens and
        // closes the dialog again through flag.
        TestSupport.waitFor(() -> "已上传".equals(flag(activity, R.id.weChat_account_upFlag)));
        assertTrue(user.info.getString("wechat_code").contains("/files/img/"));
        // The Alipay row must still show the not-uploaded flag after the WeChat upload, which
        // shows the two rows are saved under separate keys.
        assertEquals("未上传", flag(activity, R.id.apayil_account_upFlag));

        pickCode(activity, R.id.apayil_account_ll, picture);
        TestSupport.waitFor(() -> "已上传".equals(flag(activity, R.id.apayil_account_upFlag)));
        assertTrue(user.info.getString("alipay_code").contains("/files/img/"));
    }

    /**
     * Chooses the payment type from the chooser dialog, types the amount and taps recharge_btn,
     * then returns at once without waiting for any request.
     */
    private RechargeActivity recharge(int typeId, String amount) {
        RechargeActivity activity = Robolectric.buildActivity(RechargeActivity.class).setup().get();
        activity.findViewById(R.id.recharge_chose_ll).performClick();
        ShadowDialog.getLatestDialog().findViewById(typeId).performClick();
        ((EditText) activity.findViewById(R.id.jin_e_et)).setText(amount);
        activity.findViewById(R.id.recharge_btn).performClick();
        return activity;
    }

    @Test
    public void rechargeStaysUnpaidAndTheBalanceDoesNotGrow() {
        Store.User user = TestSupport.login();
        MyPackageActivity wallet = wallet(user, 10);
        wallet.findViewById(R.id.charge_tv).performClick();
        // Tapping charge_tv only records the started intent; RechargeActivity is then built
        // directly by the recharge helper.
        assertEquals(RechargeActivity.class.getName(), shadowOf(wallet).getNextStartedActivity().getComponent().getClassName());

        RechargeActivity weChat = recharge(R.id.weChat_chose_type, "50");
        // The first recharge screen must finish before the second starts, so the two requests are
        // stored as separate rows: the next wait counts exactly 2 rows for this uid.
        TestSupport.waitFor(weChat::isFinishing);
        RechargeActivity alipay = recharge(R.id.alipay_chose_type, "20");
        TestSupport.waitFor(() -> TestSupport.store().table("recharges").stream().filter(r -> r.getIntValue("uid") == user.id).count() == 2);
        TestSupport.waitFor(() -> ShadowToast.shownToastCount() > 0);

        // Neither recharge screen starts another activity, both rows keep status 0, and credit
        // stays at the 10 set by wallet.
        assertNull(shadowOf(weChat).getNextStartedActivity());
        assertNull(shadowOf(alipay).getNextStartedActivity());
        assertTrue(TestSupport.store().table("recharges").stream().filter(r -> r.getIntValue("uid") == user.id)
                .allMatch(r -> r.getIntValue("status") == 0));
        assertEquals(10, user.credit, 0);
    }

    @Test
    public void rechargeWithoutAMethodIsRefusedWithoutARequest() {
        Store.User user = TestSupport.login();
        RechargeActivity activity = Robolectric.buildActivity(RechargeActivity.class).setup().get();
        ((EditText) activity.findViewById(R.id.jin_e_et)).setText("50");
        // No payment method was chosen, so the click shows the refusal toast.
        activity.findViewById(R.id.recharge_btn).performClick();
        assertEquals("请选择充值方式", ShadowToast.getTextOfLatestToast());
        // This assertion runs without waiting, because a refusal that happens on the screen itself
        // stores nothing for this uid.
        assertTrue(TestSupport.store().table("recharges").stream().noneMatch(r -> r.getIntValue("uid") == user.id));
    }
}
