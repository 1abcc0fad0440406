/*
 * Lets the user withdraw their balance. On create it binds the views, wires the listeners and
 * requests the user's info, so the withdrawable credit can be shown and checked. Picking a payout
 * method in a bottom dialog sets type, where 0 means none is chosen yet, and the amount text
 * together with type decides how the button looks. Pressing the button checks type, amount and
 * credit in turn, then walletWithdraw posts the encrypted price and method with the stored token.
 * myInfoBean arrives asynchronously from myUserInfo, so the code that reads it treats null as no
 * balance.
 */
package com.bralelor.kuaixue.ui;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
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

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alibaba.fastjson.JSONObject;
import com.bralelor.kuaixue.R;
import com.bralelor.kuaixue.base.ApiService;
import com.bralelor.kuaixue.base.BaseActivity;
import com.bralelor.kuaixue.bean.CustomBean;
import com.bralelor.kuaixue.bean.MyInfoBean;
import com.bralelor.kuaixue.httputil.EncryPtionHttp;
import com.bralelor.kuaixue.httputil.EncryPtionUtil;
import com.example.core.util.PreferencesUtil;
import com.example.core.util.ToastUtil;
import com.example.mytoolbar.TopBar;
import com.google.gson.Gson;
import com.ljy.devring.DevRing;
import com.ljy.devring.http.support.throwable.HttpThrowable;

import io.reactivex.Observable;

import java.util.HashMap;
import java.util.Map;

/**
 * 提现
 */
public class WithdrawActivity extends BaseActivity {

