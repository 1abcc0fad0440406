/*
 * Shows one article by its ID, passed in the launching Intent's "id" extra. On creation it
 * requests the article from the server. If the response code is the exact string "200.0", it puts
 * the title in the top bar and renders the content HTML in the WebView. Other responses and failed
 * requests change nothing on screen.
 */
package com.bralelor.kuaixue.ui;

import android.os.Bundle;
import android.text.Html;
import android.util.Log;
import android.webkit.WebSettings;
import android.webkit.WebView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alibaba.fastjson.JSONObject;
import com.bralelor.kuaixue.R;
import com.bralelor.kuaixue.base.ApiService;
import com.bralelor.kuaixue.base.BaseActivity;
import com.bralelor.kuaixue.httputil.EncryPtionHttp;
import com.bralelor.kuaixue.httputil.EncryPtionUtil;
import com.example.mytoolbar.TopBar;
import com.ljy.devring.DevRing;
import com.ljy.devring.http.support.throwable.HttpThrowable;

import io.reactivex.Observable;

import java.util.HashMap;
import java.util.Map;

public class WebViewActivity extends BaseActivity {
    @BindView(R.id.web_view)
    WebView webView;
    @BindView(R.id.top_bar)
    TopBar topBar;
    /**
     * Read from the Intent before getHtml runs; if the extra is missing it is null and is sent to
     * the server as such.
     */
    private String id;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_webview);
        ButterKnife.bind(this);
        initView();
    }

    private void initView() {
        id = getIntent().getStringExtra("id");
        getHtml();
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
    }

    private void setWebView(String url) {
        WebSettings settings = webView.getSettings();
        settings.setDefaultTextEncodingName("utf-8");
        settings.setDomStorageEnabled(true);
        settings.setJavaScriptEnabled(true);
        webView.setHorizontalScrollBarEnabled(false);//水平不显示
        settings.setSupportZoom(false);
        settings.setBuiltInZoomControls(false);
        webView.loadUrl(url);
    }

    private void getHtml() {
        Map<String, String> map = new HashMap<>();
        map.put("id", id);
        Observable<JSONObject> call = DevRing.httpManager().getService(ApiService.class)
                .article(EncryPtionUtil.getInstance(this).toEncryption(map));
        EncryPtionHttp.getInstance(this).getHttpResult(call, new EncryPtionHttp.OnHttpResult() {
            @Override
            public void onSuccessResult(JSONObject result) {
                Log.e("debug", "result=" + result);
                String code = result.getString("code");
                // Only the exact string "200.0" counts as success here, so a code rendered as
                // "200" skips the article.
                if (code.equals("200.0")) {
                    JSONObject data = result.getJSONObject("data");
                    String title = data.getString("title");
                    String content = data.getString("content");
                    // The title comes from the same response as the content, so both are shown
                    // together or neither is.
                    topBar.setCenterText(title);
                    // The content is loaded as HTML with its original markup.
                    webView.loadDataWithBaseURL(null, content, "text/html", "UTF-8", null);
                    String token = result.getJSONObject("data").getString("token");
                }
            }

            @Override
            public void onErrorResult(HttpThrowable error) {

            }
        });
    }
}
