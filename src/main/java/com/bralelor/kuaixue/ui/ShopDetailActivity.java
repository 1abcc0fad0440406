/*
 * Shows the product detail layout and nothing more: it binds no views, sets no listeners and loads
 * no data.
 */
package com.bralelor.kuaixue.ui;

import android.os.Bundle;

import androidx.annotation.Nullable;

import com.bralelor.kuaixue.R;
import com.bralelor.kuaixue.base.BaseActivity;

/**
 * 商品详情
 */
public class ShopDetailActivity extends BaseActivity {

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.shop_detail);

    }
}