    @BindView(R.id.topBar)
    TopBar topBar;
    @BindView(R.id.jin_e_et)
    EditText jinEEt;
    @BindView(R.id.withdraw_chose_ll)
    LinearLayout withdrawChoseLl;
    @BindView(R.id.withdraw_type_img)
    ImageView withdrawTypeImg;
    @BindView(R.id.withdraw_chose_type)
    TextView withdrawChoseType;
    @BindView(R.id.withdraw_balance_tv)
    TextView withdrawBalanceTv;
    @BindView(R.id.all_withdraw)
    TextView allWithdraw;
    @BindView(R.id.withdraw_btn)
    Button withdrawBtn;
    /**
     * Payout method chosen in the dialog: 0 for none, 1 for the first option and 2 for the second.
     * walletWithdraw turns 1 and 2 into the server's type string, and while it is 0 the button
     * keeps its inactive look.
     */
    private int type = 0;
    /**
     * Null until the user-info response arrives, then replaced by whatever that response parses
     * to, even when sta is false.
     */
    private MyInfoBean myInfoBean;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.withdraw);
        ButterKnife.bind(this);
        initView();
        // Runs after initView, so the listeners already exist before the balance arrives. Until
        // the response comes, withdraw and fill-all clicks see a null myInfoBean.
        myUserInfo();
    }

    private void initView() {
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
                startActivity(new Intent(WithdrawActivity.this, WithdrawRecordActivity.class));
            }
        });

        // Checks run in a fixed order and stop at the first failure with a toast: a method is
        // chosen, the amount is non-empty, it parses, it is positive, the credit is known, and the
        // amount is not above the credit. For example, with credit "50.00" an input of "60" fails
        // the last check, while "20.5" reaches walletWithdraw.
        withdrawBtn.setOnClickListener(v -> {
            if (type == 0) {
                ToastUtil.showShortToast(this,"请选择收款方式");
                return;
            }
            String jinEStr = jinEEt.getText().toString();

            if (TextUtils.isEmpty(jinEStr)) {
                ToastUtil.showShortToast(this,"请输入提现金额");
                return;
            }
            double jinE;
            try {
                jinE = Double.parseDouble(jinEStr);
            } catch (NumberFormatException e) {
                ToastUtil.showShortToast(this,"请输入提现金额");
                return;
            }
            // Written as !(jinE > 0) so that NaN, which Double.parseDouble accepts for the text
            // "NaN", is rejected together with zero and negative amounts.
            if (!(jinE > 0)) {
                ToastUtil.showShortToast(this,"提现金额不可为0");
                return;
            }

            // 用户信息尚未加载时视为没有余额
            final String credit = myInfoBean == null || myInfoBean.getData() == null ? null : myInfoBean.getData().getCredit();
            if (TextUtils.isEmpty(credit)) {
                ToastUtil.showShortToast(this,"没有可提现的余额");
                return;
            }
            // Amount and credit are compared as doubles, so "50" and "50.00" count as equal and
            // withdrawing exactly the full credit is allowed.
            if (jinE > Double.parseDouble(credit)){
                ToastUtil.showShortToast(this,"可提现余额不足");
                return;
            }
            walletWithdraw();
        });

        allWithdraw.setOnClickListener(v -> {
            if (myInfoBean != null && myInfoBean.getData() != null) {
                // Copies the credit string unchanged into the amount field. That text change fires
                // the TextWatcher, which updates the button's look.
                jinEEt.setText(myInfoBean.getData().getCredit());
            }
        });

        withdrawChoseLl.setOnClickListener(v -> TypeChoseDialog());

        jinEEt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // The button looks active only when the field has text and a method is chosen, and
                // both other cases use the inactive look. This changes appearance only; the click
                // handler repeats its own checks.
                if (TextUtils.isEmpty(jinEEt.getText().toString())) {
                    withdrawBtn.setBackgroundResource(R.drawable.withdraw_none_btn);
                    withdrawBtn.setTextColor(getResources().getColor(R.color.TextView_222222));
                } else if (type != 0) {
                    withdrawBtn.setBackgroundResource(R.drawable.corners_btn);
                    withdrawBtn.setTextColor(getResources().getColor(R.color.white));
                } else {
                    withdrawBtn.setBackgroundResource(R.drawable.withdraw_none_btn);
                    withdrawBtn.setTextColor(getResources().getColor(R.color.TextView_222222));
                }
            }
        });
    }

    /**
     * Builds and shows a new bottom dialog on every call. Each option sets type, the label and the
     * icon, switches the button to its active look if an amount is already typed, and dismisses
     * the dialog.
     */
    public void TypeChoseDialog() {
        Dialog dialog = new Dialog(this, R.style.DialogTheme);
        //填充对话框的布局
        View inflate = View.inflate(this, R.layout.withdraw_type_chose_dialog, null);
        dialog.setContentView(inflate);
        // 获取对话框所在的窗体
        Window dialogWindow = dialog.getWindow();
        // 设置Dialog从窗体底部弹出
        dialogWindow.setGravity(Gravity.BOTTOM);
        // The dialog slides in with the menu animation style and spans the full screen width.
        dialogWindow.setWindowAnimations(R.style.main_menu_animStyle);
        // 宽度充满全屏，高度包裹内容
        dialogWindow.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        dialog.show();


        //微信收款
        TextView weChatChoseType = dialog.findViewById(R.id.weChat_chose_type);
        //支付宝收款
        TextView alipayChoseType = dialog.findViewById(R.id.alipay_chose_type);

        weChatChoseType.setOnClickListener(v -> {
            type = 1;
            withdrawChoseType.setText("微信");
            withdrawTypeImg.setImageResource(R.mipmap.weixinzhifu);
            withdrawTypeImg.setVisibility(View.VISIBLE);

            // The TextWatcher only reacts to text edits, so choosing a method after typing an
            // amount has to switch the button to its active look here.
            if (!TextUtils.isEmpty(jinEEt.getText().toString())) {
                withdrawBtn.setBackgroundResource(R.drawable.corners_btn);
                withdrawBtn.setTextColor(getResources().getColor(R.color.white));
            }
            dialog.dismiss();
        });
        alipayChoseType.setOnClickListener(v -> {
            type = 2;
            withdrawChoseType.setText("支付宝");
            withdrawTypeImg.setImageResource(R.mipmap.zhifubaozhifu);
            withdrawTypeImg.setVisibility(View.VISIBLE);

            if (!TextUtils.isEmpty(jinEEt.getText().toString())) {
                withdrawBtn.setBackgroundResource(R.drawable.corners_btn);
                withdrawBtn.setTextColor(getResources().getColor(R.color.white));
            }
            dialog.dismiss();
        });
    }

    /**
     * 余额提现
     */
    private void walletWithdraw() {
        Map<String, String> map = new HashMap<>();
        // Reads the field again instead of taking the parsed double, so price is sent as the raw
        // typed text, for example "20.50" rather than 20.5.
        String jinEStr = jinEEt.getText().toString();
        if (TextUtils.isEmpty(jinEStr)) {
            ToastUtil.showLongToast(this,"请输入提现金额");
            return;
        }

        map.put("price", jinEStr);

        // Only the button handler calls this, and only after it has confirmed type is 1 or 2, so
        // one of these branches always adds "type".
        if (type == 1) {
            map.put("type", "wechat");
        } else if (type == 2) {
            map.put("type", "alipay");
        }

        // The session token is read from preferences and defaults to an empty string. It travels
        // as its own argument, outside the encrypted map.
        String token = (String) PreferencesUtil.getInstance().init(this).getParam("token", "");

        Observable<JSONObject> withdraw = DevRing.httpManager().getService(ApiService.class).walletWithdraw(EncryPtionUtil.getInstance(this).toEncryption(map), token);
        EncryPtionHttp.getInstance(this).getHttpResult(withdraw, new EncryPtionHttp.OnHttpResult() {
            @Override
            public void onSuccessResult(JSONObject result) {
                Log.e("wang", "result=" + result);
                CustomBean customBean = new Gson().fromJson(result.toString(), CustomBean.class);
                // Setting the result before finish lets the calling screen receive RESULT_OK. The
                // server message is shown as a toast whether or not sta is true.
                if (customBean.isSta()) {
                    setResult(RESULT_OK);
                    finish();
                }
                ToastUtil.showLongToast(WithdrawActivity.this,customBean.getMsg());
            }

            @Override
            public void onErrorResult(HttpThrowable error) {
            }
        });
    }

    private void myUserInfo() {
        // The map is empty, so the request carries only the token.
        HashMap<String, String> map = new HashMap<>();
        String token = (String) PreferencesUtil.getInstance().init(this).getParam("token", "");

        Observable<JSONObject> userInfo = DevRing.httpManager().getService(ApiService.class).myUserInfo(EncryPtionUtil.getInstance(this).toEncryption(map), token);
        EncryPtionHttp.getInstance(this).getHttpResult(userInfo, new EncryPtionHttp.OnHttpResult() {
            @Override
            public void onSuccessResult(JSONObject result) {
                Log.e("wang", "result=" + result);
                myInfoBean = new Gson().fromJson(result.toString(), MyInfoBean.class);
                // getData is read only when sta is true; otherwise the server message is shown and
                // the balance label keeps its layout text.
                if (myInfoBean.isSta()) {
                    withdrawBalanceTv.setText("可提现余额 ¥ "+myInfoBean.getData().getCredit());
                } else {
                    ToastUtil.showLongToast(WithdrawActivity.this,myInfoBean.getMsg());
                }
            }

            @Override
            public void onErrorResult(HttpThrowable error) {
            }
        });
    }

}
