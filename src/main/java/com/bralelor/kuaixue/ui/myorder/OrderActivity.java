/*
 * Presents five order tabs in a ViewPager that is kept in step with a RadioGroup of five buttons.
 * onCreate binds views, reads the starting tab from the "position" extra, builds the pages and
 * listeners, and then registers with EventBus; onDestroy undoes the registration. Tapping a button
 * moves the pager to the matching page, and changing pages checks the matching button, so each
 * side drives the other.
 */
package com.bralelor.kuaixue.ui.myorder;

import android.os.Bundle;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bralelor.kuaixue.R;
import com.bralelor.kuaixue.base.BaseActivity;
import com.bralelor.kuaixue.bean.MessageEvent;
import com.example.mytoolbar.TopBar;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 我的订单
 */
public class OrderActivity extends BaseActivity {
    @BindView(R.id.viewPager)
    ViewPager mViewPager;
    @BindView(R.id.rb_radio1)
    RadioButton rbRadio1;
    @BindView(R.id.rb_radio2)
    RadioButton rbRadio2;
    @BindView(R.id.rb_radio3)
    RadioButton rbRadio3;
    @BindView(R.id.rb_radio4)
    RadioButton rbRadio4;
    @BindView(R.id.rb_radio5)
    RadioButton rbRadio5;
    @BindView(R.id.rgp_container)
    RadioGroup rgpContainer;
    @BindView(R.id.topBar)
    TopBar topBar;
    SectionsPagerAdapter mSectionsPagerAdapter;
    private List<Fragment> mFragmentList;
    /**
     * Starting tab index taken from the launching intent; it is 0 when the extra is absent.
     */
    private int position;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.order);
        ButterKnife.bind(this);
        // Read before initView, which uses it to choose the first page shown.
        position = getIntent().getIntExtra("position", 0);
        initView();
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The isRegistered check makes unregistering safe even if registration in onCreate did not
        // happen.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    private void initView() {
        mFragmentList = new ArrayList<>();
        // The order of this list fixes each tab's page index: PlaceholderFragment0 is page 0
        // through PlaceholderFragment4 at page 4. This matches rb_radio1 to rb_radio5 in both
        // listeners.
        mFragmentList.add(PlaceholderFragment0.newInstance(this));
        mFragmentList.add(PlaceholderFragment1.newInstance(this));
        mFragmentList.add(PlaceholderFragment2.newInstance(this));
        mFragmentList.add(PlaceholderFragment3.newInstance(this));
        mFragmentList.add(PlaceholderFragment4.newInstance(this));
        mSectionsPagerAdapter = new SectionsPagerAdapter(getSupportFragmentManager(), mFragmentList);
        mViewPager.setAdapter(mSectionsPagerAdapter);
        // Both listeners are attached before the starting page is set below, so choosing that page
        // also checks its radio button through pageL.
        rgpContainer.setOnCheckedChangeListener(changeL);
        mViewPager.setOnPageChangeListener(pageL);
        // Only values 1 to 4 move the pager. Any other value, such as 0 or 7, leaves the first
        // page showing.
        if (position == 1) {
            mViewPager.setCurrentItem(1);
        } else if (position == 2) {
            mViewPager.setCurrentItem(2);
        } else if (position == 3) {
            mViewPager.setCurrentItem(3);
        } else if (position == 4) {
            mViewPager.setCurrentItem(4);
        }
        // Only the left button has an action, which is closing the activity; the right-side
        // callbacks are empty.
        topBar.setOnLeftAndRightClickListener(new TopBar.OnLeftAndRightClickListener() {
            @Override
            public void OnLeftButtonClick() {
                OrderActivity.this.finish();
            }

            @Override
            public void OnRightButtonClick() {

            }

            @Override
            public void OnRightTextClick() {

            }
        });
    }

    private ViewPager.OnPageChangeListener pageL = new ViewPager.OnPageChangeListener() {
        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        }

        @Override
        public void onPageSelected(int position) {
            // With exactly five pages, every selectable position has a matching button here.
            if (position == 0) {
                rbRadio1.setChecked(true);
            } else if (position == 1) {
                rbRadio2.setChecked(true);
            } else if (position == 2) {
                rbRadio3.setChecked(true);
            } else if (position == 3) {
                rbRadio4.setChecked(true);
            } else if (position == 4) {
                rbRadio5.setChecked(true);
            }
        }

        @Override
        public void onPageScrollStateChanged(int state) {

        }
    };

    private RadioGroup.OnCheckedChangeListener changeL = new RadioGroup.OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(RadioGroup group, int checkedId) {
            // Each button moves to the page whose index is one less than its number, with smooth
            // scrolling; ids not listed are ignored.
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
                case R.id.rb_radio5:
                    mViewPager.setCurrentItem(4, true);
                    break;
            }
        }
    };

    /**
     * Receives MessageEvent posts on the main thread, but only between registration in onCreate
     * and unregistration in onDestroy.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void Event(MessageEvent info) {
        String message = info.getMessage();
        if (message.equals("payRefresh")) {

        }
    }
}
