/*
 * Settings screen. The top bar's left button closes it, two rows open FeedBackActivity and
 * PlatFormActivity, and logout overwrites the stored "token" and "mobile" preferences, opens
 * LoginActivity and finishes. Views must be bound before initView sets the listeners.
 */
package com.bralelor.kuaixue.ui;

import android.content.Intent;
import android.os.Bundle;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bralelor.kuaixue.R;
import com.bralelor.kuaixue.base.BaseActivity;
import com.example.core.util.PreferencesUtil;
import com.example.mytoolbar.TopBar;

public class SetActivity extends BaseActivity {

    @BindView(R.id.topBar)
    TopBar topBar;
    @BindView(R.id.feedback_ll)
    LinearLayout feedbackLl;
    @BindView(R.id.platform_ll)
    LinearLayout platformLl;
    @BindView(R.id.logout)
    TextView logout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.set);
        ButterKnife.bind(this);
        initView();
    }

    private void initView() {
        // Only the left button acts; the right button and right text callbacks are left empty, so
        // taps on them do nothing.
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

        feedbackLl.setOnClickListener(v -> {
            startActivity(new Intent(this, FeedBackActivity.class));
        });

        platformLl.setOnClickListener(v -> {
            startActivity(new Intent(this, PlatFormActivity.class));
        });

        logout.setOnClickListener(v -> {
            // The keys are overwritten, not removed, so later reads get the empty value instead of
            // the stored login data.
            PreferencesUtil.getInstance().init(this).saveParam("token", "");
            PreferencesUtil.getInstance().init(this).saveParam("mobile", "");
            startActivity(new Intent(this, LoginActivity.class));
            // Finishing here removes settings from the back stack, so backing out of the login
            // screen does not return to it.
            finish();
        });
    }
}
