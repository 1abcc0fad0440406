/*
 * Runs a checkout screen for one of four kinds of purchase, chosen by which intent extra is
 * non-empty: a mall order id, a course, a tip, or a course package. The user picks a payment
 * method (WeChat, Alipay, balance or points), which is kept in isPayType. The pay button sends an
 * encrypted request carrying that type and the id to the matching endpoint. The reply is parsed
 * according to the method: WeChat gets a PayReq sent through IWXAPI, Alipay's signed string goes
 * to PayTask on a worker thread whose result comes back through mHandler, and a successful balance
 * or points payment opens PayFinishActivity. For mall orders, onCreate also loads the order
 * details to count down its remaining validity window and, for points goods, loads the user's
 * available points.
 */
package com.bralelor.kuaixue.ui;

import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alibaba.fastjson.JSONObject;
import com.alipay.sdk.app.PayTask;
import com.bralelor.kuaixue.R;
import com.bralelor.kuaixue.base.ApiService;
import com.bralelor.kuaixue.base.BaseActivity;
import com.bralelor.kuaixue.bean.BalancePayBean;
import com.bralelor.kuaixue.bean.MyIntegralNumBean;
import com.bralelor.kuaixue.bean.OrderDetailBean;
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

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

/**
 * Holds the purchase ids and amounts read from the intent and the currently chosen pay method,
 * which the request methods and their callbacks share.
 */
public class PayOrderActivity extends BaseActivity {
    @BindView(R.id.top_bar)
    TopBar topBar;
    /**
     * Shows the remaining order validity as HH:MM:SS, written by showTimer.
     */
    @BindView(R.id.order_other_time)
    TextView time;
    /**
     * Shows the amount, taken from the intent for course, tip and package purchases and from the
     * order details for mall orders.
     */
    @BindView(R.id.order_price)
    TextView orderPrice;


    /**
     * Tapping this sends the pay request for every purchase id that is present.
     */
    @BindView(R.id.pay_tv)
    TextView tvPay;

    //微信支付
    @BindView(R.id.we_chat_ll)
    LinearLayout wChatPayLayout;
    /**
     * Each of the four marker images shows R.mipmap.dizhixuanzhong when its method is chosen and
     * dizhiweixuanzhong otherwise.
     */
    @BindView(R.id.we_chat_pay_chose_img)
    ImageView wChatImgChose;
    //支付宝支付布局
    @BindView(R.id.zi_fu_pay_ll)
    LinearLayout zfbPayLayout;
    /**
     * Marker for the Alipay choice (isPayType 2).
     */
    @BindView(R.id.zfb_pay_chose_img)
    ImageView zfbImgChose;
    //余额支付布局
    @BindView(R.id.balance_ll)
    LinearLayout balanceLayout;
    /**
     * Marker for the balance choice (isPayType 3).
     */
    @BindView(R.id.balance_pay_chose_img)
    ImageView balanceImgChose;


    //积分商品购买
    @BindView(R.id.integral_ll)
    LinearLayout integralLayout;
    /**
     * Marker for the points choice (isPayType 4), reachable only when integralLayout is visible.
     */
    @BindView(R.id.integral_pay_chose_img)
    ImageView integralImgChose;
    //积分数量
    @BindView(R.id.pay_integral_num)
    TextView integralNum;


    /**
     * Hidden for course, tip and package purchases, because only a mall order has a creation time
     * to count down from.
     */
    @BindView(R.id.pay_order_time_layout)
    LinearLayout timeLayout;


    /**
     * Created in onCreate and used only to send the WeChat PayReq built from the server reply.
     */
    private IWXAPI api;
    /**
     * The mall order id; when non-empty it enables the order-detail load and orderPay.
     */
    private String id;
    /**
     * Each id/amount pair comes from the intent; at most one pair is expected to be set, and its
     * id decides which request the pay button sends.
     */
    private String courseId, coursePrice, daSangId, daSangMoney, coursePackageId, coursePackageMoney;

    /**
     * Sent as the "type" request parameter and read again in every success callback to pick the
     * reply parser. The callbacks read the value current when the reply arrives, not the value at
     * send time. Its default of 1 means WeChat is preselected.
     */
    public int isPayType = 1;// 1-微信 2-支付宝 3-余额  4-积分

