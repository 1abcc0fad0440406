/*
 * Shows a paged list of orders fetched with status 2, with pull-to-refresh, load-more and per-row
 * actions. findViewById builds the shared dataBeans list and its adapter and wires the listeners,
 * so it must run before any response arrives; loadData, refresh and load-more all go through
 * getOrderList. Every request sends the order id or page through the encryption helper with the
 * token from preferences, and success handlers edit dataBeans and then notify the adapter. The
 * page field is shared state: each list request captures its page number and compares it with page
 * when the response returns, to drop stale pages or roll back a failed one.
 */
package com.bralelor.kuaixue.ui.myorder;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alibaba.fastjson.JSONObject;
import com.bralelor.kuaixue.R;
import com.bralelor.kuaixue.base.ApiService;
import com.bralelor.kuaixue.bean.CustomBean;
import com.bralelor.kuaixue.bean.OrderBean;
import com.bralelor.kuaixue.httputil.EncryPtionHttp;
import com.bralelor.kuaixue.httputil.EncryPtionUtil;
import com.bralelor.kuaixue.ui.ConfirmActivity;
import com.bralelor.kuaixue.ui.OrderDetailsActivity;
import com.bralelor.kuaixue.ui.RefundOrderActivity;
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

public class PlaceholderFragment2 extends BaseLazyFragment {
    /**
     * Used for the layout manager, adapter, preferences, HTTP helpers and toasts, so it must be
     * set before findViewById or any request runs.
     */
    private Context mContext;
    private static int currentPage;
    /**
     * Number of the most recently requested page: refresh resets it to 1 and load-more adds 1, so
     * the first loadData asks for page 1.
     */
    private int page = 1;
    /**
     * Handed to the adapter; the code here changes it in place and then calls notifyDataSetChanged
     * instead of replacing it.
     */
    private List<OrderBean.DataBean> dataBeans;
    private OrderListAdapter orderListAdapter;


    /**
     * The context is kept per instance and is replaced by the attached context in onAttach.
     */
    public static PlaceholderFragment2 newInstance(Context context) {
        PlaceholderFragment2 fragment = new PlaceholderFragment2();
        fragment.mContext = context;
        return fragment;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        mContext = context;
    }

    /**
     * These fields are package-private so the generated binding class can assign them; they stay
     * null until ButterKnife.bind runs.
     */
    @BindView(R.id.recycleView)
    RecyclerView recycleView;
    @BindView(R.id.detail)
    TextView detail;
    @BindView(R.id.no_order_ll)
    LinearLayout noOrderLl;
    @BindView(R.id.manapb_smart)
    SmartRefreshLayout manapbSmart;


