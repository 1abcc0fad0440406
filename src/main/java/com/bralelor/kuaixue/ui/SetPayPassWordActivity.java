/*
 * First step of setting a payment password. The PassWordLayout stores each completed entry in
 * password, and Next opens SetAgainPayPassWordActivity with that value as the extra "pwd" under
 * request code 100. When that screen returns on code 100, this one closes too, so both steps leave
 * the back stack together.
 */
package com.bralelor.kuaixue.ui;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.widget.Button;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bralelor.kuaixue.R;
import com.bralelor.kuaixue.base.BaseActivity;
import com.example.mypasswordwidget.view.PassWordLayout;
import com.example.mytoolbar.TopBar;

public class SetPayPassWordActivity extends BaseActivity {

    @BindView(R.id.topBar)
    TopBar topBar;
    @BindView(R.id.passLayout)
    PassWordLayout passLayout;
    @BindView(R.id.next_btn)
    Button nextBtn;

    /**
     * Null until the layout reports a completed entry through onFinished.
     */
    String password;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.set_pay);
        ButterKnife.bind(this);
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

        passLayout.setPwdChangeListener(new PassWordLayout.pwdChangeListener() {
            @Override
            public void onChange(String pwd) {
                Log.e("密码改变", "change");
            }

            @Override
            public void onNull() {
                Log.e("密码改变", "null");
            }

            @Override
            public void onFinished(String pwd) {
                password = pwd;
                Log.e("密码改变", "结束");
            }
        });

        nextBtn.setOnClickListener(v -> {
            // If Next is tapped before the entry is complete, the extra is null and the second
            // screen's confirm then does nothing.
            startActivityForResult(new Intent(this, SetAgainPayPassWordActivity.class).putExtra("pwd", password), 100);
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // resultCode is not checked, so a confirmed password and a back press on the second screen
        // both close this one.
        if (requestCode == 100) {
            finish();
        }
    }
}
