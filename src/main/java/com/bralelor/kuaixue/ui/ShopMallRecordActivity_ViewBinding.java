/*
 * Finds the record screen's top bar, list and refresh layout by id under a root view and stores
 * them in the activity's fields; unbind sets the three fields back to null and may be called only
 * once.
 */
package com.bralelor.kuaixue.ui;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bralelor.kuaixue.R;
import com.example.mytoolbar.TopBar;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class ShopMallRecordActivity_ViewBinding implements Unbinder {
  private ShopMallRecordActivity target;

  public ShopMallRecordActivity_ViewBinding(ShopMallRecordActivity target) {
    // Root is the decor view, so setContentView must already have run.
    this(target, target.getWindow().getDecorView());
  }

  public ShopMallRecordActivity_ViewBinding(ShopMallRecordActivity target, View source) {
    this.target = target;

    target.topBar = Utils.findRequiredViewAsType(source, R.id.top_bar, "field 'topBar'", TopBar.class);
    target.recycleView = Utils.findRequiredViewAsType(source, R.id.recycleView, "field 'recycleView'", RecyclerView.class);
    // A missing id or wrong type makes this throw, naming the field.
    target.manapbSmart = Utils.findRequiredViewAsType(source, R.id.manapb_smart, "field 'manapbSmart'", SmartRefreshLayout.class);
  }

  @Override
  public void unbind() {
    ShopMallRecordActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.topBar = null;
    target.recycleView = null;
    target.manapbSmart = null;
  }
}
