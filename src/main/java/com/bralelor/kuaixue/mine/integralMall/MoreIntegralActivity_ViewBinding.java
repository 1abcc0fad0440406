/*
 * Connects MoreIntegralActivity's three view fields to views found by id in a view tree, and sets
 * them back to null on unbind. The one-argument constructor searches the window's decor view. Each
 * Utils.findRequiredViewAsType lookup fails if the id is missing or the view has a different type.
 */
package com.bralelor.kuaixue.mine.integralMall;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bralelor.kuaixue.R;
import com.example.mytoolbar.TopBar;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class MoreIntegralActivity_ViewBinding implements Unbinder {
  private MoreIntegralActivity target;

  public MoreIntegralActivity_ViewBinding(MoreIntegralActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public MoreIntegralActivity_ViewBinding(MoreIntegralActivity target, View source) {
    this.target = target;

    target.topBar = Utils.findRequiredViewAsType(source, R.id.top_bar, "field 'topBar'", TopBar.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.more_integral_refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.more_integral_recyclerView, "field 'recyclerView'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    MoreIntegralActivity target = this.target;
    // unbind may run only once, because the first call sets target to null and a second call then
    // throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.topBar = null;
    target.refreshLayout = null;
    target.recyclerView = null;
  }
}
