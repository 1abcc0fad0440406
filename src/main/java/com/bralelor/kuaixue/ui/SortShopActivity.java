/*
 * Shows a paged list of goods for the category whose id comes in the launching Intent, with three
 * sort controls, a search box, pull-to-refresh and load-more. Each control first updates shared
 * fields (rankType, flagNum, flagPrice, page, searchName) and then calls getGoodsList.
 * getGoodsList builds the request from those fields, sends it with the saved token, and either
 * replaces or extends the list behind the adapter, depending on page. Tapping a row opens
 * SortShopDetailActivity with that row's id.
 */
package com.bralelor.kuaixue.ui;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alibaba.fastjson.JSONObject;
import com.bralelor.kuaixue.R;
import com.bralelor.kuaixue.base.ApiService;
import com.bralelor.kuaixue.base.BaseActivity;
import com.bralelor.kuaixue.bean.GoodsDetailBean;
import com.bralelor.kuaixue.httputil.EncryPtionHttp;
import com.bralelor.kuaixue.httputil.EncryPtionUtil;
import com.bralelor.kuaixue.sort.SortShopAdapter;
import com.example.core.util.PreferencesUtil;
import com.example.core.util.ToastUtil;
import com.google.gson.Gson;
import com.ljy.devring.DevRing;
import com.ljy.devring.http.support.throwable.HttpThrowable;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import io.reactivex.Observable;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SortShopActivity extends BaseActivity {
    @BindView(R.id.back_iv)
    ImageView backIv;
    @BindView(R.id.search_et)
    EditText searchEt;
    @BindView(R.id.search_tv)
    TextView searchTv;
    @BindView(R.id.comprehensive_tv)
    TextView comprehensiveTv;
    @BindView(R.id.sales_ll)
    LinearLayout salesLl;
    @BindView(R.id.price_ll)
    LinearLayout priceLl;
    @BindView(R.id.num_iv)
    ImageView numIv;
    @BindView(R.id.price_iv)
    ImageView priceIv;
    @BindView(R.id.num_tv)
    TextView numTv;
    @BindView(R.id.price_tv)
    TextView priceTv;
    @BindView(R.id.recycleView)
    RecyclerView recycleView;
    @BindView(R.id.manapb_smart)
    SmartRefreshLayout manapbSmart;

    private String id;
    private SortShopAdapter sortShopAdapter;
    private List<GoodsDetailBean.DataBean> dataBeans;
    /**
     * Starts at 0 and becomes 1 on the first tap, then alternates 2, 1, 2 and so on; it is never
     * reset, so after sales was tapped once (1), then price, tapping sales again gives 2.
     */
    private int flagNum = 0;//销量筛选
    private int flagPrice = 0;//价格筛选
    /**
     * 0综合排序/1销量/2价格
     */
    private int rankType = 0;
    /**
     * One-based page number sent to the server; every sort, search and refresh sets it to 1 so the
     * response replaces the list, and load-more raises it so the response is appended.
     */
    private int page = 1;
    /**
     * Set only by the search button and cleared when the box empties, so typing alone never
     * changes the query; it is null until then, which getGoodsList treats like empty.
     */
    private java.lang.String searchName;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.sort_shop);
        ButterKnife.bind(this);
        id = getIntent().getStringExtra("id");
        // initView has to run before any response arrives, because it creates dataBeans and the
        // adapter that the success callback writes into.
        initView();
        getGoodsList();
    }

    private void initView() {
        backIv.setOnClickListener(view -> finish());
        // Turns the controls back to the default look but leaves flagNum and flagPrice as they
        // were, so a later sales or price tap continues from its last direction.
        comprehensiveTv.setOnClickListener(view -> {
            comprehensiveTv.setTextColor(getResources().getColor(R.color.blue));
            numTv.setTextColor(getResources().getColor(R.color.black));
            numIv.setImageDrawable(getResources().getDrawable(R.mipmap.icon_grey));
            priceTv.setTextColor(getResources().getColor(R.color.black));
            priceIv.setImageDrawable(getResources().getDrawable(R.mipmap.icon_grey));
            rankType = 0;
            page = 1;
            getGoodsList();
        });
        salesLl.setOnClickListener(view -> {
            // The icon follows the flag: 1 shows icon_sort_down and 2 shows icon_sort_top.
            if (flagNum == 0) {
                flagNum = 1;
                numIv.setImageDrawable(getResources().getDrawable(R.mipmap.icon_sort_down));
            } else if (flagNum == 1) {
                flagNum = 2;
                numIv.setImageDrawable(getResources().getDrawable(R.mipmap.icon_sort_top));
            } else {
                flagNum = 1;
                numIv.setImageDrawable(getResources().getDrawable(R.mipmap.icon_sort_down));
            }
            // With rankType 1, getGoodsList sends "num" with flagNum and leaves "price" out.
            rankType = 1;
            page = 1;
            getGoodsList();
            numTv.setTextColor(getResources().getColor(R.color.blue));
            comprehensiveTv.setTextColor(getResources().getColor(R.color.black));
            priceTv.setTextColor(getResources().getColor(R.color.black));
            priceIv.setImageDrawable(getResources().getDrawable(R.mipmap.icon_grey));
        });
        priceLl.setOnClickListener(view -> {
            if (flagPrice == 0) {
                flagPrice = 1;
                priceIv.setImageDrawable(getResources().getDrawable(R.mipmap.icon_sort_down));
            } else if (flagPrice == 1) {
                flagPrice = 2;
                priceIv.setImageDrawable(getResources().getDrawable(R.mipmap.icon_sort_top));
            } else {
                flagPrice = 1;
                priceIv.setImageDrawable(getResources().getDrawable(R.mipmap.icon_sort_down));
            }
            // With rankType 2 only "price" is sent, carrying flagPrice.
            rankType = 2;
            page = 1;
            getGoodsList();
            comprehensiveTv.setTextColor(getResources().getColor(R.color.black));
            numTv.setTextColor(getResources().getColor(R.color.black));
            priceTv.setTextColor(getResources().getColor(R.color.blue));
            numIv.setImageDrawable(getResources().getDrawable(R.mipmap.icon_grey));
        });

        searchEt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                // The remaining length is the current length less the i1 replaced characters plus
                // the i2 inserted ones, so the button follows the text left after the edit.
                if (charSequence.length() - i1 + i2 > 0) {
                    searchTv.setVisibility(View.VISIBLE);
                } else {
                    searchTv.setVisibility(View.GONE);
                    // Clearing the query here sends no request; it only drops the "search"
                    // parameter from the next request, whichever control triggers it.
                    searchName = "";
                }
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });
        // The button is hidden while the box is empty, so a tap normally searches non-empty text
        // and restarts at page 1.
        searchTv.setOnClickListener(view -> {
            searchName = searchEt.getText().toString();
            page = 1;
            getGoodsList();
        });

        // The adapter receives this same list object, so the callbacks change the visible rows by
        // mutating it and then calling notifyDataSetChanged.
        dataBeans = new ArrayList<>();
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        recycleView.setLayoutManager(linearLayoutManager);
        sortShopAdapter = new SortShopAdapter(this, dataBeans);
        recycleView.setAdapter(sortShopAdapter);

        manapbSmart.setOnRefreshListener(refreshLayout -> {
            page = 1;
            getGoodsList();
        });
        manapbSmart.setOnLoadMoreListener(refreshLayout -> {
            // Asks for the next page; onErrorResult steps page back if the request fails.
            page++;
            getGoodsList();
        });
        manapbSmart.autoRefresh();
        // position indexes dataBeans, and the numeric id is passed on as a String extra.
        sortShopAdapter.setOnItemClickListener(position -> startActivity(new Intent(this, SortShopDetailActivity.class).putExtra("id", String.valueOf(dataBeans.get(position).getId()))));
    }

    /**
     * Example: rankType 2, flagPrice 1, page 3 and searchName "pen" give the map cid, page "3",
     * price "1", search "pen"; with rankType 0 neither num nor price is added.
     */
    private void getGoodsList() {
        Map<String, String> map = new HashMap<>();
        map.put("cid", id);
        map.put("page", String.valueOf(page));
        if (rankType == 1) {
            map.put("num", String.valueOf(flagNum));
        } else if (rankType == 2) {
            map.put("price", String.valueOf(flagPrice));
        }
        if (!TextUtils.isEmpty(searchName)) {
            map.put("search", searchName);
        }
        String token = (String) PreferencesUtil.getInstance().init(this).getParam("token", "");

        Observable<JSONObject> observable = DevRing.httpManager()
                //apiService的构建
                .getService(ApiService.class)
                .getGoodsList(
                        EncryPtionUtil.getInstance(this).toEncryption(map),
                        token);

        // The response callback runs after this method returns, so page and the other fields may
        // have changed by then; the callback uses their values at that moment.
        EncryPtionHttp.getInstance(this).getHttpResult(observable, new EncryPtionHttp.OnHttpResult() {
            @Override
            public void onSuccessResult(JSONObject result) {
                // Both indicators are stopped whichever gesture started the request.
                manapbSmart.finishRefresh();
                manapbSmart.finishLoadMore();
                Log.e("devlog", "result=" + result);
                GoodsDetailBean goodsDetailBean = new Gson().fromJson(result.toString(), GoodsDetailBean.class);
                if (goodsDetailBean.isSta()) {
                    // Page 1 replaces the rows; any later page is appended after the rows already
                    // shown.
                    if (page == 1) {
                        dataBeans.clear();
                    }
                    dataBeans.addAll(goodsDetailBean.getData());
                    sortShopAdapter.notifyDataSetChanged();
                } else {
                    // On an unsuccessful response for page 1 the list is emptied; for later pages
                    // the shown rows stay, and the server message is shown in either case.
                    if (page == 1) {
                        dataBeans.clear();
                        sortShopAdapter.notifyDataSetChanged();
                    }
                    ToastUtil.showLongToast(SortShopActivity.this, goodsDetailBean.getMsg());
                }
            }

            @Override
            public void onErrorResult(HttpThrowable httpThrowable) {
                // On a transport error the indicators stop, a load-more page is given back, and
                // the list stays as it was.
                manapbSmart.finishRefresh();
                manapbSmart.finishLoadMore();
                // Example: a load-more from page 2 to 3 fails, page returns to 2, and the next
                // load-more asks for page 3 again; page 1 is never lowered.
                if (page > 1) {
                    page--;
                }
            }
        });
    }
}
