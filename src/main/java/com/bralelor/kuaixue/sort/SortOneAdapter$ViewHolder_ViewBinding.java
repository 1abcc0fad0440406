/*
 * Connects a SortOneAdapter row holder to its row's views. The constructor looks up three views by
 * resource id and stores them in the holder's fields, and unbind sets those fields back to null.
 */
package com.bralelor.kuaixue.sort;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bralelor.kuaixue.R;

public class SortOneAdapter$ViewHolder_ViewBinding implements Unbinder {
  private SortOneAdapter.ViewHolder target;

  @UiThread
  public SortOneAdapter$ViewHolder_ViewBinding(SortOneAdapter.ViewHolder target, View source) {
    this.target = target;

    // The quoted field names only appear in the error raised when a view is missing or has a
    // different type.
    target.view = Utils.findRequiredView(source, R.id.view, "field 'view'");
    target.sortTv = Utils.findRequiredViewAsType(source, R.id.sort_tv, "field 'sortTv'", TextView.class);
    target.mView = Utils.findRequiredViewAsType(source, R.id.mView, "field 'mView'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    SortOneAdapter.ViewHolder target = this.target;
    // unbind may run once; the first call clears target, so a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.view = null;
    target.sortTv = null;
    target.mView = null;
  }
}
