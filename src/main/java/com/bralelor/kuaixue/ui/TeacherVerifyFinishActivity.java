/*
 * Shows a three-second countdown label and then closes itself. onCreate binds the views and starts
 * the timer, and onDestroy cancels it.
 */
package com.bralelor.kuaixue.ui;

import android.os.Bundle;
import android.os.CountDownTimer;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bralelor.kuaixue.R;
import com.bralelor.kuaixue.base.BaseActivity;

public class TeacherVerifyFinishActivity extends BaseActivity {
    @BindView(R.id.time_tv)
    TextView timeTv;

    private CountDownTimer timer;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.teacher_verify_finish);
        ButterKnife.bind(this);

        initView();
        countDown();
    }

    private void countDown() {
        // The timer runs for 3,000 ms with 1,000 ms ticks. It is kept in a field only so that
        // onDestroy can stop the ticks that are still pending.
        timer = new CountDownTimer(3 * 1000, 1 * 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                // Integer division truncates, so a tick at 2,400 ms left displays 2s.
                timeTv.setText(millisUntilFinished / 1000 + "s后自动跳转");
            }

            @Override
            public void onFinish() {
                finish();
            }
        }.start();
    }

    @Override
    protected void onDestroy() {
        if (timer != null) {
            timer.cancel();
        }
        super.onDestroy();
    }

    private void initView() {
    }
}
