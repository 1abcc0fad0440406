/*
 * Shows the shopping cart and a recommended-goods list, each kept in a list that its RecyclerView
 * adapter holds by reference. Each cart item carries its own selection flag. The totals num and
 * bigDecimal and the allSelect flag are rebuilt from those flags by the select-all handler and by
 * "refresh" EventBus messages. Checkout sends the selected items to orderCreate; on success it
 * deletes the same items from the cart and opens ConfirmActivity. The cart reloads in onCreate and
 * again on every onResume, and each reload resets the selection totals.
 */
package com.bralelor.kuaixue.ui;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.bralelor.kuaixue.R;
import com.bralelor.kuaixue.adapter.ShopCarListAdapter;
import com.bralelor.kuaixue.base.ApiService;
import com.bralelor.kuaixue.base.BaseActivity;
import com.bralelor.kuaixue.bean.CreateOrderBean;
import com.bralelor.kuaixue.bean.DeleteBean;
import com.bralelor.kuaixue.bean.GoodsListBean;
import com.bralelor.kuaixue.bean.MessageEvent;
import com.bralelor.kuaixue.bean.ShopCartBean;
import com.bralelor.kuaixue.collect.ShopAdapter;
import com.bralelor.kuaixue.httputil.EncryPtionHttp;
import com.bralelor.kuaixue.httputil.EncryPtionUtil;
import com.bralelor.kuaixue.util.Token;
import com.example.core.util.PreferencesUtil;
import com.example.core.util.ToastUtil;
import com.google.gson.Gson;
import com.ljy.devring.DevRing;
import com.ljy.devring.http.support.throwable.HttpThrowable;

