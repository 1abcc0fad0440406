/*
 * Shows the detail page of one goods item, choosing one of two endpoints from the extras it is
 * started with. integralGoodsFlag 1 requests the integral goods info, and any other value requests
 * the normal goods info, both with the encrypted id and the saved token. A successful answer loads
 * its photos into the banner and an HTML body into the WebView. That HTML is the content field for
 * normal goods or the prove_info field for integral goods. Before loading, a script is prefixed
 * and every img tag is rewritten so images fit the page width. The banner's auto-play follows the
 * activity lifecycle.
 */
package com.bralelor.kuaixue.ui;

import android.os.Bundle;
import android.util.Log;
import android.webkit.WebView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alibaba.fastjson.JSONObject;
import com.bralelor.kuaixue.R;
import com.bralelor.kuaixue.adapter.MyBannerAdapter;
import com.bralelor.kuaixue.base.ApiService;
import com.bralelor.kuaixue.base.BaseActivity;
import com.bralelor.kuaixue.bean.ShopDetailBean;
import com.bralelor.kuaixue.httputil.EncryPtionHttp;
import com.bralelor.kuaixue.httputil.EncryPtionUtil;
import com.example.core.util.PreferencesUtil;
import com.example.core.util.ToastUtil;
import com.example.mytoolbar.TopBar;
import com.google.gson.Gson;
import com.ljy.devring.DevRing;
import com.ljy.devring.http.support.throwable.HttpThrowable;
import com.youth.banner.Banner;
import com.youth.banner.indicator.CircleIndicator;

import io.reactivex.Observable;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;
import org.jsoup.nodes.Element;
import org.jsoup.select.Elements;

public class CertificationDetailActivity extends BaseActivity {
    @BindView(R.id.top_bar)
    TopBar topBar;
    @BindView(R.id.banner_main_depth)
    Banner banner;
    List<String> bannerList;
    @BindView(R.id.certification_detail_web)
    WebView webView;

