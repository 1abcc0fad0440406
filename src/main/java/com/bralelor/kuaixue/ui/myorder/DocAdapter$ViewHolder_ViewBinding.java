/*
 * Finds the name, time and check views of a DocAdapter row and stores them in the holder; unbind
 * empties them again.
 */
package com.bralelor.kuaixue.ui.myorder;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bralelor.kuaixue.R;

public class DocAdapter$ViewHolder_ViewBinding implements Unbinder {
  private DocAdapter.ViewHolder target;

  public DocAdapter$ViewHolder_ViewBinding(DocAdapter.ViewHolder target, View source) {
    this.target = target;

    // Each lookup throws with the quoted field name if the row lacks a view of that id and class.
    target.name = Utils.findRequiredViewAsType(source, R.id.name, "field 'name'", TextView.class);
    target.time = Utils.findRequiredViewAsType(source, R.id.time, "field 'time'", TextView.class);
    target.checkIv = Utils.findRequiredViewAsType(source, R.id.check_iv, "field 'checkIv'", ImageView.class);
  }

  @Override
  public void unbind() {
    DocAdapter.ViewHolder target = this.target;
    // Unbinding twice throws, because target is nulled the first time.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.name = null;
    target.time = null;
    target.checkIv = null;
  }
}
