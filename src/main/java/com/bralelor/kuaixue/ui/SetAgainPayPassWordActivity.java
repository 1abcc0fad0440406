/*
 * Second step of setting a payment password. It receives the first entry under the extra "pwd",
 * collects a second entry from the PassWordLayout, and on confirm sends the first entry only when
 * both match. On a success status it posts an "infoRefresh" MessageEvent, sets RESULT_OK and
 * finishes, which lets the caller react to the result.
 */
package com.bralelor.kuaixue.ui;

import android.app.Activity;
import android.os.Bundle;
import android.util.Log;
import android.widget.Button;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alibaba.fastjson.JSONObject;
import com.bralelor.kuaixue.R;
import com.bralelor.kuaixue.base.ApiService;
import com.bralelor.kuaixue.base.BaseActivity;
import com.bralelor.kuaixue.bean.MessageEvent;
import com.bralelor.kuaixue.bean.PayBean;
import com.bralelor.kuaixue.httputil.EncryPtionHttp;
import com.bralelor.kuaixue.httputil.EncryPtionUtil;
import com.example.core.util.PreferencesUtil;
import com.example.mypasswordwidget.view.PassWordLayout;
import com.example.mytoolbar.TopBar;
import com.google.gson.Gson;
import com.ljy.devring.DevRing;
import com.ljy.devring.http.support.throwable.HttpThrowable;

import io.reactivex.Observable;

import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

public class SetAgainPayPassWordActivity extends BaseActivity {
    @BindView(R.id.topBar)
    TopBar topBar;
    @BindView(R.id.passLayout)
    PassWordLayout passLayout;
    @BindView(R.id.confirm_btn)
    Button confirmBtn;

    /**
     * First entry from the previous screen; null when the extra is missing, and then confirm never
     * sends anything.
     */
    String pwd;
    /**
     * Second entry; stays null until the layout reports a completed input.
     */
    String twoPwd;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.set_again_pwd);
        ButterKnife.bind(this);
        pwd = getIntent().getStringExtra("pwd");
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

        // Only onFinished updates twoPwd; onChange and onNull only log, so twoPwd keeps the last
        // completed entry even after digits are deleted.
        passLayout.setPwdChangeListener(new PassWordLayout.pwdChangeListener() {
            @Override
            public void onChange(String pwd) {
                Log.e("密码改变", "change");
            }

            @Override
            public void onNull() {
                Log.e("密码改变", "null");
            }

            @Override
            public void onFinished(String inputPwd) {
                twoPwd = inputPwd;
                Log.e("密码改变", "结束");
            }
        });

        confirmBtn.setOnClickListener(v -> {
            // Mismatches return silently with no message. For example, with pwd "123456" and no
            // finished second entry, twoPwd is null, equals returns false, and nothing is sent.
            if (pwd == null || !pwd.equals(twoPwd)) return;

            payPassword();
        });
    }

    /**
     * 重设支付密码
     */
    private void payPassword() {
        Map<String, String> params = new HashMap<String, String>();
        // The confirm check guarantees pwd equals twoPwd here, so sending either value gives the
        // same result.
        params.put("pay_password", pwd);
        String m = (String) PreferencesUtil.getInstance().init(this).getParam("token", "");
        Observable<JSONObject> search = DevRing.httpManager().getService(ApiService.class).payPassword(EncryPtionUtil.getInstance(this).toEncryption(params), m);
        EncryPtionHttp.getInstance(this).getHttpResult(search, new EncryPtionHttp.OnHttpResult() {
            @Override
            public void onSuccessResult(JSONObject s) {
                Log.e("wang", "result=" + s);
                Gson gson = new Gson();
                // The fastjson object is turned into a string and parsed by Gson into PayBean to
                // read the status flag.
                PayBean payBean = gson.fromJson(s.toString(), PayBean.class);
                boolean sta = payBean.isSta();
                // On a false status nothing happens and the screen stays open; request errors are
                // ignored too.
                if (sta) {
                    EventBus.getDefault().post(new MessageEvent("infoRefresh"));
                    // The result must be set before finish so that the calling screen's
                    // onActivityResult receives RESULT_OK.
                    setResult(Activity.RESULT_OK);
                    finish();
                }
            }

            @Override
            public void onErrorResult(HttpThrowable e) {
            }
        });
    }
}
