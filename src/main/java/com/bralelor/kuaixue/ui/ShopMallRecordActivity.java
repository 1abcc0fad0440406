/*
 * Shows the exchange records in pages with pull-to-refresh and load-more. The page field holds the
 * current page number: refresh sets it to 1, load-more raises it, and each request sends it
 * encrypted with the stored token. A successful response with sta true replaces the list when it
 * answers page 1 and appends to it otherwise. Errors step a later page back so it is asked for
 * again.
 */
package com.bralelor.kuaixue.ui;

import android.os.Bundle;
import android.util.Log;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alibaba.fastjson.JSONObject;
import com.bralelor.kuaixue.R;
import com.bralelor.kuaixue.adapter.ShopMallRecordAdapter;
import com.bralelor.kuaixue.base.ApiService;
import com.bralelor.kuaixue.base.BaseActivity;
import com.bralelor.kuaixue.bean.ShopMallRecordBean;
import com.bralelor.kuaixue.httputil.EncryPtionHttp;
import com.bralelor.kuaixue.httputil.EncryPtionUtil;
import com.example.core.util.PreferencesUtil;
import com.example.core.util.ToastUtil;
import com.example.mytoolbar.TopBar;
import com.google.gson.Gson;
import com.ljy.devring.DevRing;
import com.ljy.devring.http.support.throwable.HttpThrowable;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import io.reactivex.Observable;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 兑换记录
 */
public class ShopMallRecordActivity extends BaseActivity {
    @BindView(R.id.recycleView)
    RecyclerView recycleView;
    @BindView(R.id.top_bar)
    TopBar topBar;
    @BindView(R.id.manapb_smart)
    SmartRefreshLayout manapbSmart;

    private ShopMallRecordAdapter shopMallAdapter;
    private List<ShopMallRecordBean.DataBean> dataBeans;
    /**
     * One-based page number sent with the next request; shared by both listeners and the error
     * handler.
     */
    private int page = 1;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.shop_mall_record);
        ButterKnife.bind(this);
        initView();
    }

    private void initView() {
        dataBeans = new ArrayList<>();
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        recycleView.setLayoutManager(layoutManager);
        shopMallAdapter = new ShopMallRecordAdapter(this, dataBeans);
        recycleView.setAdapter(shopMallAdapter);
        manapbSmart.setOnRefreshListener(refreshLayout -> {
            // Resetting to 1 before the request makes the success branch clear old rows.
            page = 1;
            saleMallOrderList();
        });
        manapbSmart.setOnLoadMoreListener(refreshLayout -> {
            // Raised before the request, so the request asks for the next page, e.g. 2 after the
            // first load.
            page++;
            saleMallOrderList();
        });
        // Starts the refresh, which runs the listener above; this is the only first load, since
        // onCreate sends no request itself.
        manapbSmart.autoRefresh();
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

    /**
     * 兑换记录列表
     */
    private void saleMallOrderList() {
        Map<String, String> map = new HashMap<>();
        map.put("page", String.valueOf(page));
        String token = (String) PreferencesUtil.getInstance().init(this).getParam("token", "");
        Observable<JSONObject> total = DevRing.httpManager().getService(ApiService.class).saleMallOrderList(EncryPtionUtil.getInstance(this).toEncryption(map), token);
        EncryPtionHttp.getInstance(this).getHttpResult(total, new EncryPtionHttp.OnHttpResult() {
            @Override
            public void onSuccessResult(JSONObject result) {
                // Both indicators are stopped, whichever one started the request.
                manapbSmart.finishRefresh();
                manapbSmart.finishLoadMore();
                Log.e("wang", "result=" + result);
                Gson gson = new Gson();
                // Gson parses the string form of the fastjson object into the bean.
                ShopMallRecordBean readPacketBean = gson.fromJson(result.toString(), ShopMallRecordBean.class);
                if (readPacketBean.isSta()) {
                    // E.g. refresh gives page 1: old rows are cleared and 10 new ones added; a
                    // later load-more with page 2 keeps those and appends its rows.
                    if (page == 1) {
                        dataBeans.clear();
                    }
                    dataBeans.addAll(readPacketBean.getData());
                    shopMallAdapter.notifyDataSetChanged();
                } else {
                    // When sta is false, the server's msg is shown as a toast and the rows stay as
                    // they are.
                    ToastUtil.showLongToast(ShopMallRecordActivity.this, readPacketBean.getMsg());
                }
            }

            @Override
            public void onErrorResult(HttpThrowable throwable) {
                // Errors stop the indicators and undo a load-more page step; the list keeps its
                // current rows.
                if (page > 1) {
                    page--;
                }
                manapbSmart.finishRefresh();
                manapbSmart.finishLoadMore();
            }
        });
    }
}
