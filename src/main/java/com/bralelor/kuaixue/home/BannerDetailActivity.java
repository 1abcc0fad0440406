/*
 * Shows one article. onCreate binds the views, makes the top bar's left button close the screen
 * and calls getArticle. getArticle posts the id extra as a JSON body together with the stored
 * token. On reply it fills the top bar title and the web view, or shows the server's msg as a
 * toast. Network failures go to OnHttpResult's default onErrorResult, which this screen does not
 * override.
 */
package com.bralelor.kuaixue.home;

import android.os.Bundle;
import android.webkit.WebView;

import com.alibaba.fastjson.JSONObject;
import com.bralelor.kuaixue.R;
import com.bralelor.kuaixue.base.ApiService;
import com.bralelor.kuaixue.base.BaseActivity;
import com.bralelor.kuaixue.httputil.EncryPtionHttp;
import com.bralelor.kuaixue.httputil.EncryPtionUtil;
import com.example.core.util.PreferencesUtil;
import com.example.core.util.ToastUtil;
import com.example.mytoolbar.TopBar;
import com.ljy.devring.DevRing;

import java.util.HashMap;
import java.util.Map;

import butterknife.BindView;
import butterknife.ButterKnife;
import io.reactivex.Observable;

/**
 * 轮播图详情: the article behind a banner (extra "id"), its title in the top bar and its content in
 * the web view.
 */
public class BannerDetailActivity extends BaseActivity {
    @BindView(R.id.top_bar)
    TopBar topBar;
    @BindView(R.id.banner_webView)
    WebView webView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_banner_detail);
        // Must run after setContentView because it looks up topBar and webView in the inflated
        // layout; until it runs, both fields are null.
        ButterKnife.bind(this);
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
        getArticle();
    }

    private void getArticle() {
        Map<String, String> map = new HashMap<>();
        // HomeFragment sends the article id as a string extra; if the extra is missing, the map
        // holds a null value.
        map.put("id", getIntent().getStringExtra("id"));
        // The token saved under "token", or an empty string when none is saved. It is passed as
        // its own argument, not inside the body.
        String token = (String) PreferencesUtil.getInstance().init(this).getParam("token", "");
        Observable<JSONObject> observable = DevRing.httpManager().getService(ApiService.class)
                .getArticle(EncryPtionUtil.getInstance(this).toEncryption(map), token);
        EncryPtionHttp.getInstance(this).getHttpResult(observable, new EncryPtionHttp.OnHttpResult() {
            @Override
            public void onSuccessResult(JSONObject result) {
                if (result.getBooleanValue("sta")) {
                    JSONObject data = result.getJSONObject("data");
                    topBar.setCenterText(data.getString("title"));
                    // The content is loaded as HTML text with a null base URL, so relative links
                    // in it resolve against about:blank.
                    webView.loadDataWithBaseURL(null, data.getString("content"), "text/html", "UTF-8", null);
                } else {
                    // When sta is false, the server's msg is shown as a short toast and the title
                    // and page stay empty.
                    ToastUtil.showShortToast(BannerDetailActivity.this, result.getString("msg"));
                }
            }
        });
    }
}
