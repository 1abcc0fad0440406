/*
 * Shows the wallet balance, opens the recharge and withdraw screens, and lets the user upload a
 * payment-code image for one of two account types. onResume reloads the user info, which fills in
 * the balance and the two stored code values that decide the labels in the account dialog.
 * Choosing an account in that dialog sets accountType and opens a bottom popup for picking from
 * the gallery or the camera, asking for storage permission first if it is needed. The picked image
 * comes back through onActivityResult to uploadImg. The URL returned by the upload goes to
 * withdrawCode with a type taken from accountType, and a successful save reloads the user info.
 */
package com.bralelor.kuaixue.ui;

import android.Manifest;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alibaba.fastjson.JSONObject;
import com.bralelor.kuaixue.R;
import com.bralelor.kuaixue.base.ApiService;
import com.bralelor.kuaixue.base.BaseActivity;
import com.bralelor.kuaixue.bean.MyInfoBean;
import com.bralelor.kuaixue.bean.PhotoBean;
import com.bralelor.kuaixue.httputil.EncryPtionHttp;
import com.bralelor.kuaixue.httputil.EncryPtionUtil;
import com.bralelor.kuaixue.util.BitmapUtils;
import com.example.core.util.PreferencesUtil;
import com.example.core.util.ToastUtil;
import com.example.mytoolbar.TopBar;
import com.google.gson.Gson;
import com.ljy.devring.DevRing;
import com.ljy.devring.http.support.throwable.HttpThrowable;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;

import io.reactivex.Observable;

import java.io.File;
import java.io.UnsupportedEncodingException;
import java.net.FileNameMap;
import java.net.URLConnection;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

/*
* 我的钱包
* */
public class MyPackageActivity extends BaseActivity {

    @BindView(R.id.top_bar)
    TopBar topBar;
    @BindView(R.id.money_tv)
    TextView moneyTv;
    @BindView(R.id.set_account_ll)
    LinearLayout setAccountLl;
    @BindView(R.id.charge_tv)
    TextView chargeTv;
    @BindView(R.id.withdraw_tv)
    TextView withdrawTv;

