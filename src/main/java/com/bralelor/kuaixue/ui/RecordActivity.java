/*
 * Shows a paged list of the user's records and opens a course page when one is tapped.
 * Pull-to-refresh resets page to 1 and load-more advances it. Both then call getMyRecord, which
 * posts the encrypted page number with the stored token and merges the reply into the list the
 * adapter shares. The first page replaces the list, later pages append, and a failed later page
 * rolls page back.
 */
package com.bralelor.kuaixue.ui;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alibaba.fastjson.JSONObject;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.bralelor.kuaixue.R;
import com.bralelor.kuaixue.adapter.PlayRecordAdapter;
import com.bralelor.kuaixue.base.ApiService;
import com.bralelor.kuaixue.base.BaseActivity;
import com.bralelor.kuaixue.bean.MyRecordBean;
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

public class RecordActivity extends BaseActivity {

    @BindView(R.id.top_bar)
    TopBar topBar;
    @BindView(R.id.recycleView)
    RecyclerView recycleView;
    @BindView(R.id.manapb_smart)
    SmartRefreshLayout manapbSmart;
    /**
     * The same list object is given to the adapter and read by the click handler, so a clicked
     * position maps straight onto it.
     */
    private List<MyRecordBean.DataBean> dataBeanList;
    PlayRecordAdapter playRecordAdapter;
    /**
     * The next page to request, starting at 1; only the refresh and load-more listeners and the
     * rollback on error change it.
     */
    private int page = 1;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.record);
        ButterKnife.bind(this);
        initView();
    }

    private void initView() {
        dataBeanList = new ArrayList<>();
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
        playRecordAdapter = new PlayRecordAdapter(dataBeanList);
        recycleView.setAdapter(playRecordAdapter);

        //下拉刷新上拉加载
        manapbSmart.setOnRefreshListener(refreshLayout -> {
            page = 1;
            getMyRecord();
            // The indicator closes as soon as the request is sent, not when its reply comes back.
            manapbSmart.finishRefresh(true);
        });
        manapbSmart.setOnLoadMoreListener(refreshLayout -> {
            page++;
            getMyRecord();
            manapbSmart.finishLoadMore(true);
        });
        // The first page is loaded once when the screen opens, with page still 1.
        getMyRecord();
        playRecordAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                startActivity(new Intent(RecordActivity.this, CourseIntroduceActivity.class)
                        .putExtra("id",String.valueOf(dataBeanList.get(position).getId())));
            }
        });
    }

    private void getMyRecord() {
        Map<String, String> paramsMap = new HashMap<>();
        // Copied so the callback acts on the page this call asked for even if page has changed
        // while it waits.
        final int requestPage = page;
        paramsMap.put("page", String.valueOf(requestPage));
        String token = (String) PreferencesUtil.getInstance().init(this).getParam("token", "");
        Observable<JSONObject> observable = DevRing.httpManager().getService(ApiService.class).myRecord(EncryPtionUtil.getInstance(this).toEncryption(paramsMap), token);
        EncryPtionHttp.getInstance(this).getHttpResult(observable, new EncryPtionHttp.OnHttpResult() {
            @Override
            public void onSuccessResult(JSONObject result) {
                Log.e("wang", "result=" + result);
                MyRecordBean recordBean = new Gson().fromJson(result.toString(), MyRecordBean.class);
                if (recordBean.getCode() == 200) {
                    if (requestPage == 1) {
                        dataBeanList.clear();
                    }
                    // An empty page stops further load-more; this also happens on a refresh that
                    // returns nothing.
                    if (recordBean.getData().isEmpty()) {
                        manapbSmart.finishLoadMoreWithNoMoreData();
                    }
                    dataBeanList.addAll(recordBean.getData());
                    playRecordAdapter.setNewData(dataBeanList);
                    playRecordAdapter.notifyDataSetChanged();
                } else {
                    ToastUtil.showLongToast(RecordActivity.this, recordBean.getMsg());
                }
            }

            @Override
            public void onErrorResult(HttpThrowable throwable) {
                manapbSmart.finishRefresh();
                manapbSmart.finishLoadMore();
                // Rolls back only for a later page and only if no newer load moved page on: a
                // failed page 3 with page still 3 leaves page at 2, so the next load-more asks for
                // 3 again.
                if (requestPage > 1 && page == requestPage) {
                    page--;
                }
            }
        });
    }
}
