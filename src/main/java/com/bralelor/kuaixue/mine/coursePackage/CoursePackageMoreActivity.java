/*
 * Shows a paged list of course packages for one category, taken from the "type" intent extra, and
 * opens the detail screen for a tapped row. onCreate binds the views, reads the type, builds the
 * list and adapter, and then loads the first page. Pull-to-refresh resets page to 1 and load-more
 * raises it, and both then call the same loader. The loader sends cate_id, page and a size of 10
 * with the stored token. On success it replaces moreList for page 1 or appends to it for later
 * pages, and the adapter and click handler both read that same list.
 */
package com.bralelor.kuaixue.mine.coursePackage;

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
import com.bralelor.kuaixue.bean.CoursePackageListBean;
import com.bralelor.kuaixue.httputil.EncryPtionHttp;
import com.bralelor.kuaixue.httputil.EncryPtionUtil;
import com.example.core.util.PreferencesUtil;
import com.example.core.util.ToastUtil;
import com.example.mytoolbar.TopBar;
import com.google.gson.Gson;
import com.ljy.devring.DevRing;
import com.ljy.devring.http.support.throwable.HttpThrowable;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

import io.reactivex.Observable;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CoursePackageMoreActivity extends BaseActivity {

    @BindView(R.id.top_bar)
    TopBar topBar;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.more_recycler)
    RecyclerView moreRecyclerView;

    private List<CoursePackageListBean.DataBean> moreList;
    private SelectAdapter moreAdapter;
    /**
     * The next page to request, starting at 1. onLoadMore raises it before the call, and a failed
     * later-page request lowers it back.
     */
    private int page = 1;
    /**
     * The category id from the "type" extra, 0 when the extra is absent. Values 1 and 2 pick the
     * title, and the value is sent as cate_id.
     */
    private int type;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_course_package_more);
        ButterKnife.bind(this);
        type = getIntent().getIntExtra("type",0);
        initView();
        getCoursePackageList();
    }

    private void initView() {
        // Any other type leaves the top bar with the title it has in the layout.
        if (type==1){
            topBar.setCenterText("超值折扣");
        }else  if (type==2){
            topBar.setCenterText("精选套餐");
        }
        // The adapter keeps this same list instance, so the loader changes it in place with clear
        // and addAll for the adapter to see new rows.
        moreList = new ArrayList<>();
        moreAdapter = new SelectAdapter(moreList,this);
        // A staggered grid with one span lays the rows out as a single vertical column.
        StaggeredGridLayoutManager gridLayoutManager = new StaggeredGridLayoutManager(1,StaggeredGridLayoutManager.VERTICAL);
        moreRecyclerView.setLayoutManager(gridLayoutManager);
        moreRecyclerView.setAdapter(moreAdapter);

        moreAdapter.setOnItemClickListener(position -> {
            Intent intent = new Intent(this,CoursePackageDetailActivity.class);
            // Indexes moreList by adapter position, which matches because the adapter renders this
            // same list.
            intent.putExtra("id",moreList.get(position).getId());
            startActivity(intent);
        });
        refreshLayout.setEnableRefresh(true);
        refreshLayout.setEnableLoadMore(true);
        refreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                page++;
                getCoursePackageList();
                // finishLoadMore runs right after the request starts, not when it returns, so the
                // footer closes before the new rows arrive.
                refreshLayout.finishLoadMore(true);
            }

            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // Going back to page 1 makes the loader clear the list before it adds the fresh
                // first page.
                page = 1;
                getCoursePackageList();
                refreshLayout.finishRefresh(true);
            }
        });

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

    private void getCoursePackageList() {
        Map<String, String> map = new HashMap<>();
        map.put("cate_id",String.valueOf(type));
        // Captures the page when the request is made, so the callbacks act on the page this
        // request asked for even if page changes in between. For example, if a request for page 3
        // is pending and a refresh sets page to 1, a late failure for page 3 leaves page at 1.
        final int requestPage = page;
        map.put("page",String.valueOf(requestPage));
        map.put("size","10");
        String token = (String) PreferencesUtil.getInstance().init(this).getParam("token", "");
        Observable<JSONObject> observable = DevRing.httpManager().getService(ApiService.class).getCoursePackageList(EncryPtionUtil.getInstance(this).toEncryption(map),token);
        EncryPtionHttp.getInstance(this).getHttpResult(observable, new EncryPtionHttp.OnHttpResult() {
            @Override
            public void onSuccessResult(JSONObject result) {
                Log.e("devtag","result="+result);
                CoursePackageListBean bean = new Gson().fromJson(result.toString(),CoursePackageListBean.class);
                // Only code 200 changes the list. Any other code shows the server message and
                // keeps the current rows.
                if (bean.getCode()==200){
                    // Page 1, from the first load or a refresh, replaces the rows. Later pages
                    // append, so page 2 adds its rows after those of page 1.
                    if (requestPage == 1){
                        moreList.clear();
                    }
                    moreList.addAll(bean.getData());
                    moreAdapter.notifyDataSetChanged();
                }else {
                    ToastUtil.showLongToast(CoursePackageMoreActivity.this,bean.getMsg());
                }
            }

            @Override
            public void onErrorResult(HttpThrowable throwable) {
                // Rolls page back only for a failed load-more whose page is still the current one,
                // so the next scroll retries it. For example, page goes from 2 to 3, the request
                // for 3 fails, page returns to 2, and the next load-more asks for 3 again. A
                // failure on page 1 leaves page at 1.
                if (requestPage > 1 && page == requestPage){
                    page--;
                }
                ToastUtil.showLongToast(CoursePackageMoreActivity.this,throwable.getMessage());
            }
        });

    }
}
