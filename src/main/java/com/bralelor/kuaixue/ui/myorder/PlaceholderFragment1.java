/*
 * Shows the orders the server returns for status 1 in a pull-to-refresh list whose rows can be
 * opened, cancelled, confirmed, paid, refunded or sent a notice. findViewById creates the shared
 * dataBeans list and its adapter and wires refresh, load-more and the row buttons; loadData asks
 * for the first page. getOrderList loads pages into dataBeans and closes both indicators itself
 * when an answer or an error comes back. The per-order requests post a single id with the stored
 * token, and on success they either edit the same list in place or show a toast.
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
import android.view.WindowManager;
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

public class PlaceholderFragment1 extends BaseLazyFragment{

    /**
     * Set by newInstance and again on attach, so a restored instance gets its current context.
     */
    private Context mContext;
    @BindView(R.id.recycleView)
    RecyclerView recycleView;
    @BindView(R.id.detail)
    TextView detail;
    @BindView(R.id.no_order_ll)
    LinearLayout noOrderLl;
    @BindView(R.id.manapb_smart)
    SmartRefreshLayout manapbSmart;

    /**
     * Rows shown by orderListAdapter; the adapter holds this same list, so the callbacks edit it
     * in place and then notify.
     */
    private List<OrderBean.DataBean> dataBeans;
    private OrderListAdapter orderListAdapter;
    private static int currentPage;
    /**
     * One-based number of the page to request. Refresh sets it to 1, load-more raises it, and a
     * failed request lowers it again.
     */
    private int page = 1;

    /**
     * Stores the context at once so it can be used before attach; onAttach replaces it later.
     */
    public static PlaceholderFragment1 newInstance(Context context) {
        PlaceholderFragment1 fragment = new PlaceholderFragment1();
        fragment.mContext = context;
        return fragment;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        mContext = context;
    }

    @Override
    protected View initRootView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Log.d(TAG, "initRootView");
        View view = inflater.inflate(R.layout.fragment_order, container, false);
        // Fills the annotated view fields, which findViewById needs; until this runs they are
        // null.
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    protected void initView() {

    }

    @Override
    protected void loadData() {
        getOrderList();
    }

    @Override
    protected void findViewById(View view) {
        Log.d(TAG, "findViewById");

        // Created once per call, so the adapter and the callbacks below all work on this instance.
        dataBeans = new ArrayList<>();
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mContext);
        recycleView.setLayoutManager(linearLayoutManager);
        orderListAdapter = new OrderListAdapter(mContext, dataBeans);
        recycleView.setAdapter(orderListAdapter);

        // Refresh restarts at page 1 and closes its indicator immediately; the rows are replaced
        // only when the page-1 answer arrives.
        manapbSmart.setOnRefreshListener(refreshLayout -> {
            page = 1;
            PlaceholderFragment1.this.getOrderList();
            manapbSmart.finishRefresh(true);
        });
        // Load-more leaves its indicator open; getOrderList closes it when the answer or the error
        // comes back.
        manapbSmart.setOnLoadMoreListener(refreshLayout -> {
            page ++;
            PlaceholderFragment1.this.getOrderList();
        });

        // Each handler indexes dataBeans by the position it is given, so that position must still
        // match the list at click time.
        orderListAdapter.setOnItemClickListener(new OrderListAdapter.OnItemClickListener() {
            @Override
            public void onItemClickListener(int position) {
                Intent intent = new Intent(getActivity(), OrderDetailsActivity.class);
                intent.putExtra("id", dataBeans.get(position).getId());
                startActivity(intent);
            }

            @Override
            public void onCancelClickListener(int position) { //取消订单
                // Hands over the bean rather than the position, so the removal after the request
                // still targets this order even if the rows move meanwhile.
                orderDelete(dataBeans.get(position));
            }

            @Override
            public void onBuyAgainClickListener(int position) {

            }

            @Override
            public void onPayClickListener(int position) {
                Intent intent = new Intent(getActivity(), ConfirmActivity.class);
                intent.putExtra("id", dataBeans.get(position).getId());
                startActivity(intent);
            }

            @Override
            public void onConfirmClickListener(int position) { //确认收货
               orderConfirm(dataBeans.get(position));
            }

            @Override
            public void onSendNoticeClickListener(int position) {
                // Only a toast follows; the row is left as it is.
                sendNotice(dataBeans.get(position));
            }

            @Override
            public void onApplyingRefundClickListener(int position) {
                Intent intent = new Intent(getActivity(), RefundOrderActivity.class);
                intent.putExtra("id", dataBeans.get(position).getId());
                startActivity(intent);
            }

            @Override
            public void onLookExpressListener(int position) {
                // Shows the row's express number in a dialog; no request is made.
                lookExpressDialog(dataBeans.get(position).getExpress());
            }
        });
    }

    /**
     * Posts the order id to orderCancel. On success the row is removed locally without a reload;
     * if the server refuses, its message is toasted.
     */
    private void orderDelete(OrderBean.DataBean dataBean) {
        Map<String, String> map = new HashMap<>();
        map.put("id", dataBean.getId());
        // An empty token is used when none is stored, and the request is still sent.
        String token = (String) PreferencesUtil.getInstance().init(mContext).getParam("token", "");
        Observable<JSONObject> observable = DevRing.httpManager()
                .getService(ApiService.class).orderCancel(EncryPtionUtil.getInstance(mContext).toEncryption(map), token);
        EncryPtionHttp.getInstance(mContext).getHttpResult(observable, new EncryPtionHttp.OnHttpResult() {
            @Override
            public void onSuccessResult(JSONObject result) {
                Log.e("dev", "result=" + result);
                CustomBean customBean = new Gson().fromJson(result.toString(), CustomBean.class);
                if(customBean.isSta()){
                    // remove(Object) finds the captured bean; if it is already gone, nothing
                    // changes.
                    dataBeans.remove(dataBean);
                    orderListAdapter.notifyDataSetChanged();
                } else {
                    ToastUtil.showLongToast(mContext, customBean.getMsg());
                }
            }
            @Override
            public void onErrorResult(HttpThrowable ht) {
                ToastUtil.showLongToast(mContext, "取消订单失败，请稍后重试");
            }
        });
    }

    /**
     * Posts the order id to orderConfirm. On success the row's status is set to 4 in place, so the
     * adapter redraws it without fetching the list.
     */
    private void orderConfirm(OrderBean.DataBean dataBean) {
        Map<String, String> map = new HashMap<>();
        map.put("id", dataBean.getId());
        String token = (String) PreferencesUtil.getInstance().init(mContext).getParam("token", "");
        Observable<JSONObject> observable = DevRing.httpManager()
                .getService(ApiService.class).orderConfirm(EncryPtionUtil.getInstance(mContext).toEncryption(map), token);
        EncryPtionHttp.getInstance(mContext).getHttpResult(observable, new EncryPtionHttp.OnHttpResult() {
            @Override
            public void onSuccessResult(JSONObject result) {
                Log.e("dev", "result=" + result);
                CustomBean customBean = new Gson().fromJson(result.toString(), CustomBean.class);
                if(customBean.isSta()){
                    dataBean.setStatus(4);
                    orderListAdapter.notifyDataSetChanged();
                } else {
                    ToastUtil.showLongToast(mContext, customBean.getMsg());
                }
            }
            @Override
            public void onErrorResult(HttpThrowable ht) {
                ToastUtil.showLongToast(mContext, "确认收货失败，请稍后重试");
            }
        });
    }

    //提醒卖家发货通知
    private void sendNotice(OrderBean.DataBean dataBean){
        // Toasts either the confirmation or the server's message; the list is not touched.
        Map<String, String> map = new HashMap<>();
        map.put("id", dataBean.getId());
        String token = (String) PreferencesUtil.getInstance().init(mContext).getParam("token", "");
        Observable<JSONObject> observable = DevRing.httpManager()
                .getService(ApiService.class).sendNotice(EncryPtionUtil.getInstance(mContext).toEncryption(map), token);
        EncryPtionHttp.getInstance(mContext).getHttpResult(observable, new EncryPtionHttp.OnHttpResult() {
            @Override
            public void onSuccessResult(JSONObject result) {
                Log.e("dev", "result=" + result);
                CustomBean customBean = new Gson().fromJson(result.toString(), CustomBean.class);
                if(customBean.isSta()){
                    ToastUtil.showLongToast(mContext, "已提醒卖家发货");
                } else {
                    ToastUtil.showLongToast(mContext, customBean.getMsg());
                }
            }
            @Override
            public void onErrorResult(HttpThrowable ht) {
                ToastUtil.showLongToast(mContext, "提醒卖家发货失败，请稍后重试");
            }
        });
    }

    /**
     * Requests one page with status 1 and the current page number.
     */
    private void getOrderList() {
        Map<String, String> map = new HashMap<>();
        map.put("status", String.valueOf(1));
        map.put("page", String.valueOf(page));
        // Keeps the page this request asked for, since refresh or load-more may change page while
        // it is pending.
        final int requestPage = page;

        String token = (String) PreferencesUtil.getInstance().init(mContext).getParam("token", "");
        Observable<JSONObject> observable = DevRing.httpManager()
                .getService(ApiService.class).getOrderList(EncryPtionUtil.getInstance(mContext).toEncryption(map), token);
        EncryPtionHttp.getInstance(mContext).getHttpResult(observable, new EncryPtionHttp.OnHttpResult() {
            @Override
            public void onSuccessResult(JSONObject result) {
                Log.e("dev", "result0=" + result);
                // Both indicators are closed first, whatever the answer says, so neither is left
                // running after a refusal.
                manapbSmart.finishRefresh();
                manapbSmart.finishLoadMore();
                OrderBean orderBean = new Gson().fromJson(result.toString(), OrderBean.class);
                // Success is judged here by the sta flag; a refusal toasts the server message and
                // keeps the rows.
                if (orderBean.isSta()) {
                    // Page 1 replaces all rows and later pages append. For example, if 10 rows are
                    // shown and a refresh returns 8, the list ends with those 8.
                    if (requestPage == 1){
                        dataBeans.clear();
                    }
                    // An empty page marks the layout as having no more data; an empty page 1 also
                    // leaves the list empty.
                    if (orderBean.getData().isEmpty()) {
                        manapbSmart.finishLoadMoreWithNoMoreData();
                    }
                    dataBeans.addAll(orderBean.getData());
                } else {
                    ToastUtil.showLongToast(mContext, orderBean.getMsg());
                }
                // Redraws after every answer; after a refusal the data is unchanged.
                orderListAdapter.notifyDataSetChanged();
            }

            // The indicators are ended and rows stay as they were. A failed later page is stepped back.
            @Override
            public void onErrorResult(HttpThrowable ht) {
                manapbSmart.finishRefresh();
                manapbSmart.finishLoadMore();
                // Steps back by one whenever page is above 1. For example, if load-more moved page
                // to 3 and that request fails, page returns to 2 and the next load-more asks for 3
                // again.
                if (page > 1) {
                    page--;
                }
            }
        });
    }

    /**
     * Opens a content-sized dialog showing the given express number, with a button that closes it.
     */
    public void lookExpressDialog(String expressNum) {
        Dialog dialog = new Dialog(getActivity(), R.style.DialogTheme);
        View view = View.inflate(getActivity(), R.layout.look_express_dialog, null); // xml这里是你弹窗的布局文件
        dialog.setContentView(view);
        Window window = dialog.getWindow();
        // Anchors the dialog to the bottom of the window.
        window.setGravity(Gravity.BOTTOM);
        window.setWindowAnimations(R.style.main_menu_animStyle); // 添加动画
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.width = WindowManager.LayoutParams.WRAP_CONTENT; // 宽度
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT; // 高度
        window.setAttributes(lp);
        // The text is set after show; this still appears because the views belong to the dialog's
        // content view.
        dialog.show();

        TextView express_num = view.findViewById(R.id.express_num);
        TextView cancel_btn = view.findViewById(R.id.cancel_btn);

        // The number is not checked, so a null value is shown as the text null.
        express_num.setText("物流单号："+expressNum);

        cancel_btn.setOnClickListener(view1 -> {
            dialog.dismiss();
        });
    }
}
