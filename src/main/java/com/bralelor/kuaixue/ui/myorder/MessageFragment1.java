/*
 * Shows type 2 notices as a paged, pull-to-refresh list in a lazily loading fragment, laid out
 * with the same message_order layout as MessageFragment0. findViewById creates the owned list and
 * a SubMessageAdapter over it, and loadData issues the first request. Refresh resets page to 1 and
 * load-more increments it before getOrderList runs. getOrderList posts the encrypted type and page
 * with the stored token, parses the reply as Notice2Bean, replaces or appends rows, and steps page
 * back when a request is rejected or fails.
 */
package com.bralelor.kuaixue.ui.myorder;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alibaba.fastjson.JSONObject;
import com.bralelor.kuaixue.R;
import com.bralelor.kuaixue.base.ApiService;
import com.bralelor.kuaixue.bean.Notice2Bean;
import com.bralelor.kuaixue.httputil.EncryPtionHttp;
import com.bralelor.kuaixue.httputil.EncryPtionUtil;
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

public class MessageFragment1 extends BaseLazyFragment {
    private static int currentPage;
    private Context mContext;
    @BindView(R.id.recycleView)
    RecyclerView recycleView;
    @BindView(R.id.detail)
    TextView detail;
    @BindView(R.id.no_order_ll)
    LinearLayout noOrderLl;
    @BindView(R.id.manapb_smart)
    SmartRefreshLayout manapbSmart;
    private List<Notice2Bean.DataBean> dataBeans;
    /**
     * Page to request, starting at 1. It is set to 1 on refresh, raised by load-more, and lowered
     * again when a later page is rejected or fails; for example, a failed page 2 returns it to 1.
     */
    private int page = 1;
    private SubMessageAdapter subMessageAdapter;

    /**
     * The context is kept per instance and is replaced by the attached context in onAttach.
     */
    public static MessageFragment1 newInstance(Context mContext) {
        MessageFragment1 messageFragment1 = new MessageFragment1();
        messageFragment1.mContext = mContext;
        return messageFragment1;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        mContext = context;
    }

    @Override
    protected View initRootView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Log.d("MessageFragment1", "initRootView");
        View view = inflater.inflate(R.layout.message_order, container, false);
        // The bound fields are filled from this view here, and findViewById relies on them being
        // set.
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    protected void initView() {

    }

    @Override
    protected void findViewById(View view) {
        Log.d("MessageFragment1", "findViewById");
        // Passed to the adapter by reference; later replies edit this list in place, and
        // notifyDataSetChanged redraws it.
        dataBeans = new ArrayList<>();
        LinearLayoutManager manager = new LinearLayoutManager(mContext);
        recycleView.setLayoutManager(manager);
        subMessageAdapter = new SubMessageAdapter(mContext, dataBeans);
        recycleView.setAdapter(subMessageAdapter);
        manapbSmart.setOnRefreshListener(refreshLayout -> {
            page=1;
            getOrderList();
            // Called as the request starts, before any reply; the callback ends the refresh again
            // once data or an error arrives.
            manapbSmart.finishRefresh(true);
        });
        manapbSmart.setOnLoadMoreListener(refreshLayout -> {
            // Incremented before the call so the reply is treated as a continuation. Paging stops
            // only when the server returns an empty list.
            page++;
            getOrderList();
            manapbSmart.finishRefresh(true);
        });
    }

    private void getOrderList() {
        Map<String, String> map = new HashMap<>();
        // Type 2 selects this tab's notices in the shared getNotice call; the token is an empty
        // string if none is saved.
        map.put("type", String.valueOf(2));
        map.put("page", String.valueOf(page));
        String token = (String) PreferencesUtil.getInstance().init(mContext).getParam("token", "");
        Observable<JSONObject> result = DevRing.httpManager().getService(ApiService.class).getNotice(EncryPtionUtil.getInstance(mContext).toEncryption(map), token);
        EncryPtionHttp.getInstance(mContext).getHttpResult(result, new EncryPtionHttp.OnHttpResult() {
            @Override
            public void onSuccessResult(JSONObject jsonObject) {
                Log.e("wang","result0="+jsonObject);
                manapbSmart.finishRefresh();
                manapbSmart.finishLoadMore();
                // The reply is read as Notice2Bean even though the local variable is named
                // notice1Bean.
                Notice2Bean notice1Bean = new Gson().fromJson(jsonObject.toString(), Notice2Bean.class);
                if (notice1Bean.isSta()) {
                    // On page 1 the old rows are cleared, so a refresh shows only fresh data;
                    // later pages append.
                    if (page==1){
                        dataBeans.clear();
                    }
                    // An empty page marks the end of the data for the load-more footer; the addAll
                    // that follows adds nothing.
                    if (notice1Bean.getData().isEmpty()){
                        manapbSmart.finishLoadMoreWithNoMoreData();
                    }
                    dataBeans.addAll(notice1Bean.getData());
                } else {
                    // Undoes the load-more step on rejection, so the same page is asked for next
                    // time; page 1 stays at 1.
                    if (page > 1) {
                        page--;
                    }
                    ToastUtil.showLongToast(mContext, notice1Bean.getMsg());
                }
                // Redraws after success and after rejection alike, since the list may have been
                // cleared or extended.
                subMessageAdapter.notifyDataSetChanged();
            }

            @Override
            public void onErrorResult(HttpThrowable httpThrowable) {
                // On failure the indicators stop; rows are left as they are and the page steps back.
                if (page > 1) {
                    page--;
                }
                manapbSmart.finishRefresh();
                manapbSmart.finishLoadMore();
            }
        });
    }

    @Override
    protected void loadData() {
        getOrderList();
    }
}
