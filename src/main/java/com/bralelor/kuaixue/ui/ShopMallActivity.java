/*
 * Shows the shop's product list. onCreate binds the views, wires a list adapter to a shared list
 * and sets up the top bar, then sends one encrypted request with the stored token. A successful
 * response is parsed with Gson, and its items are appended to the shared list before the adapter
 * is told to redraw; failures are shown as toasts. The top bar's right text opens the exchange
 * record screen.
 */
package com.bralelor.kuaixue.ui;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alibaba.fastjson.JSONObject;
import com.bralelor.kuaixue.R;
import com.bralelor.kuaixue.adapter.ShopMallAdapter;
import com.bralelor.kuaixue.base.ApiService;
import com.bralelor.kuaixue.base.BaseActivity;
import com.bralelor.kuaixue.bean.ShopMallBean;
import com.bralelor.kuaixue.httputil.EncryPtionHttp;
import com.bralelor.kuaixue.httputil.EncryPtionUtil;
import com.example.core.util.PreferencesUtil;
import com.example.core.util.ToastUtil;
import com.example.mytoolbar.TopBar;
import com.google.gson.Gson;
import com.ljy.devring.DevRing;
import com.ljy.devring.http.support.throwable.HttpThrowable;

import io.reactivex.Observable;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 商城
 */
public class ShopMallActivity extends BaseActivity {
    @BindView(R.id.recycleView)
    RecyclerView recycleView;
    @BindView(R.id.top_bar)
    TopBar topBar;

    private ShopMallAdapter shopMallAdapter;
    /**
     * Same list instance the adapter reads; rows change only by editing it and then notifying the
     * adapter.
     */
    private List<ShopMallBean.DataBean> dataBeans;


    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.shop_mall);
        // Binding must come before initView, which uses recycleView and topBar right away.
        ButterKnife.bind(this);
        initView();
        saleMallList();
    }

    private void initView() {
        dataBeans = new ArrayList<>();
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        recycleView.setLayoutManager(layoutManager);
        shopMallAdapter = new ShopMallAdapter(this, dataBeans);
        recycleView.setAdapter(shopMallAdapter);
        // Makes the right text visible so its tap, handled below, can open the record screen.
        topBar.setRightTextVisibility(true);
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
                startActivity(new Intent(ShopMallActivity.this, ShopMallRecordActivity.class));
            }
        });
    }

    /**
     * 查询商城商品列表
     */
    private void saleMallList() {
        // The request carries no parameters; an empty map is still encrypted and sent.
        HashMap<String, String> map = new HashMap<>();
        // Token saved in preferences, or an empty string when none is stored.
        String token = (String) PreferencesUtil.getInstance().init(this).getParam("token", "");
        Observable<JSONObject> total = DevRing.httpManager().getService(ApiService.class).saleMallList(EncryPtionUtil.getInstance(this).toEncryption(map), token);
        EncryPtionHttp.getInstance(this).getHttpResult(total, new EncryPtionHttp.OnHttpResult() {
            @Override
            public void onSuccessResult(JSONObject result) {
                Log.e("wang", "result=" + result);
                Gson gson = new Gson();
                ShopMallBean readPacketBean = gson.fromJson(result.toString(), ShopMallBean.class);
                if (readPacketBean.isSta()) {
                    // Appends without clearing; the list starts empty and this request runs once
                    // per onCreate, so no rows repeat.
                    dataBeans.addAll(readPacketBean.getData());
                    shopMallAdapter.notifyDataSetChanged();
                } else {
                    // When sta is false, the server's msg is shown and the list stays unchanged.
                    ToastUtil.showLongToast(ShopMallActivity.this, readPacketBean.getMsg());
                }
            }

            @Override
            public void onErrorResult(HttpThrowable throwable) {
                Log.e("wang", "saleMallList error", throwable);
                ToastUtil.showLongToast(ShopMallActivity.this, throwable.getMessage());
            }
        });
    }
}
