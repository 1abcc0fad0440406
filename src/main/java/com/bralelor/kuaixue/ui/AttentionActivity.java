/*
 * Shows a paged list of the user's follows and lets each row be opened or have its follow state
 * toggled. Pull-to-refresh and load-more both go through getMyFollow, and they share the page
 * counter and the dataBeans list. The adapter holds that same list, so changes made in the success
 * callback are what it displays. Tapping a row opens TeacherDetailActivity with the row's tid.
 * Tapping the row's attention_ll area calls getFollow and flips that row's label and icon right
 * away, without waiting for the server.
 */
package com.bralelor.kuaixue.ui;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alibaba.fastjson.JSONObject;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.bralelor.kuaixue.R;
import com.bralelor.kuaixue.adapter.AttentionAdapter;
import com.bralelor.kuaixue.base.ApiService;
import com.bralelor.kuaixue.base.BaseActivity;
import com.bralelor.kuaixue.bean.MyFollowBean;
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

public class AttentionActivity extends BaseActivity {

    @BindView(R.id.topBar)
    TopBar topBar;
    @BindView(R.id.recycleView)
    RecyclerView recycleView;
    @BindView(R.id.manapb_smart)
    SmartRefreshLayout manapbSmart;
    /**
     * A 1-based page number. Refresh resets it to 1, load-more adds 1 before the request, and a
     * failed request takes it back by 1 while it is above 1.
     */
    private int page = 1;
    /**
     * The same list instance is handed to AttentionAdapter in initView, so clearing or adding here
     * changes the adapter's rows directly.
     */
    private List<MyFollowBean.DataBean> dataBeans;
    AttentionAdapter attentionAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.attention);
        ButterKnife.bind(this);
        initView();
    }

    private void initView() {
        dataBeans = new ArrayList<>();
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

        recycleView.setLayoutManager(new LinearLayoutManager(this));
        attentionAdapter = new AttentionAdapter(dataBeans);
        recycleView.setAdapter(attentionAdapter);

        // getMyFollow only starts an asynchronous request, so the refresh indicator is closed at
        // once, before any result arrives.
        manapbSmart.setOnRefreshListener(refreshlayout -> {
            page = 1;
            getMyFollow();
            manapbSmart.finishRefresh(true);
        });

        manapbSmart.setOnLoadMoreListener(refreshlayout -> {
            // The counter moves before the request, so page 2 asks for page 3; if that request
            // fails, onErrorResult sets it back to 2 and the next load-more asks for page 3 again.
            page = page + 1;
            getMyFollow();
            manapbSmart.finishLoadMore(true);
        });

        getMyFollow();

        attentionAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The numeric tid is turned into a String and passed under the "id" extra.
                startActivity(new Intent(AttentionActivity.this, TeacherDetailActivity.class).putExtra("id", String
                        .valueOf(dataBeans.get(position).getTid())));
            }
        });
        attentionAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                switch (view.getId()) {
                    case R.id.attention_ll:
                        // The request is sent with the current tid whatever the label says, and
                        // the label flips at once whatever the server answers. The clicked view is
                        // attention_ll itself, so the first lookup returns that view and the other
                        // two search inside it. For example, text 已关注 becomes 关注 with guanzhu_jia
                        // shown, and the reverse hides it.
                        getFollow(String.valueOf(dataBeans.get(position).getTid()));
                        LinearLayout attentionLl = view.findViewById(R.id.attention_ll);
                        TextView guanzhu = view.findViewById(R.id.guanzhu);
                        ImageView guanzhuJia = view.findViewById(R.id.guanzhu_jia);

                        if (guanzhu.getText().equals("已关注")) {
                            attentionLl.setBackgroundResource(R.drawable.border_corners_bg1);
                            guanzhu.setText("关注");
                            guanzhuJia.setVisibility(View.VISIBLE);
                        } else {
                            attentionLl.setBackgroundResource(R.drawable.border_corners_bg);
                            guanzhu.setText("已关注");
                            guanzhuJia.setVisibility(View.GONE);
                        }
                        break;
                }
            }
        });
    }

    /**
     * Builds a map holding only the page number, passes it through EncryPtionUtil, and sends it
     * with the token saved in preferences, or "" when none is saved. The JSON result is parsed
     * into MyFollowBean with Gson.
     */
    private void getMyFollow() {
        Map map = new HashMap();
        map.put("page", String.valueOf(page));
        String token = (String) PreferencesUtil.getInstance()
                .init(AttentionActivity.this)
                .getParam("token", "");
        Observable<JSONObject> observable = DevRing.httpManager()
                .getService(ApiService.class)
                .myFollow(EncryPtionUtil.getInstance(AttentionActivity.this)
                        .toEncryption(map), token);
        EncryPtionHttp.getInstance(AttentionActivity.this)
                .getHttpResult(observable, new EncryPtionHttp.OnHttpResult() {
                    @Override
                    public void onSuccessResult(JSONObject result) {
                        Log.e("wang", "result=" + result);
                        MyFollowBean bean = new Gson().fromJson(result.toString(), MyFollowBean.class);
                        if (bean.getCode() == 200) {
                            // Page 1 replaces the list, and any later page is appended to it.
                            if (page == 1) {
                                dataBeans.clear();
                            }
                            // An empty page stops further load-more. The page counter stays at the
                            // number that returned nothing.
                            if (bean.getData().size()==0){
                                manapbSmart.finishLoadMoreWithNoMoreData();
                            }
                            dataBeans.addAll(bean.getData());
                            // The adapter gets back the same list it already holds, followed by a
                            // full redraw.
                            attentionAdapter.setNewData(dataBeans);
                            attentionAdapter.notifyDataSetChanged();
                        } else {
                            ToastUtil.showLongToast(AttentionActivity.this, bean.getMsg());
                        }
                    }

                    @Override
                    public void onErrorResult(HttpThrowable error) {
                        // Undoes the increment from load-more so a retry asks for the same page.
                        // On page 1 it never drops below 1.
                        if (page > 1) {
                            page = page - 1;
                        }
                        manapbSmart.finishRefresh();
                        manapbSmart.finishLoadMore();
                    }
                });
    }

    /**
     * Sends only the tid with the saved token. A code other than 200 is shown as a toast. A
     * network error is ignored, so the label already flipped by the click stays as it is.
     */
    private void getFollow(String id) {
        Map map = new HashMap();
        map.put("tid", id);
        String token = (String) PreferencesUtil.getInstance()
                .init(AttentionActivity.this)
                .getParam("token", "");
        Observable<JSONObject> observable = DevRing.httpManager()
                .getService(ApiService.class)
                .follow(EncryPtionUtil.getInstance(AttentionActivity.this)
                        .toEncryption(map), token);
        EncryPtionHttp.getInstance(AttentionActivity.this)
                .getHttpResult(observable, new EncryPtionHttp.OnHttpResult() {
                    @Override
                    public void onSuccessResult(JSONObject result) {
                        Log.e("wang", "result=" + result);
                        MyFollowBean bean = new Gson().fromJson(result.toString(), MyFollowBean.class);
                        if (bean.getCode() != 200) {
                            ToastUtil.showLongToast(AttentionActivity.this, bean.getMsg());
                        }
                    }

                    @Override
                    public void onErrorResult(HttpThrowable error) {
                    }
                });
    }
}