    private static final int REQUEST_CAPTURE = 100;
    private static final int REQUEST_PICK = 101;
    /**
     * These are the request codes checked in onRequestPermissionsResult. showPop passes the
     * literals 103 and 104, which equal these two values.
     */
    private static final int READ_EXTERNAL_STORAGE_REQUEST_CODE = 103;
    private static final int WRITE_EXTERNAL_STORAGE_REQUEST_CODE = 104;
    private File tempFile;
    /**
     * Holds the current popup, or null once closePopupWindow has dismissed it.
     */
    private PopupWindow pop;
    /* 1:微信账户 2:支付宝账户 */
    private int accountType;
    /**
     * Holds the last parsed user-info response and is replaced on each call to myUserInfo.
     */
    private MyInfoBean myInfoBean;
    /**
     * wechatCode and alipayCode hold the code values from the last user-info load. A non-empty
     * value makes accountSettingDialog mark that account type as uploaded.
     */
    private String wechatCode;
    private String alipayCode;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.my_package);
        ButterKnife.bind(this);
        initView();
    }

    private void initView() {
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
        setAccountLl.setOnClickListener(v -> accountSettingDialog());

        chargeTv.setOnClickListener(v -> startActivity(new Intent(MyPackageActivity.this, RechargeActivity.class)));

        withdrawTv.setOnClickListener(v -> startActivity(new Intent(MyPackageActivity.this, WithdrawActivity.class)));
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume, including the return from the recharge and withdraw screens opened
        // here, so the balance is fetched again.
        myUserInfo();
    }

    //获取用户信息
    private void myUserInfo() {
        // The map is empty, so the request carries only an encrypted empty payload and the token.
        HashMap<String, String> map = new HashMap<>();
        String token = (String) PreferencesUtil.getInstance().init(MyPackageActivity.this).getParam("token", "");
        Observable<JSONObject> modelObservable = DevRing.httpManager().getService(ApiService.class).myUserInfo(EncryPtionUtil.getInstance(MyPackageActivity.this).toEncryption(map), token);
        EncryPtionHttp.getInstance(MyPackageActivity.this).getHttpResult(modelObservable, new EncryPtionHttp.OnHttpResult() {
            @Override
            public void onSuccessResult(JSONObject result) {
                Log.e("wang", "result=" + result);
                myInfoBean = new Gson().fromJson(result.toString(), MyInfoBean.class);
                if (myInfoBean.isSta()) {
                    MyInfoBean.DataBean dataBean = myInfoBean.getData();
                    // When data is null, the previous balance and code values are left unchanged.
                    if (dataBean != null) {
                        moneyTv.setText(dataBean.getCredit());
                        wechatCode = dataBean.getWechat_code();
                        alipayCode = dataBean.getAlipay_code();
                    }
                } else {
                    ToastUtil.showLongToast(MyPackageActivity.this, myInfoBean.getMsg());
                }
            }

            @Override
            public void onErrorResult(HttpThrowable ex) {

            }
        });
    }

    public void accountSettingDialog() {
        Dialog dialog = new Dialog(MyPackageActivity.this, R.style.DialogTheme);
        View view = View.inflate(MyPackageActivity.this, R.layout.set_gathering_account_dialog, null);
        dialog.setContentView(view);
        Window window = dialog.getWindow();
        // Sizing the window to full width at the bottom with a slide animation makes the dialog
        // act as a bottom sheet.
        window.setGravity(Gravity.BOTTOM);
        window.setWindowAnimations(R.style.main_menu_animStyle);
        window.setLayout(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        dialog.show();
        LinearLayout weChatAccountLl = dialog.findViewById(R.id.weChat_account_ll);
        TextView weChaTupFlagTv = dialog.findViewById(R.id.weChat_account_upFlag);
        LinearLayout aPayAccountLl = dialog.findViewById(R.id.apayil_account_ll);
        TextView aPaytupFlagTv = dialog.findViewById(R.id.apayil_account_upFlag);
        // Each label changes only when its code is non-empty; otherwise it keeps the layout's
        // default text.
        if (!TextUtils.isEmpty(wechatCode)) {
            weChaTupFlagTv.setText("已上传");
        }
        if (!TextUtils.isEmpty(alipayCode)) {
            aPaytupFlagTv.setText("已上传");
        }
        // accountType must be set before showPop, because it later decides the type that
        // withdrawCode sends.
        weChatAccountLl.setOnClickListener(v -> {
            accountType = 1;
            showPop();
            dialog.dismiss();
        });

        aPayAccountLl.setOnClickListener(v -> {
            accountType = 2;
            showPop();
            dialog.dismiss();
        });
    }


    private void showPop() {
        View popupWindow_view = View.inflate(this, R.layout.layout_bottom_dialog, null);
        TextView tv_album = popupWindow_view.findViewById(R.id.tv_album);
        TextView tv_camera = popupWindow_view.findViewById(R.id.tv_camera);
        TextView tv_cancel = popupWindow_view.findViewById(R.id.tv_cancel);

        pop = new PopupWindow(popupWindow_view, WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        //设置popupWindow背景
        pop.setBackgroundDrawable(new ColorDrawable(0x00000000));
        // Being both outside-touchable and focusable lets a tap outside or the back key dismiss
        // the popup, which runs the dismiss listener.
        pop.setOutsideTouchable(true);
        pop.setFocusable(true);

//设置popupWindow背景颜色
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        // Dims the activity window to half opacity while the popup is open.
        lp.alpha = 0.5f;
        getWindow().setAttributes(lp);
        //设置popupWindow的退出事件：背景颜色恢复
        pop.setOnDismissListener(() -> {
            // Restores full opacity however the popup was closed.
            WindowManager.LayoutParams lp1 = getWindow().getAttributes();
            lp1.alpha = 1f; //0.0-1.0
            getWindow().setAttributes(lp1);
        });

//设置popupWindow弹出窗体动画效果
        pop.setAnimationStyle(R.style.main_menu_photo_anim);

        pop.showAtLocation(getWindow().getDecorView(), Gravity.BOTTOM, 0, 0);
        // A single listener handles all three items. After the switch it always calls
        // closePopupWindow, so every choice dismisses the popup. For cancel, that second call
        // finds pop null and does nothing.
        View.OnClickListener onClickListener = v -> {
            switch (v.getId()) {
                case R.id.tv_album:
                    // Without read permission, this only asks for it. The gallery then opens from
                    // onRequestPermissionsResult once the permission is granted.
                    if (ContextCompat.checkSelfPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                        ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.READ_EXTERNAL_STORAGE}, 103);
                    } else {
                        // Exactly one image may be picked. The CHOOSE_REQUEST request code must match the
                        // check in onActivityResult.
                        PictureSelector.create(this)
                                .openGallery(PictureMimeType.ofImage())
                                .maxSelectNum(1)
                                .minSelectNum(1)
                                .imageSpanCount(4)
                                .selectionMode(2)
                                .forResult(PictureConfig.CHOOSE_REQUEST);
                    }
                    break;
                case R.id.tv_camera:
                    if (ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                        ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 104);
                    } else {
                        // The camera result uses the same CHOOSE_REQUEST code as the gallery, so
                        // onActivityResult handles both the same way.
                        PictureSelector.create(this).openCamera(PictureMimeType.ofImage()).forResult(PictureConfig.CHOOSE_REQUEST);
                    }
                    break;
                case R.id.tv_cancel:
                    closePopupWindow();
                    break;
            }
            closePopupWindow();
        };
        tv_album.setOnClickListener(onClickListener);
        tv_camera.setOnClickListener(onClickListener);
        tv_cancel.setOnClickListener(onClickListener);
    }

    /**
     * 关闭popupWindow
     */
    public void closePopupWindow() {
        // The null check makes repeated calls harmless, since the popup is dismissed at most once
        // and the field is then cleared.
        if (pop != null && pop.isShowing()) {
            pop.dismiss();
            pop = null;
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // On grant, this opens the picker the user had asked for. On denial nothing happens, and
        // the popup has already closed.
        if (requestCode == WRITE_EXTERNAL_STORAGE_REQUEST_CODE) {
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                PictureSelector.create(this).openCamera(PictureMimeType.ofImage()).forResult(PictureConfig.CHOOSE_REQUEST);
            }
        } else if (requestCode == READ_EXTERNAL_STORAGE_REQUEST_CODE) {
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                PictureSelector.create(this)
                        .openGallery(PictureMimeType.ofImage())
                        .maxSelectNum(1)
                        .minSelectNum(1)
                        .imageSpanCount(4)
                        .selectionMode(2)
                        .forResult(PictureConfig.CHOOSE_REQUEST);
            }
        }

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Only the first item is used, which matches the one-image limit set for the gallery.
        if (resultCode == RESULT_OK && requestCode == PictureConfig.CHOOSE_REQUEST) {
            List<LocalMedia> localMedia = PictureSelector.obtainMultipleResult(data);
            String realPath = localMedia.get(0).getPath();
            uploadImg(realPath);
        }
    }

    private void uploadImg(String path) {
        Log.e("uploadImg",path);
        // The compressed file is what gets uploaded, not the original at path.
        File file = BitmapUtils.compressBitmapToFile(MyPackageActivity.this, path);
        // Sent as a multipart form field named "file", with its MIME type guessed from the file's
        // path.
        MultipartBody.Part body = MultipartBody.Part.createFormData("file", file.getName(),
                RequestBody.create(MediaType.parse(guessMimeType(file.getPath())), file));
        String token = (String) PreferencesUtil.getInstance().init(MyPackageActivity.this).getParam("token", "");
        Observable<JSONObject> modelObservable = DevRing.httpManager().getService(ApiService.class).
                uploadImg(body, token);
        EncryPtionHttp.getInstance(MyPackageActivity.this).getHttpResult(modelObservable, new EncryPtionHttp.OnHttpResult() {
            @Override
            public void onSuccessResult(JSONObject result) {
                Log.e("wang", "上传图片result=" + result);
                PhotoBean photoBean = new Gson().fromJson(result.toString(), PhotoBean.class);
                if (photoBean.isSta()) {
                    // Both branches send the returned src to withdrawCode; the difference is in
                    // the type that withdrawCode attaches from accountType.
                    if (accountType == 1) {
                        String url = photoBean.getData().getSrc();
                        Log.e("wang", "weChatCodeUrl=" + url);
                        withdrawCode(url);
                    } else if (accountType == 2) {
                        String url = photoBean.getData().getSrc();
                        Log.e("wang", "alipayCodeUrl=" + url);
                        withdrawCode(url);
                    }
                } else {
                    ToastUtil.showLongToast(MyPackageActivity.this, photoBean.getMsg());
                }
            }

            @Override
            public void onErrorResult(HttpThrowable ex) {
                Log.e("wang", "上传图片onErrorResult=" + ex.toString());
            }
        });
    }

    //个人微信,支付宝二维码上传与获取
    private void withdrawCode(String code) {
        // Here accountType is 1 or 2, because the picker can only be reached through the account
        // dialog, which sets it.
        Map<String, String> map = new HashMap<>();
        map.put("code", code);
        if (accountType == 1) {
            map.put("type", "wechat");
        } else if (accountType == 2) {
            map.put("type", "alipay");
        }
        String token = (String) PreferencesUtil.getInstance().init(MyPackageActivity.this).getParam("token", "");
        Observable<JSONObject> modelObservable = DevRing.httpManager().getService(ApiService.class).withdrawCode(EncryPtionUtil.getInstance(MyPackageActivity.this).toEncryption(map), token);
        EncryPtionHttp.getInstance(MyPackageActivity.this).getHttpResult(modelObservable, new EncryPtionHttp.OnHttpResult() {
            @Override
            public void onSuccessResult(JSONObject result) {
                Log.e("wang", "上传图片result=" + result);
                // Reloads the user info so the stored code values, and with them the dialog's
                // uploaded labels, match the server.
                myUserInfo();
            }

            @Override
            public void onErrorResult(HttpThrowable ex) {
                Log.e("wang", "上传图片onErrorResult=" + ex.toString());
            }
        });
    }


    /**
     * Looks up a content type from the URL-encoded path using the JDK file-name map. If no type
     * matches, it falls back to application/octet-stream; for example, an unknown extension yields
     * that fallback.
     */
    private String guessMimeType(String path) {
        FileNameMap fileNameMap = URLConnection.getFileNameMap();
        String contentTypeFor = null;
        try {
            // UTF-8 is a charset that Java always supports, so the catch block is not reached in
            // practice.
            contentTypeFor = fileNameMap.getContentTypeFor(URLEncoder.encode(path, "UTF-8"));
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        if (contentTypeFor == null) {
            contentTypeFor = "application/octet-stream";
        }
        return contentTypeFor;
    }
}
