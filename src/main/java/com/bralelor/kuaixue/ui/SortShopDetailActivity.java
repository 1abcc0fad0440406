/*
 * Shows one goods item and lets the user add it to the cart. onCreate reads the id and the
 * integral flag from the intent, wires the buttons and starts getShopDetail. Both requests send
 * the id, encrypted by EncryPtionUtil, together with the stored token, and run through
 * EncryPtionHttp, whose success callback parses the JSON with Gson. The flag chooses the endpoint,
 * the price text and which HTML field fills the WebView.
 */
package com.bralelor.kuaixue.ui;

import android.os.Bundle;
import android.util.Log;
import android.webkit.WebView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.bralelor.kuaixue.R;
import com.bralelor.kuaixue.adapter.MyBannerAdapter;
import com.bralelor.kuaixue.base.ApiService;
import com.bralelor.kuaixue.base.BaseActivity;
import com.bralelor.kuaixue.bean.AddCarBean;
import com.bralelor.kuaixue.bean.ShopDetailBean;
import com.bralelor.kuaixue.httputil.EncryPtionHttp;
import com.bralelor.kuaixue.httputil.EncryPtionUtil;
import com.bralelor.kuaixue.util.Token;
import com.example.core.util.PreferencesUtil;
import com.example.core.util.ToastUtil;
import com.example.mytoolbar.TopBar;
import com.google.gson.Gson;
import com.ljy.devring.DevRing;
import com.youth.banner.Banner;
import com.youth.banner.indicator.CircleIndicator;

import io.reactivex.Observable;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 商品详情：轮播图、标题价格和图文详情，可加入购物车。商品 id 在 "id" 或 "goodsId" 中，
 * integralGoodsFlag == 1 为积分商品。
 */
public class SortShopDetailActivity extends BaseActivity {
    private Banner banner;
    private TextView titleTv;
    private TextView priceTv;
    private WebView webView;

    /**
     * Backing list for the banner adapter, cleared and refilled in place on each successful detail
     * load.
     */
    private List<String> bannerList = new ArrayList<>();
    private String id;
    private int integralGoodsFlag = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.sort_shop_detail);
        banner = findViewById(R.id.banner_main_depth);
        titleTv = findViewById(R.id.shop_title_tv);
        priceTv = findViewById(R.id.shop_price_tv);
        webView = findViewById(R.id.certification_detail_web);
        id = getIntent().getStringExtra("id");
        // Callers pass the id under either key; "id" wins when both are set, and with neither, id
        // stays null.
        if (id == null) {
            id = getIntent().getStringExtra("goodsId");
        }
        // Any value other than 1, including the default 0 when the extra is absent, is treated as
        // ordinary goods.
        integralGoodsFlag = getIntent().getIntExtra("integralGoodsFlag", 0);
        ((TopBar) findViewById(R.id.top_bar)).setOnLeftAndRightClickListener(new TopBar.OnLeftAndRightClickListener() {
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
        findViewById(R.id.add_car_tv).setOnClickListener(v -> shoppingCart());
        getShopDetail();
    }

    //商品详情，积分商品走积分商品详情
    private void getShopDetail() {
        Map<String, String> map = new HashMap<>();
        map.put("id", id);
        // The token saved in preferences goes with the request; the given default is used when
        // none is stored.
        String token = (String) PreferencesUtil.getInstance().init(this).getParam("token", "");
        ApiService service = DevRing.httpManager().getService(ApiService.class);
        // Integral goods and ordinary goods come from different endpoints, both given the same
        // encrypted id map.
        Observable<JSONObject> observable = integralGoodsFlag == 1
                ? service.integralGoodsInfo(EncryPtionUtil.getInstance(this).toEncryption(map), token)
                : service.goodsInfo(EncryPtionUtil.getInstance(this).toEncryption(map), token);
        EncryPtionHttp.getInstance(this).getHttpResult(observable, new EncryPtionHttp.OnHttpResult() {
            @Override
            public void onSuccessResult(JSONObject result) {
                Log.e("wang", "result=" + result);
                ShopDetailBean shopDetailBean = new Gson().fromJson(result.toString(), ShopDetailBean.class);
                // isSta reports success; otherwise the server's msg is shown as a toast and the
                // views keep their layout contents.
                if (shopDetailBean.isSta()) {
                    ShopDetailBean.DataBean data = shopDetailBean.getData();
                    titleTv.setText(data.getTitle());
                    // For example, integral_price 200 shows "200积分", while an ordinary price of 99
                    // shows "￥99".
                    priceTv.setText(integralGoodsFlag == 1 ? data.getIntegral_price() + "积分" : "￥" + data.getPrice());
                    // The banner is set up only when photos exist, so goods without photos leave
                    // it unconfigured. It loops every 1500 ms and is tied to this activity's
                    // lifecycle.
                    if (data.getPhotos() != null && data.getPhotos().size() > 0) {
                        bannerList.clear();
                        bannerList.addAll(data.getPhotos());
                        banner.addBannerLifecycleObserver(SortShopDetailActivity.this)
                                .setAdapter(new MyBannerAdapter(bannerList, SortShopDetailActivity.this))
                                .setIndicator(new CircleIndicator(SortShopDetailActivity.this))
                                .setLoopTime(1500);
                    }
                    // Integral goods show prove_info rather than content; the HTML passes through
                    // CertificationDetailActivity.getNewContent and is loaded with no base URL.
                    String content = integralGoodsFlag == 1 ? data.getProve_info() : data.getContent();
                    webView.loadDataWithBaseURL(null, CertificationDetailActivity.getNewContent(content), "text/html", "UTF-8", null);
                } else {
                    ToastUtil.showLongToast(SortShopDetailActivity.this, shopDetailBean.getMsg());
                }
            }
        });
    }

    //加入购物车
    private void shoppingCart() {
        // Always adds exactly one unit of this goods id.
        Map<String, String> map = new HashMap<>();
        map.put("id", id);
        map.put("num", "1");
        String token = (String) PreferencesUtil.getInstance().init(this).getParam("token", "");
        Observable<JSONObject> observable = DevRing.httpManager().getService(ApiService.class).shoppingCart(EncryPtionUtil.getInstance(this).toEncryption(map), token);
        EncryPtionHttp.getInstance(this).getHttpResult(observable, new EncryPtionHttp.OnHttpResult() {
            @Override
            public void onSuccessResult(JSONObject result) {
                Log.e("wang", "result=" + result);
                AddCarBean addCarBean = new Gson().fromJson(result.toString(), AddCarBean.class);
                // A failed reply with code 1000 also calls Token.invalid; the server's message is
                // toasted in every case.
                if (!addCarBean.isSta() && addCarBean.getCode() == 1000) {
                    Token.invalid(SortShopDetailActivity.this);
                }
                ToastUtil.showLongToast(SortShopDetailActivity.this, addCarBean.getMsg());
            }
        });
    }
}
