/*
 * Lists the user's delivery addresses and lets the user add one or pick one. A boolean extra read
 * in onCreate decides what a row tap does. In purchase mode, the tapped address goes back to the
 * caller with RESULT_OK and the screen closes. Otherwise the address is opened in
 * AddAddressActivity as its data extra. userAddressList reloads the whole list into dataBeans,
 * which the adapter shares. It runs on create, on restart, and when the add screen returns
 * RESULT_OK for request 100.
 */
package com.bralelor.kuaixue.ui;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.widget.RelativeLayout;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alibaba.fastjson.JSONObject;
import com.bralelor.kuaixue.R;
import com.bralelor.kuaixue.adapter.DeliverAddressAdapter;
import com.bralelor.kuaixue.base.ApiService;
import com.bralelor.kuaixue.base.BaseActivity;
import com.bralelor.kuaixue.bean.DeliverAddressBean;
import com.bralelor.kuaixue.httputil.EncryPtionHttp;
import com.bralelor.kuaixue.httputil.EncryPtionUtil;
import com.example.core.util.PreferencesUtil;
import com.example.core.util.ToastUtil;
import com.example.mytoolbar.TopBar;
import com.google.gson.Gson;
import com.ljy.devring.DevRing;
import com.ljy.devring.http.support.throwable.HttpThrowable;

import io.reactivex.Observable;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

//收货地址界面
public class DeliveryAddressActivity extends BaseActivity {

    @BindView(R.id.topBar)
    TopBar topBar;
    @BindView(R.id.add_address_ll)
    RelativeLayout addAddressLl;
    @BindView(R.id.recycleView)
    RecyclerView recycleView;
    //是否是在购买中选择的收获地址
    private boolean buyChoseAddress;
    private DeliverAddressAdapter deliverAddressAdapter;
    private List<DeliverAddressBean.DataBean> dataBeans;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.deliver_address);
        ButterKnife.bind(this);
        // Defaults to false when the extra is absent, which gives the normal browsing behaviour.
        buyChoseAddress=getIntent().getBooleanExtra("buyChoseAddress",false);
        initView();
        userAddressList();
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
        dataBeans = new ArrayList<>();
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        recycleView.setLayoutManager(layoutManager);
        deliverAddressAdapter = new DeliverAddressAdapter(this, dataBeans);
        recycleView.setAdapter(deliverAddressAdapter);
        addAddressLl.setOnClickListener(view -> {
            // Request code 100 is the value onActivityResult checks before reloading.
            startActivityForResult(new Intent(DeliveryAddressActivity.this, AddAddressActivity.class),100);
        });
        deliverAddressAdapter.setOnItemClickListener(new DeliverAddressAdapter.OnItemClickListener() {
            @Override
            public void onItemClickListener(int position) {
                if (buyChoseAddress){
                    //在购买页面选择的地址
                        Intent intent = new Intent(DeliveryAddressActivity.this, AddAddressActivity.class);
                        // Here the intent is only a result container: its component is never
                        // started, and only the data extra travels back to the caller.
                        intent.putExtra("data", (Serializable)(dataBeans.get(position)));
                        setResult(RESULT_OK,intent);
                        finish();
                }else {
                    Intent intent = new Intent(DeliveryAddressActivity.this, AddAddressActivity.class);
                    intent.putExtra("data", (Serializable)(dataBeans.get(position)));
                    startActivity(intent);
                }
            }
        });
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // Reloads whenever the screen comes back after being stopped, for example after the
        // address screen opened by a row tap closes.
        userAddressList();
    }

    //地址列表
    private void userAddressList() {
        // No parameters are sent; the empty map is still encrypted, and the whole list comes back
        // in one response with no paging.
        HashMap<String, String> maps = new HashMap<>();
        String token = (String) PreferencesUtil.getInstance().init(DeliveryAddressActivity.this).getParam("token", "");
        Observable<JSONObject> observable = DevRing.httpManager().getService(ApiService.class).userAddressList(EncryPtionUtil.getInstance(DeliveryAddressActivity.this).toEncryption(maps), token);
        EncryPtionHttp.getInstance(DeliveryAddressActivity.this).getHttpResult(observable, new EncryPtionHttp.OnHttpResult() {
            @Override
            public void onSuccessResult(JSONObject result) {
                Log.e("wang", "result=" + result);
                DeliverAddressBean deliverAddressBean = new Gson().fromJson(result.toString(), DeliverAddressBean.class);
                if (deliverAddressBean.isSta()) {
                    // Clearing before adding makes each load a full replacement, so reloads never
                    // duplicate rows.
                    dataBeans.clear();
                    dataBeans.addAll(deliverAddressBean.getData());
                    deliverAddressAdapter.notifyDataSetChanged();
                } else {
                    ToastUtil.showLongToast(DeliveryAddressActivity.this, deliverAddressBean.getMsg());
                }
            }

            // Transport errors are ignored, so the list keeps whatever rows it already showed.
            @Override
            public void onErrorResult(HttpThrowable error) {
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled add or any other request code does not reload. If this screen was stopped,
        // onRestart also reloads, so a successful add can lead to two requests.
        if (requestCode==100&&resultCode==RESULT_OK){
            userAddressList();
        }
    }
}