import io.reactivex.Observable;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ShopCarActivity extends BaseActivity {

    /**
     * Holds the same dataBeans instance, so the list must be changed in place and followed by a
     * notify call.
     */
    ShopAdapter mAdapter;
    private List<ShopCartBean.DataBean> dataBeans;
    /**
     * True when every cart item is selected; drives the select-all icon and is reset to false on
     * each reload.
     */
    private boolean allSelect;

    private ShopCarListAdapter mHomeShopListAdapter;

    @BindView(R.id.recycleView)
    RecyclerView recycleView;

    @BindView(R.id.title_rl)
    RelativeLayout titleRl;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_edit)
    TextView tvEdit;
    @BindView(R.id.recycleView_like)
    RecyclerView recycleViewLike;
    @BindView(R.id.like_tv)
    TextView likeTv;
    @BindView(R.id.all_select_iv)
    ImageView all_select_iv;
    @BindView(R.id.tv_total_price)
    TextView tvTotalPrice;
    @BindView(R.id.btn_go_to_pay)
    Button btnGoToPay;
    @BindView(R.id.bottom_ll)
    LinearLayout bottomLl;
    @BindView(R.id.empty_car_ll)
    LinearLayout emptyCarLl;
    @BindView(R.id.go_index)
    Button goIndex;
    @BindView(R.id.delete_btn)
    Button deleteBtn;

    /**
     * Total price of the selected items; num is their total quantity. Both are rebuilt from zero
     * each time, never adjusted incrementally.
     */
    BigDecimal bigDecimal = new BigDecimal(0);
    int num = 0;
    /**
     * True in edit mode, where the delete button replaces the pay button and total.
     */
    private boolean editFlag;
    private List<GoodsListBean.DataBean> dataBeanList;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.shop_car);
        ButterKnife.bind(this);
        initView();
        getShoppingCart();
        // Registration comes after setup, so any "refresh" posted before this point is not
        // received.
        EventBus.getDefault().register(this);
    }

    private void initView() {
        dataBeans = new ArrayList<>();
        recycleView.setLayoutManager(new LinearLayoutManager(ShopCarActivity.this));
        mAdapter = new ShopAdapter(this, dataBeans);
        recycleView.setAdapter(mAdapter);

        dataBeanList = new ArrayList<>();
        recycleViewLike.setLayoutManager(new LinearLayoutManager(ShopCarActivity.this));
        mHomeShopListAdapter = new ShopCarListAdapter(ShopCarActivity.this, dataBeanList);
        recycleViewLike.setAdapter(mHomeShopListAdapter);

        all_select_iv.setOnClickListener(view -> {
            // Totals reset before either branch, so deselecting all leaves "0.00" and a count of
            // 0.
            bigDecimal=new BigDecimal(0);
            num=0;
            if (allSelect) {
                allSelect = false;
                all_select_iv.setImageDrawable(getResources().getDrawable(R.mipmap.cart_defualt));
                for (ShopCartBean.DataBean dataBean : dataBeans) {
                    dataBean.setSelect(false);
                }
            } else {
                allSelect = true;
                all_select_iv.setImageDrawable(getResources().getDrawable(R.mipmap.cart_selected));
                for (ShopCartBean.DataBean dataBean : dataBeans) {
                    dataBean.setSelect(true);
                    BigDecimal bigDPrice;
                    // Variant items (is_various equal to 1.0) are priced from their variant,
                    // others from the item. For example, a variant price "12.50" with num "3" adds
                    // 37.50 to the total and 3 to num. A non-numeric price or num throws
                    // NumberFormatException.
                    if(dataBean.getIs_various()==1.0){
                        // BigDecimal.valueOf(double) goes through Double.toString, so a parsed
                        // 12.5 stays exactly 12.5 rather than a binary expansion.
                        bigDPrice = BigDecimal.valueOf(Double.parseDouble(dataBean.getVarious().getPrice()));
                    }else {
                        bigDPrice = BigDecimal.valueOf(Double.parseDouble(dataBean.getPrice()) );
                    }

                    BigDecimal bigDNum = BigDecimal.valueOf(Integer.parseInt(dataBean.getNum()));
                    bigDecimal = bigDecimal.add(bigDPrice.multiply(bigDNum));
                    num += Integer.parseInt(dataBean.getNum());
                }
            }
            mAdapter.notifyDataSetChanged();
            btnGoToPay.setText("去结算（" + num + ")");
            // %.2f on a BigDecimal rounds half-up to two places, e.g. 37.5 shows as 37.50; the
            // decimal separator follows the default locale.
            tvTotalPrice.setText("合计：" + String.format("%.2f",bigDecimal));
        });
        // Toggles only which buttons show; selections and totals are untouched. INVISIBLE keeps
        // the total's space in the bottom bar.
        tvEdit.setOnClickListener(view -> {
            if (editFlag) {
                editFlag = false;
                tvEdit.setText("编辑");
                btnGoToPay.setVisibility(View.VISIBLE);
                deleteBtn.setVisibility(View.GONE);
                tvTotalPrice.setVisibility(View.VISIBLE);
            } else {
                editFlag = true;
                tvEdit.setText("完成");
                btnGoToPay.setVisibility(View.GONE);
                deleteBtn.setVisibility(View.VISIBLE);
                tvTotalPrice.setVisibility(View.INVISIBLE);
            }
        });
        btnGoToPay.setOnClickListener(view -> orderCreate());
        deleteBtn.setOnClickListener(view -> shoppingCartDel());
        // CLEAR_TOP finishes the activities above an existing MainActivity in the task, this one
        // included.
        goIndex.setOnClickListener(view -> startActivity(new Intent(this, MainActivity.class).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)));

        // The position indexes dataBeanList, and the item id is passed as a string extra.
        mHomeShopListAdapter.setOnItemClickListener(position ->
                ShopCarActivity.this.startActivity(new Intent(ShopCarActivity.this, SortShopDetailActivity.class).putExtra("id", String.valueOf(dataBeanList.get(position).getId()))));
        // Recommendations load once here, not on resume.
        getGoodsList();
    }

    /**
     * Handles only the "refresh" message; a null message would throw in the string switch. It
     * recomputes totals from the per-item select flags, e.g. two items with one selected at price
     * 10 and num 2 give 20.00, count 2 and allSelect false. An empty cart leaves unSelect false,
     * so allSelect becomes true.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void Event(MessageEvent messageEvent) {
        switch (messageEvent.getMessage()) {
            case "refresh":
                num=0;
                bigDecimal=new BigDecimal(0);
                boolean unSelect=false;
                for (ShopCartBean.DataBean dataBean : dataBeans) {
                    if (dataBean.isSelect()) {
                        BigDecimal bigDPrice;
                        if(dataBean.getIs_various()==1.0){
                            bigDPrice = BigDecimal.valueOf(Double.parseDouble(dataBean.getVarious().getPrice()));
                        }else {
                            bigDPrice = BigDecimal.valueOf(Double.parseDouble(dataBean.getPrice()) );
                        }
                        BigDecimal bigDNum = BigDecimal.valueOf(Integer.parseInt(dataBean.getNum()));
                        bigDecimal = bigDecimal.add(bigDPrice.multiply(bigDNum));
                        num += Integer.parseInt(dataBean.getNum());
                    } else {
                        unSelect = true;
                    }
                }
                allSelect = !unSelect;
                if (!unSelect) {
                    all_select_iv.setImageDrawable(getResources().getDrawable(R.mipmap.cart_selected));
                } else {
                    all_select_iv.setImageDrawable(getResources().getDrawable(R.mipmap.cart_defualt));
                }
                btnGoToPay.setText("去结算（" + num + ")");
                tvTotalPrice.setText("合计：" + String.format("%.2f",bigDecimal));
                break;
        }
    }

    /**
     * Loads the cart with the stored token and, on success, replaces the list and resets totals
     * and the select-all icon to zero and unselected. On code 1000 it calls Token.invalid before
     * toasting the message. Network errors are ignored.
     */
    private void getShoppingCart() {
        Map<String, String> map = new HashMap<>();
        String token = (String) PreferencesUtil.getInstance().init(ShopCarActivity.this).getParam("token", "");
        Observable<JSONObject> observable = DevRing.httpManager().getService(ApiService.class).getShoppingCart(EncryPtionUtil.getInstance(this).toEncryption(map), token);
        EncryPtionHttp.getInstance(this).getHttpResult(observable, new EncryPtionHttp.OnHttpResult() {
            @Override
            public void onSuccessResult(JSONObject result) {
                Log.e("wang", "result=" + result);
                ShopCartBean shopCartBean = new Gson().fromJson(result.toString(), ShopCartBean.class);
                if (shopCartBean.isSta()) {
                    // Cleared and refilled in place so mAdapter keeps seeing the same list.
                    dataBeans.clear();
                    dataBeans.addAll(shopCartBean.getData());
                    mAdapter.notifyDataSetChanged();
                    num = 0;
                    bigDecimal = new BigDecimal(0);
                    allSelect = false;
                    all_select_iv.setImageDrawable(getResources().getDrawable(R.mipmap.cart_defualt));
                    btnGoToPay.setText("去结算（" + num + ")");
                    tvTotalPrice.setText("合计：" + String.format("%.2f",bigDecimal));
                    // An empty cart hides the cart list, the bottom bar and the recommendation
                    // header and list, and shows the empty layout.
                    if (dataBeans.size() == 0) {
                        likeTv.setVisibility(View.GONE);
                        recycleViewLike.setVisibility(View.GONE);
                        recycleView.setVisibility(View.GONE);
                        bottomLl.setVisibility(View.GONE);
                        emptyCarLl.setVisibility(View.VISIBLE);
                    } else {
                        likeTv.setVisibility(View.VISIBLE);
                        recycleViewLike.setVisibility(View.VISIBLE);
                        recycleView.setVisibility(View.VISIBLE);
                        bottomLl.setVisibility(View.VISIBLE);
                        emptyCarLl.setVisibility(View.GONE);
                    }
                } else {
                    if(shopCartBean.getCode()==1000){
                        Token.invalid(ShopCarActivity.this);
                    }
                    ToastUtil.showLongToast(ShopCarActivity.this, shopCartBean.getMsg());
                }
            }

            @Override
            public void onErrorResult(HttpThrowable httpThrowable) {
            }
        });
    }

    /**
     * Joins the ids of the selected items with a trailing comma, e.g. ids 5 and 8 become "5,8,".
     * With nothing selected an empty string is still sent. A successful reply reloads the cart; an
     * unsuccessful one is silent.
     */
    private void shoppingCartDel() {
        Map<String, String> map = new HashMap<>();
        String goodsInfo = "";
        for (ShopCartBean.DataBean dataBean : dataBeans) {
            if (dataBean.isSelect()) {
                goodsInfo = goodsInfo + dataBean.getId() + ",";
            }
        }
        map.put("goods_info", goodsInfo);
        String token = (String) PreferencesUtil.getInstance().init(ShopCarActivity.this).getParam("token", "");
        Observable<JSONObject> observable = DevRing.httpManager().getService(ApiService.class).shoppingCartDel(EncryPtionUtil.getInstance(this).toEncryption(map), token);
        EncryPtionHttp.getInstance(this).getHttpResult(observable, new EncryPtionHttp.OnHttpResult() {
            @Override
            public void onSuccessResult(JSONObject result) {
                Log.e("wang", "result=" + result);
                DeleteBean deleteBean = new Gson().fromJson(result.toString(), DeleteBean.class);
                if (deleteBean.isSta()) {
                    getShoppingCart();
                }
            }

            @Override
            public void onErrorResult(HttpThrowable httpThrowable) {
            }
        });
    }

    /**
     * Builds a JSON array of selected items, e.g. [{"id":"5","vid":"2","num":3}]. Here id and vid
     * are strings, num is an int, and vid appears only for variant items. The array is sent as
     * text under goods_info; with nothing selected that is "[]".
     */
    private void orderCreate() {
        JSONArray array = new JSONArray();
        for (ShopCartBean.DataBean dataBean : dataBeans) {
            if (dataBean.isSelect()) {
                JSONObject jsonObject = new JSONObject();
                jsonObject.put("id",String.valueOf(dataBean.getId()));
                if(dataBean.getIs_various()==1.0){
                    jsonObject.put("vid",String.valueOf(dataBean.getVarious().getId()));
                }
                // A non-integer num string throws NumberFormatException here, before any request
                // is sent.
                jsonObject.put("num",Integer.parseInt(dataBean.getNum()));
                array.add(jsonObject);
            }
        }
        Map<String, String> map = new HashMap<>();
        map.put("goods_info", String.valueOf(array));
        String token = (String) PreferencesUtil.getInstance().init(ShopCarActivity.this).getParam("token", "");
        Observable<JSONObject> observable = DevRing.httpManager().getService(ApiService.class).orderCreate(EncryPtionUtil.getInstance(this).toEncryption(map), token);
        EncryPtionHttp.getInstance(this).getHttpResult(observable, new EncryPtionHttp.OnHttpResult() {
            @Override
            public void onSuccessResult(JSONObject result) {
                Log.e("wang", "result=" + result);
                CreateOrderBean createOrderBean = new Gson().fromJson(result.toString(), CreateOrderBean.class);
                if (createOrderBean.isSta()) {
                    // The select flags are still those used for the order, because the cart reload
                    // only happens after the delete reply. So the delete removes exactly the
                    // ordered items while ConfirmActivity opens with the new order id.
                    shoppingCartDel();
                    ShopCarActivity.this.startActivity(new Intent(ShopCarActivity.this,ConfirmActivity.class).putExtra("id",createOrderBean.getData().getId()));
                } else {
                    ToastUtil.showLongToast(ShopCarActivity.this, createOrderBean.getMsg());
                }
            }

            @Override
            public void onErrorResult(HttpThrowable httpThrowable) {
            }
        });
    }

    /**
     * Requests goods flagged recommend=1. An unsuccessful reply empties the list and toasts its
     * message; network errors are ignored.
     */
    private void getGoodsList() {
        Map<String, String> map = new HashMap<>();
        map.put("recommend", String.valueOf(1));
        String token = (String) PreferencesUtil.getInstance().init(ShopCarActivity.this).getParam("token", "");
        Observable<JSONObject> observable = DevRing.httpManager().getService(ApiService.class).getGoodsList(EncryPtionUtil.getInstance(this).toEncryption(map), token);
        EncryPtionHttp.getInstance(this).getHttpResult(observable, new EncryPtionHttp.OnHttpResult() {
            @Override
            public void onSuccessResult(JSONObject result) {
                Log.e("wang", "result=" + result);
                GoodsListBean goodsListBean = new Gson().fromJson(result.toString(), GoodsListBean.class);
                if (goodsListBean.isSta()) {
                    dataBeanList.clear();
                    dataBeanList.addAll(goodsListBean.getData());
                    mHomeShopListAdapter.notifyDataSetChanged();
                } else {
                    dataBeanList.clear();
                    mHomeShopListAdapter.notifyDataSetChanged();
                    ToastUtil.showLongToast(ShopCarActivity.this, goodsListBean.getMsg());
                }
            }

            @Override
            public void onErrorResult(HttpThrowable httpThrowable) {
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs after onCreate too, so the first display sends two cart requests. Returning to this
        // screen discards any selection made earlier.
        getShoppingCart();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unregisters only if registered, keeping the EventBus call matched to the onCreate
        // registration.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }
}
