/*
 * Lets the user set a new password by typing it twice and tapping forget_iv. changeLoginPassword
 * first checks both entries locally. It then sends the password, encrypted by EncryPtionUtil,
 * through the forgetPass call together with the token saved in preferences, and shows the message
 * from the reply. The screen closes only when the reply's isSta is true; on any other reply the
 * user stays on the screen and can try again.
 */
package com.bralelor.kuaixue.ui;

import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.widget.EditText;
import android.widget.ImageView;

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

public class ModifyPassWordActivity extends BaseActivity {

    @BindView(R.id.top_bar)
    TopBar topBar;
    @BindView(R.id.account_et)
    EditText accountEt;
    @BindView(R.id.password_again_et)
    EditText passwordAgainEt;
    @BindView(R.id.forget_iv)
    ImageView forgetIv;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.modify_pwd);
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
        // Tapping this image submits the form, while the top bar's left button only closes the
        // screen.
        forgetIv.setOnClickListener(view -> changeLoginPassword());
    }

    private void changeLoginPassword() {
        String password = accountEt.getText().toString();
        String passwordAgain = passwordAgainEt.getText().toString();
        // Emptiness is checked before equality, so two blank fields report the empty-field
        // message, not a mismatch.
        if (TextUtils.isEmpty(password) || TextUtils.isEmpty(passwordAgain)) {
            ToastUtil.showShortToast(this, "密码不能为空");
            return;
        }
        // The comparison is exact and case-sensitive: "abc" and "abc " differ and stop here.
        if (!password.equals(passwordAgain)) {
            ToastUtil.showShortToast(this, "两次输入密码不一致");
            return;
        }
        Map<String, String> map = new HashMap<>();
        map.put("password", password);
        PreferencesUtil instance = PreferencesUtil.getInstance();
        // Reads the saved token, falling back to an empty string when none is stored; the cast
        // below needs the stored value to be a String.
        Object isFirstLogin = instance.init(this).getParam("token", "");
        Observable<JSONObject> changeLoginPassword = DevRing.httpManager().getService(ApiService.class).forgetPass(EncryPtionUtil.getInstance(this).toEncryption(map), (String) isFirstLogin);
        EncryPtionHttp.getInstance(this).getHttpResult(changeLoginPassword, new EncryPtionHttp.OnHttpResult() {
            @Override
            public void onSuccessResult(JSONObject result) {
                Log.e("wang", "result=" + result);
                Gson gson = new Gson();
                // The reply is turned back into text and parsed with Gson into CustomBean so
                // getMsg and isSta can be read.
                CustomBean bean = gson.fromJson(result.toString(), CustomBean.class);
                ToastUtil.showLongToast(ModifyPassWordActivity.this, bean.getMsg());
                if (bean.isSta()) {
                    finish();
                }
            }

            @Override
            public void onErrorResult(HttpThrowable throwable) {

            }
        });
    }
}
