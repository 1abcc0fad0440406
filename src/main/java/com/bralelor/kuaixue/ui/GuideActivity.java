/*
 * Shows the static guide layout when the activity is created and does nothing else.
 */
package com.bralelor.kuaixue.ui;

import android.os.Bundle;

import com.bralelor.kuaixue.R;
import com.bralelor.kuaixue.base.BaseActivity;

public class GuideActivity extends BaseActivity {


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.guide);
    }
}
