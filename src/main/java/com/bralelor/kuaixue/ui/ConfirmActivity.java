/*
 * Drives the confirmation screen for one order whose id arrives in the launching intent. On
 * creation it requests the order detail and the user's address list. The default address, or one
 * returned from DeliveryAddressActivity, is posted to the order by orderAddress, which then
 * reloads the detail so that fee, goods and totals match it. Each request sends its parameter map
 * through EncryPtionUtil together with the token stored in PreferencesUtil. Tapping pay needs a
 * non-empty address text, then fetches user info and on success opens PayOrderActivity with the
 * order id and the integral-goods flag.
 */
package com.bralelor.kuaixue.ui;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alibaba.fastjson.JSONObject;
import com.bralelor.kuaixue.R;
import com.bralelor.kuaixue.adapter.ShopOrderAdapter;
import com.bralelor.kuaixue.base.ApiService;
import com.bralelor.kuaixue.base.BaseActivity;
import com.bralelor.kuaixue.bean.DeliverAddressBean;
import com.bralelor.kuaixue.bean.MyInfoBean;
import com.bralelor.kuaixue.bean.OrderAddressBean;
import com.bralelor.kuaixue.bean.OrderDetailBean;
import com.bralelor.kuaixue.bean.PayBean;
import com.bralelor.kuaixue.bean.WechatPayBean;
import com.bralelor.kuaixue.httputil.EncryPtionHttp;
import com.bralelor.kuaixue.httputil.EncryPtionUtil;
import com.example.core.util.PreferencesUtil;
import com.example.core.util.ToastUtil;
import com.example.mypasswordwidget.view.PassWordLayout;
import com.example.mytoolbar.TopBar;
import com.google.gson.Gson;
import com.ljy.devring.DevRing;
import com.ljy.devring.http.support.throwable.HttpThrowable;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import io.reactivex.Observable;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 下单确认
 */
public class ConfirmActivity extends BaseActivity {

