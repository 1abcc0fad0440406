/*
 * Verifies the phone number passed in the "mobile" extra. On creation it shows the number with its
 * middle digits masked, starts a 60-second countdown on the resend label, and sends an encrypted
 * code request with type 3. The server's reply message is shown as a toast, and the error callback
 * does nothing. When a full code has been entered in the password view, NewPhoneActivity starts.
 * countDown stores the timer in a field so that onDestroy can cancel it.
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
import com.example.core.util.ToastUtil;
import com.example.mytoolbar.TopBar;
import com.google.gson.Gson;
import com.ljy.devring.DevRing;
import com.ljy.devring.http.support.throwable.HttpThrowable;

import io.reactivex.Observable;

import java.util.HashMap;
import java.util.Map;

public class NewPhoneVerifyActivity extends BaseActivity {

    @BindView(R.id.top_bar)
    TopBar topBar;
    @BindView(R.id.phone_tv)
    TextView phoneTv;
    @BindView(R.id.password)
    PayPsdInputView password;
    @BindView(R.id.get_verify_tv)
    TextView getVerifyTv;
    /**
     * Read once in onCreate before initView and getCode, which both use it; initView calls
     * length() on it, so the extra must be present.
     */
    String mobile;
    private CountDownTimer countDownTimer;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.new_phone_verify);

        ButterKnife.bind(this);

        mobile = getIntent().getStringExtra("mobile");

        initView();

        getCode();
    }

    private void initView() {
        // Mask the middle digits only when the number is long enough
        String str = mobile.length() >= 7 ? mobile.substring(0,3) + "****" + mobile.substring(7) : mobile;
        // Example: "13812345678" has 11 characters and becomes "138" + "****" + "5678". Any value
        // of 7 or more characters keeps its first three characters and everything from index 7
        // onward, so digits 3 to 6 are hidden.
        phoneTv.setText(str);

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

        // The view does the comparison itself. A mismatch clears the input, and a finished entry
        // is stored as the comparison value before the next screen opens.
        password.setComparePassword(new PayPsdInputView.onPasswordListener() {
            @Override
            public void onDifference(String oldPsd, String newPsd) {
                password.cleanPsd();
            }

            @Override
            public void inputFinished(String psd) {
                password.setComparePassword(psd);
                startActivity(new Intent(NewPhoneVerifyActivity.this, NewPhoneActivity.class));
            }

            @Override
            public void onEqual(String psd) {
            }
        });
    }

    /**
     * 获取验证码
     */
    private void getCode() {
        // The countdown starts before the request is sent, so the label is disabled whether or not
        // the request succeeds.
        countDown();
        Map<String, String> map = new HashMap<>();
        map.put("mobile", mobile);
        map.put("type", String.valueOf(3));
        // EncryPtionUtil encrypts the whole parameter map, and its result is passed to sendCode.
        Observable<JSONObject> observable = DevRing.httpManager().getService(ApiService.class).sendCode(
                EncryPtionUtil.getInstance(this)
                        .toEncryption(map));
        EncryPtionHttp.getInstance(this).getHttpResult(observable, new EncryPtionHttp.OnHttpResult() {
            @Override
            public void onSuccessResult(JSONObject result) {
                Log.e("wang", "result=" + result);
                Gson gson = new Gson();
                // The JSON result is parsed again from its string form into CustomBean, which is
                // used only to read the message for the toast.
                CustomBean customBean = gson.fromJson(result.toString(), CustomBean.class);
                ToastUtil.showLongToast(NewPhoneVerifyActivity.this, customBean.getMsg());
            }

            @Override
            public void onErrorResult(HttpThrowable httpThrowable) {
            }
        });
    }

    /**
     * 倒计时
     */
    private void countDown() {
        // With 60000 ms in total and a 1000 ms interval, the label counts down from about 60s to
        // 1s, and onFinish then re-enables it with the retry text.
        countDownTimer = new CountDownTimer(60000, 1000) {
            public void onTick(long millisUntilFinished) {
                // Setting enabled to false on every tick is harmless to repeat and keeps the label
                // disabled for the whole minute.
                getVerifyTv.setEnabled(false);
                getVerifyTv.setText(millisUntilFinished / 1000 + "s");
            }
            public void onFinish() {
                getVerifyTv.setEnabled(true);
                getVerifyTv.setText("重新获取验证码");
            }
        }.start();
    }

    @Override
    protected void onDestroy() {
        // Without cancel, the timer would keep calling onTick on views of a destroyed screen. The
        // null check covers the case where countDown never ran.
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
        super.onDestroy();
    }
}
