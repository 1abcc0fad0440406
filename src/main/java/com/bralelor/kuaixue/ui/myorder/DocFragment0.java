/*
 * Shows a paged, selectable list of documents fetched from the server, with pull-to-refresh for
 * the first page and load-more for later ones. findViewById builds one list shared by DocAdapter
 * and this fragment, so changes to it appear once the adapter is notified. Both swipe gestures set
 * page and call getDoc, which sends the request map through EncryPtionUtil with the token saved in
 * preferences and merges the reply into that list. Tapping a row's check icon flips its select
 * flag and redraws only that row.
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
import com.bralelor.kuaixue.bean.DocBean;
import com.bralelor.kuaixue.httputil.EncryPtionHttp;
import com.bralelor.kuaixue.httputil.EncryPtionUtil;
import com.example.core.util.PreferencesUtil;
import com.example.core.util.ToastUtil;
import com.google.gson.Gson;
import com.ljy.devring.DevRing;
import com.ljy.devring.http.support.throwable.HttpThrowable;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import io.reactivex.Observable;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class DocFragment0 extends BaseLazyFragment {
    @BindView(R.id.recycleView)
    RecyclerView recycleView;
    @BindView(R.id.detail)
    TextView detail;
    @BindView(R.id.no_order_ll)
    LinearLayout noOrderLl;
    @BindView(R.id.manapb_smart)
    SmartRefreshLayout manapbSmart;
    /**
     * The context is kept per instance and is replaced by the attached context in onAttach.
     */
    private Context mContext;
    private DocAdapter docAdapter;
    private List<DocBean.DataBean> dataBeans;
    private int page = 1;

    /**
     * The factory stores the given context so it is set even before the fragment is attached.
     */
    public static DocFragment0 newInstance(Context mContext) {
        DocFragment0 messageFragment0 = new DocFragment0();
        messageFragment0.mContext = mContext;
        return messageFragment0;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        mContext = context;
    }

    @Override
    protected void initView() {

    }

    @Override
    protected void loadData() {

    }

    @Override
    protected View initRootView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Log.d(TAG, "initRootView");
        // Binding here fills the @BindView fields that findViewById needs next; the base class
        // calls this only once per instance.
        View view = inflater.inflate(R.layout.doc_order, container, false);
        ButterKnife.bind(this,view);
        return view;
    }

    @Override
    protected void findViewById(View rootView) {
        Log.d(TAG, "findViewById");
        // The list is created once, since findViewById runs only for the first root view; every
        // later reply changes it in place.
        dataBeans = new ArrayList<>();
        LinearLayoutManager manager = new LinearLayoutManager(mContext);
        recycleView.setLayoutManager(manager);
        docAdapter = new DocAdapter(mContext,dataBeans);
        recycleView.setAdapter(docAdapter);
        docAdapter.setOnItemClickListener(new DocAdapter.OnItemClickListener() {
            @Override
            public void onItemClickListener(int position) {
                if (dataBeans.get(position).isSelect()){
                    dataBeans.get(position).setSelect(false);
                } else {
                    dataBeans.get(position).setSelect(true);
                }
                // Only this row is rebound, which redraws its check icon from the flipped flag.
                docAdapter.notifyItemChanged(position);
            }
        });
        manapbSmart.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // Refresh restarts at page 1 so the reply replaces the rows instead of being added
                // to them.
                page = 1;
                getDoc("");
            }
        });
        manapbSmart.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // The page is raised before the request: after page 2 a swipe asks for page 3.
                page++;
                getDoc("");
            }
        });
    }

    private void getDoc(String search){
        Map<String,String> map = new HashMap<>();
        // The page is sent as text, e.g. "3"; "name" is empty here, and search is "" from both
        // callers.
        map.put("page",String.valueOf(page));
        map.put("name","");
        map.put("search",search);
        // With no saved token the request carries an empty string.
        String token = (String) PreferencesUtil.getInstance().init(mContext).getParam("token", "");
        Observable<JSONObject> orderList = DevRing.httpManager().getService(ApiService.class).getDoc(
                EncryPtionUtil.getInstance(mContext).toEncryption(map), token);
        EncryPtionHttp.getInstance(mContext).getHttpResult(orderList, new EncryPtionHttp.OnHttpResult() {
            @Override
            public void onSuccessResult(JSONObject result) {
                Log.e("devlog", "result0="+result);
                // Both indicators are stopped on every successful reply, whichever gesture started
                // it.
                manapbSmart.finishRefresh();
                manapbSmart.finishLoadMore();
                DocBean docBean = new Gson().fromJson(result.toString(),DocBean.class);
                // When the status is false the message is toasted and the list and page stay as
                // they were.
                if (docBean.isSta()) {
                    // Page 1 replaces the rows; a later page is appended after the ones already
                    // shown.
                    if (page==1){
                        dataBeans.clear();
                    }
                    dataBeans.addAll(docBean.getData());
                    docAdapter.notifyDataSetChanged();
                } else {
                    ToastUtil.showLongToast(mContext,docBean.getMsg());
                }
            }

            @Override
            public void onErrorResult(HttpThrowable httpThrowable) {
                // On error the indicators stop, a later page steps back so it is asked for again,
                // and the rows stay as they were.
                manapbSmart.finishRefresh();
                manapbSmart.finishLoadMore();
                if (page > 1) {
                    page--;
                }
            }
        });
    }

}
