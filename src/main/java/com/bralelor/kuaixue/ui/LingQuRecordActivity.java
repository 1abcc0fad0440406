/*
 * Shows four record pages in a ViewPager kept in step with four radio buttons, plus a countdown to
 * the end of the current game period. getNowGame fetches the period and either starts the
 * countdown or tries again a second later while the period has already ended. A "refreshTimeDown"
 * event fetches it again. The continue text posts a sticky "from" event and opens LeSouMiActivity,
 * which handles that event. onDestroy undoes the EventBus registration and drops the pending
 * retry.
 */
package com.bralelor.kuaixue.ui;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alibaba.fastjson.JSONObject;
import com.bralelor.kuaixue.R;
import com.bralelor.kuaixue.base.ApiService;
import com.bralelor.kuaixue.base.BaseActivity;
import com.bralelor.kuaixue.bean.GetInfoBean;
import com.bralelor.kuaixue.bean.MessageEvent;
import com.bralelor.kuaixue.httputil.EncryPtionHttp;
import com.bralelor.kuaixue.httputil.EncryPtionUtil;
import com.bralelor.kuaixue.myview.RushBuyCountDownTimerView;
import com.bralelor.kuaixue.ui.playLemi.Fragment0;
import com.bralelor.kuaixue.ui.playLemi.Fragment1;
import com.bralelor.kuaixue.ui.playLemi.Fragment2;
import com.bralelor.kuaixue.ui.playLemi.Fragment3;
import com.bralelor.kuaixue.ui.playLemi.SectionsPagerAdapter;
import com.bralelor.kuaixue.util.Time;
import com.example.core.util.PreferencesUtil;
import com.example.mytoolbar.TopBar;
import com.google.gson.Gson;
import com.ljy.devring.DevRing;
import com.ljy.devring.http.support.throwable.HttpThrowable;

