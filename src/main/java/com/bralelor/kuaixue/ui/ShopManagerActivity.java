/*
 * Lists the user's goods in pages with search, pull-to-refresh, load-more and a swipe menu per
 * row. The page field tracks the newest page asked for. GoodsSet takes a page and a search text as
 * strings and sends them encrypted with the stored token; on code 200 it clears the shared list
 * for page 1 and appends the new rows. Tapping a row opens the goods detail screen with the row
 * id. An error steps the page field back when it still matches the failed page.
 */
package com.bralelor.kuaixue.ui;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alibaba.fastjson.JSONObject;
import com.bralelor.kuaixue.R;
import com.bralelor.kuaixue.adapter.ShopManagerAdapter;
import com.bralelor.kuaixue.base.ApiService;
import com.bralelor.kuaixue.base.BaseActivity;
import com.bralelor.kuaixue.bean.GoodsSet;
import com.bralelor.kuaixue.bean.GoodsSetData;
import com.bralelor.kuaixue.httputil.EncryPtionHttp;
import com.bralelor.kuaixue.httputil.EncryPtionUtil;
import com.example.core.util.PreferencesUtil;
import com.example.core.util.ToastUtil;
import com.example.mytoolbar.TopBar;
import com.google.gson.Gson;
import com.ljy.devring.DevRing;
import com.ljy.devring.http.support.throwable.HttpThrowable;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.yanzhenjie.recyclerview.OnItemMenuClickListener;
import com.yanzhenjie.recyclerview.SwipeMenuCreator;
import com.yanzhenjie.recyclerview.SwipeMenuItem;
import com.yanzhenjie.recyclerview.SwipeRecyclerView;

import io.reactivex.Observable;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * 商品管理
 */
public class ShopManagerActivity extends BaseActivity {

    @BindView(R.id.top_bar)
    TopBar topBar;
    @BindView(R.id.recycleView)
    SwipeRecyclerView recycleView;
    @BindView(R.id.manapb_smart)
    SmartRefreshLayout manapbSmart;
    /**
     * Adapter bound in initView to listBeans; it is not a bound view.
     */
    ShopManagerAdapter shopManagerAdapter;
    @BindView(R.id.search_iv)
    ImageView searchIv;
    @BindView(R.id.search_ev)
    EditText searchEv;

