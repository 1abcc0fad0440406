/*
 * Binds the nine view fields of a FourthSortAdapter.ViewHolder to views found under a row view by
 * resource ID, and nulls them again on unbind. The constructor looks up each ID under the given
 * source view and casts it to the declared widget class. unbind may run only once: a second call
 * finds target already null and throws.
 */
package com.bralelor.kuaixue.adapter;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bralelor.kuaixue.R;

public class FourthSortAdapter$ViewHolder_ViewBinding implements Unbinder {
  /**
   * Holds the bound holder until unbind and is null afterwards, which is how a repeated unbind is
   * detected.
   */
  private FourthSortAdapter.ViewHolder target;

  public FourthSortAdapter$ViewHolder_ViewBinding(FourthSortAdapter.ViewHolder target, View source) {
    this.target = target;

    // Each lookup is required. A missing ID or a view of another class fails here, with the quoted
    // field name in the error message.
    target.fl = Utils.findRequiredViewAsType(source, R.id.fl, "field 'fl'", FrameLayout.class);
    target.titleTv = Utils.findRequiredViewAsType(source, R.id.title_tv, "field 'titleTv'", TextView.class);
    target.cover_iv = Utils.findRequiredViewAsType(source, R.id.cover_iv, "field 'cover_iv'", ImageView.class);
    target.describe = Utils.findRequiredViewAsType(source, R.id.describe, "field 'describe'", TextView.class);
    target.photo = Utils.findRequiredViewAsType(source, R.id.photo, "field 'photo'", ImageView.class);
    target.numTv = Utils.findRequiredViewAsType(source, R.id.num_tv, "field 'numTv'", TextView.class);
    target.nameTv = Utils.findRequiredViewAsType(source, R.id.name_tv, "field 'nameTv'", TextView.class);
    target.collectIv = Utils.findRequiredViewAsType(source, R.id.collect_iv, "field 'collectIv'", ImageView.class);
    target.collectTv = Utils.findRequiredViewAsType(source, R.id.collect_tv, "field 'collectTv'", TextView.class);
  }

  @Override
  public void unbind() {
    FourthSortAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields so that any later unbind call throws instead of touching the
    // holder again.
    this.target = null;

    target.fl = null;
    target.titleTv = null;
    target.cover_iv = null;
    target.describe = null;
    target.photo = null;
    target.numTv = null;
    target.nameTv = null;
    target.collectIv = null;
    target.collectTv = null;
  }
}