	@BindView(R.id.topBar)
	TopBar topBar;
	@BindView(R.id.address_iv)
	ImageView addressIv;
	@BindView(R.id.name)
	TextView name;
	@BindView(R.id.phone_num)
	TextView phoneNum;
	@BindView(R.id.address_tv)
	TextView addressTv;
	@BindView(R.id.icon_more)
	ImageView iconMore;
	@BindView(R.id.recycleView)
	RecyclerView recycleView;
	@BindView(R.id.pay)
	TextView pay;
	@BindView(R.id.total)
	TextView total;
	@BindView(R.id.pay_tv)
	TextView payTv;
	@BindView(R.id.address_rl)
	RelativeLayout addressRl;
	@BindView(R.id.address_no_iv)
	ImageView addressNoIv;
	@BindView(R.id.address_no_tv)
	TextView addressNoTv;
	@BindView(R.id.address_no_rl)
	RelativeLayout addressNoRl;
	@BindView(R.id.fee)
	TextView fee;
	private ShopOrderAdapter shopOrderAdapter;
	/**
	 * Handed to ShopOrderAdapter in initView, then cleared and refilled in place by mallOrderInfo
	 * before notifyDataSetChanged.
	 */
	private List<OrderDetailBean.DataBean.OrderInfoBean.GoodsListBean> goodsListBeans;
	/**
	 * WeChat API handle created in onCreate; orderPay uses it to send the pay request for type 1.
	 */
	private IWXAPI api;
	/**
	 * Order id from the intent extra "id"; it is sent as "id" in the detail, address and pay
	 * requests and is passed on to PayOrderActivity.
	 */
	private String id;
	@BindView(R.id.shop_price_tv)
	TextView shopPriceTv;
	/**
	 * Id of the address chosen last, set from the default address or from the picker result, and
	 * sent as "aid" by orderAddress.
	 */
	private double addressId;
	/**
	 * Starts from the intent extra (default 0), but mallOrderInfo overwrites it with 1 for
	 * goods_type 1 and 0 otherwise; myUserInfo forwards whatever value it holds at that moment.
	 */
	private int integralGoodsFlag = 0;
	/**
	 * Payment password read in PasswordDialog just before orderPay(3) puts it in the request as
	 * pay_pass.
	 */
	private String pwd;
	@BindView(R.id.address)
	LinearLayout address;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.confirm);
		// Binding has to follow setContentView, because each required view is looked up in the
		// inflated layout and a missing one makes the bind throw.
		ButterKnife.bind(this);
		id = getIntent().getStringExtra("id");
		integralGoodsFlag = getIntent().getIntExtra("integralGoodsFlag", 0);
		api = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID");
		// initView must run before the requests, because their callbacks write into goodsListBeans
		// and the adapter it creates.
		initView();
		// The two requests run independently, so whichever response arrives later decides which
		// name, phone and address the row shows.
		mallOrderInfo();
		userAddressList();
	}

	private void initView() {

		goodsListBeans = new ArrayList<>();
		LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
		recycleView.setLayoutManager(linearLayoutManager);
		shopOrderAdapter = new ShopOrderAdapter(this, goodsListBeans);
		recycleView.setAdapter(shopOrderAdapter);
		// The address text is the only gate: it is filled by the order detail, the default address
		// or the picker, and pay goes on through myUserInfo only when that text is non-empty.
		payTv.setOnClickListener(v -> {
			String adress = addressTv.getText().toString();
			if (TextUtils.isEmpty(adress)) {
				ToastUtil.showLongToast(this, "请选择收货地址");
				return;
			} else {
				myUserInfo();
			}
		});

		address.setOnClickListener(v -> {
			Intent intent = new Intent(this, DeliveryAddressActivity.class);
			intent.putExtra("buyChoseAddress", true);
			// Request code 100 is matched in onActivityResult, which reads the chosen address from
			// the result.
			startActivityForResult(intent, 100);
		});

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
	}

	/**
	 * Shows a bottom sheet of payment rows: le_mi_ll closes it and opens the password sheet,
	 * we_chat_ll calls orderPay(1) and leaves the sheet open, and zi_fu_pay_ll opens
	 * PayFinishActivity without sending any request.
	 */
	public void addCartDialog(Context context, MyInfoBean.DataBean dateBean) {
		final Dialog cartDialog = new Dialog(context, R.style.DialogTheme);
		View inflate = View.inflate(context, R.layout.pay_dialog, null);
		cartDialog.setContentView(inflate);
		Window window = cartDialog.getWindow();
		window.setGravity(Gravity.BOTTOM);
		window.setWindowAnimations(R.style.main_menu_animStyle);
		window.setLayout(WindowManager.LayoutParams.MATCH_PARENT,
				WindowManager.LayoutParams.WRAP_CONTENT);
		cartDialog.show();
		ImageView cancelIv = (ImageView) cartDialog.findViewById(R.id.cancel);
		TextView leMiTv = (TextView) cartDialog.findViewById(R.id.le_mi_tv);
		LinearLayout leMiLl = (LinearLayout) cartDialog.findViewById(R.id.le_mi_ll);
		LinearLayout weChatLl = (LinearLayout) cartDialog.findViewById(R.id.we_chat_ll);
		LinearLayout ziFuPayLl = (LinearLayout) cartDialog.findViewById(R.id.zi_fu_pay_ll);

		cancelIv.setOnClickListener(v -> {
			cartDialog.dismiss();
		});

		ziFuPayLl.setOnClickListener(v -> {
			startActivity(new Intent(context, PayFinishActivity.class));
		});

		leMiLl.setOnClickListener(v -> {
			PasswordDialog(context);
			cartDialog.dismiss();
		});

		weChatLl.setOnClickListener(v -> {
			orderPay(1);
		});
	}

	/**
	 * Shows a bottom password sheet; confirming stores the entered string in pwd before
	 * orderPay(3), since orderPay reads that field, then dismisses the sheet while the request is
	 * still pending.
	 */
	public void PasswordDialog(Context context) {
		final Dialog cartDialog = new Dialog(context, R.style.DialogTheme);
		View inflate = View.inflate(context, R.layout.password_dialog, null);
		cartDialog.setContentView(inflate);
		Window window = cartDialog.getWindow();
		window.setGravity(Gravity.BOTTOM);
		window.setWindowAnimations(R.style.main_menu_animStyle);
		window.setLayout(WindowManager.LayoutParams.MATCH_PARENT,
				WindowManager.LayoutParams.WRAP_CONTENT);
		cartDialog.show();
		ImageView cancelIv = (ImageView) cartDialog.findViewById(R.id.cancel);
		PassWordLayout passWordLayout = cartDialog.findViewById(R.id.passLayout);
		Button confirmBtn = cartDialog.findViewById(R.id.confirm_btn);

		cancelIv.setOnClickListener(v -> {
			cartDialog.dismiss();
		});

		confirmBtn.setOnClickListener(v -> {
			pwd = passWordLayout.getPassString();
			orderPay(3);
			cartDialog.dismiss();
		});
	}

	/**
	 * 订单支付接口
	 *
	 * @param type 支付方式：1 微信支付，3 需附带支付密码
	 */
	private void orderPay(int type) {
		Map<String, String> map = new HashMap<>();
		// Only type 3 carries the password; for type 1 the map holds just id and type.
		if (type == 3) {
			map.put("pay_pass", pwd);
		}
		map.put("id", id);
		map.put("type", String.valueOf(type));
		// Falls back to an empty string when no token is stored, and that value is still sent as
		// the token argument.
		String token = (String) PreferencesUtil.getInstance().init(this).getParam("token", "");
		Observable<JSONObject> observable = DevRing.httpManager().getService(ApiService.class).orderPay(EncryPtionUtil.getInstance(this).toEncryption(map), token);
		EncryPtionHttp.getInstance(this).getHttpResult(observable, new EncryPtionHttp.OnHttpResult() {
			@Override
			public void onSuccessResult(JSONObject result) {
				Log.e("wang", "result=" + result);
				// Type 1 answers carry the WeChat prepay fields, which are copied into a PayReq;
				// the screen closes as soon as the request is handed over, so the payment outcome
				// is not handled in this class.
				if (type == 1) {
					WechatPayBean wechatPayBean = new Gson().fromJson(result.toString(), WechatPayBean.class);
					if (wechatPayBean.isSta()) {
						WechatPayBean.DataBean dataBean = wechatPayBean.getData();
						PayReq req = new PayReq();
						req.appId = "YOUR_WECHAT_APP_ID";
						req.partnerId = dataBean.getPartnerid();
						req.prepayId = dataBean.getPrepayid();
						req.nonceStr = dataBean.getNoncestr();
						req.timeStamp = dataBean.getTimestamp();
						req.packageValue = dataBean.getPackageX();
						req.sign = dataBean.getSign();
						api.sendReq(req);
						finish();
					} else {
						ToastUtil.showLongToast(ConfirmActivity.this, wechatPayBean.getMsg());
					}
				} else if (type != 2) {
					PayBean payBean = new Gson().fromJson(result.toString(), PayBean.class);
					if (payBean.isSta()) {
						startActivity(new Intent(ConfirmActivity.this, PayFinishActivity.class));
						finish();
					} else {
						ToastUtil.showLongToast(ConfirmActivity.this, payBean.getMsg());
					}
				}
			}

			@Override
			public void onErrorResult(HttpThrowable throwable) {
				ToastUtil.showLongToast(ConfirmActivity.this, "支付请求失败，请稍后查看订单状态");
			}
		});
	}

	/**
	 * 读取订单详情
	 */
	private void mallOrderInfo() {
		Map<String, String> map = new HashMap<>();
		map.put("id", id);
		String token = (String) PreferencesUtil.getInstance().init(this).getParam("token", "");
		Observable<JSONObject> observable = DevRing.httpManager().getService(ApiService.class).mallOrderInfo(EncryPtionUtil.getInstance(this).toEncryption(map), token);
		EncryPtionHttp.getInstance(this).getHttpResult(observable, new EncryPtionHttp.OnHttpResult() {
			@Override
			public void onSuccessResult(JSONObject result) {
				Log.e("wang", "result订单详情=" + result);
				OrderDetailBean orderDetailBean = new Gson().fromJson(result.toString(), OrderDetailBean.class);
				if (orderDetailBean.isSta()) {
					String address = orderDetailBean.getData().getOrder_info().getAddress();
					fee.setText("￥" + orderDetailBean.getData().getOrder_info().getFreight());
					// Goods type 1 marks integral goods; any other value resets the flag to 0,
					// overriding the intent extra.
					if (orderDetailBean.getData().getOrder_info().getGoods_type() == 1) {//1 积分商品
						integralGoodsFlag = 1;
					} else {
						integralGoodsFlag = 0;
					}

					// An order without an address shows the empty-address row but leaves addressTv
					// as it was, so text set earlier from the address list still passes the pay
					// check.
					if (TextUtils.isEmpty(address)) {
						addressNoRl.setVisibility(View.VISIBLE);
						addressRl.setVisibility(View.GONE);
					} else {
						addressNoRl.setVisibility(View.GONE);
						addressRl.setVisibility(View.VISIBLE);
						name.setText(orderDetailBean.getData().getOrder_info().getName());
						phoneNum.setText(orderDetailBean.getData().getOrder_info().getMobile());
						addressTv.setText(address);
					}

					// Clearing first keeps a reload after orderAddress from duplicating rows.
					goodsListBeans.clear();
					goodsListBeans.addAll(orderDetailBean.getData().getOrder_info().getGoods_list());
					shopOrderAdapter.notifyDataSetChanged();
					shopPriceTv.setText("￥" + orderDetailBean.getData().getOrder_info().getGoods_price());
					total.setText("合计：￥" + orderDetailBean.getData().getOrder_info().getPrice());
				} else {
					ToastUtil.showLongToast(ConfirmActivity.this, orderDetailBean.getMsg());
				}
			}

			@Override
			public void onErrorResult(HttpThrowable throwable) {

			}
		});
	}

	/**
	 * 收货地址列表
	 */
	private void userAddressList() {
		// The map is empty; only the token is sent alongside it.
		HashMap<String, String> map = new HashMap<>();
		String token = (String) PreferencesUtil.getInstance().init(this).getParam("token", "");
		Observable<JSONObject> observable = DevRing.httpManager().getService(ApiService.class).userAddressList(EncryPtionUtil.getInstance(this).toEncryption(map), token);
		EncryPtionHttp.getInstance(this).getHttpResult(observable, new EncryPtionHttp.OnHttpResult() {
			@Override
			public void onSuccessResult(JSONObject result) {
				Log.e("wang", "收货地址result=" + result);
				DeliverAddressBean deliverAddressBean = new Gson().fromJson(result.toString(), DeliverAddressBean.class);
				if (deliverAddressBean.isSta()) {
					List<DeliverAddressBean.DataBean> data = deliverAddressBean.getData();
					// Every entry whose default flag is 1 fills the row and posts orderAddress.
					// With several such entries, each one sends a request and the last one stays
					// on screen.
					if (data != null && data.size() > 0) {
						for (int i = 0; i < data.size(); i++) {
							if (data.get(i).getDefaultX() == 1) {
								addressNoRl.setVisibility(View.GONE);
								addressRl.setVisibility(View.VISIBLE);
								addressId = data.get(i).getId();
								name.setText(data.get(i).getName());
								phoneNum.setText(data.get(i).getMobile());
								// The four parts are joined with no separator between them.
								addressTv.setText(data.get(i).getProvince() + data.get(i).getCity() + data.get(i).getArea() + data.get(i).getAddress());
								orderAddress();
							}
						}
					}
				} else {
					ToastUtil.showLongToast(ConfirmActivity.this, deliverAddressBean.getMsg());
				}
			}

			@Override
			public void onErrorResult(HttpThrowable throwable) {

			}
		});
	}

	/**
	 * 商城订单修改收货地址
	 */
	private void orderAddress() {
		Map<String, String> map = new HashMap<>();
		map.put("id", id);
		// String.valueOf on the double gives a decimal form, so an id of 12 is sent as "12.0".
		map.put("aid", String.valueOf(addressId));
		String token = (String) PreferencesUtil.getInstance().init(this).getParam("token", "");
		Observable<JSONObject> observable = DevRing.httpManager().getService(ApiService.class).orderAddress(EncryPtionUtil.getInstance(this).toEncryption(map), token);
		EncryPtionHttp.getInstance(this).getHttpResult(observable, new EncryPtionHttp.OnHttpResult() {
			@Override
			public void onSuccessResult(JSONObject result) {
				Log.e("wang", "修改收货地址result=" + result);
				OrderAddressBean orderAddressBean = new Gson().fromJson(result.toString(), OrderAddressBean.class);
				// Both success and transport failure reload the order detail, so the totals follow
				// whatever address the server holds; a rejected change only shows its message.
				if (orderAddressBean.isSta()) {
					mallOrderInfo();
				} else {
					ToastUtil.showLongToast(ConfirmActivity.this, orderAddressBean.getMsg());
				}
			}

			@Override
			public void onErrorResult(HttpThrowable throwable) {
				ToastUtil.showLongToast(ConfirmActivity.this, "修改收货地址失败，请重新选择");
				mallOrderInfo();
			}
		});
	}

	/**
	 * 我的个人信息
	 */
	private void myUserInfo() {
		HashMap<String, String> map = new HashMap<>();
		String token = (String) PreferencesUtil.getInstance().init(this).getParam("token", "");
		Observable<JSONObject> observable = DevRing.httpManager().getService(ApiService.class).myUserInfo(EncryPtionUtil.getInstance(this).toEncryption(map), token);
		EncryPtionHttp.getInstance(this).getHttpResult(observable, new EncryPtionHttp.OnHttpResult() {
			@Override
			public void onSuccessResult(JSONObject result) {
				Log.e("wang", "result=" + result);
				// Only the success flag is read; none of the user fields reach PayOrderActivity.
				MyInfoBean myInfoBean = new Gson().fromJson(result.toString(), MyInfoBean.class);
				// On success this opens the payment screen. A lookup the server rejects shows nothing.
				if (myInfoBean.isSta()) {
					Intent intent = new Intent(ConfirmActivity.this, PayOrderActivity.class);
					intent.putExtra("id", id);
					intent.putExtra("integralGoodsFlag", integralGoodsFlag);
					startActivity(intent);
				}
			}

			@Override
			public void onErrorResult(HttpThrowable throwable) {
				ToastUtil.showLongToast(ConfirmActivity.this, "获取用户信息失败，请稍后重试");
			}
		});
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only the picker launched with request code 100 is handled, and only when it finished
		// with RESULT_OK; the intent must carry a DeliverAddressBean.DataBean under "data".
		if (requestCode == 100 && resultCode == RESULT_OK) {//选择收货地址回调
			addressNoRl.setVisibility(View.GONE);
			addressRl.setVisibility(View.VISIBLE);
			DeliverAddressBean.DataBean dataBean = (DeliverAddressBean.DataBean) data.getSerializableExtra("data");
			addressId = dataBean.getId();
			name.setText(dataBean.getName());
			phoneNum.setText(dataBean.getMobile());
			addressTv.setText(dataBean.getProvince() + dataBean.getCity() + dataBean.getArea() + dataBean.getAddress());
			orderAddress();
		}
	}
}