    /**
     * List shared with the adapter; GoodsSet clears and fills it and then notifies the adapter.
     */
    private ArrayList<GoodsSetData> listBeans;
    /**
     * Newest page number asked for; starts at 1 and is reset by refresh and search.
     */
    private int page = 1;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.shop_manager);
        ButterKnife.bind(this);
        initView();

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
        listBeans = new ArrayList<>();
        // The menu creator and click listener are fields set up at construction, so they exist
        // before these calls.
        recycleView.setSwipeMenuCreator(swipeMenuCreator);
        recycleView.setOnItemMenuClickListener(mMenuItemClickListener);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        recycleView.setLayoutManager(layoutManager);
        shopManagerAdapter = new ShopManagerAdapter(listBeans);
        recycleView.setAdapter(shopManagerAdapter);
        shopManagerAdapter.setOnItemClickListener(listBean -> {
            Intent intent = new Intent(ShopManagerActivity.this, GoodsDetailActivity.class);
            // The id is sent as a string extra under the key id.
            intent.putExtra("id", String.valueOf(listBean.getId()));
            startActivity(intent);
        });

        manapbSmart.setOnRefreshListener(refreshLayout -> {
            page = 1;
            // Refresh asks for page 1 with an empty search, so any typed search text is not
            // applied.
            GoodsSet(String.valueOf(1), "");
            // Stops the indicator at once, before the response comes back.
            manapbSmart.finishRefresh(true);
        });
        manapbSmart.setOnLoadMoreListener(refreshLayout -> {
            page++;
            // E.g. after page 2 was loaded this asks for page 3, also without search text.
            GoodsSet(String.valueOf(page), "");
            manapbSmart.finishLoadMore(true);
        });

        // First load: page 1 with no search text.
        GoodsSet(String.valueOf(page), "");
        searchIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With no text, only a toast is shown and no request is sent. Otherwise the
                // request starts again from page 1.
                if (TextUtils.isEmpty(searchEv.getText().toString())) {
                    ToastUtil.showShortToast(ShopManagerActivity.this, "请先输入搜索的内容");
                } else {
                    page = 1;
                    GoodsSet(String.valueOf(page), searchEv.getText().toString());
                }
            }
        });
    }

    /* 侧滑删除 */
    private SwipeMenuCreator swipeMenuCreator = (SwipeMenuCreator) (leftMenu, rightMenu, viewType) -> {
        // Each row gets one right-side menu item showing the shanchu image, as wide as the dp_70
        // dimension in pixels and as tall as the row.
        int width = getResources().getDimensionPixelSize(R.dimen.dp_70);
        SwipeMenuItem mDeleteItem = new SwipeMenuItem(this)
                .setImage(R.mipmap.shanchu)
                .setTextColor(Color.WHITE)
                .setWidth(width)
                .setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        rightMenu.addMenuItem(mDeleteItem);
    };
    // recyclerview  右侧点击事件
    private OnItemMenuClickListener mMenuItemClickListener = (menuBridge, position) -> {
        // Closes the open menu after one of its items is tapped.
        menuBridge.closeMenu();
        menuBridge.getDirection();
        menuBridge.getPosition();
    };

    /**
     * 我的商品列表
     */
    private void GoodsSet(String page, String search) {
        // The page parameter is the page this call asks for; it can differ from the page field
        // once the response arrives.
        Map<String, String> map = new HashMap<>();
        map.put("page", page);
        map.put("search", search);
        String token = (String) PreferencesUtil.getInstance().init(this).getParam("token", "");

        Observable<JSONObject> total = DevRing.httpManager().getService(ApiService.class).goodsSet(EncryPtionUtil.getInstance(this).toEncryption(map), token);
        EncryPtionHttp.getInstance(this).getHttpResult(total, new EncryPtionHttp.OnHttpResult() {
            @Override
            public void onSuccessResult(JSONObject result) {
                Log.e("wang", "result=" + result);
                Gson gson = new Gson();
                GoodsSet goodsSet = gson.fromJson(result.toString(), GoodsSet.class);
                // Only code 200 updates the list; any other code shows msg as a toast.
                if (goodsSet.getCode() == 200) {
                    // Checks the page parameter, the page this response answers, to decide whether
                    // to clear.
                    if (page.equals("1")) {
                        listBeans.clear();
                    }
                    // An empty page marks the end, e.g. page 4 returning no goods turns off
                    // further load-more; nothing is appended then.
                    if (goodsSet.getData().isEmpty()) {
                        manapbSmart.finishLoadMoreWithNoMoreData();
                    }
                    listBeans.addAll(goodsSet.getData());
                    // Passes the same list object back to the adapter and then redraws.
                    shopManagerAdapter.setNewData(listBeans);
                    shopManagerAdapter.notifyDataSetChanged();
                } else {
                    ToastUtil.showLongToast(ShopManagerActivity.this, goodsSet.getMsg());
                }
            }

            @Override
            public void onErrorResult(HttpThrowable throwable) {
                // Errors stop both indicators and leave the list as it is. A failed later page is
                // stepped back so it is requested again.
                manapbSmart.finishRefresh();
                manapbSmart.finishLoadMore();
                // E.g. field page 3 and a failed request for "3" set the field to 2; if a search
                // meanwhile reset the field to 1, nothing changes.
                if (ShopManagerActivity.this.page > 1 && page.equals(String.valueOf(ShopManagerActivity.this.page))) {
                    ShopManagerActivity.this.page--;
                }
            }
        });
    }
}
