/*
 * Lets the user top up a wallet by entering an amount and picking WeChat or Alipay, then hands the
 * payment to that provider's SDK. A bottom dialog sets the shared type field, which both gates the
 * recharge button and decides how the server's reply is parsed. The button validates the amount,
 * and walletRecharge sends the encrypted amount and type with the stored token. The reply becomes
 * either a WeChat PayReq sent through api or an Alipay order string paid on a worker thread.
 * Alipay results come back through mHandler on the main thread, where a success opens
 * PayFinishActivity.
 */
package com.bralelor.kuaixue.ui;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alibaba.fastjson.JSONObject;
import com.alipay.sdk.app.PayTask;
import com.bralelor.kuaixue.R;
import com.bralelor.kuaixue.base.ApiService;
import com.bralelor.kuaixue.base.BaseActivity;
import com.bralelor.kuaixue.bean.PayResult;
import com.bralelor.kuaixue.bean.WechatPayBean;
import com.bralelor.kuaixue.bean.ZFBPayBean;
import com.bralelor.kuaixue.httputil.EncryPtionHttp;
import com.bralelor.kuaixue.httputil.EncryPtionUtil;
import com.example.core.util.PreferencesUtil;
import com.example.core.util.ToastUtil;
import com.example.mytoolbar.TopBar;
import com.google.gson.Gson;
import com.ljy.devring.DevRing;
import com.ljy.devring.http.support.throwable.HttpThrowable;
import com.lljjcoder.style.citylist.Toast.ToastUtils;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import io.reactivex.Observable;

import java.util.HashMap;
import java.util.Map;

