/*
 * Collects an account, a real name and an SMS code to save the user's payout account info. The
 * stored mobile number is shown on screen and is also used to request the code. Tapping the code
 * link starts a 60-second countdown and sends the request. Confirm checks that the three fields
 * are non-empty, posts them encrypted with the token, and finishes when sta is true. The timer is
 * held in a field so onDestroy can cancel it.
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

import io.reactivex.Observable;

import java.util.HashMap;
import java.util.Map;

/**
 * 支付宝
 */
public class ZhiFuBaoActivity extends BaseActivity {

    @BindView(R.id.topBar)
    TopBar topBar;
    @BindView(R.id.select_address_tv)
    TextView selectAddressTv;
    @BindView(R.id.get_verify_code_tv)
    TextView getVerifyCodeTv;
    @BindView(R.id.zhi_fu_account_et)
    EditText zhiFuAccountEt;
    @BindView(R.id.name_et)
    EditText nameEt;
    @BindView(R.id.verify_code_et)
    EditText verifyCodeEt;
    @BindView(R.id.confirm_btn)
    Button confirmBtn;
    /**
     * Read once in initView from preferences, defaulting to an empty string. getCode also sends it
     * as the mobile parameter.
     */
    private String mobile;
    /**
     * Holds the latest countdown so onDestroy can cancel it; it stays null until a code is
     * requested.
     */
    private CountDownTimer timer;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.zhi_fu_bao);
        ButterKnife.bind(this);
        initView();
    }

    private void initView() {
        mobile = (String) PreferencesUtil.getInstance().init(this).getParam("mobile", "");
        selectAddressTv.setText(mobile);

        getVerifyCodeTv.setOnClickListener(v -> {
            // The countdown starts before the request goes out, so the link is locked even if the
            // request fails.
            countDown();
            getCode();
        });

        confirmBtn.setOnClickListener(v -> accountInfo());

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

    private void getCode() {
        Map<String, String> map = new HashMap<>();
        map.put("mobile", mobile);
        map.put("type", String.valueOf(3));
        // Unlike the other requests in this class, sendCode is called without the token.
        Observable<JSONObject> sendCode = DevRing.httpManager().getService(ApiService.class).sendCode(EncryPtionUtil.getInstance(this).toEncryption(map));
        EncryPtionHttp.getInstance(this).getHttpResult(sendCode, new EncryPtionHttp.OnHttpResult() {
            @Override
            public void onSuccessResult(JSONObject result) {
                Log.e("wang", "result=" + result);
                CustomBean customBean = new Gson().fromJson(result.toString(), CustomBean.class);
                ToastUtil.showLongToast(ZhiFuBaoActivity.this,customBean.getMsg());
            }

            @Override
            public void onErrorResult(HttpThrowable error) {
            }
        });
    }

    private void accountInfo() {
        String account = zhiFuAccountEt.getText().toString();
        String name = nameEt.getText().toString();
        String verifyCode = verifyCodeEt.getText().toString();
        // All three fields are required. Whitespace-only text still passes, because
        // TextUtils.isEmpty only checks for null or zero length.
        if (TextUtils.isEmpty(account) || TextUtils.isEmpty(name) || TextUtils.isEmpty(verifyCode)) {
            ToastUtil.showLongToast(this,"有必填项为空");
            return;
        }
        Map<String, String> map = new HashMap<>();
        map.put("real_name", name);
        map.put("alipay_account", account);
        map.put("code", verifyCode);

        String token = (String) PreferencesUtil.getInstance().init(this).getParam("token", "");
        Observable<JSONObject> accountInfo = DevRing.httpManager().getService(ApiService.class).accountInfo(EncryPtionUtil.getInstance(this).toEncryption(map), token);
        EncryPtionHttp.getInstance(this).getHttpResult(accountInfo, new EncryPtionHttp.OnHttpResult() {
            @Override
            public void onSuccessResult(JSONObject result) {
                Log.e("wang", "result=" + result);
                CustomBean customBean = new Gson().fromJson(result.toString(), CustomBean.class);
                // Finishes only when sta is true. The server message is shown as a toast in both
                // cases.
                if (customBean.isSta()) {
                    finish();
                }
                ToastUtil.showLongToast(ZhiFuBaoActivity.this,customBean.getMsg());
            }

            @Override
            public void onErrorResult(HttpThrowable error) {
            }
        });

    }

    /**
     * 倒计时
     */
    private void countDown() {
        // 参数一：总时间，参数二：间隔时间
        timer = new CountDownTimer(1000 * 60, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                // Disabling the link on every tick keeps it locked for the whole countdown. The
                // text shows whole seconds left, so 59999 ms displays as "59s".
                getVerifyCodeTv.setEnabled(false);
                getVerifyCodeTv.setText((millisUntilFinished / 1000) + "s");

            }

            @Override
            public void onFinish() {
                // When the countdown ends, the link is re-enabled and its text changes back to a
                // retry prompt.
                getVerifyCodeTv.setEnabled(true);
                getVerifyCodeTv.setText("重新获取验证码");
            }
        };
        timer.start();
    }

    @Override
    protected void onDestroy() {
        // Cancelling stops ticks from writing to the text view after the activity is destroyed.
        // timer is null if no code was ever requested.
        if (timer != null) {
            timer.cancel();
        }
        super.onDestroy();
    }

}
