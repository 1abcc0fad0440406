/*
 * Binds a phone number to the current login. Get-code checks that the number is not empty, starts
 * a 60-second countdown on the button, and sends the mobile number with type 3 and no token.
 * Submit needs both a number and a code, and sends them with the optional invitation code and the
 * saved token. On success it saves the mobile number and the returned token, then opens
 * MainActivity and closes itself. The countdown timer is cancelled in onDestroy.
 */
package com.bralelor.kuaixue.ui;

import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.util.Log;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alibaba.fastjson.JSONObject;
import com.bralelor.kuaixue.R;
import com.bralelor.kuaixue.base.ApiService;
import com.bralelor.kuaixue.base.BaseActivity;
import com.bralelor.kuaixue.bean.BangDingBean;
import com.bralelor.kuaixue.bean.CustomBean;
import com.bralelor.kuaixue.httputil.EncryPtionHttp;
import com.bralelor.kuaixue.httputil.EncryPtionUtil;
import com.example.core.util.PreferencesUtil;
import com.example.core.util.ToastUtil;
import com.example.mytoolbar.TopBar;
import com.google.gson.Gson;
import com.ljy.devring.DevRing;
import com.ljy.devring.http.support.throwable.HttpThrowable;

import io.reactivex.Observable;

import java.util.HashMap;
import java.util.Map;

public class BangDingPhoneActivity extends BaseActivity {
    @BindView(R.id.topBar)
    TopBar topBar;
    @BindView(R.id.bang_ding_hint)
    TextView bangDingHint;
    @BindView(R.id.phone_tv)
    TextView phoneTv;
    @BindView(R.id.phone_et)
    EditText phoneEt;
    @BindView(R.id.verify_tv)
    TextView verifyTv;
    @BindView(R.id.verify_et)
    EditText verifyEt;
    @BindView(R.id.get_verify_tv)
    TextView getVerifyTv;
    @BindView(R.id.invite_tv)
    TextView inviteTv;
    @BindView(R.id.input_invite_et)
    EditText inputInviteEt;
    @BindView(R.id.btn_login)
    Button btnLogin;
    @BindView(R.id.middle)
    ConstraintLayout middle;

    /**
     * Holds only the most recently started timer. Each countdown call replaces it, and onDestroy
     * cancels whichever one it holds.
     */
    private CountDownTimer countDownTimer;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.bang_ding_phone);
        ButterKnife.bind(this);
        initView();
    }

    @Override
    protected void onDestroy() {
        // Stops any running countdown so its ticks no longer write to this activity's views after
        // destroy.
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
        super.onDestroy();
    }

    private void initView() {
        getVerifyTv.setOnClickListener(v -> getCode());
        btnLogin.setOnClickListener(v -> weChatUserMobile()
        );
    }

    private void getCode() {
        String phone = phoneEt.getText().toString();
        if (TextUtils.isEmpty(phone)) {
            ToastUtil.showLongToast(BangDingPhoneActivity.this, "电话号码不能为空");
        } else {
            // The countdown starts before the request is sent and runs whether or not the code
            // request succeeds.
            countDown();
            Map map = new HashMap();
            map.put("mobile", phone);
            // The type is sent as the string "3", not as a number.
            map.put("type", String.valueOf(3));
            Observable<JSONObject> observable = DevRing.httpManager()
                    .getService(ApiService.class)
                    .sendCode(EncryPtionUtil.getInstance(BangDingPhoneActivity.this)
                            .toEncryption(map));
            EncryPtionHttp.getInstance(BangDingPhoneActivity.this)
                    .getHttpResult(observable, new EncryPtionHttp.OnHttpResult() {
                        @Override
                        public void onSuccessResult(JSONObject result) {
                            Log.e("wang", "result=" + result);
                            // Any server message is shown as a toast, success or failure alike. A
                            // network error shows nothing.
                            CustomBean bean = new Gson().fromJson(result.toString(), CustomBean.class);
                            ToastUtil.showLongToast(BangDingPhoneActivity.this, bean.getMsg());
                        }

                        @Override
                        public void onErrorResult(HttpThrowable error) {
                        }
                    });
        }
    }

    private void weChatUserMobile() {

        String phone = phoneEt.getText().toString();
        String verify = verifyEt.getText().toString();

        String invite = inputInviteEt.getText().toString();
        // Only the phone and the code are required. An empty invitation is still sent as "".
        if (TextUtils.isEmpty(phone) || TextUtils.isEmpty(verify)) {
            ToastUtil.showShortToast(BangDingPhoneActivity.this, "手机号或验证码不能为空");
            return;
        }
        Map map = new HashMap();
        map.put("mobile", phone);
        map.put("code", verify);
        map.put("invitation", invite);
        String token = (String) PreferencesUtil.getInstance()
                .init(BangDingPhoneActivity.this)
                .getParam("token", "");
        Observable<JSONObject> observable = DevRing.httpManager()
                .getService(ApiService.class)
                .weChatUserMobile(EncryPtionUtil.getInstance(BangDingPhoneActivity.this)
                        .toEncryption(map), token);
        EncryPtionHttp.getInstance(BangDingPhoneActivity.this)
                .getHttpResult(observable, new EncryPtionHttp.OnHttpResult() {
                    @Override
                    public void onSuccessResult(JSONObject result) {
                        BangDingBean bean = new Gson().fromJson(result.toString(), BangDingBean.class);
                        // The isSta flag decides success. The returned token overwrites the saved
                        // one so later requests use it.
                        if (bean.isSta()) {
                            PreferencesUtil.getInstance().init(BangDingPhoneActivity.this).saveParam("mobile", phone);
                            PreferencesUtil.getInstance().init(BangDingPhoneActivity.this).saveParam("token", bean.getData().getToken());
                            startActivity(new Intent(BangDingPhoneActivity.this, MainActivity.class));
                            finish();
                        } else {
                            ToastUtil.showLongToast(BangDingPhoneActivity.this, bean.getMsg());
                        }
                    }

                    @Override
                    public void onErrorResult(HttpThrowable error) {
                    }
                });
    }
    private void countDown() {
        // Runs 60000 ms in 1000 ms steps. The label shows whole seconds by integer division, so
        // 59999 ms remaining shows "59s".
        countDownTimer = new CountDownTimer( 60000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                // Keeps the button disabled while counting so it can't be tapped again. onFinish
                // turns it back on.
                getVerifyTv.setEnabled(false);
                getVerifyTv.setText(millisUntilFinished / 1000 + "s");
            }

            @Override
            public void onFinish() {
                getVerifyTv.setEnabled(true);
                getVerifyTv.setText("重新获取验证码");
            }

        }.start();
    }
}