public class RechargeActivity extends BaseActivity {
    @BindView(R.id.top_bar)
    TopBar topBar;
    @BindView(R.id.jin_e_et)
    EditText jinEEt;
    @BindView(R.id.recharge_type_img)
    ImageView rechargeTypeImg;
    @BindView(R.id.recharge_chose_type)
    TextView rechargeChoseType;
    @BindView(R.id.recharge_chose_ll)
    LinearLayout rechargeChoseLl;
    @BindView(R.id.recharge_btn)
    Button rechargeBtn;
    /**
     * 0 means no method chosen, 1 WeChat and 2 Alipay; only the dialog changes it, and both the
     * button check and the reply parsing read it.
     */
    private int type = 0;
    /**
     * Used only when a WeChat reply arrives, to launch that payment.
     */
    private IWXAPI api;
    /**
     * Marks an Alipay result message so mHandler can tell it apart from any other message.
     */
    public static final int SDK_PAY_FLAG = 10;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.recharge);
        ButterKnife.bind(this);
        // Created once per activity, with the same app id that is later put into each PayReq.
        api = WXAPIFactory.createWXAPI(this, "WECHAT_APP_ID_PLACEHOLDER");
        initView();
    }

    private void initView() {
        topBar.setOnLeftAndRightClickListener(new TopBar.OnLeftAndRightClickListener() {
            @Override
            public void OnLeftButtonClick() {
                finish();
            }

            @Override
            public void OnRightButtonClick() {

            }

            @Override
            public void OnRightTextClick() {

            }
        });

        rechargeBtn.setOnClickListener(view -> {
            // Checks run in the order method, non-empty text, parseable number, positive value,
            // and the first failure shows its toast and stops.
            if (type == 0) {
                ToastUtil.showShortToast(this, "请选择充值方式");
                return;
            }
            String jin_e_et = jinEEt.getText().toString();
            if (TextUtils.isEmpty(jin_e_et)) {
                ToastUtil.showShortToast(this, "请输入充值金额");
                return;
            }
            double amount;
            try {
                amount = Double.parseDouble(jin_e_et);
            } catch (NumberFormatException e) {
                ToastUtil.showShortToast(this, "请输入正确的充值金额");
                return;
            }
            // Written as a negated comparison so NaN is rejected too: "0" parses to 0.0 and "NaN"
            // to NaN, and neither is greater than 0.
            if (!(amount > 0)) {
                ToastUtil.showShortToast(this, "充值金额不可为0");
                return;
            }
            // Only the check happens here; walletRecharge reads the text again and sends it
            // unparsed, so "1.50" goes out as "1.50".
            walletRecharge();
        });
        rechargeChoseLl.setOnClickListener(view -> {
            TypeChoseDialog();
        });
        jinEEt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // The button looks active only when an amount is typed and a method is chosen; in
                // every other case it gets the inactive background and text colour.
                if (TextUtils.isEmpty(jinEEt.getText().toString())) {
                    rechargeBtn.setBackgroundResource(R.drawable.withdraw_none_btn);
                    rechargeBtn.setTextColor(getResources().getColor(R.color.TextView_222222));
                } else if (type != 0) {
                    rechargeBtn.setBackgroundResource(R.drawable.corners_btn);
                    rechargeBtn.setTextColor(getResources().getColor(R.color.white));
                } else {
                    rechargeBtn.setBackgroundResource(R.drawable.withdraw_none_btn);
                    rechargeBtn.setTextColor(getResources().getColor(R.color.TextView_222222));
                }
            }
        });
    }

    /**
     * Shows a full-width sheet at the bottom of the screen using the withdraw-method layout,
     * retitled for recharging; a new dialog is inflated on every tap.
     */
    public void TypeChoseDialog() {
        View dialogView = View.inflate(this, R.layout.withdraw_type_chose_dialog, null);
        Dialog dialog = new Dialog(this, R.style.DialogTheme);
        dialog.setContentView(dialogView);
        Window window = dialog.getWindow();
        window.setGravity(Gravity.BOTTOM);
        window.setWindowAnimations(R.style.main_menu_animStyle);
        window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        dialog.show();

        // Looked up on the dialog, not the activity, because these views live in the inflated
        // dialog layout.
        TextView chose_type_title = dialog.findViewById(R.id.chose_type_title);
        TextView weChat_chose_type = dialog.findViewById(R.id.weChat_chose_type);
        TextView alipay_chose_type = dialog.findViewById(R.id.alipay_chose_type);

        chose_type_title.setText("充值方式");

        // Each choice records type, shows its label and icon, and turns the button active if an
        // amount is already typed, since afterTextChanged only reacts to edits of the text.
        weChat_chose_type.setOnClickListener(view -> {
            type = 1;
            rechargeChoseType.setText("微信");
            rechargeTypeImg.setImageResource(R.mipmap.weixinzhifu);
            rechargeTypeImg.setVisibility(View.VISIBLE);
            if (!TextUtils.isEmpty(jinEEt.getText().toString())) {
                rechargeBtn.setBackgroundResource(R.drawable.corners_btn);
                rechargeBtn.setTextColor(getResources().getColor(R.color.white));
            }
            dialog.dismiss();
        });
        alipay_chose_type.setOnClickListener(view -> {
            type = 2;
            rechargeChoseType.setText("支付宝");
            rechargeTypeImg.setImageResource(R.mipmap.zhifubaozhifu);
            rechargeTypeImg.setVisibility(View.VISIBLE);
            if (!TextUtils.isEmpty(jinEEt.getText().toString())) {
                rechargeBtn.setBackgroundResource(R.drawable.corners_btn);
                rechargeBtn.setTextColor(getResources().getColor(R.color.white));
            }
            dialog.dismiss();
        });
    }

    private void walletRecharge() {
        // The map holds the entered price as typed and the type code, and is encrypted as a whole
        // before it goes into the request together with the stored token.
        Map<String, String> paramsMap = new HashMap<>();
        String jin_e_et = jinEEt.getText().toString();
        if (TextUtils.isEmpty(jin_e_et)) {
            ToastUtil.showLongToast(this, "请输入提现金额");
            return;
        }
        paramsMap.put("price", jin_e_et);
        paramsMap.put("type", String.valueOf(type));
        // Falls back to an empty token when none has been saved.
        String token = (String) PreferencesUtil.getInstance().init(this).getParam("token", "");
        Observable<JSONObject> observable = DevRing.httpManager().getService(ApiService.class).walletRecharge(EncryPtionUtil.getInstance(this).toEncryption(paramsMap), token);
        EncryPtionHttp.getInstance(this).getHttpResult(observable, new EncryPtionHttp.OnHttpResult() {
            @Override
            public void onSuccessResult(JSONObject result) {
                Log.e("wang", "result=" + result);
                // type is read when the reply arrives, so it picks the parser for the method
                // selected at that moment.
                if (type == 1) {
                    WechatPayBean wechatPayBean = new Gson().fromJson(result.toString(), WechatPayBean.class);
                    // sta is the server's success flag; when it is false the server's message is
                    // shown and nothing is paid.
                    if (wechatPayBean.isSta()) {
                        WechatPayBean.DataBean data = wechatPayBean.getData();
                        PayReq request = new PayReq();
                        //微信appid
                        request.appId = "WECHAT_APP_ID_PLACEHOLDER";
                        //商户号
                        request.partnerId = data.getPartnerid();
                        //预支付交易会话ID
                        request.prepayId = data.getPrepayid();
                        request.nonceStr = data.getNoncestr();
                        //时间戳
                        request.timeStamp = data.getTimestamp();
                        request.packageValue = data.getPackageX();
                        //签名
                        request.sign = data.getSign();
                        // The activity finishes right after handing the request to WeChat, so no
                        // result for this payment is handled here.
                        api.sendReq(request);
                        finish();
                    } else {
                        ToastUtil.showLongToast(RechargeActivity.this, wechatPayBean.getMsg());
                    }
                } else if (type == 2) {
                    ZFBPayBean bean = new Gson().fromJson(result.toString(), ZFBPayBean.class);
                    if (bean.isSta()) {
                        ZFBPayBean.DataBean data = bean.getData();
                        // A successful reply with no data is treated like a network error instead
                        // of reaching getSignStr.
                        if (data == null) {
                            ToastUtil.showShortToast(RechargeActivity.this, "网络错误!请稍后重试");
                            return;
                        }
                        final String orderInfo = data.getSignStr();   // 订单信息
                        Runnable payRunnable = () -> {
                            PayTask alipay = new PayTask(RechargeActivity.this);
                            // payV2 blocks until the Alipay flow ends, and its result map is
                            // passed to mHandler because the screen may only be changed from the
                            // main thread.
                            Map<String, String> result1 = alipay.payV2(orderInfo, true);
                            Message msg = new Message();
                            msg.what = SDK_PAY_FLAG;
                            msg.obj = result1;
                            mHandler.sendMessage(msg);
                        };
                        // 必须异步调用
                        Thread payThread = new Thread(payRunnable);
                        payThread.start();
                    } else {
                        ToastUtil.showShortToast(RechargeActivity.this, "网络错误!请稍后重试");
                    }
                }
            }

            @Override
            public void onErrorResult(HttpThrowable throwable) {
            }
        });
    }

    @SuppressLint("HandlerLeak")
    private Handler mHandler = new Handler() {
        @Override
        @SuppressWarnings("unused")
        public void handleMessage(Message msg) {
            if (msg.what == SDK_PAY_FLAG) {
                // The cast holds because the only sender puts the string map returned by payV2 in
                // obj.
                @SuppressWarnings("unchecked")
                PayResult payResult = new PayResult((Map<String, String>) msg.obj);
                String resultInfo = payResult.getResult();// 同步返回需要验证的信息
                String resultStatus = payResult.getResultStatus();
                String result_msg = payResult.getMemo();
                // 判断resultStatus 为9000则代表支付成功
                if (TextUtils.equals(resultStatus, "9000")) {
                    startActivity(new Intent(RechargeActivity.this, PayFinishActivity.class));
                    finish();
                } else {
                    // On any other status the SDK's memo text is shown and the user stays on this
                    // screen to try again.
                    ToastUtils.showShortToast(RechargeActivity.this, result_msg);
                }
            }
        }
    };
}
