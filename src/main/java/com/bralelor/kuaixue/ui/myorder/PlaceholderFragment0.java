/*
 * Shows the user's orders in a pull-to-refresh list and lets each row act on its order.
 * findViewById creates the shared dataBeans list and the adapter over it, then wires refresh,
 * load-more and the row buttons; loadData asks for the first page. getOrderList fills dataBeans
 * page by page. orderDelete, orderConfirm and sendNotice each post one order id and, on success,
 * either edit that same list or show a toast. Each request passes its parameters through
 * EncryPtionUtil with the stored token, and the EncryPtionHttp callbacks touch dataBeans and the
 * adapter, so findViewById must have run before any answer arrives.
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

public class PlaceholderFragment0 extends BaseLazyFragment{

    /**
     * Set by newInstance and again on every attach, so it follows the current host.
     * The adapter, layout manager, preferences and toasts all read it.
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
     * Rows shown by orderListAdapter. The adapter is built over this same list object, so the
     * callbacks change it in place and then call notifyDataSetChanged rather than replacing it.
     */
    private List<OrderBean.DataBean> dataBeans;
    private OrderListAdapter orderListAdapter;
    /**
     * One-based number of the page to request. Refresh resets it to 1, load-more increments it,
     * and getOrderList steps it back when a later page fails.
     */
    private int page = 1;

    /**
     * Stores the given context at once so it is usable before the fragment is attached; onAttach
     * later overwrites it with the host's context.
     */
    public static PlaceholderFragment0 newInstance(Context context) {
        PlaceholderFragment0 fragment = new PlaceholderFragment0();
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
        // Fills the annotated view fields from the inflated layout; findViewById reads recycleView
        // and manapbSmart, which stay null until this binding runs.
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    protected void initView() {

    }

    @Override
    protected void loadData() {
        // Requests the page currently held in page, which starts at 1.
        getOrderList();
    }

    @Override
    protected void findViewById(View view) {
        Log.d(TAG, "findViewById");

        // A new list on each call, so the adapter and every callback below share this one
        // instance.
        dataBeans = new ArrayList<>();
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mContext);
        recycleView.setLayoutManager(linearLayoutManager);
        orderListAdapter = new OrderListAdapter(mContext, dataBeans);
        recycleView.setAdapter(orderListAdapter);

        // Refresh restarts from page 1, and getOrderList clears the rows only when the page-1
        // answer arrives, so the old rows stay visible until then. The indicator is closed as soon
        // as the request is sent, not when it answers.
        manapbSmart.setOnRefreshListener(refreshLayout -> {
            page = 1;
            PlaceholderFragment0.this.getOrderList();
            manapbSmart.finishRefresh(true);
        });
        // Load-more asks for the next page and the answer is appended. For example, after pages 1
        // and 2 are shown, page becomes 3 and the rows of page 3 are added below.
        manapbSmart.setOnLoadMoreListener(refreshLayout -> {
            page ++;
            PlaceholderFragment0.this.getOrderList();
            manapbSmart.finishLoadMore(true);
        });

        // Each handler reads dataBeans at the adapter position it is given, so that position must
        // still match the list when the click happens.
        orderListAdapter.setOnItemClickListener(new OrderListAdapter.OnItemClickListener() {
            @Override
            public void onItemClickListener(int position) {
                // The detail, pay and refund screens each receive only the order id, under the
                // extra key "id".
                Intent intent = new Intent(getActivity(), OrderDetailsActivity.class);
                intent.putExtra("id", dataBeans.get(position).getId());
                startActivity(intent);
            }

            @Override
            public void onCancelClickListener(int position) {
                // Passes the bean itself rather than the position, so the later removal still
                // finds this order even if the list changes while the request is pending.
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
            public void onConfirmClickListener(int position) {
               orderConfirm(dataBeans.get(position));
            }

            @Override
            public void onSendNoticeClickListener(int position) {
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
                // Only shows the row's express number in a dialog; no request is made.
                lookExpressDialog(dataBeans.get(position).getExpress());
            }
        });
    }

    /**
     * Posts the order id to orderCancel. On success the row is dropped locally instead of
     * reloading the list; if the server refuses, its message is toasted.
     */
    private void orderDelete(OrderBean.DataBean dataBean) {
        Map<String, String> map = new HashMap<>();
        map.put("id", dataBean.getId());
        // The token falls back to an empty string when none is stored, and the request is still
        // sent.
        String token = (String) PreferencesUtil.getInstance().init(mContext).getParam("token", "");
        Observable<JSONObject> observable = DevRing.httpManager()
                .getService(ApiService.class).orderCancel(EncryPtionUtil.getInstance(mContext).toEncryption(map), token);
        EncryPtionHttp.getInstance(mContext).getHttpResult(observable, new EncryPtionHttp.OnHttpResult() {
            @Override
            public void onSuccessResult(JSONObject result) {
                Log.e("dev", "result=" + result);
                CustomBean customBean = new Gson().fromJson(result.toString(), CustomBean.class);
                if(customBean.isSta()){
                    // remove(Object) looks up the captured bean; if it is no longer in the list,
                    // nothing is removed.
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
     * adapter redraws it without a reload.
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
        // Only toasts the outcome; the list and the row are left unchanged.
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
     * Requests one page of orders with an empty status field and the current page number. The page
     * is copied into requestPage because refresh or load-more may change page before the answer
     * arrives.
     */
    private void getOrderList() {
        Map<String, String> map = new HashMap<>();
        map.put("status", "");
        map.put("page", String.valueOf(page));
        final int requestPage = page;

        String token = (String) PreferencesUtil.getInstance().init(mContext).getParam("token", "");
        Observable<JSONObject> observable = DevRing.httpManager()
                .getService(ApiService.class).getOrderList(EncryPtionUtil.getInstance(mContext).toEncryption(map), token);
        EncryPtionHttp.getInstance(mContext).getHttpResult(observable, new EncryPtionHttp.OnHttpResult() {
            @Override
            public void onSuccessResult(JSONObject result) {
                Log.e("dev", "result0=" + result);
                OrderBean orderBean = new Gson().fromJson(result.toString(), OrderBean.class);
                // Rows change only when code is 200. Any other code toasts the server message and
                // leaves the list as it was.
                if (orderBean.getCode() == 200) {
                    Log.e("@@@", "订单 = " + orderBean.getData().size());
                    // A page-1 answer replaces all rows and later pages append. For example, if 10
                    // rows are shown and a refresh returns 8, the list ends with those 8.
                    if (requestPage == 1){
                        dataBeans.clear();
                    }
                    // An empty page marks the layout as having no more data. An empty page-1
                    // answer therefore also leaves the list empty.
                    if (orderBean.getData().isEmpty()) {
                        manapbSmart.finishLoadMoreWithNoMoreData();
                    }
                    dataBeans.addAll(orderBean.getData());
                    orderListAdapter.notifyDataSetChanged();
                } else {
                    ToastUtil.showLongToast(mContext, orderBean.getMsg());
                }
            }

            // On failure the rows are left as they are, and a failed later page is requested again
            // on the next load-more.
            @Override
            public void onErrorResult(HttpThrowable ht) {
                // Steps back only if no other refresh or load-more has moved page in the meantime.
                // For example, if page 3 fails while page is still 3, page becomes 2. If a refresh
                // had set page to 1, it stays at 1.
                if (requestPage > 1 && page == requestPage) {
                    page--;
                }
            }
        });
    }

    /**
     * Opens a centred, content-sized dialog showing the given express number, with a button that
     * closes it. The number is not checked, so a null value appears as the text null.
     */
    public void lookExpressDialog(String expressNum) {
        Dialog dialog = new Dialog(getActivity(), R.style.DialogTheme);
        View view = View.inflate(getActivity(), R.layout.look_express_dialog, null); // xml这里是你弹窗的布局文件
        dialog.setContentView(view);
        Window window = dialog.getWindow();
        window.setGravity(Gravity.CENTER);
        window.setWindowAnimations(R.style.main_menu_animStyle); // 添加动画
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.width = WindowManager.LayoutParams.WRAP_CONTENT; // 宽度
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT; // 高度
        window.setAttributes(lp);
        // The views are filled after show; this still works because they belong to the dialog's
        // content view.
        dialog.show();

        TextView express_num = view.findViewById(R.id.express_num);
        TextView cancel_btn = view.findViewById(R.id.cancel_btn);

        express_num.setText("物流单号："+expressNum);

        cancel_btn.setOnClickListener(view1 -> {
            dialog.dismiss();
        });
    }
}
