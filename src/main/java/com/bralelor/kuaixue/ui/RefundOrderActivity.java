/*
 * Shows one mall order's goods and refund amount and lets the user submit a refund request for it.
 * onCreate reads the order id from the launching Intent, binds the views, attaches listeners in
 * initView, then loads the order details in mallOrderInfo; applyRefund later sends the same id.
 * The refund reason can only be set from the bottom dialog built in showChoseCause, which writes
 * the chosen label into refundCause, and the commit button will not submit while that text is
 * empty. Both requests send an encrypted parameter map plus the stored token, parse the JSON reply
 * with Gson and check its status flag before changing the UI.
 */
package com.bralelor.kuaixue.ui;

import android.app.Dialog;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alibaba.fastjson.JSONObject;
import com.bumptech.glide.Glide;
import com.bralelor.kuaixue.R;
import com.bralelor.kuaixue.base.ApiService;
import com.bralelor.kuaixue.base.BaseActivity;
import com.bralelor.kuaixue.bean.CustomBean;
import com.bralelor.kuaixue.bean.OrderDetailBean;
import com.bralelor.kuaixue.httputil.EncryPtionHttp;
import com.bralelor.kuaixue.httputil.EncryPtionUtil;
import com.example.core.util.PreferencesUtil;
import com.example.core.util.ToastUtil;
import com.example.mytoolbar.TopBar;
import com.google.gson.Gson;
import com.ljy.devring.DevRing;
import com.ljy.devring.http.support.throwable.HttpThrowable;

import io.reactivex.Observable;

import java.math.BigDecimal;
import java.util.HashMap;
import java.util.Map;

public class RefundOrderActivity extends BaseActivity {

