/*
 * Connects FourthSortActivity's five view fields, including the horizontal tab list and the
 * RecyclerView, to views in its layout and clears them on unbind. The one-argument constructor
 * searches the window's decor view, so it only works after setContentView. Each lookup requires
 * the id to exist with the stated type and uses the field description in its failure message.
 * After unbind the target reference is dropped, and any further unbind call throws
 * IllegalStateException.
 */
package com.bralelor.kuaixue.ui;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bralelor.kuaixue.R;
import com.bralelor.kuaixue.myview.HorizontalListView;
import com.example.mytoolbar.TopBar;

public class FourthSortActivity_ViewBinding implements Unbinder {
  private FourthSortActivity target;

  public FourthSortActivity_ViewBinding(FourthSortActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public FourthSortActivity_ViewBinding(FourthSortActivity target, View source) {
    this.target = target;

    target.topBar = Utils.findRequiredViewAsType(source, R.id.top_bar, "field 'topBar'", TopBar.class);
    target.searchEt = Utils.findRequiredViewAsType(source, R.id.search_et, "field 'searchEt'", EditText.class);
    target.searchIv = Utils.findRequiredViewAsType(source, R.id.search_iv, "field 'searchIv'", ImageView.class);
    target.horizontalListView = Utils.findRequiredViewAsType(source, R.id.horizontal_listView, "field 'horizontalListView'", HorizontalListView.class);
    target.recycleView = Utils.findRequiredViewAsType(source, R.id.recycleView, "field 'recycleView'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    FourthSortActivity target = this.target;
    // A null target means the bindings were already cleared, so unbinding twice fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.topBar = null;
    target.searchEt = null;
    target.searchIv = null;
    target.horizontalListView = null;
    target.recycleView = null;
  }
}
