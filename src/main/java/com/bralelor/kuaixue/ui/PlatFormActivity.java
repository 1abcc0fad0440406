/*
 * Shows the platform layout, whose only wired view is a top bar. Its left button closes the
 * activity, while right-button and right-text clicks do nothing.
 */
package com.bralelor.kuaixue.ui;

import android.os.Bundle;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bralelor.kuaixue.R;
import com.bralelor.kuaixue.base.BaseActivity;
import com.example.mytoolbar.TopBar;

public class PlatFormActivity extends BaseActivity {
    @BindView(R.id.top_bar)
    TopBar topBar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.platform);
        // bind must follow setContentView so the top bar exists to be found; initView then relies
        // on topBar already being set.
        ButterKnife.bind(this);

        initView();
    }

    private void initView() {
        topBar.setOnLeftAndRightClickListener(new TopBar.OnLeftAndRightClickListener() {
            @Override
            public void OnLeftButtonClick() {
                PlatFormActivity.this.finish();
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
