/*
 * Shows the user's withdrawal records in a single-column list with pull-to-refresh and load-more.
 * Both gestures call withdrawalList, which posts the current page with the token. On success it
 * replaces the list for page 1 and appends the rows for later pages. page is shared state: refresh
 * resets it to 1, load-more raises it before the request, and a failed or sta-false response
 * lowers it again. The autoRefresh call at the end of setup triggers the first load.
 */
package com.bralelor.kuaixue.ui;

import android.os.Bundle;
import android.util.Log;

import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alibaba.fastjson.JSONObject;
import com.bralelor.kuaixue.R;
import com.bralelor.kuaixue.adapter.WithdrawRecordItemAdapter;
import com.bralelor.kuaixue.base.ApiService;
import com.bralelor.kuaixue.base.BaseActivity;
import com.bralelor.kuaixue.bean.WithdrawRecordBean;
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
 * 提现记录
 */
public class WithdrawRecordActivity extends BaseActivity {

    @BindView(R.id.topBar)
    TopBar topBar;
    @BindView(R.id.manapb_smart)
    SmartRefreshLayout manapbSmart;
    @BindView(R.id.stickyListHeadersListView)
    RecyclerView stickyList;
    private WithdrawRecordItemAdapter mAdapter;
    /**
     * Backing list shared with the adapter. It is changed in place and each change is followed by
     * notifyDataSetChanged.
     */
    private List<WithdrawRecordBean.DataBean.ListBean> dataBeanList;
    private int page = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.withdraw_record);
        ButterKnife.bind(this);
        initView();
    }

    private void initView() {
        dataBeanList = new ArrayList<>();
        // The cast holds because dataBeanList was created as an ArrayList on the line above.
        mAdapter = new WithdrawRecordItemAdapter(this, (ArrayList<WithdrawRecordBean.DataBean.ListBean>) dataBeanList);
        // A single vertical span makes the staggered grid behave as a plain vertical list.
        StaggeredGridLayoutManager staggeredGridLayoutManager = new StaggeredGridLayoutManager(1, StaggeredGridLayoutManager.VERTICAL);
        stickyList.setLayoutManager(staggeredGridLayoutManager);
        stickyList.setAdapter(mAdapter);

        manapbSmart.setOnRefreshListener(refreshLayout -> {
            // Clearing right away removes the old rows while page 1 is being fetched.
            page = 1;
            dataBeanList.clear();
            mAdapter.notifyDataSetChanged();
            withdrawalList();
        });

        manapbSmart.setOnLoadMoreListener(refreshLayout -> {
            // The page is rolled back when the request fails or sta is false, so the next
            // load-more asks for the same page again.
            page++;
            withdrawalList();
        });
        // Fires the refresh listener, which loads page 1.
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

    private void withdrawalList() {
        Map<String, String> map = new HashMap<>();
        map.put("page", String.valueOf(page));
        String token = (String) PreferencesUtil.getInstance().init(this).getParam("token", "");

        Observable<JSONObject> withdrawalList = DevRing.httpManager().getService(ApiService.class).withdrawalList(EncryPtionUtil.getInstance(this).toEncryption(map), token);
        EncryPtionHttp.getInstance(this).getHttpResult(withdrawalList, new EncryPtionHttp.OnHttpResult() {
            @Override
            public void onSuccessResult(JSONObject result) {
                Log.e("wang", "明细result=" + result);
                // The null check covers a response that arrives after the view fields have been
                // cleared. Finishing both refresh and load-more closes whichever indicator is
                // currently showing.
                if (manapbSmart != null) {
                    manapbSmart.finishRefresh();
                    manapbSmart.finishLoadMore();
                }

                WithdrawRecordBean withdrawRecordBean = new Gson().fromJson(result.toString(), WithdrawRecordBean.class);
                if (withdrawRecordBean.isSta()) {
                    List<WithdrawRecordBean.DataBean.ListBean> list = withdrawRecordBean.getData().getList();
                    // A page-1 response replaces the list and later pages append to it. For
                    // example, 10 rows on page 1 followed by 10 on page 2 leave 20 rows.
                    if (page == 1) {
                        dataBeanList.clear();
                    }
                    dataBeanList.addAll(list);
                    mAdapter.notifyDataSetChanged();
                } else {
                    // The guard keeps page at 1 or higher, so a failed refresh stays on page 1.
                    if (page > 1) {
                        page--;
                    }
                    ToastUtil.showLongToast(WithdrawRecordActivity.this,withdrawRecordBean.getMsg());
                }

            }

            @Override
            public void onErrorResult(HttpThrowable error) {
                // Rolls back the same way as a sta-false response and then closes the indicators,
                // but shows no toast.
                if (page > 1) {
                    page--;
                }
                if (manapbSmart != null) {
                    manapbSmart.finishRefresh();
                    manapbSmart.finishLoadMore();
                }
            }
        });
    }
}
