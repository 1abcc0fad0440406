/*
 * Shows type 1 notices as a paged, pull-to-refresh list inside a lazily loading fragment.
 * findViewById builds the adapter over a list this fragment owns, and loadData makes the first
 * request. The refresh and load-more listeners reset or advance page and then call getNotice. That
 * method sends the encrypted type and page along with the stored token: on success page 1 replaces
 * the rows and later pages append, while a rejected or failed request steps page back.
 * findViewById has to run before any getNotice call, because the callback uses dataBeans and
 * messageAdapter.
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
import com.bralelor.kuaixue.bean.Notice1Bean;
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

public class MessageFragment0 extends BaseLazyFragment {
    private Context mContext;
    @BindView(R.id.recycleView)
    RecyclerView recycleView;
    @BindView(R.id.detail)
    TextView detail;
    @BindView(R.id.no_order_ll)
    LinearLayout noOrderLl;
    @BindView(R.id.manapb_smart)
    SmartRefreshLayout manapbSmart;
    private List<Notice1Bean.DataBean> dataBeans;
    /**
     * Page to request, starting at 1. Refresh sets it to 1 and load-more adds one; a rejected or
     * failed later page takes one away. For example, if page 3 fails it returns to 2, so the next
     * load-more asks for 3 again.
     */
    private int page = 1;
    private MessageAdapter messageAdapter;

    /**
     * The context is stored on this instance and replaced with the attached context in onAttach.
     */
    public static MessageFragment0 newInstance(Context context) {
        MessageFragment0 messageFragment0 = new MessageFragment0();
        messageFragment0.mContext = context;
        return messageFragment0;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        mContext = context;
    }

    @Override
    protected View initRootView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Log.d("MessageFragment0", "initRootView");
        View view = inflater.inflate(R.layout.message_order, container, false);
        // Fills the four @BindView fields from this view; until this runs they are null.
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    protected void initView() {

    }

    @Override
    protected void findViewById(View view) {
        Log.d("MessageFragment0", "findViewById");
        // Created once and handed to the adapter by reference, so getNotice changes rows by
        // editing this same list, never by replacing it.
        dataBeans = new ArrayList<>();
        LinearLayoutManager manager = new LinearLayoutManager(mContext);
        recycleView.setLayoutManager(manager);
        messageAdapter = new MessageAdapter(mContext,dataBeans);
        recycleView.setAdapter(messageAdapter);

        manapbSmart.setOnRefreshListener(refreshLayout -> {
            page=1;
            getNotice();
            // Runs as soon as the request starts, not when it completes; the callback calls
            // finishRefresh again once a reply arrives.
            manapbSmart.finishRefresh(true);
        });
        manapbSmart.setOnLoadMoreListener(refreshLayout -> {
            // Advanced before the request so the reply is appended. There is no known last page:
            // an empty data list from the server is what ends paging.
            page++;
            getNotice();
            manapbSmart.finishRefresh(true);
        });
    }

    @Override
    protected void loadData() {
        getNotice();
    }

    private void getNotice() {
        Map<String, String> map = new HashMap<>();
        // This fragment always sends type 1, where MessageFragment1 sends 2. The token falls back
        // to an empty string when none is stored.
        map.put("type", String.valueOf(1));
        map.put("page", String.valueOf(page));
        String token = (String) PreferencesUtil.getInstance().init(mContext).getParam("token", "");
        Observable<JSONObject> result = DevRing.httpManager().getService(ApiService.class).getNotice(EncryPtionUtil.getInstance(mContext).toEncryption(map), token);
        EncryPtionHttp.getInstance(mContext).getHttpResult(result, new EncryPtionHttp.OnHttpResult() {
            @Override
            public void onSuccessResult(JSONObject jsonObject) {
                Log.e("wang","result0="+jsonObject);
                // Both indicators are stopped no matter which gesture started the request.
                manapbSmart.finishRefresh();
                manapbSmart.finishLoadMore();
                Notice1Bean notice1Bean = new Gson().fromJson(jsonObject.toString(), Notice1Bean.class);
                if (notice1Bean.isSta()) {
                    // Page 1 means a refresh or the first load, so old rows are dropped; later
                    // pages keep them and add to the end.
                    if (page==1){
                        dataBeans.clear();
                    }
                    // An empty page tells the layout there is nothing more to load; the addAll
                    // that follows adds no rows.
                    if (notice1Bean.getData().isEmpty()){
                        manapbSmart.finishLoadMoreWithNoMoreData();
                    }
                    dataBeans.addAll(notice1Bean.getData());
                } else {
                    // A rejected later page undoes the increment, for example 2 back to 1. Page 1
                    // is left as it is because it is the lowest.
                    if (page > 1) {
                        page--;
                    }
                    ToastUtil.showLongToast(mContext, notice1Bean.getMsg());
                }
                // Runs on both branches, so a rejected page 1 still redraws the unchanged list.
                messageAdapter.notifyDataSetChanged();
            }

            @Override
            public void onErrorResult(HttpThrowable httpThrowable) {
                // On failure the indicators stop, the list is kept, and a failed later page is
                // stepped back so it is requested again.
                manapbSmart.finishRefresh();
                manapbSmart.finishLoadMore();
                if (page > 1) {
                    page--;
                }
            }
        });
    }
}
