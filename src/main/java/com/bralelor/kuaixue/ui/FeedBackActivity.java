/*
 * Collects free-text feedback and submits it when the top bar's right text is tapped. Empty input
 * shows a toast and sends nothing. Otherwise the content is encrypted and sent with the stored
 * token. A response with sta true closes the screen, sta false shows the server's msg, and a
 * network error shows a fixed failure toast.
 */
package com.bralelor.kuaixue.ui;

import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.widget.EditText;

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

public class FeedBackActivity extends BaseActivity {
    @BindView(R.id.top_bar)
    TopBar topBar;
    @BindView(R.id.feedback_et)
    EditText feedbackEt;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.feed_back);
        ButterKnife.bind(this);
        initView();
    }

    private void initView() {
        topBar.setRightTextVisibility(true);
        // Shows and styles the right text with tv_bg, since that text is the submit action.
        topBar.setRightTextBackGround(R.drawable.tv_bg);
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
                feedback();
            }
        });
    }

    private void feedback() {
        String feedback = feedbackEt.getText().toString();
        // TextUtils.isEmpty only rejects null or zero length, so text of three spaces has length 3
        // and is still submitted.
        if (TextUtils.isEmpty(feedback)) {
            ToastUtil.showLongToast(this, "请输入你的意见");
            return;
        }
        Map<String, String> map = new HashMap<>();
        map.put("content", feedback);
        String token = (String) PreferencesUtil.getInstance().init(this).getParam("token", "");
        Observable<JSONObject> observable = DevRing.httpManager().getService(ApiService.class)
                .submissionContent(EncryPtionUtil.getInstance(this).toEncryption(map), token);
        EncryPtionHttp.getInstance(this)
                .getHttpResult(observable, new EncryPtionHttp.OnHttpResult() {
                    @Override
                    public void onSuccessResult(JSONObject result) {
                        Log.e("wang", "result=" + result);
                        // The fastjson result is converted through its string form so Gson can map
                        // it onto CustomBean.
                        CustomBean bean = new Gson().fromJson(result.toString(), CustomBean.class);
                        if (bean.isSta()) {
                            finish();
                        } else {
                            ToastUtil.showLongToast(FeedBackActivity.this, bean.getMsg());
                        }
                    }

                    @Override
                    public void onErrorResult(HttpThrowable throwable) {
                        // Unlike a server-side failure, a transport error gets this fixed message
                        // rather than a msg from a response.
                        ToastUtil.showLongToast(FeedBackActivity.this, "提交失败，请稍后重试");
                    }
                });
    }
}
