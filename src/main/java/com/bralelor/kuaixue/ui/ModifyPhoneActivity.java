/*
 * Changes the account's mobile number in two steps. getCode asks the server to send a verification
 * code to the typed number, and bindMobileNumber submits the number and code together with the
 * saved token. Both requests encrypt their parameter map with EncryPtionUtil and pass the call to
 * EncryPtionHttp, and each success shows the message from the reply. A CountDownTimer locks the
 * get-code text for sixty seconds after each code request; starting a new one cancels the old, and
 * onDestroy cancels it as well. The new number is saved locally only when the bind reply reports
 * success.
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

public class ModifyPhoneActivity extends BaseActivity {

    @BindView(R.id.top_bar)
    TopBar topBar;
    @BindView(R.id.input_phone_et)
    EditText inputPhoneEt;
    @BindView(R.id.verify_code_et)
    EditText verifyCodeEt;
    @BindView(R.id.get_verify_code_tv)
    TextView getVerifyCodeTv;
    @BindView(R.id.confirm_btn)
    Button confirmBtn;

    /**
     * Holds at most one running countdown; it is null before the first code request and after
     * onDestroy.
     */
    private CountDownTimer timer;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.modify_phone);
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
        confirmBtn.setOnClickListener(view -> bindMobileNumber());
        getVerifyCodeTv.setOnClickListener(view -> getCode());
    }

    private void getCode() {
        String phone = inputPhoneEt.getText().toString();
        if (TextUtils.isEmpty(phone)) {
            ToastUtil.showShortToast(this, "手机号不能为空");
            return;
        }
        // The countdown starts before the request is sent, so the get-code text is locked whatever
        // the reply turns out to be.
        countDown();
        Map<String, String> map = new HashMap<>();
        map.put("mobile", phone);
        map.put("type", String.valueOf(3));
        Observable<JSONObject> sendCode = DevRing.httpManager().getService(ApiService.class).sendCode(EncryPtionUtil.getInstance(this).toEncryption(map));
        EncryPtionHttp.getInstance(this).getHttpResult(sendCode, new EncryPtionHttp.OnHttpResult() {
            @Override
            public void onSuccessResult(JSONObject result) {
                Log.e("wang", "result=" + result);
                Gson gson = new Gson();
                CustomBean bean = gson.fromJson(result.toString(), CustomBean.class);
                ToastUtil.showLongToast(ModifyPhoneActivity.this, bean.getMsg());
            }

            @Override
            public void onErrorResult(HttpThrowable throwable) {

            }
        });
    }

    /**
     * The phone value is read once here and captured by the callback, so the number saved on
     * success is the one that was sent, even if the field is edited while the request is in
     * flight.
     */
    private void bindMobileNumber() {
        String phone = inputPhoneEt.getText().toString();
        String verifCode = verifyCodeEt.getText().toString();
        // Both fields must hold text before anything is sent.
        if (TextUtils.isEmpty(phone) || TextUtils.isEmpty(verifCode)) {
            ToastUtil.showShortToast(this, "手机号或验证码不能为空");
            return;
        }
        Map<String, String> map = new HashMap<>();
        map.put("mobile", phone);
        map.put("code", verifCode);
        PreferencesUtil instance = PreferencesUtil.getInstance();
        Object isFirstLogin = instance.init(this).getParam("token", "");
        Observable<JSONObject> modifyPhone = DevRing.httpManager().getService(ApiService.class).bindMobileNumber(EncryPtionUtil.getInstance(this).toEncryption(map), (String) isFirstLogin);
        EncryPtionHttp.getInstance(this).getHttpResult(modifyPhone, new EncryPtionHttp.OnHttpResult() {
            @Override
            public void onSuccessResult(JSONObject result) {
                Log.e("wang", "result=" + result);
                Gson gson = new Gson();
                CustomBean bean = gson.fromJson(result.toString(), CustomBean.class);
                ToastUtil.showLongToast(ModifyPhoneActivity.this, bean.getMsg());
                if (bean.isSta()) {
                    // Saving only when isSta is true keeps the stored mobile equal to the number
                    // the server accepted.
                    PreferencesUtil.getInstance().init(ModifyPhoneActivity.this).saveParam("mobile", phone);
                }
            }

            @Override
            public void onErrorResult(HttpThrowable throwable) {

            }
        });
    }

    private void countDown() {
        if (timer != null) {
            timer.cancel();
        }
        // A sixty-second span with one-second ticks. Each tick shows the whole seconds left by
        // integer division; for example, 45600 ms shows "45s".
        timer = new CountDownTimer(60 * 1000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                // While disabled, the text ignores taps, so no new countdown or code request can
                // start until onFinish enables it again.
                getVerifyCodeTv.setEnabled(false);
                getVerifyCodeTv.setText(millisUntilFinished / 1000 + "s");
            }

            @Override
            public void onFinish() {
                // After the full minute the text is enabled again and shows a retry label.
                getVerifyCodeTv.setEnabled(true);
                getVerifyCodeTv.setText("重新获取验证码");
            }
        };
        timer.start();
    }

    @Override
    protected void onDestroy() {
        // Cancelling before super.onDestroy stops pending ticks that would otherwise write to the
        // text view of a destroyed screen.
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
        super.onDestroy();
    }
}
