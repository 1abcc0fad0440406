/*
 * Asks for the SMS code sent to the stored mobile number and submits it together with identity
 * details taken from the Intent. onCreate loads the number and wires the listeners in initView,
 * requests a code at once through getCode, then copies real_name, id_number and both ID card
 * values into teacherApplyMap. When the code input completes, the code is added to that map and
 * firstAuthentication posts it encrypted with the saved token. On success the finish screen opens
 * and this one closes. countDownTimer is shared by getCode, countDown and onDestroy, and it blocks
 * a resend for 60 seconds after each request.
 */
package com.bralelor.kuaixue.ui;

import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.util.Log;
import android.view.View;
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

public class TeacherVerifyPhoneActivity extends BaseActivity {
    @BindView(R.id.topBar)
    TopBar topBar;
    @BindView(R.id.password)
    PayPsdInputView password;
    @BindView(R.id.get_verify_tv)
    TextView getVerifyTv;
    @BindView(R.id.phone_tv)
    TextView phoneTv;
    /**
     * Read from preferences in initView, and an empty string if nothing is stored. getCode runs
     * after initView, so its request uses this value.
     */
    private String mobile;
    /**
     * Holds the form sent by firstAuthentication. The entered code goes in under "code", and each
     * completed input replaces the previous one.
     */
    private Map<String, String> teacherApplyMap;
    private CountDownTimer countDownTimer;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.teacher_verify_phone);
        ButterKnife.bind(this);

        initView();
        // Must follow initView, which sets mobile and the getVerifyTv listener that getCode and
        // countDown rely on.
        getCode();

        String real_name = getIntent().getStringExtra("real_name");
        String id_number = getIntent().getStringExtra("id_number");
        String id_card_front = getIntent().getStringExtra("id_card_front");
        String id_card_back = getIntent().getStringExtra("id_card_back");

        // Filled after the listeners are set, but those listeners only fire once onCreate has
        // returned. The map therefore exists by the time inputFinished writes to it.
        teacherApplyMap = new HashMap<>();
        teacherApplyMap.put("real_name", real_name);
        teacherApplyMap.put("id_number", id_number);
        teacherApplyMap.put("id_card_front", id_card_front);
        teacherApplyMap.put("id_card_back", id_card_back);
    }

    private void initView() {
        mobile = (String) PreferencesUtil.getInstance().init(this).getParam("mobile", "");
        Log.e("TAG", "initView: " + mobile);
        phoneTv.setText("验证码到已发送到" + mobile);
        getVerifyTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getCode();
            }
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

        password.setComparePassword(new PayPsdInputView.onPasswordListener() {

            @Override
            public void onDifference(String oldPsd, String newPsd) {
                //比较两次输入密码
                password.cleanPsd();
            }

            @Override
            public void onEqual(String psd) {
                //这只两次密码一致后的结果，回传一次字符串
            }

            @Override
            public void inputFinished(String inputPsd) {
                password.setComparePassword(inputPsd);
//                只是简单回传输入的密码,并直接保存成第一次输入的密码.
                teacherApplyMap.put("code", inputPsd);
                // Submits on every completed input. After a failure cleanPsd empties the field, so
                // the user can type the code again and resubmit.
                firstAuthentication();
            }
        });
    }

    private void getCode() {
        // The countdown starts before the request, so resend is disabled at once even if the
        // request later fails.
        countDown();
        Map<String, String> map = new HashMap<>();
        map.put("mobile", mobile);
        map.put("type", String.valueOf(3));
        Observable<JSONObject> observable = DevRing.httpManager().getService(ApiService.class)
                .sendCode(EncryPtionUtil.getInstance(this).toEncryption(map));
        EncryPtionHttp.getInstance(this).getHttpResult(observable, new EncryPtionHttp.OnHttpResult() {
            @Override
            public void onSuccessResult(JSONObject result) {
                Log.e("wang", "result=" + result);
                Gson gson = new Gson();
                CustomBean bean = gson.fromJson(result.toString(), CustomBean.class);
                // The message is shown whatever the sta flag says, so a failure reported in the
                // body appears only as this toast.
                ToastUtil.showLongToast(TeacherVerifyPhoneActivity.this, bean.getMsg());
            }

            @Override
            public void onErrorResult(HttpThrowable httpThrowable) {
                ToastUtil.showLongToast(TeacherVerifyPhoneActivity.this, httpThrowable.getMessage());
            }
        });
    }

    private void firstAuthentication() {
        String token = (String) PreferencesUtil.getInstance().init(this).getParam("token", "");
        Observable<JSONObject> observe = DevRing.httpManager().getService(ApiService.class)
                .firstAuthentication(EncryPtionUtil.getInstance(this).
                        toEncryption(teacherApplyMap), token);
        EncryPtionHttp.getInstance(this).getHttpResult(observe, new EncryPtionHttp.OnHttpResult() {
            @Override
            public void onSuccessResult(JSONObject result) {
                Log.e("wang", "result=" + result);
                CustomBean bean = new Gson().fromJson(result.toString(), CustomBean.class);
                // A false sta keeps the user on this screen: the server message is shown and the
                // code input is cleared for another try.
                if (!bean.isSta()) {
                    ToastUtil.showLongToast(TeacherVerifyPhoneActivity.this, bean.getMsg());
                    password.cleanPsd();
                    return;
                }
                startActivity(new Intent(TeacherVerifyPhoneActivity.this,
                        TeacherVerifyFinishActivity.class));
                // Closing this screen also stops its countdown, through onDestroy.
                finish();
            }

            @Override
            public void onErrorResult(HttpThrowable httpThrowable) {
                ToastUtil.showLongToast(TeacherVerifyPhoneActivity.this, httpThrowable.getMessage());
                password.cleanPsd();
            }
        });
    }

    private void countDown() {
        // Cancelling the old timer first stops two timers from writing to getVerifyTv at once when
        // a code is requested again.
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
        // Runs for 60,000 ms with 1,000 ms ticks. For example, 45,300 ms left shows 45s.
        countDownTimer = new CountDownTimer(1 * 60 * 1000, 1 * 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                // Disabling on every tick keeps the resend text inert for the whole period.
                // onFinish enables it again and shows the retry label.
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

    @Override
    protected void onDestroy() {
        // Stops ticks that would otherwise update the views of a destroyed activity.
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
        super.onDestroy();
    }
}
