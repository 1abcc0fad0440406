/*
 * Attaches the top bar and the RecyclerView from the ThirdSortActivity layout to its fields, and
 * sets both back to null in unbind.
 */
package com.bralelor.kuaixue.ui;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bralelor.kuaixue.R;
import com.example.mytoolbar.TopBar;

public class ThirdSortActivity_ViewBinding implements Unbinder {
  private ThirdSortActivity target;

  public ThirdSortActivity_ViewBinding(ThirdSortActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public ThirdSortActivity_ViewBinding(ThirdSortActivity target, View source) {
    this.target = target;

    target.topBar = Utils.findRequiredViewAsType(source, R.id.topBar, "field 'topBar'", TopBar.class);
    // A layout without the recycleView id makes binding fail with an exception that names the
    // field.
    target.recycleView = Utils.findRequiredViewAsType(source, R.id.recycleView, "field 'recycleView'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    ThirdSortActivity target = this.target;
    // Throws on a second unbind, since the first call cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.topBar = null;
    target.recycleView = null;
  }
}