    @BindView(R.id.top_bar)
    TopBar topBar;
    @BindView(R.id.refund_order_goods_img)
    ImageView goodsImg;
    @BindView(R.id.refund_order_goods_name)
    TextView goodsName;
    @BindView(R.id.refund_order_goods_guige)
    TextView goodsGuige;
    @BindView(R.id.refund_order_goods_num)
    TextView goodsNum;
    @BindView(R.id.refund_order_goods_money)
    TextView goodsMoney;
    @BindView(R.id.refund_order_cause_layout)
    LinearLayout choseCauseLayout;
    @BindView(R.id.refund_order_cause)
    TextView refundCause;
    @BindView(R.id.refund_order_money)
    TextView refundMoney;
    @BindView(R.id.refund_order_describe)
    EditText refundDescribe;
    @BindView(R.id.refund_order_commit)
    TextView refundCommit;
    /**
     * Order id from the Intent extra "id", read once in onCreate and sent as the "id" parameter by
     * both requests; it is null if the extra was not supplied.
     */
    private String id;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_refund_order);
        // Binding must come before initView, because initView attaches listeners to the bound view
        // fields.
        ButterKnife.bind(this);
        // The id has to be read before mallOrderInfo runs, since that method puts it straight into
        // its request map.
        id = getIntent().getStringExtra("id");
        initView();
        mallOrderInfo();
    }

    private void initView() {
        //头部的监听
        topBar.setOnLeftAndRightClickListener(new TopBar.OnLeftAndRightClickListener() {
            @Override
            public void OnLeftButtonClick() {
                // The left top-bar button closes the screen without sending anything.
                finish();
            }

            @Override
            public void OnRightButtonClick() {

            }

            @Override
            public void OnRightTextClick() {

            }
        });

        choseCauseLayout.setOnClickListener(v -> {
            showChoseCause();
        });
        //点击确认申请
        refundCommit.setOnClickListener(v -> {
            // refundCause is only filled by a row in the reason dialog, so empty text means no
            // reason has been picked yet; the description is optional and is sent as typed, even
            // when empty.
            String cause = refundCause.getText().toString();
            if (TextUtils.isEmpty(cause)) {
                ToastUtil.showShortToast(this,"请选择退款原因");
                return;
            }
            String describe = refundDescribe.getText().toString();
            applyRefund(cause, describe);
        });
    }

    /**
     * Requests the order details for id. When the reply's status is true it fills the goods image,
     * name, quantity, unit price and refund amount; otherwise it shows the server's message.
     */
    private void mallOrderInfo() {
        Map<String, String> params = new HashMap<>();
        params.put("id", id);
        // The token comes from stored preferences and defaults to an empty string when none has
        // been saved.
        String token = (String) PreferencesUtil.getInstance().init(this).getParam("token", "");
        // The parameter map is encrypted before it goes to the ApiService call, and the resulting
        // observable is handed to EncryPtionHttp together with the callback that receives the
        // reply.
        Observable<JSONObject> observer = DevRing.httpManager().getService(ApiService.class).mallOrderInfo(EncryPtionUtil.getInstance(this).toEncryption(params), token);
        EncryPtionHttp.getInstance(this).getHttpResult(observer, new EncryPtionHttp.OnHttpResult() {
            @Override
            public void onSuccessResult(JSONObject value) {
                Log.e("dev", "退款订单详情=" + value);
                Gson gson = new Gson();
                OrderDetailBean bean = gson.fromJson(value.toString(), OrderDetailBean.class);
                if (bean.isSta()) {
                    OrderDetailBean.DataBean.OrderInfoBean order_info = bean.getData().getOrder_info();
                    // If the reply has no order_info, every view keeps its layout default.
                    if (order_info != null) {
                        // TextUtils.isEmpty treats both null and "" as empty, so Glide is only
                        // called with a real cover URL and goodsImg otherwise keeps its default
                        // image.
                        if (!TextUtils.isEmpty(order_info.getCover())) {
                            Glide.with(RefundOrderActivity.this).load(order_info.getCover()).into(goodsImg);
                        }
                        goodsName.setText(order_info.getTitle());
                        goodsNum.setText("x" + order_info.getNum());
                        goodsMoney.setText("￥" + order_info.getGoods_price());
                        // 退款金额为实付价减去运费
                        BigDecimal refundPrice = new BigDecimal(order_info.getPrice()).subtract(new BigDecimal(order_info.getFreight()));
                        refundMoney.setText("￥  " + refundPrice.toPlainString());
                    }
                } else {
                    // A false status shows the server message in a long toast and leaves the form
                    // unfilled.
                    ToastUtil.showLongToast(RefundOrderActivity.this, bean.getMsg());
                }
            }

            @Override
            public void onErrorResult(HttpThrowable httpThrowable) {

            }
        });
    }


    //申请退款
    private void applyRefund(String cause, String describe) {
        // Sends the id, the chosen reason as refund_reason and the description as refund_explain.
        // On a true status it shows a toast and finishes, which returns to the previous screen.
        // Otherwise the screen stays open with the server message shown, so the user can change
        // the input and submit again.
        Map<String, String> params = new HashMap<>();
        params.put("id", id);
        params.put("refund_reason", cause);
        params.put("refund_explain", describe);
        String token = (String) PreferencesUtil.getInstance().init(this).getParam("token", "");
        Observable<JSONObject> observer = DevRing.httpManager().getService(ApiService.class).applyRefund(EncryPtionUtil.getInstance(this).toEncryption(params), token);
        EncryPtionHttp.getInstance(this).getHttpResult(observer, new EncryPtionHttp.OnHttpResult() {
            @Override
            public void onSuccessResult(JSONObject value) {
                Log.e("dev", "申请退款=" + value);
                Gson gson = new Gson();
                // Only the status flag and the message of CustomBean are read.
                CustomBean bean = gson.fromJson(value.toString(), CustomBean.class);
                if (bean.isSta()) {
                    ToastUtil.showShortToast(RefundOrderActivity.this, "申请成功");
                    finish();
                } else {
                    ToastUtil.showLongToast(RefundOrderActivity.this, bean.getMsg());
                }
            }

            @Override
            public void onErrorResult(HttpThrowable httpThrowable) {

            }
        });
    }


    /**
     * Each call builds a new dialog from the refund_cause layout, anchored to the bottom of the
     * screen, full width and as tall as its content, and uses the main_menu_animStyle animation.
     * Each of the eight reason rows copies its own text into refundCause and closes the dialog, so
     * the submitted reason is exactly that row's label.
     */
    public void showChoseCause() {
        final Dialog dialog = new Dialog(this, R.style.DialogTheme);
        View inflate = View.inflate(this, R.layout.refund_cause, null);
        dialog.setContentView(inflate);
        //获取Dialog所在的窗体
        Window dialogWindow = dialog.getWindow();
        //设置Dialog从窗体底部弹出
        dialogWindow.setGravity(Gravity.BOTTOM);
        dialogWindow.setWindowAnimations(R.style.main_menu_animStyle);
        // MATCH_PARENT width makes the sheet span the whole screen, and WRAP_CONTENT height sizes
        // it to its rows.
        dialogWindow.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        dialog.show();
        // The rows are looked up on the inflated dialog view rather than the activity, because
        // they belong to the dialog's layout and not to activity_refund_order.
        TextView cause1 = inflate.findViewById(R.id.cause1);
        TextView cause2 = inflate.findViewById(R.id.cause2);
        TextView cause3 = inflate.findViewById(R.id.cause3);
        TextView cause4 = inflate.findViewById(R.id.cause4);
        TextView cause5 = inflate.findViewById(R.id.cause5);
        TextView cause6 = inflate.findViewById(R.id.cause6);
        TextView cause7 = inflate.findViewById(R.id.cause7);
        TextView cause8 = inflate.findViewById(R.id.cause8);
        TextView cause9 = inflate.findViewById(R.id.cause_cancel);
        cause1.setOnClickListener(v -> {
            refundCause.setText(cause1.getText().toString());
            dialog.dismiss();
        });
        cause2.setOnClickListener(v -> {
            refundCause.setText(cause2.getText().toString());
            dialog.dismiss();
        });
        cause3.setOnClickListener(v -> {
            refundCause.setText(cause3.getText().toString());
            dialog.dismiss();
        });
        cause4.setOnClickListener(v -> {
            refundCause.setText(cause4.getText().toString());
            dialog.dismiss();
        });
        cause5.setOnClickListener(v -> {
            refundCause.setText(cause5.getText().toString());
            dialog.dismiss();
        });
        cause6.setOnClickListener(v -> {
            refundCause.setText(cause6.getText().toString());
            dialog.dismiss();
        });
        cause7.setOnClickListener(v -> {
            refundCause.setText(cause7.getText().toString());
            dialog.dismiss();
        });
        cause8.setOnClickListener(v -> {
            refundCause.setText(cause8.getText().toString());
            dialog.dismiss();
        });
        // cause9 is the cancel row: it only closes the dialog, so any reason chosen earlier stays
        // in refundCause.
        cause9.setOnClickListener(v -> {
            dialog.dismiss();
        });
    }
}
