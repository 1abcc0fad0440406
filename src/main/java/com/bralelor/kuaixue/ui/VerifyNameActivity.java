/*
 * Lets the user type a name and returns it to the calling activity. initView shows the top bar's
 * right text with a background. Tapping that text returns the name under the extra "name" with
 * RESULT_OK and closes the screen. The left button closes the screen without setting a result.
 */
package com.bralelor.kuaixue.ui;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.EditText;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bralelor.kuaixue.R;
import com.bralelor.kuaixue.base.BaseActivity;
import com.example.core.util.ToastUtil;
import com.example.mytoolbar.TopBar;

public class VerifyNameActivity extends BaseActivity {
    @BindView(R.id.topBar)
    TopBar topBar;
    @BindView(R.id.name_et)
    EditText nameEt;
    @BindView(R.id.cancel_iv)
    ImageView cancelIv;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.verfy_name);
        ButterKnife.bind(this);

        initView();
    }

    private void initView() {
        topBar.setRightTextVisibility(true);
        topBar.setRightTextBackGround(R.drawable.tv_bg);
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
                String name = nameEt.getText().toString();
                // Empty input shows a prompt and keeps the screen open. A name made only of spaces
                // is not empty, so it is accepted and returned.
                if (TextUtils.isEmpty(name)) {
                    ToastUtil.showLongToast(VerifyNameActivity.this, "请输入姓名");
                    return;
                }
                setResult(RESULT_OK, new Intent().putExtra("name", name));
                finish();
            }
        });

    }
}
