/*
 * Shows a paged document list as the fragment above does, but sends "name" as "1" and uses the
 * message_order layout. Refresh restarts at page 1 and load-more raises page; both call getDoc,
 * which sends the map through EncryPtionUtil with the saved token and merges the reply into the
 * list the adapter shares. Rows get no click handler here, so check icons only show the select
 * flag from the data. A request that fails, by false status or by error, moves page back so the
 * same page is asked for again.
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

public class DocFragment1 extends BaseLazyFragment {

    @BindView(R.id.recycleView)
    RecyclerView recycleView;
    @BindView(R.id.detail)
    TextView detail;
    @BindView(R.id.no_order_ll)
    LinearLayout noOrderLl;
    @BindView(R.id.manapb_smart)
    SmartRefreshLayout manapbSmart;
    /**
     * The context belongs to this instance and is taken from its own view when the view is built.
     */
    private Context mContext;
    private DocAdapter docAdapter;
    private List<DocBean.DataBean> dataBeans;
    private int page = 1;

    public static DocFragment1 newInstance(Context mContext) {
        DocFragment1 messageFragment1 = new DocFragment1();
        messageFragment1.mContext = mContext;
        return messageFragment1;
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
        View view = inflater.inflate(R.layout.message_order, container, false);
        // Binding fills the @BindView fields that findViewById uses next, so it must run first.
        ButterKnife.bind(this,view);
        return view;
    }

    @Override
    protected void findViewById(View rootView) {
        Log.d(TAG, "findViewById");
        mContext = rootView.getContext();
        // One list is created and handed to DocAdapter; later replies change this list in place so
        // the adapter sees them.
        dataBeans = new ArrayList<>();
        LinearLayoutManager manager = new LinearLayoutManager(mContext);
        recycleView.setLayoutManager(manager);
        docAdapter = new DocAdapter(mContext,dataBeans);
        recycleView.setAdapter(docAdapter);
        manapbSmart.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // Resetting to 1 makes the reply replace the rows.
                page = 1;
                getDoc("");
            }
        });

        manapbSmart.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // Example: after page 2 a load-more asks for page 3; if it fails, page returns to
                // 2.
                page++;
                getDoc("");
            }
        });
    }

    private void getDoc(String search){
        Map<String,String> map = new HashMap<>();
        map.put("page",String.valueOf(page));
        // "name" is "1" here; page goes as text and search is "" from both callers.
        map.put("name","1");
        map.put("search",search);
        // With no saved token an empty string is sent.
        String token = (String) PreferencesUtil.getInstance().init(mContext).getParam("token", "");
        Observable<JSONObject> orderList = DevRing.httpManager().getService(ApiService.class).getDoc(
                EncryPtionUtil.getInstance(mContext).toEncryption(map), token);
        EncryPtionHttp.getInstance(mContext).getHttpResult(orderList, new EncryPtionHttp.OnHttpResult() {
            @Override
            public void onSuccessResult(JSONObject result) {
                Log.e("devlog", "result0="+result);
                // Indicators stop on every successful reply before it is parsed.
                manapbSmart.finishRefresh();
                manapbSmart.finishLoadMore();
                DocBean docBean = new Gson().fromJson(result.toString(),DocBean.class);
                if (docBean.isSta()) {
                    // Page 1 clears old rows; later pages are appended.
                    if (page==1){
                        dataBeans.clear();
                    }
                    dataBeans.addAll(docBean.getData());
                } else {
                    // A false status undoes the raise so the next load-more asks for that page
                    // again; page 1 is never lowered.
                    if (page > 1) {
                        page--;
                    }
                    ToastUtil.showLongToast(mContext,docBean.getMsg());
                }
                // Called on both branches; after a false status the rows redraw unchanged.
                docAdapter.notifyDataSetChanged();
            }

            @Override
            public void onErrorResult(HttpThrowable httpThrowable) {
                // On error the indicators stop, the page goes back, and the rows stay as they were.
                if (page > 1) {
                    page--;
                }
                manapbSmart.finishRefresh();
                manapbSmart.finishLoadMore();
            }
        });
    }

}