    @Override
    protected View initRootView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Log.d(TAG, "initRootView");
        View rootView = inflater.inflate(R.layout.fragment_order, container, false);
        // Binding here, before the view is returned, fills recycleView and manapbSmart before
        // findViewById dereferences them.
        ButterKnife.bind(this, rootView);
        return rootView;
    }


    @Override
    protected void loadData() {
        getOrderList();
    }


    @Override
    protected void initView() {

    }

    @Override
    protected void findViewById(View view) {
        Log.d(TAG, "findViewById");

        // A fresh list and adapter are created each time this runs, so rows from an earlier view
        // are discarded.
        dataBeans = new ArrayList<>();
        LinearLayoutManager myLinearLayoutManager = new LinearLayoutManager(mContext);
        recycleView.setLayoutManager(myLinearLayoutManager);
        orderListAdapter = new OrderListAdapter(mContext, dataBeans);
        recycleView.setAdapter(orderListAdapter);

        // Resetting page to 1 makes the response clear the list instead of appending; the
        // indicator is closed as successful right after the request is started, whatever its
        // result.
        manapbSmart.setOnRefreshListener(refreshLayout -> {
            page = 1;
            getOrderList();
            manapbSmart.finishRefresh(true);
        });

        //加载更多
        manapbSmart.setOnLoadMoreListener(refreshLayout -> {
            // From page 1 this asks for page 2, whose rows are appended after the first page's.
            page = page + 1;
            getOrderList();
            manapbSmart.finishLoadMore(true);
        });

        orderListAdapter.setOnItemClickListener(new OrderListAdapter.OnItemClickListener() {
            @Override
            public void onItemClickListener(int position) {
                Intent intent = new Intent(getActivity(), OrderDetailsActivity.class);
                // Click positions index dataBeans directly, so they must match the order the
                // adapter shows.
                intent.putExtra("id", dataBeans.get(position).getId());
                startActivity(intent);
            }

            @Override
            public void onCancelClickListener(int position) {
                OrderBean.DataBean dataBean = dataBeans.get(position);
                orderDelete(dataBean);
            }

            @Override
            public void onPayClickListener(int position) {

                Intent intent = new Intent(getActivity(), ConfirmActivity.class);
                intent.putExtra("id", dataBeans.get(position).getId());
                startActivity(intent);
            }

            @Override
            public void onConfirmClickListener(int position) {
                OrderBean.DataBean dataBean = dataBeans.get(position);
                orderConfirm(dataBean);
            }

            @Override
            public void onSendNoticeClickListener(int position) {
                OrderBean.DataBean dataBean = dataBeans.get(position);
                sendNotice(dataBean);
            }

            @Override
            public void onApplyingRefundClickListener(int position) {
                Intent intent = new Intent(getActivity(), RefundOrderActivity.class);
                intent.putExtra("id", dataBeans.get(position).getId());
                startActivity(intent);
            }

            @Override
            public void onLookExpressListener(int position) {
                // The stored express number is shown as is; a null value would be displayed as the
                // text "null".
                String num = dataBeans.get(position).getExpress();
                lookExpressDialog(num);

            }

            @Override
            public void onBuyAgainClickListener(int position) {

            }


        });

    }

    /**
     * Cancels one order on the server; only on a true sta flag does the row leave the local list,
     * while a false flag shows the server message and a transport error a fixed toast.
     */
    private void orderDelete(OrderBean.DataBean dataBean) {
        Map<String, String> orderMap = new HashMap<String, String>();
        orderMap.put("id", dataBean.getId());
        PreferencesUtil preferencesUtil = PreferencesUtil.getInstance().init(mContext);
        // An empty string is sent when no token has been saved.
        String token = (String) preferencesUtil.getParam("token", "");
        Observable<JSONObject> observable = DevRing.httpManager().getService(ApiService.class).orderCancel(EncryPtionUtil.getInstance(mContext).toEncryption(orderMap), token);
        EncryPtionHttp.getInstance(mContext).getHttpResult(observable, new EncryPtionHttp.OnHttpResult() {
            @Override
            public void onSuccessResult(JSONObject result) {
                Log.e("orderdev", "result=" + result);
                Gson gson = new Gson();
                CustomBean customBean = gson.fromJson(result.toString(), CustomBean.class);
                if (customBean.isSta()) {
                    // Removing by object rather than by position still drops the intended row if
                    // the list shifted while the request was pending.
                    dataBeans.remove(dataBean);
                    orderListAdapter.notifyDataSetChanged();
                } else {
                    ToastUtil.showLongToast(mContext, customBean.getMsg());
                }
            }

            @Override
            public void onErrorResult(HttpThrowable error) {
                ToastUtil.showLongToast(mContext, "取消订单失败，请稍后重试");
            }

        });
    }

    /**
     * Confirms receipt of one order; success changes only the local status to 4 and redraws, with
     * no reload from the server.
     */
    private void orderConfirm(OrderBean.DataBean dataBean) {
        Map<String, String> orderMap = new HashMap<String, String>();
        orderMap.put("id", dataBean.getId());
        PreferencesUtil preferencesUtil = PreferencesUtil.getInstance().init(mContext);
        String token = (String) preferencesUtil.getParam("token", "");
        Observable<JSONObject> observable = DevRing.httpManager().getService(ApiService.class).orderConfirm(EncryPtionUtil.getInstance(mContext).toEncryption(orderMap), token);
        EncryPtionHttp.getInstance(mContext).getHttpResult(observable, new EncryPtionHttp.OnHttpResult() {
            @Override
            public void onSuccessResult(JSONObject result) {
                Log.e("orderdev", "result=" + result);
                Gson gson = new Gson();
                CustomBean customBean = gson.fromJson(result.toString(), CustomBean.class);
                if (customBean.isSta()) {
                    dataBean.setStatus(4);
                    orderListAdapter.notifyDataSetChanged();
                } else {
                    ToastUtil.showLongToast(mContext, customBean.getMsg());
                }
            }

            @Override
            public void onErrorResult(HttpThrowable error) {
                ToastUtil.showLongToast(mContext, "确认收货失败，请稍后重试");
            }

        });
    }

    /**
     * Asks the server to remind the seller; neither outcome changes dataBeans, only a toast is
     * shown.
     */
    private void sendNotice(OrderBean.DataBean dataBean) {
        Map<String, String> orderMap = new HashMap<String, String>();
        orderMap.put("id", dataBean.getId());
        PreferencesUtil preferencesUtil = PreferencesUtil.getInstance().init(mContext);
        String token = (String) preferencesUtil.getParam("token", "");
        Observable<JSONObject> observable = DevRing.httpManager().getService(ApiService.class).sendNotice(EncryPtionUtil.getInstance(mContext).toEncryption(orderMap), token);
        EncryPtionHttp.getInstance(mContext).getHttpResult(observable, new EncryPtionHttp.OnHttpResult() {
            @Override
            public void onSuccessResult(JSONObject result) {
                Log.e("orderdev", "result=" + result);
                Gson gson = new Gson();
                CustomBean customBean = gson.fromJson(result.toString(), CustomBean.class);
                if (customBean.isSta()) {
                    ToastUtil.showLongToast(mContext, "已提醒卖家发货");
                } else {
                    ToastUtil.showLongToast(mContext, customBean.getMsg());
                }
            }

            @Override
            public void onErrorResult(HttpThrowable error) {
                ToastUtil.showLongToast(mContext, "提醒卖家发货失败，请稍后重试");
            }

        });
    }


    /**
     * Requests one page of orders with status 2; page 1 replaces dataBeans and any later page
     * appends to it.
     */
    private void getOrderList() {
        Map<String, String> orderMap = new HashMap<String, String>();
        orderMap.put("status", String.valueOf(2));
        // Captured so both callbacks know which page they answer even if page changes while the
        // request is pending.
        final int requestPage = page;
        orderMap.put("page", String.valueOf(requestPage));
        PreferencesUtil preferencesUtil = PreferencesUtil.getInstance().init(mContext);
        String token = (String) preferencesUtil.getParam("token", "");
        Observable<JSONObject> observable = DevRing.httpManager().getService(ApiService.class).getOrderList(EncryPtionUtil.getInstance(mContext).toEncryption(orderMap), token);
        EncryPtionHttp.getInstance(mContext).getHttpResult(observable, new EncryPtionHttp.OnHttpResult() {
            @Override
            public void onSuccessResult(JSONObject result) {
                Log.e("orderdev", "result0=" + result);
                // A later page that arrives after a refresh is dropped.
                if (requestPage > page) {
                    // For example, load-more raises page to 3, then a refresh resets it to 1; the
                    // page-3 response has requestPage 3 > 1 and is ignored.
                    return;
                }
                Gson gson = new Gson();
                OrderBean orderBean = gson.fromJson(result.toString(), OrderBean.class);
                if (orderBean.isSta()) {
                    if (requestPage == 1) {
                        dataBeans.clear();
                    }
                    // An empty page tells the layout there is nothing more to load; adding the
                    // empty list afterwards changes nothing.
                    if (orderBean.getData().isEmpty()) {
                        manapbSmart.finishLoadMoreWithNoMoreData();
                    }
                    dataBeans.addAll(orderBean.getData());

                } else {
                    ToastUtil.showLongToast(mContext, orderBean.getMsg());
                }
                // Runs on both the success and the failed-status paths, so the list is redrawn
                // either way.
                orderListAdapter.notifyDataSetChanged();
            }

            @Override
            public void onErrorResult(HttpThrowable error) {
                // On a transport error both indicators stop. A failed later page gives its number
                // back, so the next load-more asks for it again.
                if (requestPage > 1 && requestPage == page) {
                    // For example, page 3 fails while page is still 3, so page becomes 2 and the
                    // next load-more requests 3 again; if a refresh already reset page to 1,
                    // nothing changes.
                    page = requestPage - 1;
                }
                // Both are closed because the callback cannot tell whether a refresh or a
                // load-more started the request.
                manapbSmart.finishRefresh();
                manapbSmart.finishLoadMore();

            }

        });
    }

    //查看物流dialog
    public void lookExpressDialog(String num) {
        Dialog mCameraDialog = new Dialog(getActivity(), R.style.DialogTheme);
        // Inflated with no parent, so the size comes from the window layout set below rather than
        // from the root's layout parameters.
        View root = android.view.LayoutInflater.from(getActivity()).inflate(R.layout.look_express_dialog, null);
        mCameraDialog.setContentView(root);
        Window dialogWindow = mCameraDialog.getWindow();
        dialogWindow.setGravity(Gravity.BOTTOM);
        dialogWindow.setWindowAnimations(R.style.main_menu_animStyle);
        dialogWindow.setLayout(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        mCameraDialog.show();

        TextView orderNum = (TextView) root.findViewById(R.id.express_num);
        TextView cancelBtn = (TextView) root.findViewById(R.id.cancel_btn);

        // The label is prefixed to the number by string concatenation.
        orderNum.setText("物流单号：" + num);

        cancelBtn.setOnClickListener(v -> {
            mCameraDialog.dismiss();
        });
    }
    
}
