/*
 * Shows a screen with a top bar, a web view and a contact label. The back button closes it, and
 * tapping the label starts WebViewActivity with the string extra "id" set to "12".
 */
package com.bralelor.kuaixue.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bralelor.kuaixue.R;
import com.bralelor.kuaixue.base.BaseActivity;
import com.example.mytoolbar.TopBar;

/**
 * 我的经营店铺
 */
public class MySellShopActivity extends BaseActivity {

    @BindView(R.id.top_bar)
    TopBar topBar;
    @BindView(R.id.webView)
    WebView webView;

    @BindView(R.id.contact_tv)
    TextView contactTv;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.my_sell_shop);

        // Binding must follow setContentView because the views are looked up in the inflated
        // layout, and initView needs topBar and contactTv to be non-null.
        ButterKnife.bind(this);
        
        initView();
    }

    private void initView() {

        // Only the left button does anything; both right-side callbacks are empty, so taps there
        // have no effect.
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

        contactTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Opens the seller guide (article 12) in WebViewActivity.
                startActivity(new Intent(MySellShopActivity.this, WebViewActivity.class).putExtra("id", "12"));
            }
        });
    }
}
