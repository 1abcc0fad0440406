/*
 * Binds the top bar, tab bar and pager of an OrderMangerActivity, and sets those fields back to
 * null on unbind.
 */
package com.bralelor.kuaixue.ui;

import android.view.View;

import androidx.viewpager2.widget.ViewPager2;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bralelor.kuaixue.R;
import com.example.mytoolbar.TopBar;
import com.google.android.material.tabs.TabLayout;

public class OrderMangerActivity_ViewBinding implements Unbinder {
  private OrderMangerActivity target;

  public OrderMangerActivity_ViewBinding(OrderMangerActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public OrderMangerActivity_ViewBinding(OrderMangerActivity target, View source) {
    this.target = target;

    target.topBar = Utils.findRequiredViewAsType(source, R.id.top_bar, "field 'topBar'", TopBar.class);
    // The field names keep their underscores, and the quoted names in the error messages match
    // them exactly.
    target.vp_order_tabLayout = Utils.findRequiredViewAsType(source, R.id.vp_order_tabLayout, "field 'vp_order_tabLayout'", TabLayout.class);
    // The view must be an androidx ViewPager2; the older ViewPager widget would fail this type
    // check.
    target.vp_order_manager = Utils.findRequiredViewAsType(source, R.id.vp_order_manager, "field 'vp_order_manager'", ViewPager2.class);
  }

  @Override
  public void unbind() {
    OrderMangerActivity target = this.target;
    // Once target has been cleared, any further unbind throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.topBar = null;
    target.vp_order_tabLayout = null;
    target.vp_order_manager = null;
  }
}
