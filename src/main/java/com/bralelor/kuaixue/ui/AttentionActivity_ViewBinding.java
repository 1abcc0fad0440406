/*
 * Butter Knife binder for AttentionActivity. It looks up topBar, recycleView and manapbSmart by id
 * under the given root view and assigns them to the activity's package-visible fields. The
 * one-argument constructor uses the window's decor view as the root. unbind nulls all three
 * fields.
 */
package com.bralelor.kuaixue.ui;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bralelor.kuaixue.R;
import com.example.mytoolbar.TopBar;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class AttentionActivity_ViewBinding implements Unbinder {
  private AttentionActivity target;

  public AttentionActivity_ViewBinding(AttentionActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public AttentionActivity_ViewBinding(AttentionActivity target, View source) {
    this.target = target;

    target.topBar = Utils.findRequiredViewAsType(source, R.id.topBar, "field 'topBar'", TopBar.class);
    target.recycleView = Utils.findRequiredViewAsType(source, R.id.recycleView, "field 'recycleView'", RecyclerView.class);
    target.manapbSmart = Utils.findRequiredViewAsType(source, R.id.manapb_smart, "field 'manapbSmart'", SmartRefreshLayout.class);
  }

  @Override
  public void unbind() {
    AttentionActivity target = this.target;
    // The target is cleared on the first unbind, so a second call throws instead of running again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.topBar = null;
    target.recycleView = null;
    target.manapbSmart = null;
  }
}
