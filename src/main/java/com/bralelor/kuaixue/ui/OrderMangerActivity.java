/*
 * Shows orders in four tabs titled all orders, awaiting payment, awaiting shipment and awaiting
 * receipt. initView builds one fragment per tab and gives them to a ViewPager2 adapter, and a
 * TabLayoutMediator links the pager to the tab bar using titleList. A page-change callback is
 * registered in onResume and unregistered in onStop. Its overrides only call the default
 * behaviour.
 */
package com.bralelor.kuaixue.ui;

import android.content.Intent;
import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.viewpager2.adapter.FragmentStateAdapter;
import androidx.viewpager2.widget.ViewPager2;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bralelor.kuaixue.R;
import com.bralelor.kuaixue.base.BaseActivity;
import com.bralelor.kuaixue.ui.fragment.OrderAllFragment;
import com.bralelor.kuaixue.ui.fragment.OrderForwardFragment;
import com.bralelor.kuaixue.ui.fragment.OrderPayFragment;
import com.bralelor.kuaixue.ui.fragment.OrderReceivedFragment;
import com.example.mytoolbar.TopBar;
import com.google.android.material.tabs.TabLayout;
import com.google.android.material.tabs.TabLayoutMediator;

import java.util.ArrayList;
import java.util.List;

public class OrderMangerActivity extends BaseActivity {

    @BindView(R.id.top_bar)
    TopBar topBar;
    @BindView(R.id.vp_order_tabLayout)
    TabLayout vp_order_tabLayout;
    @BindView(R.id.vp_order_manager)
    ViewPager2 vp_order_manager;

    /**
     * The fragment at index i must match titleList[i], because the adapter reads fragments by
     * position and the tab labels come from the same index.
     */
    private List<Fragment> mfragments;
    private ViewPager2.OnPageChangeCallback callback;

    /**
     * Its length sets the page count, so it must equal the size of mfragments, which is four here;
     * a longer array would make createFragment read past the end of the list.
     */
    private String[] titleList = {"全部订单", "待付款", "待发货", "待收货"};

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.order_manager);

        ButterKnife.bind(this);

        initView();
    }

    private void initView() {

        // The right text is hidden, so its click handler, which opens PersonalDataActivity, runs
        // only if the text is made visible.
        topBar.setRightTextVisibility(false);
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
                startActivity(new Intent(OrderMangerActivity.this, PersonalDataActivity.class));
            }
        });
        // The four fragments are created once here, and the adapter hands them out by index.
        mfragments = new ArrayList<>();
        mfragments.add(new OrderAllFragment());
        mfragments.add(new OrderPayFragment());
        mfragments.add(new OrderForwardFragment());
        mfragments.add(new OrderReceivedFragment());

        // This must run after the list is filled, because createFragment reads from it.
        initViewPager();
    }

    private void initViewPager() {
        //给ViewPager配置适配器
        vp_order_manager.setOffscreenPageLimit(1);
        vp_order_manager.setAdapter(new FragmentStateAdapter(this) {
            @Override
            public Fragment createFragment(int position) {
                // Returns the fragment built in advance for this position; position 0 is the
                // all-orders page.
                return mfragments.get(position);
            }

            @Override
            public int getItemCount() {
                // The page count comes from titleList, not from mfragments.
                return titleList.length;
            }

        });
        // vp 联动 TabLayout
        new TabLayoutMediator(vp_order_tabLayout, vp_order_manager, new TabLayoutMediator.TabConfigurationStrategy() {
            // The mediator calls this once per page to set the tab's label. attach() creates the
            // tabs and keeps the tab bar and pager in sync.
            @Override
            public void onConfigureTab(TabLayout.Tab tab, int position) {
                tab.setText(titleList[position]);
            }
        }).attach();

    }

    /**
     * 添加回调
     */
    @Override
    protected void onResume() {
        super.onResume();
        // The null check stops the callback from being registered again on later resumes, because
        // the field keeps the same object.
        if (callback == null) {
            callback = new ViewPager2.OnPageChangeCallback() {
                /**
                 * @param position             当前正处于哪一个页面
                 * @param positionOffset       [0, 1) 偏移百分比
                 * @param positionOffsetPixels 偏移的位置像素
                 */
                @Override
                public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                    super.onPageScrolled(position, positionOffset, positionOffsetPixels);
                }

                /**
                 * @param position 已经显示的页面
                 */
                @Override
                public void onPageSelected(int position) {
                    super.onPageSelected(position);
                }

                @Override
                public void onPageScrollStateChanged(int state) {
                    super.onPageScrollStateChanged(state);
                }
            };
            vp_order_manager.registerOnPageChangeCallback(callback);
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Removes the object registered in onResume; the field still holds it afterward.
        vp_order_manager.unregisterOnPageChangeCallback(callback);
    }
}