    //商品支付
    private int integralGoodsFlag = 0;    //标识是否是积分商品的购买  0-否 1-是


    /**
     * Tags the Message that carries the Alipay result map from the pay thread to mHandler.
     */
    public static final int SDK_PAY_FLAG = 10;

    /**
     * Kept so onDestroy can cancel the countdown; assigned on the main thread from inside
     * showTimer.
     */
    private CountDownTimer countDownTimer;

    /**
     * Created as an activity field, so it is bound to the main thread's looper; the Alipay worker
     * thread posts its result here so that toasts and activity changes run on the UI thread.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // Only Alipay results are posted to this handler; other message codes are ignored.
            if (msg.what == SDK_PAY_FLAG) {
                @SuppressWarnings("unchecked")
                PayResult payResult = new PayResult((Map<String, String>) msg.obj);
                /**
                 * 对于支付结果，请商户依赖服务端的异步通知结果。同步通知结果，仅作为支付结束的通知。
                 */
                payResult.getResult();
                // resultStatus and memo are read from the raw map that PayTask.payV2 returned.
                String resultStatus = payResult.getResultStatus();
                // The memo is the text shown to the user when the status is not a success.
                String msgStr = payResult.getMemo();
                // 判断resultStatus 为9000则代表支付成功
                if (TextUtils.equals(resultStatus, "9000")) {
                    // 该笔订单是否真实支付成功，需要依赖服务端的异步通知。
                    startActivity(new Intent(PayOrderActivity.this,
                            PayFinishActivity.class));
                    // Finishing removes the checkout from the back stack so the user cannot return
                    // to an already paid screen.
                    finish();


                } else {
                    // 判断resultStatus 为非"9000"则代表可能支付失败
                    ToastUtils.showShortToast(PayOrderActivity.this, msgStr);
                }
            }
        }
    };


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before ButterKnife binds, or the bound view fields would not be
        // found.
        setContentView(R.layout.pay_order);
        ButterKnife.bind(this);


        //获取传过来的数据
        //订单支付
        id = getIntent().getStringExtra("id");
        //课程支付
        courseId = getIntent().getStringExtra("courseId");

        //课程支付，课程价格
        coursePrice = getIntent().getStringExtra("coursePay");

        //打赏支付
        daSangId = getIntent().getStringExtra("daSangId");

        //打赏支付，打赏金额
        daSangMoney = getIntent().getStringExtra("money");

        //课程包支付
        coursePackageId = getIntent().getStringExtra("coursePackageId");
        //课程包支付，课程包价格
        coursePackageMoney = getIntent().getStringExtra("coursePackageMoney");

        // The first non-empty id among course, tip and package decides which amount is shown. For
        // example, an empty courseId with daSangId "5" shows daSangMoney. A mall order matches
        // none of these, and its price is filled later by mallOrderInfo.
        if (!TextUtils.isEmpty(courseId)) {
            timeLayout.setVisibility(View.GONE);
            orderPrice.setText(coursePrice);
        } else if (!TextUtils.isEmpty(daSangId)) {
            timeLayout.setVisibility(View.GONE);
            orderPrice.setText(daSangMoney);
        } else if (!TextUtils.isEmpty(coursePackageId)) {
            timeLayout.setVisibility(View.GONE);
            orderPrice.setText(coursePackageMoney);
        }

        // Builds the WeChat API handle that the WeChat branches use later to send the PayReq.
        api = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID");

        // Listeners are attached only after ButterKnife has bound the views they use.
        initEvent();

        // Only the mall order flow reads integralGoodsFlag; a missing extra defaults to 0, which
        // hides the points option.
        if (!TextUtils.isEmpty(id)) {
            //兑换商品
            integralGoodsFlag = getIntent().getIntExtra("integralGoodsFlag", 0);
            // Points goods show the points option and fetch the balance so the user can see how
            // many points are available.
            if (integralGoodsFlag == 1) {   //积分购买的商品
                integralLayout.setVisibility(View.VISIBLE);
                //可用积分数量
                myIntegralNum();
            } else {    //其他商品
                integralLayout.setVisibility(View.GONE);
            }
            //获取订单详情
            mallOrderInfo();
        }


    }

    /**
     * Wires the back button, the four pay-method selectors and the pay button.
     */
    private void initEvent() {

        //顶部栏返回
        topBar.setOnLeftAndRightClickListener(new TopBar.OnLeftAndRightClickListener() {
            @Override
            public void OnLeftButtonClick() {
                finish();
            }

            @Override
            public void OnRightTextClick() {

            }

            @Override
            public void OnRightButtonClick() {

            }
        });
        //选择支付宝支付
        zfbPayLayout.setOnClickListener(v -> {
            // Each selector writes isPayType only if it changes, then marks its own image selected
            // and the other three unselected, so exactly one marker shows as chosen.
            if (isPayType != 2) {
                isPayType = 2;
                zfbImgChose.setImageResource(R.mipmap.dizhixuanzhong);
                wChatImgChose.setImageResource(R.mipmap.dizhiweixuanzhong);
                balanceImgChose.setImageResource(R.mipmap.dizhiweixuanzhong);
                integralImgChose.setImageResource(R.mipmap.dizhiweixuanzhong);
            }
        });

        //选择微信支付
        wChatPayLayout.setOnClickListener(v -> {
            // WeChat selection; it mirrors the default isPayType of 1.
            if (isPayType != 1) {
                isPayType = 1;
                zfbImgChose.setImageResource(R.mipmap.dizhiweixuanzhong);
                wChatImgChose.setImageResource(R.mipmap.dizhixuanzhong);
                balanceImgChose.setImageResource(R.mipmap.dizhiweixuanzhong);
                integralImgChose.setImageResource(R.mipmap.dizhiweixuanzhong);
            }
        });


        //选择余额支付
        balanceLayout.setOnClickListener(v -> {
            // Balance selection sets type 3, which every request method handles.
            if (isPayType != 3) {
                isPayType = 3;
                zfbImgChose.setImageResource(R.mipmap.dizhiweixuanzhong);
                wChatImgChose.setImageResource(R.mipmap.dizhiweixuanzhong);
                balanceImgChose.setImageResource(R.mipmap.dizhixuanzhong);
                integralImgChose.setImageResource(R.mipmap.dizhiweixuanzhong);
            }
        });

        //选择积分支付
        integralLayout.setOnClickListener(v -> {
            // Points selection sets type 4; among the four request methods, only orderPay has a
            // branch for it.
            if (isPayType != 4) {
                isPayType = 4;
                zfbImgChose.setImageResource(R.mipmap.dizhiweixuanzhong);
                wChatImgChose.setImageResource(R.mipmap.dizhiweixuanzhong);
                balanceImgChose.setImageResource(R.mipmap.dizhiweixuanzhong);
                integralImgChose.setImageResource(R.mipmap.dizhixuanzhong);
            }
        });


        //确认支付
        tvPay.setOnClickListener(v -> {
            // These are separate ifs, not else-if, so each non-empty id sends its own request on
            // the same tap.
            if (!TextUtils.isEmpty(id)) {
                orderPay();
            }

            if (!TextUtils.isEmpty(courseId)) {
                curriculumPay();
            }
            if (!TextUtils.isEmpty(daSangId)) {
                rewardPay();
            }
            if (!TextUtils.isEmpty(coursePackageId)) {
                coursePackageBuy();
            }
        });
    }

    //订单详情
    private void mallOrderInfo() {
        // The order id is encrypted with EncryPtionUtil and sent with the stored token; an empty
        // string is used when no token has been saved.
        Map<String, String> map = new HashMap<>();
        map.put("id", id);
        String token = (String) PreferencesUtil.getInstance().init(this).getParam("token", "");
        Observable<JSONObject> performObservable = DevRing.httpManager().getService(ApiService.class).mallOrderInfo(EncryPtionUtil.getInstance(this).toEncryption(map), token);
        EncryPtionHttp.getInstance(this).getHttpResult(performObservable, new EncryPtionHttp.OnHttpResult() {
            @Override
            public void onSuccessResult(JSONObject result) {
                Log.e("wang", "result=" + result);
                OrderDetailBean jsonModel = new Gson().fromJson(result.toString(), OrderDetailBean.class);
                // The details are used only when the sta flag is true; otherwise the server
                // message is toasted.
                if (jsonModel.isSta()) {
                    //订单详情
                    String create_time = jsonModel.getData().getOrder_info().getCreate_time();
                    //必须捕获异常
                    SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                    try {
                        // The creation time is parsed in the device's default time zone and
                        // converted to whole seconds.
                        long startTime = format.parse(create_time).getTime() / 1000;
                        Date date = new Date();
                        long endTime = date.getTime() / 1000;
                        // 订单在创建后24小时内有效
                        long diff = (24 * 60 * 60) - (endTime - startTime);
                        // The remaining time is 86400 s minus the age of the order. For an order
                        // created 3600 s ago, diff = 86400 - 3600 = 82800, so the timer starts at
                        // 23:00:00. An order older than 24 hours gives a negative diff, and no
                        // timer is started.
                        if (diff >= 0) {
                            showTimer(diff * 1000, time);
                        }
                    } catch (ParseException e) {
                        // A create_time that cannot be parsed skips the countdown, but the price
                        // below is still shown.
                        e.printStackTrace();
                    }
                    //支付价格
                    orderPrice.setText(jsonModel.getData().getOrder_info().getPrice());

                } else {
                    ToastUtil.showLongToast(PayOrderActivity.this, jsonModel.getMsg());
                }
            }

            // A failed detail request is ignored; the price and time views keep their layout text.
            @Override
            public void onErrorResult(HttpThrowable ex) {
            }
        });
    }

    //倒计时
    public void showTimer(long millisInFuture, final TextView textView) {
        // CountDownTimer delivers its ticks on the looper of the thread that creates it, so the
        // timer is built inside runOnUiThread even though a new thread is started first. Its
        // onTick can then update the TextView directly.
        new Thread(() -> PayOrderActivity.this.runOnUiThread(() -> countDownTimer = new CountDownTimer(millisInFuture, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                // Splits whole seconds into hours, minutes and seconds. For example, 3725000 ms
                // gives l = 3725, hours 1, l = 125, minutes 2, seconds 5, shown as "01:02:05".
                // Hours never exceed 24, because the timer never starts above 86400 s.
                long l = millisUntilFinished / 1000;
                long hours = l / 3600;
                l = l - (hours * 3600);
                long minutes = l / 60;
                long seconds = l - (minutes * 60);
                String sh = String.valueOf(hours);
                String sm = String.valueOf(minutes);
                String ss = String.valueOf(seconds);
                // Each part is padded with a leading zero to two digits.
                if (hours < 10) {
                    sh = "0" + sh;
                }
                if (minutes < 10) {
                    sm = "0" + sm;
                }
                if (seconds < 10) {
                    ss = "0" + ss;
                }
                textView.setText(sh + ":" + sm + ":" + ss);
            }

            @Override
            public void onFinish() {
                // Forces the final display to 00:00:00, because the last tick may fire with a
                // second or more still left.
                PayOrderActivity.this.runOnUiThread(() -> textView.setText("00:00:00"));
            }
        }.start())).start();
    }

    @Override
    protected void onDestroy() {
        // Cancelling stops later ticks from writing to views after the activity is gone.
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
        super.onDestroy();
    }

    //订单支付
    private void orderPay() {
        Map<String, String> map = new HashMap<>();
        // The pay method goes as "type" alongside the order id, and the server shapes its reply to
        // match that type.
        map.put("type", String.valueOf(isPayType));
        map.put("id", id);
        String token = (String) PreferencesUtil.getInstance().init(this).getParam("token", "");
        Observable<JSONObject> performObservable = DevRing.httpManager().getService(ApiService.class).orderPay(EncryPtionUtil.getInstance(this).toEncryption(map), token);
        EncryPtionHttp.getInstance(this).getHttpResult(performObservable, new EncryPtionHttp.OnHttpResult() {
            @Override
            public void onSuccessResult(JSONObject result) {
                Log.e("wang", "订单支付result=" + result + isPayType);
                // The reply is parsed into a different bean for each pay method, because WeChat,
                // Alipay and balance/points replies carry different data.
                if (isPayType == 1) {//微信
                    WechatPayBean jsonModel = new Gson().fromJson(result.toString(), WechatPayBean.class);
                    if (jsonModel.isSta()) {
                        WechatPayBean.DataBean data = jsonModel.getData();
                        // Every PayReq field except appId is copied from the prepay data the
                        // server returned, including the sign, so nothing is signed on the device.
                        PayReq payReq = new PayReq();
                        payReq.appId = "YOUR_WECHAT_APP_ID";
                        payReq.partnerId = data.getPartnerid();
                        payReq.prepayId = data.getPrepayid();
                        payReq.nonceStr = data.getNoncestr();
                        payReq.timeStamp = data.getTimestamp();
                        payReq.packageValue = data.getPackageX();
                        payReq.sign = data.getSign();
                        api.sendReq(payReq);
                        // The activity finishes right after handing off to WeChat; the WeChat
                        // payment result is not handled here.
                        PayOrderActivity.this.finish();
                    } else {
                        ToastUtil.showLongToast(PayOrderActivity.this, jsonModel.getMsg());
                    }
                } else if (isPayType == 2) {//支付宝支付
                    ZFBPayBean jsonModel = new Gson().fromJson(result.toString(), ZFBPayBean.class);
                    if (jsonModel.isSta()) {
                        ZFBPayBean.DataBean data = jsonModel.getData();
                        // A successful reply without data cannot be paid, so the user is told to
                        // retry instead of PayTask getting a null order string.
                        if (data == null) {
                            ToastUtil.showShortToast(PayOrderActivity.this, "网络错误!请稍后重试");
                            return;
                        }
                        String signStr = data.getSignStr();
                        final String orderInfo = signStr;   // 订单信息
                        // PayTask.payV2 blocks until the Alipay flow ends, so it runs on a new
                        // thread; its result map is posted to mHandler with SDK_PAY_FLAG.
                        Runnable payRunnable = () -> {
                            PayTask alipay = new PayTask(PayOrderActivity.this);
                            Map<String, String> result1 = alipay.payV2(orderInfo, true);
                            Message msg = new Message();
                            msg.what = SDK_PAY_FLAG;
                            msg.obj = result1;
                            mHandler.sendMessage(msg);
                        };
                        // 必须异步调用
                        Thread payThread = new Thread(payRunnable);
                        payThread.start();


                    }
                } else if (isPayType == 3) {//余额支付
                    BalancePayBean jsonModel = new Gson().fromJson(result.toString(), BalancePayBean.class);
                    if (jsonModel.isSta()) {

                        // A balance payment counts as done only when sta is true and the code is
                        // 200; either failure shows the server message.
                        if (jsonModel.getCode() == 200) {
                            startActivity(new Intent(PayOrderActivity.this,
                                    PayFinishActivity.class));
                            PayOrderActivity.this.finish();
                        } else {
                            ToastUtil.showShortToast(PayOrderActivity.this, jsonModel.getMsg());
                        }
                    } else {
                        ToastUtil.showShortToast(PayOrderActivity.this, jsonModel.getMsg());
                    }

                } else if (isPayType == 4) {//积分支付
                    // Points payment uses the same bean and the same success rule as balance
                    // payment.
                    BalancePayBean jsonModel = new Gson().fromJson(result.toString(), BalancePayBean.class);
                    if (jsonModel.isSta()) {

                        if (jsonModel.getCode() == 200) {
                            startActivity(new Intent(PayOrderActivity.this,
                                    PayFinishActivity.class));
                            PayOrderActivity.this.finish();
                        } else {
                            ToastUtil.showShortToast(PayOrderActivity.this, jsonModel.getMsg());
                        }
                    } else {
                        ToastUtil.showShortToast(PayOrderActivity.this, jsonModel.getMsg());
                    }

                }
            }

            @Override
            public void onErrorResult(HttpThrowable ex) {
                // A network or server failure leaves the payment state unknown, so the user is
                // told to check the order status later.
                ToastUtil.showLongToast(PayOrderActivity.this, "支付请求失败，请稍后查看订单状态");
            }
        });
    }

    //课程支付
    private void curriculumPay() {
        Map<String, String> map = new HashMap<>();
        map.put("type", String.valueOf(isPayType));
        // Same flow as orderPay but with the course id and the course endpoint; it has no points
        // branch.
        map.put("id", courseId);
        String token = (String) PreferencesUtil.getInstance().init(this).getParam("token", "");
        Observable<JSONObject> performObservable = DevRing.httpManager().getService(ApiService.class).curriculumPay(EncryPtionUtil.getInstance(this).toEncryption(map), token);
        EncryPtionHttp.getInstance(this).getHttpResult(performObservable, new EncryPtionHttp.OnHttpResult() {
            @Override
            public void onSuccessResult(JSONObject result) {
                Log.e("wang", "订单支付result=" + result);
                // Uses the same WeChat, Alipay and balance handling as orderPay.
                if (isPayType == 1) {//微信
                    WechatPayBean jsonModel = new Gson().fromJson(result.toString(), WechatPayBean.class);
                    if (jsonModel.isSta()) {
                        WechatPayBean.DataBean data = jsonModel.getData();
                        PayReq payReq = new PayReq();
                        payReq.appId = "YOUR_WECHAT_APP_ID";
                        payReq.partnerId = data.getPartnerid();
                        payReq.prepayId = data.getPrepayid();
                        payReq.nonceStr = data.getNoncestr();
                        payReq.timeStamp = data.getTimestamp();
                        payReq.packageValue = data.getPackageX();
                        payReq.sign = data.getSign();
                        // Hands off to WeChat and then closes the checkout.
                        api.sendReq(payReq);
                        PayOrderActivity.this.finish();
                    } else {
                        ToastUtil.showLongToast(PayOrderActivity.this, jsonModel.getMsg());
                    }
                } else if (isPayType == 2) {//支付宝支付
                    ZFBPayBean jsonModel = new Gson().fromJson(result.toString(), ZFBPayBean.class);
                    if (jsonModel.isSta()) {
                        ZFBPayBean.DataBean data = jsonModel.getData();
                        // Without data there is no signed order string to pass to PayTask.
                        if (data == null) {
                            ToastUtil.showShortToast(PayOrderActivity.this, "网络错误!请稍后重试");
                            return;
                        }
                        String signStr = data.getSignStr();
                        final String orderInfo = signStr;   // 订单信息
                        Runnable payRunnable = () -> {
                            PayTask alipay = new PayTask(PayOrderActivity.this);
                            Map<String, String> result1 = alipay.payV2(orderInfo, true);
                            Message msg = new Message();
                            msg.what = SDK_PAY_FLAG;
                            msg.obj = result1;
                            mHandler.sendMessage(msg);
                        };
                        // 必须异步调用
                        Thread payThread = new Thread(payRunnable);
                        // The pay thread reports back only through mHandler, which opens
                        // PayFinishActivity on status 9000.
                        payThread.start();


                    }
                } else if (isPayType == 3) {//余额支付
                    BalancePayBean jsonModel = new Gson().fromJson(result.toString(), BalancePayBean.class);
                    if (jsonModel.isSta()) {

                        // Success requires both sta and code 200 before the finish screen is
                        // opened.
                        if (jsonModel.getCode() == 200) {
                            startActivity(new Intent(PayOrderActivity.this,
                                    PayFinishActivity.class));
                            PayOrderActivity.this.finish();
                        } else {
                            ToastUtil.showShortToast(PayOrderActivity.this, jsonModel.getMsg());
                        }
                    } else {
                        ToastUtil.showShortToast(PayOrderActivity.this, jsonModel.getMsg());
                    }

                }
            }

            @Override
            public void onErrorResult(HttpThrowable ex) {
                ToastUtil.showLongToast(PayOrderActivity.this, "支付请求失败，请稍后查看订单状态");
            }
        });
    }


    //购买课程包
    private void coursePackageBuy() {
        Map<String, String> map = new HashMap<>();
        map.put("type", String.valueOf(isPayType));
        // Same request shape as curriculumPay, sent to the course package endpoint with the
        // package id.
        map.put("id", coursePackageId);
        String token = (String) PreferencesUtil.getInstance().init(this).getParam("token", "");
        Observable<JSONObject> performObservable = DevRing.httpManager().getService(ApiService.class).coursePackageBuy(EncryPtionUtil.getInstance(this).toEncryption(map), token);
        EncryPtionHttp.getInstance(this).getHttpResult(performObservable, new EncryPtionHttp.OnHttpResult() {
            @Override
            public void onSuccessResult(JSONObject result) {
                Log.e("wang", "订单支付result=" + result);
                if (isPayType == 1) {//微信
                    WechatPayBean jsonModel = new Gson().fromJson(result.toString(), WechatPayBean.class);
                    if (jsonModel.isSta()) {
                        WechatPayBean.DataBean data = jsonModel.getData();
                        PayReq payReq = new PayReq();
                        payReq.appId = "YOUR_WECHAT_APP_ID";
                        payReq.partnerId = data.getPartnerid();
                        payReq.prepayId = data.getPrepayid();
                        payReq.nonceStr = data.getNoncestr();
                        payReq.timeStamp = data.getTimestamp();
                        payReq.packageValue = data.getPackageX();
                        payReq.sign = data.getSign();
                        // Closes the checkout right after the PayReq is handed to WeChat.
                        api.sendReq(payReq);
                        PayOrderActivity.this.finish();
                    } else {
                        ToastUtil.showLongToast(PayOrderActivity.this, jsonModel.getMsg());
                    }
                } else if (isPayType == 2) {//支付宝支付
                    ZFBPayBean jsonModel = new Gson().fromJson(result.toString(), ZFBPayBean.class);
                    if (jsonModel.isSta()) {
                        ZFBPayBean.DataBean data = jsonModel.getData();
                        // A missing Alipay payload stops here with a toast, and no pay thread
                        // starts.
                        if (data == null) {
                            ToastUtil.showShortToast(PayOrderActivity.this, "网络错误!请稍后重试");
                            return;
                        }
                        String signStr = data.getSignStr();
                        final String orderInfo = signStr;   // 订单信息
                        Runnable payRunnable = () -> {
                            PayTask alipay = new PayTask(PayOrderActivity.this);
                            Map<String, String> result1 = alipay.payV2(orderInfo, true);
                            Message msg = new Message();
                            msg.what = SDK_PAY_FLAG;
                            msg.obj = result1;
                            mHandler.sendMessage(msg);
                        };
                        // 必须异步调用
                        Thread payThread = new Thread(payRunnable);
                        payThread.start();


                    }
                } else if (isPayType == 3) {//余额支付
                    BalancePayBean jsonModel = new Gson().fromJson(result.toString(), BalancePayBean.class);
                    if (jsonModel.isSta()) {

                        // Balance purchase of a package opens PayFinishActivity only on code 200.
                        if (jsonModel.getCode() == 200) {
                            startActivity(new Intent(PayOrderActivity.this,
                                    PayFinishActivity.class));
                            PayOrderActivity.this.finish();
                        } else {
                            ToastUtil.showShortToast(PayOrderActivity.this, jsonModel.getMsg());
                        }
                    } else {
                        ToastUtil.showShortToast(PayOrderActivity.this, jsonModel.getMsg());
                    }

                }
            }

            @Override
            public void onErrorResult(HttpThrowable ex) {
                ToastUtil.showLongToast(PayOrderActivity.this, "支付请求失败，请稍后查看订单状态");
            }
        });
    }


    //打赏
    private void rewardPay() {
        Map<String, String> map = new HashMap<>();
        // Unlike the other requests, a tip also sends the amount from the intent as "price", along
        // with the pay type and the tip id.
        map.put("price", daSangMoney);
        map.put("type", String.valueOf(isPayType));
        map.put("id", daSangId);
        String token = (String) PreferencesUtil.getInstance().init(this).getParam("token", "");
        Observable<JSONObject> performObservable = DevRing.httpManager().getService(ApiService.class).rewardPay(EncryPtionUtil.getInstance(this).toEncryption(map), token);
        EncryPtionHttp.getInstance(this).getHttpResult(performObservable, new EncryPtionHttp.OnHttpResult() {
            @Override
            public void onSuccessResult(JSONObject result) {
                Log.e("wang", "订单支付result=" + result);
                // Tip replies follow the same per-method handling as orderPay, without a points
                // branch.
                if (isPayType == 1) {//微信
                    WechatPayBean jsonModel = new Gson().fromJson(result.toString(), WechatPayBean.class);
                    if (jsonModel.isSta()) {
                        WechatPayBean.DataBean data = jsonModel.getData();
                        PayReq payReq = new PayReq();
                        payReq.appId = "YOUR_WECHAT_APP_ID";
                        payReq.partnerId = data.getPartnerid();
                        payReq.prepayId = data.getPrepayid();
                        payReq.nonceStr = data.getNoncestr();
                        payReq.timeStamp = data.getTimestamp();
                        payReq.packageValue = data.getPackageX();
                        payReq.sign = data.getSign();
                        api.sendReq(payReq);
                        PayOrderActivity.this.finish();
                    } else {
                        ToastUtil.showLongToast(PayOrderActivity.this, jsonModel.getMsg());
                    }
                } else if (isPayType == 2) {//支付宝支付
                    ZFBPayBean jsonModel = new Gson().fromJson(result.toString(), ZFBPayBean.class);
                    if (jsonModel.isSta()) {
                        ZFBPayBean.DataBean data = jsonModel.getData();
                        if (data == null) {
                            ToastUtil.showShortToast(PayOrderActivity.this, "网络错误!请稍后重试");
                            return;
                        }
                        String signStr = data.getSignStr();
                        final String orderInfo = signStr;   // 订单信息
                        Runnable payRunnable = () -> {
                            PayTask alipay = new PayTask(PayOrderActivity.this);
                            // Runs the Alipay flow off the main thread and posts its result map
                            // back for the status check.
                            Map<String, String> result1 = alipay.payV2(orderInfo, true);
                            Message msg = new Message();
                            msg.what = SDK_PAY_FLAG;
                            msg.obj = result1;
                            mHandler.sendMessage(msg);
                        };
                        // 必须异步调用
                        Thread payThread = new Thread(payRunnable);
                        payThread.start();


                    }
                } else if (isPayType == 3) {//余额支付
                    BalancePayBean jsonModel = new Gson().fromJson(result.toString(), BalancePayBean.class);
                    if (jsonModel.isSta()) {

                        // A tip paid from the balance reaches the finish screen only on code 200.
                        if (jsonModel.getCode() == 200) {
                            startActivity(new Intent(PayOrderActivity.this,
                                    PayFinishActivity.class));
                            PayOrderActivity.this.finish();
                        } else {
                            ToastUtil.showShortToast(PayOrderActivity.this, jsonModel.getMsg());
                        }
                    } else {
                        ToastUtil.showShortToast(PayOrderActivity.this, jsonModel.getMsg());
                    }

                }
            }

            @Override
            public void onErrorResult(HttpThrowable ex) {
                ToastUtil.showLongToast(PayOrderActivity.this, "支付请求失败，请稍后查看订单状态");
            }
        });
    }

    //我的积分数量
    private void myIntegralNum() {
        // The request has no parameters; the map is still encrypted because every endpoint here
        // takes an encrypted body and the token.
        HashMap<String, String> map = new HashMap<>();
        String token = (String) PreferencesUtil.getInstance().init(this).getParam("token", "");
        Observable<JSONObject> performObservable = DevRing.httpManager().getService(ApiService.class).myIntegralNum(EncryPtionUtil.getInstance(this).toEncryption(map), token);
        EncryPtionHttp.getInstance(this).getHttpResult(performObservable, new EncryPtionHttp.OnHttpResult() {
            @Override
            public void onSuccessResult(JSONObject result) {
                Log.e("wang", "result=" + "可用积分" + result);
                MyIntegralNumBean myIntegralNumBean = new Gson().fromJson(result.toString(), MyIntegralNumBean.class);
                if (myIntegralNumBean.isSta()) {
                    MyIntegralNumBean.DataBean data = myIntegralNumBean.getData();
                    // Shows the server's integral value inside the prefixed label; the value is
                    // not checked against the order price on the device.
                    integralNum.setText("(当前可用积分" + data.getIntegral() + ")");

                } else {
                    ToastUtil.showLongToast(PayOrderActivity.this, myIntegralNumBean.getMsg());
                }
            }


            // On failure the points label keeps its layout text, and the points option can still
            // be chosen.
            @Override
            public void onErrorResult(HttpThrowable ex) {
            }
        });
    }


}
