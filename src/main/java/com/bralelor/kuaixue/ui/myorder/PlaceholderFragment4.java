/*
 * Shows a paged list of orders requested with status 4 and handles the actions each order row
 * offers. Every server call builds a parameter map, passes it through EncryPtionUtil, sends it
 * with the token read from preferences, and parses the returned JSON with Gson. On success the
 * shared dataBeans list changes and the adapter is told to redraw. findViewById creates dataBeans
 * and the adapter, so getOrderList and the row actions need it to have run first. The page field
 * ties pull-to-refresh, load-more and the request callbacks together: refresh resets it to 1,
 * load-more raises it, and each callback compares it with the page its own request asked for.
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

public class PlaceholderFragment4 extends BaseLazyFragment {

    /**
     * Set by newInstance and again on every attach, so it follows the current host.
     */
    private Context mContext;
    /**
     * Static, so one value is shared by every instance of this fragment; getStatusValue reads it
     * to pick a status code.
     */
    private static int currentPage;
    @BindView(R.id.recycleView)
    RecyclerView recycleView;
    @BindView(R.id.detail)
    TextView detail;
    @BindView(R.id.no_order_ll)
    LinearLayout noOrderLl;
    @BindView(R.id.manapb_smart)
    SmartRefreshLayout manapbSmart;
    /**
     * Created in findViewById; each successful list change below ends with a call to its
     * notifyDataSetChanged.
     */
    private OrderListAdapter orderListAdapter;


    /**
     * The context goes into the instance field, not into arguments. findViewById and every request
     * read mContext.
     */
    public static PlaceholderFragment4 newInstance(Context context) {
        PlaceholderFragment4 fragment = new PlaceholderFragment4();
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
        View root = inflater.inflate(R.layout.fragment_order, container, false);
        ButterKnife.bind(this, root);
        return root;
    }

    @Override
    protected void loadData() {
        getOrderList();
    }

    @Override
    protected void initView() {
    }

    /**
     * List shown by the adapter; positions given to the row callbacks index into it, and the
     * request callbacks clear, fill or remove from it.
     */
    private List<OrderBean.DataBean> dataBeans;
    /**
     * Page to request next, starting at 1; getOrderList reads it when sending and again when its
     * response or error comes back.
     */
    private int page = 1;

    @Override
    protected void findViewById(View view) {
        Log.d(TAG, "findViewById");
        dataBeans = new ArrayList<>();
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mContext);
        recycleView.setLayoutManager(linearLayoutManager);
        // The adapter is given dataBeans, and later code changes that list in place and then calls
        // notifyDataSetChanged instead of handing over a new list.
        orderListAdapter = new OrderListAdapter(mContext, dataBeans);
        recycleView.setAdapter(orderListAdapter);

        // With page back at 1 the response clears the list before adding, so a refresh replaces
        // the rows instead of appending to them.
        manapbSmart.setOnRefreshListener(refreshlayout -> {
            page = 1;
            getOrderList();
            manapbSmart.finishRefresh(true);

        });
        // page is incremented before the request and is decremented again if that request fails,
        // so the next load-more asks for the same page.
        manapbSmart.setOnLoadMoreListener(refreshLayout -> {
            page++;
            getOrderList();
            manapbSmart.finishLoadMore(true);
        });
        // Each callback looks up dataBeans at the position it receives, so that position must
        // still be valid in the list when the tap arrives.
        orderListAdapter.setOnItemClickListener(new OrderListAdapter.OnItemClickListener() {
            @Override
            public void onItemClickListener(int position) {
                Intent intent = new Intent(getActivity(), OrderDetailsActivity.class);
                intent.putExtra("id", dataBeans.get(position).getId());
                startActivity(intent);
            }

            @Override
            public void onCancelClickListener(int position) {
                // The row is dropped only after the server reports success for the cancel request.
                orderDelete(dataBeans.get(position));
            }

            @Override
            public void onPayClickListener(int position) {
                Intent intent = new Intent(getActivity(), ConfirmActivity.class);
                intent.putExtra("id", dataBeans.get(position).getId());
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
                Intent intent = new Intent(getActivity(), RefundOrderActivity.class);
                intent.putExtra("id", dataBeans.get(position).getId());
                startActivity(intent);
            }

            @Override
            public void onLookExpressListener(int position) {
                // Shows the order's express number in a bottom dialog; no request is made.
                lookExpressDialog(dataBeans.get(position).getExpress());
            }
        });
    }

    /**
     * Posts a cancel for the order's id. When sta is true the bean itself is removed from
     * dataBeans, not an index; when sta is false the server's msg is toasted; a network failure
     * shows a fixed message.
     */
    private void orderDelete(OrderBean.DataBean recyclerBean) {
        Map<String, String> map = new HashMap<>();
        map.put("id", recyclerBean.getId());
        // The token is read from preferences on every call rather than kept in a field.
        String token = (String) PreferencesUtil.getInstance().init(mContext).getParam("token", "");
        Observable<JSONObject> observable = DevRing.httpManager().getService(ApiService.class).orderCancel(EncryPtionUtil.getInstance(mContext).toEncryption(map), token);
        EncryPtionHttp.getInstance(mContext).getHttpResult(observable, new EncryPtionHttp.OnHttpResult() {
            @Override
            public void onSuccessResult(JSONObject result) {
                Log.e("OrderLog", "result=" + result);
                Gson gson = new Gson();
                CustomBean customBean = gson.fromJson(result.toString(), CustomBean.class);
                if (customBean.isSta()) {
                    dataBeans.remove(recyclerBean);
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
     * Confirms receipt of the order. On success the bean's status is set to 4 in place and the
     * list is redrawn without asking the server for the list again.
     */
    private void orderConfirm(OrderBean.DataBean recyclerBean) {
        Map<String, String> map = new HashMap<>();
        map.put("id", recyclerBean.getId());
        String token = (String) PreferencesUtil.getInstance().init(mContext).getParam("token", "");
        Observable<JSONObject> observable = DevRing.httpManager().getService(ApiService.class).orderConfirm(EncryPtionUtil.getInstance(mContext).toEncryption(map), token);
        EncryPtionHttp.getInstance(mContext).getHttpResult(observable, new EncryPtionHttp.OnHttpResult() {
            @Override
            public void onSuccessResult(JSONObject result) {
                Log.e("OrderLog", "result=" + result);
                Gson gson = new Gson();
                CustomBean customBean = gson.fromJson(result.toString(), CustomBean.class);
                if (customBean.isSta()) {
                    recyclerBean.setStatus(4);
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

    /**
     * Asks the server to remind the seller to ship; only toasts result from it, and dataBeans is
     * not changed.
     */
    private void sendNotice(OrderBean.DataBean recyclerBean) {
        Map<String, String> map = new HashMap<>();
        map.put("id", recyclerBean.getId());
        String token = (String) PreferencesUtil.getInstance().init(mContext).getParam("token", "");
        Observable<JSONObject> observable = DevRing.httpManager().getService(ApiService.class).sendNotice(EncryPtionUtil.getInstance(mContext).toEncryption(map), token);
        EncryPtionHttp.getInstance(mContext).getHttpResult(observable, new EncryPtionHttp.OnHttpResult() {
            @Override
            public void onSuccessResult(JSONObject result) {
                Log.e("OrderLog", "result=" + result);
                Gson gson = new Gson();
                CustomBean customBean = gson.fromJson(result.toString(), CustomBean.class);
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


    //获取当前的订单
    private void getOrderList() {
        Map<String, String> map = new HashMap<>();
        // The status filter is sent as 4 for every request, together with the current page number.
        map.put("status", String.valueOf(4));
        map.put("page", String.valueOf(page));
        // Captures the page this request asks for, because page may change before the reply. For
        // example, load-more sends page 3, a refresh then sets page to 1, and when the page-3
        // reply arrives requestPage 3 is compared with page 1.
        final int requestPage = page;

        String token = (String) PreferencesUtil.getInstance().init(mContext).getParam("token", "");
        Observable<JSONObject> observable = DevRing.httpManager().getService(ApiService.class).getOrderList(EncryPtionUtil.getInstance(mContext).toEncryption(map), token);
        EncryPtionHttp.getInstance(mContext).getHttpResult(observable, new EncryPtionHttp.OnHttpResult() {
            @Override
            public void onSuccessResult(JSONObject result) {
                Log.e("OrderLog", "result0=" + result);
                Gson gson = new Gson();
                OrderBean orderBean = gson.fromJson(result.toString(), OrderBean.class);
                if (orderBean.isSta()) {
                    // A later page that arrives after a refresh is dropped.
                    if (requestPage > page) {
                        return;
                    }
                    // A first-page result replaces the list, so old rows never stay after a
                    // refresh.
                    if (requestPage == 1) {
                        dataBeans.clear();
                    }
                    // An empty page tells the layout there is no more to load; the addAll below
                    // then adds nothing.
                    if (orderBean.getData().isEmpty()) {
                        manapbSmart.finishLoadMoreWithNoMoreData();
                    }
                    dataBeans.addAll(orderBean.getData());
                } else {
                    ToastUtil.showLongToast(mContext, orderBean.getMsg());
                }
                // Runs for both sta outcomes, but not for replies dropped by the check above.
                orderListAdapter.notifyDataSetChanged();
            }

            @Override
            public void onErrorResult(HttpThrowable httpThrowable) {
                // Stops both the refresh and the load-more indicator, whichever one started this
                // request.
                manapbSmart.finishRefresh();
                manapbSmart.finishLoadMore();
                // Undoes the load-more increment only when this failed request is still the latest
                // page and not page 1. For example, page goes from 2 to 3, page 3 fails, and page
                // returns to 2; if a refresh has already reset page to 1, it is left alone.
                if (requestPage > 1 && requestPage == page) {
                    page--;
                }

            }
        });
    }

    /**
     * Maps currentPage to a status code: 0 gives 2, 1 gives 0, 2 gives 1, 3 and 4 keep their own
     * value, and any other value gives 0.
     */
    private int getStatusValue() {
        int tabStatus;
        switch (currentPage) {
            case 0:
                tabStatus = 2;
                break;
            case 1:
                tabStatus = 0;
                break;
            case 2:
                tabStatus = 1;
                break;
            case 3:
                tabStatus = 3;
                break;
            case 4:
                tabStatus = 4;
                break;
            default:
                tabStatus = 0;
        }
        return tabStatus;
    }


    /**
     * Opens a bottom-anchored dialog sized to its content that shows the express number; its views
     * are looked up from contentView after show, and cancel_btn dismisses it.
     */
    public void lookExpressDialog(String express) {
        // Built from getActivity(), so the fragment must be attached when this runs.
        final Dialog bottomDialog = new Dialog(getActivity(), R.style.DialogTheme);
        View contentView = View.inflate(getActivity(), R.layout.look_express_dialog, null);
        bottomDialog.setContentView(contentView);
        Window bottomDialogWindow = bottomDialog.getWindow();
        bottomDialogWindow.setGravity(Gravity.BOTTOM);
        bottomDialogWindow.setWindowAnimations(R.style.main_menu_animStyle);
        bottomDialogWindow.setLayout(WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.WRAP_CONTENT);
        bottomDialog.show();

        TextView express_num = contentView.findViewById(R.id.express_num);
        TextView cancel_btn = contentView.findViewById(R.id.cancel_btn);


        // String concatenation writes the text null into the label when express is null.
        express_num.setText("物流单号：" + express);

        cancel_btn.setOnClickListener(view -> bottomDialog.dismiss());
    }


}
