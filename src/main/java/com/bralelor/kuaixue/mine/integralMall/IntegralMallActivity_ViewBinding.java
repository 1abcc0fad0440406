/*
 * Finds IntegralMallActivity's top bar, search field, points counter and section list by id and
 * stores them in its fields. unbind sets those fields back to null. The one-argument constructor
 * searches the whole window decor view.
 */
package com.bralelor.kuaixue.mine.integralMall;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bralelor.kuaixue.R;
import com.example.mytoolbar.TopBar;

public class IntegralMallActivity_ViewBinding implements Unbinder {
  private IntegralMallActivity target;

  public IntegralMallActivity_ViewBinding(IntegralMallActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public IntegralMallActivity_ViewBinding(IntegralMallActivity target, View source) {
    this.target = target;

    // Each lookup fails if the id is absent or the view has the wrong type. The quoted field name
    // appears in that error.
    target.topBar = Utils.findRequiredViewAsType(source, R.id.topBar, "field 'topBar'", TopBar.class);
    target.tvSearch = Utils.findRequiredViewAsType(source, R.id.search_tv, "field 'tvSearch'", TextView.class);
    target.integralNum = Utils.findRequiredViewAsType(source, R.id.integral_num, "field 'integralNum'", TextView.class);
    target.integralRecycler = Utils.findRequiredViewAsType(source, R.id.integral_goods_recyclerview, "field 'integralRecycler'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    IntegralMallActivity target = this.target;
    // Calling unbind twice throws, because the first call clears target before clearing the
    // fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.topBar = null;
    target.tvSearch = null;
    target.integralNum = null;
    target.integralRecycler = null;
  }
}
