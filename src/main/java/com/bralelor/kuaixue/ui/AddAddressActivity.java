/*
 * Lets the user create a delivery address, or edit and delete an existing one. When the launching
 * intent carries a DeliverAddressBean.DataBean under "data", the form is filled from it and the
 * top bar's right text, which opens a delete confirmation, is shown. Otherwise the form starts
 * empty and that text is hidden. The region is picked in ProvinceActivity and returns through
 * onActivityResult into provinceName, cityName and areaName, which the save request sends along
 * with the typed fields. Save and delete both send an encrypted parameter map with the stored
 * token, and on success set RESULT_OK and finish.
 */
package com.bralelor.kuaixue.ui;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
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
import com.bralelor.kuaixue.bean.AddAddressBean;
import com.bralelor.kuaixue.bean.DeliverAddressBean;
import com.bralelor.kuaixue.httputil.EncryPtionHttp;
import com.bralelor.kuaixue.httputil.EncryPtionUtil;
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

public class AddAddressActivity extends BaseActivity {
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
    @BindView(R.id.default_icon_iv)
    ImageView defaultIconIv;
    @BindView(R.id.save_btn)
    Button saveBtn;

    /**
     * The address being edited, or null when adding. It decides whether the delete entry is
     * offered and whether a real id is sent on save.
     */
    private DeliverAddressBean.DataBean dataBean;
    /**
     * Default flag sent as "0" or "1". It starts at 0 for a new address, takes the edited bean's
     * value otherwise, and flips with each tap on the icon.
     */
    private int isDefault = 0;
    /**
     * The region parts are kept apart from the label text because the request sends each under its
     * own key. They stay null until filled from the edited bean or a region pick.
     */
    String provinceName;
    String cityName;
    String areaName;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.add_address);
        ButterKnife.bind(this);
        // getSerializableExtra gives null when no "data" extra was passed, and that null selects
        // add mode.
        dataBean = (DeliverAddressBean.DataBean) getIntent().getSerializableExtra("data");
        initView();
    }

    private void initView() {
        if (dataBean != null) {
            nameEt.setText(dataBean.getName());
            phoneEt.setText(dataBean.getMobile());
            // Here the parts are separated by spaces, while a fresh pick in onActivityResult joins
            // them without spaces. Only the separate name fields reach the server.
            selectAddressTv.setText(dataBean.getProvince() + " " + dataBean.getCity() + " " + dataBean.getArea() + " ");
            detailEt.setText(dataBean.getAddress());
            provinceName = dataBean.getProvince();
            cityName = dataBean.getCity();
            areaName = dataBean.getArea();
            isDefault = dataBean.getDefaultX();
            // Only the selected image is set here; for any other value the icon keeps the image
            // the layout supplies.
            if (isDefault == 1) {
                defaultIconIv.setImageDrawable(getResources().getDrawable(R.mipmap.dizhixuanzhong));
            }
            topBar.setRightTextVisibility(true);
        } else {
            topBar.setRightTextVisibility(false);
        }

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
                initDialog();
            }
        });

        saveBtn.setOnClickListener(v -> userAddressAdd());

        // 1001 is the request code onActivityResult checks to recognise the region picker's reply.
        selectAddressTv.setOnClickListener(v -> startActivityForResult(new Intent(this, ProvinceActivity.class), 1001));

        // Each tap flips isDefault between 0 and 1 and swaps the icon to match, so the value sent
        // on save follows what the user last saw.
        defaultIconIv.setOnClickListener(v -> {
            if (isDefault == 0) {
                isDefault = 1;
                defaultIconIv.setImageDrawable(getResources().getDrawable(R.mipmap.dizhixuanzhong));
            } else {
                isDefault = 0;
                defaultIconIv.setImageDrawable(getResources().getDrawable(R.mipmap.dizhiweixuanzhong));
            }
        });
    }

    public void initDialog() {
        //弹窗
        final Dialog dialog = new Dialog(this, R.style.DialogTheme);
        final View view = View.inflate(this, R.layout.dle_dialog, null);
        dialog.setContentView(view);
        Window window = dialog.getWindow();
        window.setGravity(Gravity.CENTER);
        window.setWindowAnimations(R.style.main_menu_animStyle);
        // Setting the layout after setContentView sizes the dialog window to its content.
        window.setLayout(WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.WRAP_CONTENT);
        dialog.show();
        TextView gotIt1 = (TextView) view.findViewById(R.id.got_it1);
        TextView gotIt2 = (TextView) view.findViewById(R.id.got_it2);
        gotIt1.setOnClickListener(v -> {
            dialog.dismiss();
        });

        // delAddress only starts the request. The screen returns RESULT_OK and closes once the
        // server replies successfully.
        gotIt2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                delAddress();
                dialog.dismiss();
            }
        });
    }

    // 保存地址
    private void userAddressAdd() {
        String name = nameEt.getText().toString();
        String mobile = phoneEt.getText().toString();
        String selectedAddress = selectAddressTv.getText().toString();
        String address = detailEt.getText().toString();
        // The region check reads the label's text, not provinceName, cityName and areaName. An
        // empty field stops the save with a toast before any request is made.
        if (TextUtils.isEmpty(name) || TextUtils.isEmpty(mobile) || TextUtils.isEmpty(selectedAddress) || TextUtils.isEmpty(address)) {
            ToastUtil.showLongToast(this, "请填写完整的地址信息");
            return;
        }

        // Both branches fill the same keys and differ only in id. id holds the edited address's
        // id, or is empty for a new one, so the same request call serves adding and editing.
        Map<String, String> addResultMap = new HashMap<>();
        if (dataBean != null) {
            addResultMap.put("name", name);
            addResultMap.put("mobile", mobile);
            addResultMap.put("province", provinceName);
            addResultMap.put("city", cityName);
            addResultMap.put("area", areaName);
            addResultMap.put("address", address);
            addResultMap.put("default", String.valueOf(isDefault));
            addResultMap.put("id", String.valueOf(dataBean.getId()));
        } else {
            addResultMap.put("name", name);
            addResultMap.put("mobile", mobile);
            addResultMap.put("province", provinceName);
            addResultMap.put("city", cityName);
            addResultMap.put("area", areaName);
            addResultMap.put("address", address);
            addResultMap.put("default", String.valueOf(isDefault));
            addResultMap.put("id", "");
        }

        // The token comes from preferences with "" as the default. It is passed beside the
        // encrypted map, not inside it.
        String token = (String) PreferencesUtil.getInstance().init(this).getParam("token", "");
        // toEncryption turns the whole map into the single encrypted argument the service method
        // takes.
        Observable<JSONObject> observable = DevRing.httpManager().getService(ApiService.class).userAddressAdd(EncryPtionUtil.getInstance(this)
                .toEncryption(addResultMap),token);
        EncryPtionHttp.getInstance(this).getHttpResult(observable, new EncryPtionHttp.OnHttpResult() {

            @Override
            public void onSuccessResult(JSONObject result) {
                Log.e("wang","result="+result);
                // The reply is parsed again with Gson into AddAddressBean. A true isSta closes the
                // screen. A false one shows the server's msg and keeps the form open for
                // correction.
                AddAddressBean addAddressBean = new Gson().fromJson(result.toString(), AddAddressBean.class);
                if (addAddressBean.isSta()){
                    setResult(Activity.RESULT_OK);
                    AddAddressActivity.this.finish();
                }else {
                    ToastUtil.showLongToast(AddAddressActivity.this,addAddressBean.getMsg());
                }
            }

            // Request errors show a message and the screen stays open.
            @Override
            public void onErrorResult(HttpThrowable throwable) {
                ToastUtil.showLongToast(AddAddressActivity.this, "保存失败，请稍后重试");
            }
        });
    }

    // 删除地址
    private void delAddress() {
        // Reads dataBean's id, so it relies on edit mode. It is reached only from the delete
        // dialog, whose trigger text is shown only when dataBean is set.
        Map<String, String> addResultMap = new HashMap<>();
        addResultMap.put("id",String.valueOf(dataBean.getId()));
        String token = (String) PreferencesUtil.getInstance().init(this).getParam("token", "");
        Observable<JSONObject> observable = DevRing.httpManager().getService(ApiService.class).delAddress(EncryPtionUtil.getInstance(this)
                .toEncryption(addResultMap),token);
        EncryPtionHttp.getInstance(this).getHttpResult(observable, new EncryPtionHttp.OnHttpResult() {

            @Override
            public void onSuccessResult(JSONObject result) {
                Log.e("wang","result="+result);
                // Unlike saving, this does not inspect the reply body: any reply that reaches
                // onSuccessResult closes the screen with RESULT_OK.
                setResult(Activity.RESULT_OK);
                AddAddressActivity.this.finish();
            }

            @Override
            public void onErrorResult(HttpThrowable throwable) {
                ToastUtil.showLongToast(AddAddressActivity.this, "删除失败，请稍后重试");
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Replies with other request codes, cancelled picks and missing intents are ignored,
        // leaving the previous region in place.
        if (requestCode == 1001 && resultCode == Activity.RESULT_OK) {
            if (data == null) {
                return;
            }
            CityBean city;
            CityBean province;
            CityBean area;
            // The picker returns three Parcelable CityBean extras keyed "province", "city" and
            // "area", and only their names are kept. For picks named A, B and C the label shows
            // ABC, and the request sends province=A, city=B, area=C.
            area = data.getParcelableExtra("area");
            city = data.getParcelableExtra("city");
            province = data.getParcelableExtra("province");
            provinceName = province.getName();
            cityName = city.getName();
            areaName = area.getName();
            selectAddressTv.setText(province.getName() + city.getName() + area.getName());
        }
    }
}
