/*
 * Lets the user edit an existing delivery address, save the changes, or send a change request for
 * it after a confirmation. The address arrives as the serializable "data" extra. onCreate binds
 * the views, reads that bean, and then calls initView and initData. initView wires the top bar and
 * the save button, and initData fills the fields from the bean. The province, city and area names
 * sent to the server are kept in their own fields, apart from the label text. They are seeded from
 * the bean and replaced when the ProvinceActivity picker returns under request code 1001. Both
 * server calls encrypt a string map, pass the stored token, and either finish the screen when the
 * response's sta flag is true or show its msg.
 */
package com.bralelor.kuaixue.ui;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alibaba.fastjson.JSONObject;
import com.bralelor.kuaixue.R;
import com.bralelor.kuaixue.base.ApiService;
import com.bralelor.kuaixue.base.BaseActivity;
import com.bralelor.kuaixue.bean.DeliverAddressBean;
import com.bralelor.kuaixue.bean.EditAddressBean;
import com.bralelor.kuaixue.bean.VerifyDefaultAddressBean;
import com.bralelor.kuaixue.httputil.EncryPtionHttp;
import com.bralelor.kuaixue.httputil.EncryPtionUtil;
import com.bralelor.kuaixue.myview.MyDialog;
import com.example.core.util.PreferencesUtil;
import com.example.core.util.ToastUtil;
import com.example.mytoolbar.TopBar;
import com.google.gson.Gson;
import com.ljy.devring.DevRing;
import com.ljy.devring.http.support.throwable.HttpThrowable;
import com.lljjcoder.style.citythreelist.CityBean;
import com.lljjcoder.style.citythreelist.ProvinceActivity;

import io.reactivex.Observable;

import java.util.HashMap;
import java.util.Map;

public class EditAddressActivity extends BaseActivity {
    @BindView(R.id.top_bar)
    TopBar topBar;
    @BindView(R.id.name_et)
    EditText nameEt;
    @BindView(R.id.phone_et)
    EditText phoneEt;
    @BindView(R.id.select_address_tv)
    TextView selectAddressTv;
    @BindView(R.id.detail_et)
    EditText detailEt;
    @BindView(R.id.default_iv)
    ImageView defaultIv;
    @BindView(R.id.save_btn)
    Button saveBtn;