    private int integralGoodsFlag = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.certification_detail);
        super.onCreate(savedInstanceState);
        // Binding must follow setContentView, since the views are looked up in the inflated
        // layout.
        ButterKnife.bind(this);
        String id = getIntent().getStringExtra("id");
        // The default of 0 means a missing extra selects the normal goods endpoint.
        integralGoodsFlag = getIntent().getIntExtra("integralGoodsFlag", 0);
        initEvent();
        if (integralGoodsFlag == 1) {
            getIntegralShopDetail(id);
        } else {
            getShopDetail(id);
        }
    }

    public void initEvent() {
        // bannerList is created here, before either request is sent, because both success
        // callbacks fill it.
        bannerList = new ArrayList<>();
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
    }


    //商品详情数据

    private void getShopDetail(String id) {
        Map<String, String> map = new HashMap<>();
        map.put("id", id);
        String token = (String) PreferencesUtil.getInstance().init(this).getParam("token", "");
        Observable<JSONObject> goodsInfo = DevRing.httpManager().
                getService(ApiService.class).goodsInfo(EncryPtionUtil.getInstance(this).toEncryption(map), token);
        EncryPtionHttp.getInstance(this).getHttpResult(goodsInfo, new EncryPtionHttp.OnHttpResult() {
            @Override
            public void onSuccessResult(JSONObject result) {
                Log.e("wang", "result=" + result);
                ShopDetailBean shopDetailBean = new Gson().fromJson(result.toString(), ShopDetailBean.class);
                if (shopDetailBean.isSta()) {
                    List<String> photos = shopDetailBean.getData().getPhotos();
                    // With null or empty photos the banner is not set up, so the page shows only
                    // the HTML body.
                    if (photos != null && photos.size() > 0) {
                        bannerList.clear();
                        bannerList.addAll(photos);
                        setBanner();
                    }
                    // The script runs on page load and sets every img element to full width with
                    // automatic height; getNewContent also sets the same values as attributes.
                    String imageString = "<script type='text/javascript'> \n" +
                            "window.onload = function()\n" +
                            "{var $img = document.getElementsByTagName('img');" +
                            "for(var p in  $img){" +
                            "$img[p].style.width = '100%'; " +
                            "$img[p].style.height ='auto'}}" +
                            "</script>";
                    // A null base URL is passed, so the HTML is loaded without a base for
                    // resolving relative links.
                    webView.loadDataWithBaseURL(null, getNewContent(imageString  + shopDetailBean.getData().getContent()), "text/html", "UTF-8", null);


                } else {
                    ToastUtil.showLongToast(CertificationDetailActivity.this, shopDetailBean.getMsg());
                }
            }

            @Override
            public void onErrorResult(HttpThrowable error) {
                ToastUtil.showLongToast(CertificationDetailActivity.this, error.getMessage());
            }
        });
    }

    //积分商品详情数据

    private void getIntegralShopDetail(String id) {
        Map<String, String> map = new HashMap<>();
        map.put("id", id);
        String token = (String) PreferencesUtil.getInstance().init(this).getParam("token", "");
        Observable<JSONObject> integralGoodsInfo = DevRing.httpManager().
                getService(ApiService.class).integralGoodsInfo(EncryPtionUtil.getInstance(this).toEncryption(map), token);
        EncryPtionHttp.getInstance(this).getHttpResult(integralGoodsInfo, new EncryPtionHttp.OnHttpResult() {
            @Override
            public void onSuccessResult(JSONObject result) {
                Log.e("wang", "result=" + result);
                ShopDetailBean shopDetailBean = new Gson().fromJson(result.toString(), ShopDetailBean.class);
                if (shopDetailBean.isSta()) {
                    List<String> photos = shopDetailBean.getData().getPhotos();
                    if (photos != null && photos.size() > 0) {
                        bannerList.clear();
                        bannerList.addAll(photos);
                        setBanner();
                    }
                    String imageString = "<script type='text/javascript'> \n" +
                            "window.onload = function()\n" +
                            "{var $img = document.getElementsByTagName('img');" +
                            "for(var p in  $img){" +
                            "$img[p].style.width = '100%'; " +
                            "$img[p].style.height ='auto'}}" +
                            "</script>";
                    // Same handling as getShopDetail, but the body comes from getProve_info rather
                    // than getContent.
                    webView.loadDataWithBaseURL(null, getNewContent(imageString  + shopDetailBean.getData().getProve_info()), "text/html", "UTF-8", null);


                } else {
                    ToastUtil.showLongToast(CertificationDetailActivity.this, shopDetailBean.getMsg());
                }
            }

            @Override
            public void onErrorResult(HttpThrowable error) {
                ToastUtil.showLongToast(CertificationDetailActivity.this, error.getMessage());
            }
        });
    }

    /**
     * Parses the fragment with Jsoup into a full document, sets width="100%" and height="auto" on
     * each img, and returns the whole document as HTML. For example, <img src="a.png"> comes back
     * as <img src="a.png" width="100%" height="auto"> inside html and body tags. If parsing
     * throws, the input is returned unchanged.
     */
    public static String getNewContent(String htmltext) {
        try {
            Document doc = Jsoup.parse(htmltext);
            Elements elements = doc.getElementsByTag("img");
            for (Element element : elements) {
                element.attr("width", "100%").attr("height", "auto");
            }

            return doc.toString();
        } catch (Exception e) {
            return htmltext;
        }
    }

    /**
     * Each call gives the banner a new adapter over bannerList, a circle indicator and a 1500 ms
     * loop. The activity is registered as its lifecycle observer.
     */
    public void setBanner() {
        banner.addBannerLifecycleObserver(this)//添加生命周期观察者
                .setAdapter(new MyBannerAdapter(bannerList, this))
                .setIndicator(new CircleIndicator(this))
                .setLoopTime(1500);
    }

    @Override
    public void onStart() {
        super.onStart();
        //开始轮播
        banner.start();
    }

    @Override
    public void onStop() {
        super.onStop();
        //结束轮播
        banner.stop();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The banner is released after the activity's own teardown.
        banner.destroy();
    }

}
