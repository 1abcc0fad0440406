/*
 * Sets the name text and the grid view of a SortListAdapter.ViewHolder from its item view, and
 * clears both on unbind.
 */
package com.bralelor.kuaixue.ui.myorder;

import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bralelor.kuaixue.R;

public class SortListAdapter$ViewHolder_ViewBinding implements Unbinder {
  private SortListAdapter.ViewHolder target;

  @UiThread
  public SortListAdapter$ViewHolder_ViewBinding(SortListAdapter.ViewHolder target, View source) {
    this.target = target;

    target.nameTv = Utils.findRequiredViewAsType(source, R.id.name_tv, "field 'nameTv'", TextView.class);
    target.gridView = Utils.findRequiredViewAsType(source, R.id.gridView, "field 'gridView'", GridView.class);
  }

  /**
   * Works once per binding; a second call finds target null and throws IllegalStateException.
   */
  @Override
  public void unbind() {
    SortListAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.nameTv = null;
    target.gridView = null;
  }
}
