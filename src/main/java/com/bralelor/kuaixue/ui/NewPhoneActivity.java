/*
 * Collects a new phone number. Tapping the next image reads the text field; if it holds text,
 * NewPhoneVerifyActivity starts with the number in the "mobile" extra, and if it is empty a toast
 * appears and the screen stays open.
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

public class NewPhoneActivity extends BaseActivity {

    @BindView(R.id.top_bar)
    TopBar topBar;
    @BindView(R.id.new_phone)
    EditText newPhone;
    @BindView(R.id.next)
    ImageView next;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.new_phone);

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

        next.setOnClickListener(v -> {
            String phone = newPhone.getText().toString();
            // TextUtils.isEmpty is true for null and for a zero-length string, but a value such as
            // " " passes and is sent on.
            if (TextUtils.isEmpty(phone)) {
                ToastUtil.showLongToast(this, "手机号不能为空");
                return;
            }
            // The text is forwarded exactly as typed; no format or length check happens at this
            // step.
            startActivity(new Intent(this, NewPhoneVerifyActivity.class).putExtra("mobile", phone));
        });
    }
}
