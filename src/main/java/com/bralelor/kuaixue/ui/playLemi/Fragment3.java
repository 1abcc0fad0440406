/*
 * Shows a paged history list for the signed-in user. The first lazy load, pull-to-refresh (which
 * resets to page 1) and load-more (which advances the page) all go through gameHistory. That
 * method sends the page number, encrypted by EncryPtionUtil, together with the stored token, and
 * parses the JSON reply into HistoryBean. dataBeans is shared by reference with
 * PlayHistoryAdapter, so the fragment changes that list in place and then notifies the adapter.
 * When a later page fails, the page counter is rolled back by one, so the next load-more asks for
 * the same page again.
 */
package com.bralelor.kuaixue.ui.playLemi;

import android.app.Activity;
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
import com.bralelor.kuaixue.bean.HistoryBean;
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

public class Fragment3 extends BaseLazyFragment {

    @BindView(R.id.recycleView)
    RecyclerView recycleView;
    @BindView(R.id.detail)
    TextView detail;
    @BindView(R.id.no_order_ll)
    LinearLayout noOrderLl;
    @BindView(R.id.manapb_smart)
    SmartRefreshLayout manapbSmart;
    /**
     * Context for preferences, the encryption helpers, the layout manager and the adapter;
     * newInstance sets it first and initRootView replaces it with getActivity().
     */
    private Activity mContext;

    private List<HistoryBean.DataBean> dataBeans;
    private PlayHistoryAdapter playHistoryAdapter;
    /**
     * 1-based page sent with the next request; page 1 replaces the list, and any higher page is
     * appended to it.
     */
    private int page = 1;

    public static Fragment3 newInstance(Activity context) {
        Fragment3 fragment = new Fragment3();
        // The activity is kept per instance and refreshed from the host when the view is created.
        fragment.mContext = context;
        return fragment;
    }


    @Override
    public void loadDataStart() {
        Log.d(TAG, "loadDataStart");
        gameHistory();
    }

    @Override
    protected View initRootView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Log.d(TAG, "initRootView");
        mContext = getActivity();
        View rootView = inflater.inflate(R.layout.fragment_lingqu, container, false);
        ButterKnife.bind(this, rootView);
        return rootView;
    }


    @Override
    protected void findViewById(View view) {
        Log.d(TAG, "findViewById");

        // This list instance is handed to the adapter below, so it has to exist before the adapter
        // is built and must not be reassigned later, only cleared or added to.
        dataBeans = new ArrayList<>();

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mContext);
        recycleView.setLayoutManager(linearLayoutManager);
        playHistoryAdapter = new PlayHistoryAdapter(mContext, dataBeans);
        recycleView.setAdapter(playHistoryAdapter);

        manapbSmart.setOnRefreshListener(refreshLayout -> {
            page = 1;
            gameHistory();
        });

        // The page is raised before the request is sent; if the request fails, gameHistory lowers
        // it again, e.g. a failed page 3 leaves page at 2.
        manapbSmart.setOnLoadMoreListener(refreshLayout -> {
            page++;
            gameHistory();
        });
    }


    private void gameHistory() {
        Map<String, String> map = new HashMap<>();
        map.put("page", String.valueOf(page));

        // Falls back to an empty string when no token is stored.
        String isLogin = (String) PreferencesUtil.getInstance().init(mContext).getParam("token", "");
        Observable<JSONObject> observable = DevRing.httpManager().getService(ApiService.class)
                .gameHistory(EncryPtionUtil.getInstance(mContext).toEncryption(map), isLogin);
        EncryPtionHttp.getInstance(mContext).getHttpResult(observable, new EncryPtionHttp.OnHttpResult() {
            @Override
            public void onSuccessResult(JSONObject o) {
                Log.e("wang", "result0=" + o);
                // Both indicators are finished on every reply because the same method serves
                // refresh and load-more.
                manapbSmart.finishRefresh();
                manapbSmart.finishLoadMore();
                String data = o.toString();
                HistoryBean historyBean = new Gson().fromJson(data, HistoryBean.class);
                if (historyBean.isSta()) {
                    // On page 1 the list is replaced: after pages 1 and 2 are shown, a
                    // pull-to-refresh clears both before adding the new first page.
                    if (page == 1) {
                        dataBeans.clear();
                    }
                    dataBeans.addAll(historyBean.getData());
                } else {
                    if (page > 1) {
                        page--;
                    }
                    ToastUtil.showLongToast(mContext, historyBean.getMsg());
                }
                // The adapter is notified on both branches, after the list has been changed in
                // place.
                playHistoryAdapter.notifyDataSetChanged();
            }

            @Override
            public void onErrorResult(HttpThrowable throwable) {
                if (page > 1) {
                    page--;
                }
                manapbSmart.finishRefresh();
                manapbSmart.finishLoadMore();
            }
        });
    }
}
