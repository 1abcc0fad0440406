/*
 * Builds an invite screen that fetches the user's invite code and QR image from the server and
 * lets the user save, copy or send it. The code and image arrive asynchronously in invitedQrCode,
 * which stores the parsed reply in qrCodeBean. The copy handler reads that shared bean, so it
 * checks for null. Saving and both WeChat shares capture the current drawing of the fl container
 * as a bitmap through viewConversionBitmap. The WeChat shares then send that bitmap through the
 * api handle created at the end of onCreate.
 */
package com.bralelor.kuaixue.ui;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.os.Bundle;
import android.provider.MediaStore;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alibaba.fastjson.JSONObject;
import com.bumptech.glide.Glide;
import com.bralelor.kuaixue.R;
import com.bralelor.kuaixue.base.ApiService;
import com.bralelor.kuaixue.base.BaseActivity;
import com.bralelor.kuaixue.bean.QrCodeBean;
import com.bralelor.kuaixue.httputil.EncryPtionHttp;
import com.bralelor.kuaixue.httputil.EncryPtionUtil;
import com.bralelor.kuaixue.util.Util;
import com.example.core.util.PreferencesUtil;
import com.example.core.util.ToastUtil;
import com.example.mytoolbar.TopBar;
import com.google.gson.Gson;
import com.ljy.devring.DevRing;
import com.ljy.devring.http.support.throwable.HttpThrowable;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXImageObject;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import io.reactivex.Observable;

import java.util.HashMap;
import java.util.Map;

public class ShareActivity extends BaseActivity {

    @BindView(R.id.top_bar)
    TopBar topBar;
    @BindView(R.id.save_album)
    ImageView saveAlbum;
    @BindView(R.id.copy_code)
    ImageView copyCode;
    @BindView(R.id.share_weChat)
    ImageView shareWeChat;
    @BindView(R.id.share_weChat_moments)
    ImageView shareWeChatMoments;
    @BindView(R.id.invite_tv)
    TextView inviteTv;

    /**
     * Edge length in pixels of the square Moments thumbnail; the capture is scaled to exactly
     * 150x150, so a non-square capture is stretched.
     */
    private static final int THUMB_SIZE = 150;
    @BindView(R.id.er_wei_ma_tv)
    ImageView erWeiMaTv;
    @BindView(R.id.bottom_ll)
    LinearLayout bottomLl;
    @BindView(R.id.fl)
    FrameLayout fl;
    @BindView(R.id.invite_ll)
    LinearLayout inviteLL;

    /**
     * Assigned last in onCreate; click handlers run on the main thread only after onCreate
     * returns, so it is set before any share runs.
     */
    private IWXAPI api;
    /**
     * Chat-session scene, used by shareWeChat; mTargetScene1 is the timeline scene, used by
     * shareWeChatMoments.
     */
    private int mTargetScene = SendMessageToWX.Req.WXSceneSession;
    private int mTargetScene1 = SendMessageToWX.Req.WXSceneTimeline;