import io.reactivex.Observable;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class LingQuRecordActivity extends BaseActivity {

    @BindView(R.id.timerView)
    RushBuyCountDownTimerView timerView;

    @BindView(R.id.rgp_container)
    RadioGroup rgpContainer;
    @BindView(R.id.rb_radio1)
    RadioButton rbRadio1;
    @BindView(R.id.rb_radio2)
    RadioButton rbRadio2;
    @BindView(R.id.rb_radio3)
    RadioButton rbRadio3;
    @BindView(R.id.rb_radio4)
    RadioButton rbRadio4;
    @BindView(R.id.viewPager)
    ViewPager mViewPager;
    SectionsPagerAdapter mSectionsPagerAdapter;
    private List<Fragment> mFragmentList;
    @BindView(R.id.top_bar)
    TopBar topBar;
    @BindView(R.id.go_on_tv)
    TextView goOnTv;
    /**
     * A single Runnable instance, so removeCallbacks can find and drop the one already posted.
     */
    private final Runnable retryNowGame = this::getNowGame;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ling_qu_record);
        ButterKnife.bind(this);
        initView();
        getNowGame();
        // Unlike LeSouMiActivity, this screen registers right away, and its subscriber is not
        // sticky, so it receives only events posted while it is registered.
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Dropping a pending retry keeps getNowGame from running after the screen is destroyed.
        timerView.removeCallbacks(retryNowGame);
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    private void initView() {
        mFragmentList = new ArrayList<>();
        // The order of these adds sets the page indexes that pageL and changeL map to rb_radio1
        // through rb_radio4.
        mFragmentList.add(Fragment0.newInstance(this));
        mFragmentList.add(Fragment1.newInstance(this));
        mFragmentList.add(Fragment2.newInstance(this));
        mFragmentList.add(Fragment3.newInstance(this));
        mSectionsPagerAdapter = new SectionsPagerAdapter(getSupportFragmentManager(), mFragmentList);
        mViewPager.setAdapter(mSectionsPagerAdapter);

        // The two listeners mirror each other: swiping checks the matching button, and checking a
        // button scrolls to its page, so both stay on the same index.
        rgpContainer.setOnCheckedChangeListener(changeL);
        mViewPager.setOnPageChangeListener(pageL);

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

        goOnTv.setOnClickListener(v -> {
            // postSticky also delivers to subscribers already registered, so a LeSouMiActivity
            // still registered receives "from" and opens its dialog. LeSouMiActivity's handler is
            // sticky, so the new instance gets it too when it registers.
            EventBus.getDefault().postSticky(new MessageEvent("from"));
            Intent intent = new Intent(this, LeSouMiActivity.class);
            startActivity(intent);
        });
    }

    private ViewPager.OnPageChangeListener pageL = new ViewPager.OnPageChangeListener() {

        @Override
        public void onPageSelected(int position) {
            // Positions outside 0 to 3 leave the checked button unchanged.
            if (position == 0) {
                rbRadio1.setChecked(true);
            } else if (position == 1) {
                rbRadio2.setChecked(true);
            } else if (position == 2) {
                rbRadio3.setChecked(true);
            } else if (position == 3) {
                rbRadio4.setChecked(true);
            }
        }

        @Override
        public void onPageScrollStateChanged(int state) {
        }

        @Override
        public void onPageScrolled(int position, float positionOffset,
                                   int positionOffsetPixels) {
        }
    };

    private RadioGroup.OnCheckedChangeListener changeL = new RadioGroup.OnCheckedChangeListener() {

        @Override
        public void onCheckedChanged(RadioGroup group, int checkedId) {
            // Ids other than the four buttons are ignored.
            switch (checkedId) {
                case R.id.rb_radio1:
                    mViewPager.setCurrentItem(0, true);
                    break;
                case R.id.rb_radio2:
                    mViewPager.setCurrentItem(1, true);
                    break;
                case R.id.rb_radio3:
                    mViewPager.setCurrentItem(2, true);
                    break;
                case R.id.rb_radio4:
                    mViewPager.setCurrentItem(3, true);
                    break;
            }
        }
    };

    /**
     * The postSticky in goOnTv also reaches this subscriber, which ignores "from" and reacts only
     * to "refreshTimeDown".
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void Event(MessageEvent messageEvent) {
        if (messageEvent.getMessage().equals("refreshTimeDown")) {
            getNowGame();
        }
    }

    /**
     * Unlike LeSouMiActivity's version, this one stores no game state and only drives the
     * countdown.
     */
    private void getNowGame() {
        HashMap<String, String> params = new HashMap<>();
        String token = (String) PreferencesUtil.getInstance().init(this).getParam("token", "");
        Observable<JSONObject> mObservable = DevRing.httpManager().getService(ApiService.class).getNowGame(EncryPtionUtil.getInstance(this).toEncryption(params), token);
        EncryPtionHttp.getInstance(this).getHttpResult(mObservable, new EncryPtionHttp.OnHttpResult() {
            @Override
            public void onSuccessResult(JSONObject result) {
                Log.e("wang", "result=" + result);
                GetInfoBean getInfoBean = new Gson().fromJson(result.toString(), GetInfoBean.class);
                if (getInfoBean.isSta()) {
                    GetInfoBean.DataBean.GameBean gameBean = getInfoBean.getData().getGame();
                    long startTime = System.currentTimeMillis();
                    // end_time is treated as seconds and scaled to milliseconds, so 90 becomes
                    // 90000.
                    long endTime = new BigDecimal(gameBean.getEnd_time()).longValue() * 1000;
                    // An already-ended period triggers a new request one second (the resolution
                    // of end_time) later instead of a countdown.
                    if (endTime < startTime) {
                        // Removing first leaves at most one retry queued, even when an event calls
                        // getNowGame while a retry is pending.
                        timerView.removeCallbacks(retryNowGame);
                        timerView.postDelayed(retryNowGame, 1000);
                    } else {
                        Time.TimeDown(startTime,
                                endTime,
                                (part1, part2) -> {
                                    timerView.setTime(part1, part2);
                                    timerView.start();
                                });
                    }
                }
            }

            @Override
            public void onErrorResult(HttpThrowable error) {
            }
        });
    }
}
