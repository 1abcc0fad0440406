/*
 * Shows the user's orders with status 3 as a paged, pull-to-refresh list, and lets each row
 * cancel, confirm receipt, remind the seller, or open the detail, payment or refund screens. Each
 * server call works the same way: a small map is encrypted by EncryPtionUtil and sent through an
 * ApiService method with the token from preferences. EncryPtionHttp then hands the JSON reply to a
 * callback, where Gson maps it to a bean whose isSta flag chooses between updating the list and
 * toasting the server's message. The rows live in dataBeans, and each change to them is followed
 * by notifyDataSetChanged. The page field links the refresh and load-more gestures to
 * getOrderList.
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

public class PlaceholderFragment3 extends BaseLazyFragment {
    @BindView(R.id.recycleView)
    RecyclerView recycleView;
    private OrderListAdapter orderListAdapter;
    private List<OrderBean.DataBean> dataBeans;
    @BindView(R.id.detail)
    TextView detail;
    @BindView(R.id.no_order_ll)
    LinearLayout noOrderLl;
    @BindView(R.id.manapb_smart)
    SmartRefreshLayout manapbSmart;
    /**
     * Set by newInstance and again on every attach, so it follows the current host. The layout
     * manager, adapter, preferences and requests all read it.
     */
    private Context mContext;
    private static int currentPage = 0;
    /**
     * Page number sent with the next list request. It starts at 1, is set back to 1 on refresh and
     * is raised by one on load more.
     */
    private int page = 1;

    public static PlaceholderFragment3 newInstance(Context context) {
        PlaceholderFragment3 fragment = new PlaceholderFragment3();
        fragment.mContext= context;
        return fragment;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        mContext = context;
    }
    /**
     * Inflates fragment_order without attaching it to container, then binds the annotated fields.
     * recycleView and manapbSmart, which findViewById uses, are set only by this bind.
     */
    @Override
    protected View initRootView(LayoutInflater inflater, ViewGroup container,
                                Bundle savedInstanceState) {
        Log.d(TAG, "initRootView");
        View rootView = inflater.inflate(R.layout.fragment_order,
                container, false);
        ButterKnife.bind(this, rootView);
        return rootView;
    }
    @Override
    protected void loadData() {
        getOrderList();
    }

    @Override
    protected void findViewById(View rootView) {
        Log.d(TAG, "findViewById");
        // A new list is made each time the views are built and handed to the adapter. The fragment
        // changes it only through clear, addAll, remove or an item's setStatus, and each change is
        // followed by notifyDataSetChanged.
        dataBeans=new ArrayList<>();
        LinearLayoutManager layoutManager = new LinearLayoutManager(mContext);
        recycleView.setLayoutManager(layoutManager);
        orderListAdapter = new OrderListAdapter(mContext,dataBeans);
        recycleView.setAdapter(orderListAdapter);
        // Setting page to 1 before the request makes the success path clear the old rows instead
        // of appending to them. finishRefresh is called as soon as the request starts, not when
        // its reply arrives.
        manapbSmart.setOnRefreshListener(refreshLayout -> {
            page=1;
            getOrderList();
            manapbSmart.finishRefresh(true);
        });
        // page is advanced before the request, so getOrderList sends the new number. getOrderList
        // steps it back if the request fails.
        manapbSmart.setOnLoadMoreListener(refreshLayout -> {
            page++;
            getOrderList();
            manapbSmart.finishLoadMore(true);
        });
        // Each callback gets an adapter position and reads dataBeans at that index, so the
        // positions must match the list the adapter shows.
        orderListAdapter.setOnItemClickListener(new OrderListAdapter.OnItemClickListener() {
            @Override
            public void onItemClickListener(int position) {
                Intent intent=new Intent(getActivity(), OrderDetailsActivity.class);
                intent.putExtra("id",dataBeans.get(position).getId());
                startActivity(intent);
            }

            @Override
            public void onCancelClickListener(int position) {
                orderDelete(dataBeans.get(position));
            }

            @Override
            public void onPayClickListener(int position) {
                Intent intent=new Intent(getActivity(), ConfirmActivity.class);
                intent.putExtra("id",dataBeans.get(position).getId());
                startActivity(intent);
            }

            @Override
            public void onBuyAgainClickListener(int position) {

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
                Intent intent=new Intent(getActivity(), RefundOrderActivity.class);
                intent.putExtra("id",dataBeans.get(position).getId());
                startActivity(intent);
            }

            @Override
            public void onLookExpressListener(int position) {
                lookExpressDialog(dataBeans.get(position).getExpress());
            }
        });
    }
    /**
     * Cancels an order on the server. When the reply has sta true, that same bean is removed from
     * dataBeans, so the row disappears without a reload. When sta is false the server's msg is
     * shown, and an error result shows a fixed message.
     */
    private void orderDelete(OrderBean.DataBean dataBean){
        Map<String, String> map =new HashMap<>();
        map.put("id",dataBean.getId());
        // The token is read fresh on each call and sent beside the encrypted map, not inside it.
        String token=(String) PreferencesUtil.getInstance().init(mContext).getParam("token","");
        Observable<JSONObject> observable = null;
        observable = DevRing.httpManager().getService(ApiService.class).orderCancel(EncryPtionUtil.getInstance(mContext).toEncryption(map),token);
        EncryPtionHttp.getInstance(mContext).getHttpResult(observable, new EncryPtionHttp.OnHttpResult() {
            @Override
            public void onSuccessResult(JSONObject result) {
                Log.e("dev", "result=" + result);
                CustomBean customBean = new Gson().fromJson(result.toString(), CustomBean.class);
                if (customBean.isSta()) {
                    dataBeans.remove(dataBean);
                    orderListAdapter.notifyDataSetChanged();
                } else {
                    ToastUtil.showLongToast(mContext, customBean.getMsg());
                }
            }

            @Override
            public void onErrorResult(HttpThrowable httpThrowable) {
                ToastUtil.showLongToast(mContext, "取消订单失败，请稍后重试");
            }
        });
    }
    /**
     * Confirms receipt of an order. On success the row stays where it is and its bean's status is
     * set to 4 locally, so the adapter redraws it without fetching the list again. Failures are
     * reported the same way as in orderDelete.
     */
    private void orderConfirm(OrderBean.DataBean dataBean){
        Map<String, String> map =new HashMap<>();
        map.put("id",dataBean.getId());
        String token=(String) PreferencesUtil.getInstance().init(mContext).getParam("token","");
        Observable<JSONObject> observable = null;
        observable = DevRing.httpManager().getService(ApiService.class).orderConfirm(EncryPtionUtil.getInstance(mContext).toEncryption(map),token);
        EncryPtionHttp.getInstance(mContext).getHttpResult(observable, new EncryPtionHttp.OnHttpResult() {
            @Override
            public void onSuccessResult(JSONObject result) {
                Log.e("dev", "result=" + result);
                CustomBean customBean = new Gson().fromJson(result.toString(), CustomBean.class);
                if (customBean.isSta()) {
                    dataBean.setStatus(4);
                    orderListAdapter.notifyDataSetChanged();
                } else {
                    ToastUtil.showLongToast(mContext, customBean.getMsg());
                }
            }

            @Override
            public void onErrorResult(HttpThrowable httpThrowable) {
                ToastUtil.showLongToast(mContext, "确认收货失败，请稍后重试");
            }
        });
    }
    @Override
    protected void initView() {

    }
    /**
     * Asks the server to remind the seller to ship. The result only shows a toast and never
     * changes dataBeans.
     */
    private void sendNotice(OrderBean.DataBean dataBean){
        Map<String, String> map =new HashMap<>();
        map.put("id",dataBean.getId());
        String token=(String) PreferencesUtil.getInstance().init(mContext).getParam("token","");
        Observable<JSONObject> observable = null;
        observable = DevRing.httpManager().getService(ApiService.class).sendNotice(EncryPtionUtil.getInstance(mContext).toEncryption(map),token);
        EncryPtionHttp.getInstance(mContext).getHttpResult(observable, new EncryPtionHttp.OnHttpResult() {
            @Override
            public void onSuccessResult(JSONObject result) {
                Log.e("dev", "result=" + result);
                CustomBean customBean = new Gson().fromJson(result.toString(), CustomBean.class);
                if (customBean.isSta()) {
                    ToastUtil.showLongToast(mContext, "已提醒卖家发货");
                } else {
                    ToastUtil.showLongToast(mContext, customBean.getMsg());
                }
            }

            @Override
            public void onErrorResult(HttpThrowable httpThrowable) {
                ToastUtil.showLongToast(mContext, "提醒卖家发货失败，请稍后重试");
            }
        });
    }
    private void getOrderList() {
        Map<String, String> map = new HashMap<>();
        map.put("status", String.valueOf(3));
        map.put("page", String.valueOf(page));
        // requestPage keeps the page this request was for, so the callbacks act on it even if a
        // refresh or another load more changes page before the reply arrives.
        final int requestPage = page;
        String token=(String) PreferencesUtil.getInstance().init(mContext).getParam("token","");
        Observable<JSONObject> observable = null;
        observable = DevRing.httpManager().getService(ApiService.class).getOrderList(EncryPtionUtil.getInstance(mContext).toEncryption(map),token);
        EncryPtionHttp.getInstance(mContext).getHttpResult(observable, new EncryPtionHttp.OnHttpResult() {
            @Override
            public void onSuccessResult(JSONObject result) {
                Log.e("dev", "result0=" + result);
                OrderBean orderBean = new Gson().fromJson(result.toString(), OrderBean.class);
                if (orderBean.isSta()) {
                    // Page 1 replaces the rows and later pages append. Clearing here, not before
                    // the request, keeps the old rows visible until new data arrives.
                    if (requestPage==1) {
                        dataBeans.clear();
                    }
                    // An empty page marks the layout as having no more data. The empty list is
                    // still added, which changes nothing.
                    if (orderBean.getData().isEmpty()) {
                        manapbSmart.finishLoadMoreWithNoMoreData();
                    }
                    dataBeans.addAll(orderBean.getData());
                } else {
                    ToastUtil.showLongToast(mContext, orderBean.getMsg());
                }
                // Runs for both sta outcomes, so the adapter redraws even when only a toast was
                // shown.
                orderListAdapter.notifyDataSetChanged();
            }
            @Override
            public void onErrorResult(HttpThrowable httpThrowable) {
                // Undoes the step made by the load-more listener, but only for pages above 1 and
                // only if page has not moved since. Example: at page 2 a load more makes page 3,
                // the request fails and page drops back to 2, so the next load more asks for 3
                // again. If a refresh set page to 1 in the meantime, page is not 3, so it stays 1.
                if (requestPage > 1 && page == requestPage) {
                    page--;
                }
                // Both indicators are closed because requestPage alone does not tell which
                // gesture, if any, started this request.
                manapbSmart.finishRefresh();
                manapbSmart.finishLoadMore();
            }
        });
    }
    /**
     * Shows num as a tracking number in a dialog anchored to the bottom of the window, sized to
     * wrap its content and using the main_menu_animStyle window animations. The cancel button
     * dismisses it. A null num is joined into the text as "null".
     */
    public void lookExpressDialog(String num) {
        final Dialog dialog = new Dialog(getActivity(), R.style.DialogTheme);
        View view = View.inflate(getActivity(), R.layout.look_express_dialog,
                null);
        dialog.setContentView(view);
        Window window = dialog.getWindow();
        window.setGravity(Gravity.BOTTOM);
        window.setWindowAnimations(R.style.main_menu_animStyle);
        window.setLayout(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        dialog.show();
        TextView express_num =view.findViewById(R.id.express_num);
        TextView cancel_btn=view.findViewById(R.id.cancel_btn);
        express_num.setText("物流单号："+num);
        cancel_btn.setOnClickListener(view1 -> {
            dialog.dismiss();
        });
    }
}
