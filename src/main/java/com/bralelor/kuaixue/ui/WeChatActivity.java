/*
 * Confirms the user by an SMS code sent to their stored mobile number and then starts a WeChat
 * authorization request. The number is shown as stored; tapping the code text starts a 60-second
 * countdown and asks the server for a code. Confirm checks that a code was typed, sends it to the
 * server, and on success sends the authorization request and closes the screen. Only the server's
 * success flag decides whether the WeChat step runs.
 */
package com.bralelor.kuaixue.ui;

import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.util.Log;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alibaba.fastjson.JSONObject;
import com.bralelor.kuaixue.R;
import com.bralelor.kuaixue.base.ApiService;
import com.bralelor.kuaixue.base.BaseActivity;
import com.bralelor.kuaixue.bean.CustomBean;
import com.bralelor.kuaixue.httputil.EncryPtionHttp;
import com.bralelor.kuaixue.httputil.EncryPtionUtil;
import com.example.core.util.PreferencesUtil;
import com.example.core.util.ToastUtil;
import com.example.mytoolbar.TopBar;
import com.google.gson.Gson;
import com.ljy.devring.DevRing;
import com.ljy.devring.http.support.throwable.HttpThrowable;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import io.reactivex.Observable;

import java.util.HashMap;
import java.util.Map;

public class WeChatActivity extends BaseActivity {
    @BindView(R.id.top_bar)
    TopBar topBar;
    @BindView(R.id.select_address_tv)
    TextView selectAddressTv;
    @BindView(R.id.verify_code_et)
    EditText verifyCodeEt;
    @BindView(R.id.get_verify_code_tv)
    TextView getVerifyCodeTv;
    @BindView(R.id.confirm_btn)
    Button confirmBtn;
    /**
     * Loaded in initView and reused by getCode, so initView must run before any code request.
     */
    private String mobile;
    private CountDownTimer timer;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.we_chat);
        ButterKnife.bind(this);
        initView();
    }

    @Override
    protected void onDestroy() {
        // Stops the countdown so its callbacks do not run against a destroyed activity's views.
        if (timer != null) {
            timer.cancel();
        }
        super.onDestroy();
    }

    private void initView() {
        mobile = (String) PreferencesUtil.getInstance().init(this).getParam("mobile", "");
        selectAddressTv.setText(mobile);
        // Starts the countdown before the request. The view is disabled on each tick, so taps
        // during the countdown do not start another timer or send another code.
        getVerifyCodeTv.setOnClickListener(v -> {
            countDown();
            getCode();
        });
        // The server check runs only on tap and never on its own when the text changes.
        confirmBtn.setOnClickListener(v -> {
            checkUser();
        });
        topBar.setOnLeftAndRightClickListener(new TopBar.OnLeftAndRightClickListener() {
            @Override
            public void OnLeftButtonClick() {
                finish();
            }

            @Override
            public void OnRightTextClick() {

            }

            @Override
            public void OnRightButtonClick() {

            }
        });
    }

    private void getCode() {
        Map<String, String> map = new HashMap<>();
        map.put("mobile", mobile);
        map.put("type", String.valueOf(3));
        Observable<JSONObject> call = DevRing.httpManager().getService(ApiService.class)
                .sendCode(EncryPtionUtil.getInstance(this).toEncryption(map));
        EncryPtionHttp.getInstance(this).getHttpResult(call, new EncryPtionHttp.OnHttpResult() {
            @Override
            public void onSuccessResult(JSONObject result) {
                Log.e("debug", "result=" + result);
                CustomBean customBean = new Gson().fromJson(result.toString(), CustomBean.class);
                ToastUtil.showLongToast(WeChatActivity.this, customBean.getMsg());
            }

            @Override
            public void onErrorResult(HttpThrowable error) {

            }
        });
    }

    private void checkUser() {
        String code = verifyCodeEt.getText().toString();
        // Empty input stops here with a short toast ("验证码不能为空", the code must not be empty), and
        // no request is sent.
        if (TextUtils.isEmpty(code)) {
            ToastUtil.showShortToast(this, "验证码不能为空");
            return;
        }
        Map<String, String> map = new HashMap<>();
        map.put("code", code);
        String token = (String) PreferencesUtil.getInstance().init(WeChatActivity.this).getParam("token", "");
        Observable<JSONObject> call = DevRing.httpManager().getService(ApiService.class)
                .checkUser(EncryPtionUtil.getInstance(this).toEncryption(map));
        EncryPtionHttp.getInstance(this).getHttpResult(call, new EncryPtionHttp.OnHttpResult() {
            @Override
            public void onSuccessResult(JSONObject result) {
                Log.e("debug", "result=" + result);
                CustomBean customBean = new Gson().fromJson(result.toString(), CustomBean.class);
                // A false sta shows the server message and keeps the screen open with the typed
                // code, so the user can correct it.
                if (!customBean.isSta()) {
                    ToastUtil.showLongToast(WeChatActivity.this, customBean.getMsg());
                } else {
                    // finish() runs right after the request is handed to WeChat, and also after
                    // the not-installed toast, so the screen closes in both cases.
                    wechatLogin();
                    finish();
                }
            }

            @Override
            public void onErrorResult(HttpThrowable error) {

            }
        });
    }

    private void wechatLogin() {
        // Creates the client and registers the same app ID before any request; the ID passed here
        // must match the one registered with WeChat.
        IWXAPI api = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID", false);
        api.registerApp("YOUR_WECHAT_APP_ID");

        // Without the WeChat client installed, no request is sent and only a toast ("您还未安装微信客户端")
        // is shown.
        if (!api.isWXAppInstalled()) {
            ToastUtil.showShortToast(this, "您还未安装微信客户端");
            return;
        }
        SendAuth.Req req = new SendAuth.Req();
        // snsapi_userinfo asks for user-info authorization, and state is a fixed tag that is
        // returned with the response so the request can be recognized.
        req.scope = "snsapi_userinfo";
        req.state = "wechat_sdk_bind";
        // sendReq only hands the request to the WeChat app, and the authorization result does not
        // come back to this method.
        api.sendReq(req);
    }

    private void countDown() {
        // Same 60 s / 1 s countdown as the phone check: for example, 30 500 ms left shows "30s",
        // and onFinish enables the view again.
        timer = new CountDownTimer(60000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                getVerifyCodeTv.setEnabled(false);
                getVerifyCodeTv.setText(millisUntilFinished / 1000 + "s");
            }

            @Override
            public void onFinish() {
                getVerifyCodeTv.setEnabled(true);
                getVerifyCodeTv.setText("重新获取验证码");
            }
        };
        timer.start();
    }
}
