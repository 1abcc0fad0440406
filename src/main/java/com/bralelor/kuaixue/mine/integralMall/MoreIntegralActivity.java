/*
 * Shows the integral-mall goods of one category in a single-column list that can be pulled to
 * refresh. initView reads the category id and title from the launching Intent, then wires the
 * list, item-tap routing and refresh, and finally calls integralMoreGoods. integralMoreGoods sends
 * the id as an encrypted "cate_id" parameter together with the stored token. A reply whose isSta
 * is true empties goodsList and refills it from the response before the adapter redraws; any other
 * reply, and any request error, shows a toast. Course taps open CourseIntroduceActivity and item
 * taps open SortShopDetailActivity.
 */
package com.bralelor.kuaixue.mine.integralMall;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alibaba.fastjson.JSONObject;
import com.bralelor.kuaixue.R;
import com.bralelor.kuaixue.base.ApiService;
import com.bralelor.kuaixue.base.BaseActivity;
import com.bralelor.kuaixue.bean.IntegralGoodsSearchBean;
import com.bralelor.kuaixue.bean.IntegralMallBean;
import com.bralelor.kuaixue.httputil.EncryPtionHttp;
import com.bralelor.kuaixue.httputil.EncryPtionUtil;
import com.bralelor.kuaixue.ui.CourseIntroduceActivity;
import com.bralelor.kuaixue.ui.SortShopDetailActivity;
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
 * 积分商城更多商品
 */
public class MoreIntegralActivity extends BaseActivity {

    @BindView(R.id.more_integral_recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.more_integral_refreshLayout)
    SmartRefreshLayout refreshLayout;

    @BindView(R.id.top_bar)
    TopBar topBar;

    /**
     * Backing list handed to goodsAdapter; every load clears and refills this same object, which
     * is how the adapter sees new data.
     */
    private List<IntegralMallBean.DataBean.GoodsBean> goodsList;
    private GoodsAdapter goodsAdapter;
    /**
     * Category id from the "id" Intent extra, sent as cate_id on every load; it is null if the
     * extra was not supplied.
     */
    private String id;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_more_integral);
        // Binding must follow setContentView because the views are looked up in the inflated
        // layout, and initView uses them right after.
        ButterKnife.bind(this);
        initView();

    }

    private void initView() {
        id = getIntent().getStringExtra("id");
        topBar.setCenterText(getIntent().getStringExtra("titleName"));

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

        goodsList = new ArrayList<>();
        goodsAdapter = new GoodsAdapter(goodsList, this);

        // One span makes the staggered grid behave as a plain vertical list.
        StaggeredGridLayoutManager layoutManager = new StaggeredGridLayoutManager(1, StaggeredGridLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(goodsAdapter);

        goodsAdapter.setOnChildrenItemClickListener(new GoodsAdapter.OnChildrenItemClickListener() {
            @Override
            public void onGoToCourseClick(int position, IntegralMallBean.DataBean.GoodsBean goodsBean) {
                Intent intent = new Intent(MoreIntegralActivity.this, CourseIntroduceActivity.class);
                // The course screen is keyed by the goods' cid, while the detail screen below is
                // keyed by the goods id.
                intent.putExtra("id", goodsBean.getCid());
                startActivity(intent);
            }

            @Override
            public void onChildrenItemClick(int position, IntegralMallBean.DataBean.GoodsBean goodsBean) {
                Intent intent = new Intent(MoreIntegralActivity.this, SortShopDetailActivity.class);
                intent.putExtra("goodsId", goodsBean.getId());
                // The search screen in this package passes the same flag value 1 to
                // SortShopDetailActivity.
                intent.putExtra("integralGoodsFlag", 1);
                startActivity(intent);
            }
        });

        // Pull-to-refresh reloads the whole list. finishRefresh runs as soon as the request has
        // been started, so the indicator closes before the reply arrives and the list changes
        // later in onSuccessResult.
        refreshLayout.setOnRefreshListener(refreshLayout -> {
            integralMoreGoods();
            refreshLayout.finishRefresh(true);
        });

        // First load when the screen opens.
        integralMoreGoods();

    }

    /**
     * 积分商城更多商品
     */
    private void integralMoreGoods() {
        // The parameter map is encrypted by EncryPtionUtil before it is sent. The token comes from
        // preferences and is an empty string when none is stored.
        Map<String, String> mValue = new HashMap<>();
        mValue.put("cate_id", id);
        String token = (String) PreferencesUtil.getInstance().init(MoreIntegralActivity.this).getParam("token", "");
        Observable<JSONObject> call = DevRing.httpManager().getService(ApiService.class).integralMoreGoods(EncryPtionUtil.getInstance(MoreIntegralActivity.this).toEncryption(mValue), token);
        EncryPtionHttp.getInstance(MoreIntegralActivity.this).getHttpResult(call, new EncryPtionHttp.OnHttpResult() {
            @Override
            public void onErrorResult(HttpThrowable httpThrowable) {
                // A failed request only shows a long toast, and the list keeps its current
                // contents.
                ToastUtil.showLongToast(MoreIntegralActivity.this, httpThrowable.getMessage());
            }

            @Override
            public void onSuccessResult(JSONObject result) {
                Log.e("wang", "result=积分分类更多" + result);

                Gson gson = new Gson();
                // The fastjson reply is turned back into text and parsed with Gson into
                // IntegralGoodsSearchBean, the same bean that the search screen uses.
                IntegralGoodsSearchBean integralGoodsSearchBean = gson.fromJson(result.toString(), IntegralGoodsSearchBean.class);
                // Success here is decided by isSta. When it is false, the list is left unchanged
                // and the server's msg is shown.
                if (integralGoodsSearchBean.isSta()) {
                    List<IntegralMallBean.DataBean.GoodsBean> dataList = integralGoodsSearchBean.getData();

                    if (goodsList == null) {
                        goodsList = new ArrayList<>();
                    }
                    // Clearing before addAll makes each load replace the list rather than append
                    // to it; for example, an empty data array leaves an empty list.
                    goodsList.clear();
                    goodsList.addAll(dataList);
                    goodsAdapter.notifyDataSetChanged();

                } else {
                    ToastUtil.showLongToast(MoreIntegralActivity.this, integralGoodsSearchBean.getMsg());
                }
            }
        });
    }
}
