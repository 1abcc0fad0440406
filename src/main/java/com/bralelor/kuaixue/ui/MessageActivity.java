/*
 * Shows two message pages in a ViewPager, with a two-button RadioGroup acting as tabs, and keeps
 * the pager and the checked button in step. onCreate inflates the layout and binds views before
 * initView, which needs the bound fields. Swiping fires pageL, which checks the button for the new
 * page. Tapping a button fires changeL, which scrolls the pager to the matching index. The back
 * image closes the screen.
 */
package com.bralelor.kuaixue.ui;

import android.os.Bundle;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bralelor.kuaixue.R;
import com.bralelor.kuaixue.base.BaseActivity;
import com.bralelor.kuaixue.ui.myorder.MessageFragment0;
import com.bralelor.kuaixue.ui.myorder.MessageFragment1;
import com.bralelor.kuaixue.ui.myorder.SectionsPagerAdapter;

import java.util.ArrayList;
import java.util.List;

public class MessageActivity extends BaseActivity {

    @BindView(R.id.rgp_container)
    RadioGroup rgpContainer;
    @BindView(R.id.viewPager)
    ViewPager mViewPager;
    @BindView(R.id.rb_radio1)
    RadioButton rbRadio1;
    @BindView(R.id.rb_radio2)
    RadioButton rbRadio2;

    @BindView(R.id.back_iv)
    ImageView backIv;
    private List<Fragment> mFragmentList;
    private SectionsPagerAdapter mSectionsPagerAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.message);
        ButterKnife.bind(this);
        initView();
    }

    private void initView() {
        mFragmentList = new ArrayList<>();
        // List order fixes the page indexes: index 0 pairs with rb_radio1 and index 1 with
        // rb_radio2 in both listeners below.
        mFragmentList.add(MessageFragment0.newInstance(this));
        mFragmentList.add(MessageFragment1.newInstance(this));


        mSectionsPagerAdapter = new SectionsPagerAdapter(getSupportFragmentManager(), mFragmentList);
        mViewPager.setAdapter(mSectionsPagerAdapter);
        rgpContainer.setOnCheckedChangeListener(changeL);
        mViewPager.setOnPageChangeListener(pageL);
        backIv.setOnClickListener(view -> finish());

    }

    /**
     * Field initializers run before onCreate, so this listener and changeL are already set when
     * initView registers them.
     */
    private ViewPager.OnPageChangeListener pageL = new ViewPager.OnPageChangeListener() {
        @Override
        public void onPageScrolled(int i, float v, int i1) {

        }

        @Override
        public void onPageSelected(int position) {
            // Checking a button re-enters changeL, which then asks for the page already showing.
            // With two fragments only positions 0 and 1 can arrive.
            if (position == 0) {
                rbRadio1.setChecked(true);
            } else if (position == 1) {
                rbRadio2.setChecked(true);
            }

        }

        @Override
        public void onPageScrollStateChanged(int i) {

        }
    };
    private RadioGroup.OnCheckedChangeListener changeL = new RadioGroup.OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(RadioGroup radioGroup, int checkedId) {
            // Any checked id other than the two buttons falls through and leaves the page
            // unchanged.
            switch (checkedId) {
                case R.id.rb_radio1:
                    mViewPager.setCurrentItem(0, true);
                    break;
                case R.id.rb_radio2:
                    mViewPager.setCurrentItem(1, true);
                    break;
            }
        }
    };
}
