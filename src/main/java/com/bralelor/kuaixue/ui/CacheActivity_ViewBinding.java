/*
 * Connects CacheActivity's three annotated fields to their views in the layout and clears them
 * again on unbind. The one-argument constructor looks the views up under the activity window's
 * decor view. Unbind may only be called once, since a second call finds no target and throws.
 */
package com.bralelor.kuaixue.ui;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bralelor.kuaixue.R;
import com.example.mytoolbar.TopBar;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class CacheActivity_ViewBinding implements Unbinder {
  private CacheActivity target;

  public CacheActivity_ViewBinding(CacheActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public CacheActivity_ViewBinding(CacheActivity target, View source) {
    this.target = target;

    // ButterKnife's findRequiredViewAsType throws if the id is absent or the view is not of the
    // given type, so a layout change fails here rather than later.
    target.topBar = Utils.findRequiredViewAsType(source, R.id.top_bar, "field 'topBar'", TopBar.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycleView, "field 'mRecyclerView'", RecyclerView.class);
    target.manapbSmart = Utils.findRequiredViewAsType(source, R.id.manapb_smart, "field 'manapbSmart'", SmartRefreshLayout.class);
  }

  @Override
  public void unbind() {
    CacheActivity target = this.target;
    // The target is cleared first, so a repeated unbind throws instead of nulling fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.topBar = null;
    target.mRecyclerView = null;
    target.manapbSmart = null;
  }
}
