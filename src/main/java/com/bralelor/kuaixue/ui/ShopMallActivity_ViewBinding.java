/*
 * Finds the shop screen's top bar and list by id under a root view and stores them in the
 * activity's fields, clearing both on the one allowed call to unbind.
 */
package com.bralelor.kuaixue.ui;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bralelor.kuaixue.R;
import com.example.mytoolbar.TopBar;

public class ShopMallActivity_ViewBinding implements Unbinder {
  private ShopMallActivity target;

  public ShopMallActivity_ViewBinding(ShopMallActivity target) {
    // The decor view is the root, so the content view must be set first.
    this(target, target.getWindow().getDecorView());
  }

  public ShopMallActivity_ViewBinding(ShopMallActivity target, View source) {
    this.target = target;

    target.topBar = Utils.findRequiredViewAsType(source, R.id.top_bar, "field 'topBar'", TopBar.class);
    target.recycleView = Utils.findRequiredViewAsType(source, R.id.recycleView, "field 'recycleView'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    ShopMallActivity target = this.target;
    // Throws on a second unbind.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.topBar = null;
    target.recycleView = null;
  }
}
