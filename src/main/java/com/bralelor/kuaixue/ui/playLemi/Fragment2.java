/*
 * Shows a paged list of play records fetched from the gameLog endpoint with status 3. initRootView
 * inflates and binds the layout, findViewById sets up the list, adapter and pull gestures, and
 * loadDataStart sends the first request. Refresh returns page to 1, load-more advances it, and a
 * failed reply, by HTTP error or a false sta, moves it back one. findViewById has to run before a
 * reply arrives, since the callback touches the list, the adapter and the refresh layout.
 */
package com.bralelor.kuaixue.ui.playLemi;

import android.app.Activity;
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
import com.bralelor.kuaixue.bean.PlayBean;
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

public class Fragment2 extends BaseLazyFragment {

    @BindView(R.id.recycleView)
    RecyclerView recycleView;
    @BindView(R.id.detail)
    TextView detail;
    @BindView(R.id.no_order_ll)
    LinearLayout noOrderLl;
    @BindView(R.id.manapb_smart)
    SmartRefreshLayout manapbSmart;

    private PlayListAdapter orderListAdapter;
    private List<PlayBean.DataBean> dataBeans;
    private int page = 1;
    /**
     * Set by newInstance and again on attach, so each instance uses its current host Activity. It
     * must be set before the views are built.
     */
    private Activity mContext;


    public static Fragment2 newInstance(Activity context) {
        Fragment2 fragment = new Fragment2();
        fragment.mContext = context;
        return fragment;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // getActivity returns the attaching Activity at this point. This covers instances the
        // system recreates through the no-argument constructor, which never pass through
        // newInstance.
        mContext = getActivity();
    }

    @Override
    public void loadDataStart() {
        Log.d(TAG, "loadDataStart");
        gameLog();


    }


    @Override
    protected View initRootView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Log.d(TAG, "initRootView");
        View view = inflater.inflate(R.layout.fragment_lingqu, container, false);
        // After this call the @BindView fields are filled; findViewById depends on recycleView and
        // manapbSmart being set.
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    protected void findViewById(View root) {
        Log.d(TAG, "findViewById");
        dataBeans = new ArrayList<>();
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mContext);
        recycleView.setLayoutManager(linearLayoutManager);
        // The adapter holds the same dataBeans list, so later changes to it need only
        // notifyDataSetChanged to appear.
        orderListAdapter = new PlayListAdapter(mContext, dataBeans);
        recycleView.setAdapter(orderListAdapter);
        // Each gesture sets page first; gameLog then reads the new value into the request.
        manapbSmart.setOnRefreshListener(refreshLayout -> {
            page = 1;
            gameLog();
        });

        manapbSmart.setOnLoadMoreListener(refreshLayout -> {
            page++;
            gameLog();
        });
    }

    private void gameLog() {
        Map<String, String> param1 = new HashMap<>();
        // page and status are turned into strings, and the whole map is encrypted before sending;
        // the token travels as its own argument.
        param1.put("page", String.valueOf(page));
        param1.put("status", String.valueOf(3));

        // If no token is stored, the empty string is sent.
        String token = (String) PreferencesUtil.getInstance().init(mContext).getParam("token", "");
        Observable<JSONObject> observable = DevRing.httpManager().getService(ApiService.class).gameLog(EncryPtionUtil.getInstance(mContext).toEncryption(param1), token);
        EncryPtionHttp.getInstance(mContext).getHttpResult(observable, new EncryPtionHttp.OnHttpResult() {

            @Override
            public void onSuccessResult(JSONObject result) {
                Log.e("devlog", "result0=" + result);
                // Both finish calls run on every reply, which stops the indicator of whichever
                // gesture is active.
                manapbSmart.finishRefresh();
                manapbSmart.finishLoadMore();
                PlayBean playBean = new Gson().fromJson(result.toString(), PlayBean.class);
                if (playBean.isSta()) {
                    // A first-page reply replaces the rows, while any later page is added after
                    // them.
                    if (page==1){
                        dataBeans.clear();
                    }
                    dataBeans.addAll(playBean.getData());


                }else {
                    // Example: load-more takes page from 3 to 4 and the reply has sta false. page
                    // returns to 3 and the shown rows stay, so the next load-more asks for page 4
                    // again. Page 1 is left at 1.
                    if (page > 1) {
                        page--;
                    }
                    ToastUtil.showLongToast(mContext, playBean.getMsg());
                }
                // Called for both branches; when sta is false the unchanged list is just redrawn.
                orderListAdapter.notifyDataSetChanged();


            }

            @Override
            public void onErrorResult(HttpThrowable error) {
                // Moves page back exactly as for a false sta before stopping the indicators;
                // dataBeans is not touched.
                if (page > 1) {
                    page--;
                }
                manapbSmart.finishRefresh();
                manapbSmart.finishLoadMore();
            }
        });
    }
}
