/*
 * Shows a payment-complete screen. The finish button and the top bar's back button both close the
 * activity, and the two right-side top-bar actions do nothing.
 */
package com.bralelor.kuaixue.ui;

import android.os.Bundle;
import android.widget.Button;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bralelor.kuaixue.R;
import com.bralelor.kuaixue.base.BaseActivity;
import com.example.mytoolbar.TopBar;

/**
 * 支付完成
 */
public class PayFinishActivity extends BaseActivity {

    @BindView(R.id.top_bar)
    TopBar topBar;
    @BindView(R.id.finish_btn)
    Button finishBtn;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.pay_finish);

        // Binding must come after setContentView so that finishBtn and topBar exist when initView
        // attaches their listeners.
        ButterKnife.bind(this);

        initView();
    }

    private void initView() {

        finishBtn.setOnClickListener(view -> {
            finish();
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
}
