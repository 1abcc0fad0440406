/*
 * Checks the user's stored mobile number again with an SMS code before letting them change it. On
 * creation it shows the number with the middle digits masked, starts a 60-second resend countdown
 * and asks the server to send a code. When the code input view reports that all digits have been
 * entered, the code goes to the server. A passing result opens ModifyPhoneActivity, and a failing
 * one shows the server message and empties the input so the user can retry.
 */
package com.bralelor.kuaixue.ui;

import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.util.Log;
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
import com.bralelor.kuaixue.myview.PayPsdInputView;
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
 * Re-verifies the stored mobile number with an SMS code, then opens ModifyPhoneActivity on success.
 */
public class VerifyPhoneActivity extends BaseActivity {
    @BindView(R.id.top_bar)
    TopBar topBar;
    @BindView(R.id.password)
    PayPsdInputView password;
    @BindView(R.id.get_verify_tv)
    TextView getVerifyTv;
    @BindView(R.id.phone_tv)
    TextView phoneTv;
    /**
     * Read from preferences once in initView and used by getCode; every method that needs the
     * number depends on initView having run first.
     */
    private String mobile;
    /**
     * Kept in a field so onDestroy can cancel a countdown that is still running.
     */
    private CountDownTimer timer;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.verify_phone);
        ButterKnife.bind(this);
        initView();
        // Requests the code right away, so opening the screen is enough to send an SMS.
        getCode();
    }

    private void initView() {
        mobile = (String) PreferencesUtil.getInstance().init(this).getParam("mobile", "");
        // Keeps the first three characters and everything from index 7 on, so 12345678901 becomes
        // 123****8901; a stored value shorter than 7 characters, including the "" default, throws
        // StringIndexOutOfBoundsException.
        String newMobile = mobile.substring(0, 3) + "****" + mobile.substring(7);
        phoneTv.setText(newMobile);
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
        // The code input view calls back through this listener: inputFinished once all digits are
        // typed, and onDifference or onEqual after comparing against the stored value.
        password.setComparePassword(new PayPsdInputView.onPasswordListener() {
            @Override
            public void onDifference(String oldPsd, String newPsd) {
                password.cleanPsd();
            }

            @Override
            public void inputFinished(String inputPsd) {
                // Stores the entered code as the comparison value before sending it, then
                // checkUser is called with the same string.
                password.setComparePassword(inputPsd);
                checkUser(inputPsd);
            }

            @Override
            public void onEqual(String oldPsd) {
            }
        });
    }

    private void getCode() {
        // The countdown starts before the request is sent, so the button is locked even if the
        // request fails.
        countDown();
        Map<String, String> map = new HashMap<>();
        map.put("mobile", mobile);
        // The map is encrypted as a whole by EncryPtionUtil before it is sent; the server reads
        // the mobile number and type from it.
        map.put("type", String.valueOf(3));
        Observable<JSONObject> call = DevRing.httpManager().getService(ApiService.class)
                .sendCode(EncryPtionUtil.getInstance(this).toEncryption(map));
        EncryPtionHttp.getInstance(this).getHttpResult(call, new EncryPtionHttp.OnHttpResult() {
            @Override
            public void onSuccessResult(JSONObject result) {
                Log.e("debug", "result=" + result);
                CustomBean customBean = new Gson().fromJson(result.toString(), CustomBean.class);
                // Shows the server's message whether or not it reports success, because sta is not
                // checked on this path.
                ToastUtil.showLongToast(VerifyPhoneActivity.this, customBean.getMsg());
            }

            @Override
            public void onErrorResult(HttpThrowable error) {
            }
        });
    }

    /**
     * Sends only the typed code, not the mobile number, so the server has to link the code to the
     * user by other means.
     */
    private void checkUser(String code) {
        Map<String, String> map = new HashMap<>();
        map.put("code", code);
        Observable<JSONObject> call = DevRing.httpManager().getService(ApiService.class)
                .checkUser(EncryPtionUtil.getInstance(this).toEncryption(map));
        EncryPtionHttp.getInstance(this).getHttpResult(call, new EncryPtionHttp.OnHttpResult() {
            @Override
            public void onSuccessResult(JSONObject result) {
                Log.e("debug", "result=" + result);
                CustomBean customBean = new Gson().fromJson(result.toString(), CustomBean.class);
                // isSta() false means the server rejected the code, and clearing the input lets
                // the user type the digits again.
                if (!customBean.isSta()) {
                    ToastUtil.showLongToast(VerifyPhoneActivity.this, customBean.getMsg());
                    password.cleanPsd();
                } else {
                    // This activity is not finished, so going back from ModifyPhoneActivity
                    // returns to this screen.
                    startActivity(new Intent(VerifyPhoneActivity.this, ModifyPhoneActivity.class));
                }
            }

            @Override
            public void onErrorResult(HttpThrowable error) {
            }
        });
    }

    private void countDown() {
        // Counts down 60 000 ms in 1 000 ms steps, so onTick runs about once per second.
        timer = new CountDownTimer(60000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                getVerifyTv.setEnabled(false);
                // Integer division turns the remaining milliseconds into whole seconds, so 45 300
                // ms shows "45s".
                getVerifyTv.setText(millisUntilFinished / 1000 + "s");
            }

            @Override
            public void onFinish() {
                getVerifyTv.setEnabled(true);
                // Enables the view again after the countdown and shows "重新获取验证码" ("get the code
                // again").
                getVerifyTv.setText("重新获取验证码");
            }
        };
        timer.start();
    }

    @Override
    protected void onDestroy() {
        // Cancelling stops later ticks from touching views after the activity is destroyed.
        if (timer != null) {
            timer.cancel();
        }
        super.onDestroy();
    }
}
