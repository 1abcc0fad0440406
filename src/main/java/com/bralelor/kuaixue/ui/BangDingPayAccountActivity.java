/*
 * Screen for choosing a payment account to bind. The WeChat and Alipay rows each open their own
 * activity for a result with request code 100. The user's info is requested once in onCreate and
 * again on every onResume. The JSON answer is parsed into MyInfoBean, and nothing in the shown
 * code writes it to the views.
 */
package com.bralelor.kuaixue.ui;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alibaba.fastjson.JSONObject;
import com.bralelor.kuaixue.R;
import com.bralelor.kuaixue.base.ApiService;
import com.bralelor.kuaixue.base.BaseActivity;
import com.bralelor.kuaixue.bean.MyInfoBean;
import com.bralelor.kuaixue.httputil.EncryPtionHttp;
import com.bralelor.kuaixue.httputil.EncryPtionUtil;
import com.example.core.util.PreferencesUtil;
import com.example.mytoolbar.TopBar;
import com.google.gson.Gson;
import com.ljy.devring.DevRing;
import com.ljy.devring.http.support.throwable.HttpThrowable;

import io.reactivex.Observable;

import java.util.HashMap;

public class BangDingPayAccountActivity extends BaseActivity {
    @BindView(R.id.topBar)
    TopBar topBar;
    @BindView(R.id.wechat_tv)
    TextView wechatTv;
    @BindView(R.id.we_chat_ll)
    LinearLayout weChatLl;
    @BindView(R.id.zhifubao_tv)
    TextView zhifubaoTv;
    @BindView(R.id.zhifubao_ll)
    LinearLayout zhifubaoLl;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.bang_ding_pay_account);
        ButterKnife.bind(this);
        initView();
        // onResume always follows onCreate, so opening the screen sends this request twice.
        myUserInfo();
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

        // Both rows use the same request code 100, so that code alone does not tell which screen
        // returned.
        weChatLl.setOnClickListener(v -> startActivityForResult(new Intent(BangDingPayAccountActivity.this, WeChatActivity
                .class), 100));
        zhifubaoLl.setOnClickListener(v -> startActivityForResult(new Intent(BangDingPayAccountActivity.this, ZhiFuBaoActivity.class), 100));
    }

    private void myUserInfo() {
        // An empty map is still encrypted and sent. The token comes from preferences and defaults
        // to "".
        HashMap map = new HashMap();
        String token = (String) PreferencesUtil.getInstance()
                .init(BangDingPayAccountActivity.this)
                .getParam("token", "");
        Observable<JSONObject> observable = DevRing.httpManager()
                .getService(ApiService.class)
                .myUserInfo(EncryPtionUtil.getInstance(BangDingPayAccountActivity.this)
                        .toEncryption(map), token);
        EncryPtionHttp.getInstance(this)
                .getHttpResult(observable, new EncryPtionHttp.OnHttpResult() {
                    @Override
                    public void onSuccessResult(JSONObject result) {
                        Log.e("wang", "result=" + result);
                        MyInfoBean bean = new Gson().fromJson(result.toString(), MyInfoBean.class);
                    }

                    @Override
                    public void onErrorResult(HttpThrowable error) {

                    }
                });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every return to this screen, including after the WeChat or Alipay screen closes.
        myUserInfo();
    }
}