    /**
     * Null until the invite request succeeds; a reply with sta false is still stored, with
     * possibly null data.
     */
    QrCodeBean qrCodeBean;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.share);
        ButterKnife.bind(this);
        initView();
        invitedQrCode();
        api = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID", false);
    }

    private void initView() {
        confirmPosition();
        // Captures fl and inserts it with an empty title and description; the URI returned by
        // insertImage is not used.
        saveAlbum.setOnClickListener(v -> {
            Bitmap bitmap = viewConversionBitmap(fl);
            MediaStore.Images.Media.insertImage(getContentResolver(), bitmap, "", "");
            ToastUtil.showLongToast(ShareActivity.this, "已保存至相册");
        });
        copyCode.setOnClickListener(view -> {
            // Tapping before the reply arrives, or after a reply without data, does nothing.
            if (qrCodeBean == null || qrCodeBean.getData() == null) {
                return;
            }
            ClipboardManager manager = (ClipboardManager) getSystemService(CLIPBOARD_SERVICE);
            ClipData clipData = ClipData.newPlainText("Label", qrCodeBean.getData().getCode());
            manager.setPrimaryClip(clipData);
            ToastUtil.showLongToast(ShareActivity.this, "已复制");
        });
        shareWeChat.setOnClickListener(view -> {
            shareWeChat();
        });
        shareWeChatMoments.setOnClickListener(view -> {
            shareWeChatMoments();
        });
        topBar.setOnLeftAndRightClickListener(new TopBar.OnLeftAndRightClickListener() {
            @Override
            public void OnLeftButtonClick() {
                finish();
            }

            @Override
            public void OnRightButtonClick() {
            }

            @Override
            public void OnRightTextClick() {
            }
        });
    }

    /**
     * Replaces inviteLL's layout params with wrap-content, centred ones pushed down by one ninth
     * of the display height, e.g. 1920 px gives a topMargin of 213.
     */
    private void confirmPosition() {
        WindowManager wm = this.getWindowManager();
        int width = wm.getDefaultDisplay().getWidth();
        int height = wm.getDefaultDisplay().getHeight();
        FrameLayout.LayoutParams cLayoutParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        cLayoutParams.gravity = Gravity.CENTER;
        cLayoutParams.topMargin = height / 9;
        inviteLL.setLayoutParams(cLayoutParams);
    }


    /**
     * Sends the fl capture to the timeline, with a thumbnail scaled from it and converted to bytes
     * by Util.bmpToByteArray.
     */
    private void shareWeChatMoments() {
        Bitmap bitmap = viewConversionBitmap(fl);
        WXImageObject wxImageObject = new WXImageObject(bitmap);
        WXMediaMessage wxMediaMessage = new WXMediaMessage();
        wxMediaMessage.mediaObject = wxImageObject;
        Bitmap thumbBmp = Bitmap.createScaledBitmap(bitmap, THUMB_SIZE, THUMB_SIZE, true);
        // The full capture is recycled only after the scaled copy exists, because a recycled
        // bitmap cannot be read.
        bitmap.recycle();
        wxMediaMessage.thumbData = Util.bmpToByteArray(thumbBmp, true);
        SendMessageToWX.Req req = new SendMessageToWX.Req();
        req.transaction = buildTransaction("img");
        req.message = wxMediaMessage;
        req.scene =  mTargetScene1;
        api.sendReq(req);
    }

    /**
     * Same capture-and-send path as shareWeChatMoments, but to the chat-session scene and without
     * thumbData.
     */
    private void shareWeChat() {
        Bitmap bitmap = viewConversionBitmap(fl);
        WXImageObject wxImageObject = new WXImageObject(bitmap);
        WXMediaMessage wxMediaMessage = new WXMediaMessage();
        wxMediaMessage.mediaObject = wxImageObject;
        bitmap.recycle();
        SendMessageToWX.Req req = new SendMessageToWX.Req();
        req.transaction = buildTransaction("img");
        req.message = wxMediaMessage;
        req.scene =  mTargetScene;
        api.sendReq(req);
    }


    /**
     * Tags a request with a unique string, e.g. "img" followed by the current millisecond count; a
     * null type yields the digits alone.
     */
    private String buildTransaction(final String type) {
        return type == null ? String.valueOf(System.currentTimeMillis()) : type + System.currentTimeMillis();
    }

    /**
     * Posts an encrypted empty parameter map with the stored token, which is an empty string when
     * none is saved. On error nothing happens and qrCodeBean stays null.
     */
    private void invitedQrCode() {
        Map<String, String> map = new HashMap<>();
        String token = (String) PreferencesUtil.getInstance().init(ShareActivity.this).getParam("token", "");
        Observable<JSONObject> observable = DevRing.httpManager().getService(ApiService.class).invitedQrCode(EncryPtionUtil.getInstance(this).toEncryption(map), token);
        EncryPtionHttp.getInstance(this).getHttpResult(observable, new EncryPtionHttp.OnHttpResult() {
            @Override
            public void onSuccessResult(JSONObject result) {
                Log.e("wang", "result=" + result);
                qrCodeBean = new Gson().fromJson(result.toString(), QrCodeBean.class);
                // On success the code goes under a heading line in inviteTv, and Glide loads the
                // image URL into erWeiMaTv; otherwise the server's msg is toasted.
                if (qrCodeBean.isSta()) {
                    inviteTv.setText("我的邀请码\n" + qrCodeBean.getData().getCode());
                    Glide.with(ShareActivity.this).load(qrCodeBean.getData().getImg()).into(erWeiMaTv);
                } else {
                    ToastUtil.showLongToast(ShareActivity.this, qrCodeBean.getMsg());
                }
            }

            @Override
            public void onErrorResult(HttpThrowable httpThrowable) {
            }
        });
    }

    /**
     * Renders a view into a new ARGB_8888 bitmap of its current size, costing width×height×4
     * bytes, e.g. 1080×1500 takes about 6.5 MB. The view must already be laid out, because a zero
     * width or height makes createBitmap throw.
     */
    public Bitmap viewConversionBitmap(View v) {
        int w = v.getWidth();
        int h = v.getHeight();
        Bitmap bmp = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        Canvas c = new Canvas(bmp);
        c.drawColor(Color.WHITE);
        //  如果不设置canvas画布为白色，则生成透明
        v.layout(0, 0, w, h);
        v.draw(c);
        return bmp;
    }

}
