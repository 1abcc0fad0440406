/*
 * Copies the single image view of a FengSouAdapter row into that row's holder, and clears it again
 * on unbind.
 */
package com.bralelor.kuaixue.ui.playLemi;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bralelor.kuaixue.R;

public class FengSouAdapter$ViewHolder_ViewBinding implements Unbinder {
  private FengSouAdapter.ViewHolder target;

  public FengSouAdapter$ViewHolder_ViewBinding(FengSouAdapter.ViewHolder target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if source has no view with this id, or if that view is not an
    // ImageView.
    target.image = Utils.findRequiredViewAsType(source, R.id.image, "field 'image'", ImageView.class);
  }

  @Override
  public void unbind() {
    FengSouAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.image = null;
  }
}
