/*
 * Shows the user's collected items in a paged list with pull-to-refresh. onCreateView binds the
 * views, initView builds the adapter over the shared dataBeans list and wires the refresh gesture
 * (page 1) and the load-more gesture (next page), then myCollection fetches whichever page the
 * page field holds. Each request sends the encrypted page parameter with the stored token, and its
 * callback either replaces the list (page 1 or below) or appends to it, then redraws. A failed
 * request steps the page counter back so the next load-more asks for the same page again.
 */
package com.bralelor.kuaixue.collect;

import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alibaba.fastjson.JSONObject;
import com.bralelor.kuaixue.R;
import com.bralelor.kuaixue.adapter.CollectAdapter;
import com.bralelor.kuaixue.base.ApiService;
import com.bralelor.kuaixue.bean.CollectBean;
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

public class CollectionFragment extends Fragment {
    @BindView(R.id.topBar)
    TopBar topBar;
    @BindView(R.id.recycleView)
    RecyclerView recycleView;
    @BindView(R.id.smartRefreshLayout)
    SmartRefreshLayout smartRefreshLayout;

    /**
     * Starts at 0 by default, so the first request from onCreateView sends page 0, while refresh
     * later sends 1.
     */
    private int page;
    private List<CollectBean.DataBean> dataBeans;
    private CollectAdapter collectAdapter;

    @Override
    public View onCreateView(
            LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState
    ) {
        View view = inflater.inflate(R.layout.fragment_collect, container, false);
        ButterKnife.bind(this, view);
        Log.e("TabFragment", "CollectionFragment");
        // Must run before myCollection, because the response callback writes into dataBeans and
        // notifies collectAdapter, and both are created here.
        initView();
        myCollection();
        return view;

    }

    private void initView() {
        dataBeans = new ArrayList<>();
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        recycleView.setLayoutManager(layoutManager);
        collectAdapter = new CollectAdapter(getActivity(), dataBeans);
        recycleView.setAdapter(collectAdapter);

        smartRefreshLayout.setOnRefreshListener(refreshLayout -> {
            page = 1;
            myCollection();
            // The refresh animation ends at once, before the request returns, and does not reflect
            // whether that request succeeded.
            smartRefreshLayout.finishRefresh(true);
        });
        smartRefreshLayout.setOnLoadMoreListener(refreshLayout -> {
            // Trace: from 0 or 1 this gives 2, from 2 it gives 3, so the first load-more always
            // asks for page 2.
            page = Math.max(page, 1) + 1;
            myCollection();
            smartRefreshLayout.finishLoadMore(true);
        });
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    // Requests the current page of the user's collection from the server
    private void myCollection() {
        Map<String, String> result = new HashMap<>();
        result.put("page", String.valueOf(page));
        // Falls back to an empty string when no token is stored, and the request is still sent.
        String token = (String) PreferencesUtil.getInstance().init(getActivity()).getParam("token", "");

        // Only the parameter map goes through encryption; the token is passed as a separate
        // argument.
        Observable<JSONObject> observable = DevRing.httpManager().getService(ApiService.class).myCollection(EncryPtionUtil.getInstance(getActivity()).toEncryption(result), token);
        EncryPtionHttp.getInstance(getActivity()).getHttpResult(observable, new EncryPtionHttp.OnHttpResult() {
            @Override
            public void onSuccessResult(JSONObject result) {
                Log.e("wang", "result=" + result);
                CollectBean collectBean = new Gson().fromJson(result.toString(), CollectBean.class);
                if (collectBean.isSta()) {
                    // An empty page marks the list as having no more data but does not stop the
                    // branch, so an empty first page still clears the list below.
                    if (collectBean.getData().size() == 0) {
                        smartRefreshLayout.finishLoadMoreWithNoMoreData();
                    }
                    // Later pages are appended, the first page replaces the list
                    if (page <= 1) {
                        dataBeans.clear();
                    }
                    dataBeans.addAll(collectBean.getData());

                    collectAdapter.notifyDataSetChanged();
                } else {
                    ToastUtil.showLongToast(getActivity(), collectBean.getMsg());
                }
            }

            @Override
            public void onErrorResult(HttpThrowable e) {
                // Rolls back the increment from load-more so the same page is requested again; for
                // example, a failed page 3 resets to 2, and the next load-more asks for 3. Pages 0
                // and 1 are left as they are.
                if (page > 1) {
                    page--;
                }
                ToastUtil.showLongToast(getActivity(), e.getMessage());
            }
        });
    }
}