    /**
     * Holds the default flag as 1 or 0. Taps on defaultIv toggle it, and it is cast to int when
     * sent, so 1.0 goes out as "1".
     */
    private double isDefault;
    /**
     * The address being edited, taken from the intent. Its id is sent by both server calls, and
     * initData dereferences it straight away, so the "data" extra must be present.
     */
    private DeliverAddressBean.DataBean dataBean;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.edit_address);
        ButterKnife.bind(this);
        // Read before initView and initData, because initData uses it at once and both request
        // methods use it later.
        dataBean = (DeliverAddressBean.DataBean) getIntent().getSerializableExtra("data");
        initView();
        initData();
    }

    private void initData() {
        nameEt.setText(dataBean.getName());
        phoneEt.setText(dataBean.getMobile());
        // Seeding the names from the bean means a save without reopening the picker still sends
        // the original province, city and area.
        provinceName = dataBean.getProvince();
        cityName = dataBean.getCity();
        areaName = dataBean.getArea();
        // The label joins the three names with no separator, for example province A, city B and
        // area C give "ABC". Saving only checks that this text is not empty.
        selectAddressTv.setText(dataBean.getProvince() + dataBean.getCity() + dataBean.getArea());
        detailEt.setText(dataBean.getAddress());
        // Only a value of 1 shows the open switch. Any other value shows the closed switch, and
        // the first tap then sets isDefault to 1.
        if (dataBean.getDefaultX() == 1) {
            defaultIv.setImageDrawable(getResources().getDrawable(R.mipmap.switch_open));
        } else {
            defaultIv.setImageDrawable(getResources().getDrawable(R.mipmap.switch_close));
        }
        isDefault = dataBean.getDefaultX();
        // Each tap flips between 1 and 0 and swaps the icon to match, so starting from 0 one tap
        // gives 1 and switch_open.
        defaultIv.setOnClickListener(view -> {
            if (isDefault == 1) {
                isDefault = 0;
                defaultIv.setImageDrawable(getResources().getDrawable(R.mipmap.switch_close));
            } else {
                isDefault = 1;
                defaultIv.setImageDrawable(getResources().getDrawable(R.mipmap.switch_open));
            }
        });

        selectAddressTv.setOnClickListener(view -> {
            Intent intent = new Intent(EditAddressActivity.this, ProvinceActivity.class);
            // The request code 1001 is the one onActivityResult checks before reading the picked
            // names.
            startActivityForResult(intent, 1001);
        });
    }

    private void initView() {
        // The right text is the entry point for the confirmation that leads to changeAddress.
        topBar.setRightTextVisibility(true);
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
                // changeAddress is handed to the dialog as its callback rather than called here.
                MyDialog.show(EditAddressActivity.this, "确认删除该收货地址？",
                        () -> changeAddress());
            }
        });

        saveBtn.setOnClickListener(view -> userAddressEdit());
    }

    /**
     * Reads the four inputs, stops with a toast if any is empty, and otherwise sends the edit. The
     * area label text is used only for the emptiness check, and the request carries provinceName,
     * cityName and areaName instead.
     */
    private void userAddressEdit() {
        String name = nameEt.getText().toString();
        String mobile = phoneEt.getText().toString();
        String area = selectAddressTv.getText().toString();
        String address = detailEt.getText().toString();

        if (TextUtils.isEmpty(name) || TextUtils.isEmpty(mobile) || TextUtils.isEmpty(area) || TextUtils.isEmpty(address)) {
            ToastUtil.showLongToast(this, "请填写完整的地址信息");
            return;
        }

        Map<String, String> map = new HashMap<>();
        map.put("name", name);
        map.put("mobile", mobile);
        map.put("province", provinceName);
        map.put("city", cityName);
        map.put("area", areaName);
        map.put("address", address);
        // The cast drops the fraction, so a stored 1.0 is sent as "1" rather than "1.0".
        map.put("default", String.valueOf((int) isDefault));
        // The id tells the server which existing address record this edit applies to.
        map.put("id", String.valueOf(dataBean.getId()));
        // An empty string is passed as the default for getParam when no token is stored.
        String token = (String) PreferencesUtil.getInstance().init(this).getParam("token", "");

        // The map is encrypted as a whole, and the token travels as a separate argument.
        Observable<JSONObject> observable = DevRing.httpManager().getService(ApiService.class)
                .userAddressEdit(EncryPtionUtil.getInstance(this).toEncryption(map), token);
        EncryPtionHttp.getInstance(this)
                .getHttpResult(observable, new EncryPtionHttp.OnHttpResult() {
                    @Override
                    public void onSuccessResult(JSONObject result) {
                        Log.e("wang", "result=" + result);
                        // The fastjson result is turned back into a string so that Gson can map it
                        // onto EditAddressBean.
                        EditAddressBean bean = new Gson().fromJson(result.toString(), EditAddressBean.class);
                        if (bean.isSta()) {
                            finish();
                        } else {
                            ToastUtil.showLongToast(EditAddressActivity.this, bean.getMsg());
                        }
                    }

                    @Override
                    public void onErrorResult(HttpThrowable throwable) {

                    }
                });
    }

    /**
     * These names are the values sent on save. initData sets them first, and a successful pick in
     * onActivityResult replaces them.
     */
    String provinceName;
    String cityName;
    String areaName;

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only an accepted pick from request 1001 changes anything, so a cancelled picker leaves
        // the previous names and label.
        if (requestCode == 1001 && resultCode == RESULT_OK) {
            if (data == null) {
                return;
            }
            // All three extras are dereferenced below, so the picker result must carry "area",
            // "city" and "province".
            CityBean cityBean3 = data.getParcelableExtra("area");
            CityBean cityBean2 = data.getParcelableExtra("city");
            CityBean cityBean1 = data.getParcelableExtra("province");
            provinceName = cityBean1.getName();
            cityName = cityBean2.getName();
            areaName = cityBean3.getName();
            selectAddressTv.setText(cityBean1.getName() + cityBean2.getName() + cityBean3.getName());
        }
    }

    /**
     * Sends the address id with type "2" to the changeAddress endpoint. It follows the same
     * success-or-toast handling as saving, parsed as VerifyDefaultAddressBean.
     */
    private void changeAddress() {
        Map<String, String> map = new HashMap<>();
        map.put("id", String.valueOf(dataBean.getId()));
        map.put("type", "2");

        String token = (String) PreferencesUtil.getInstance().init(this).getParam("token", "");
        Observable<JSONObject> observable = DevRing.httpManager().getService(ApiService.class)
                .changeAddress(EncryPtionUtil.getInstance(this).toEncryption(map), token);
        EncryPtionHttp.getInstance(this)
                .getHttpResult(observable, new EncryPtionHttp.OnHttpResult() {
                    @Override
                    public void onSuccessResult(JSONObject result) {
                        Log.e("wang", "result=" + result);
                        VerifyDefaultAddressBean bean = new Gson().fromJson(result.toString(), VerifyDefaultAddressBean.class);
                        if (bean.isSta()) {
                            finish();
                        } else {
                            ToastUtil.showLongToast(EditAddressActivity.this, bean.getMsg());
                        }
                    }

                    @Override
                    public void onErrorResult(HttpThrowable throwable) {

                    }
                });
    }
}
