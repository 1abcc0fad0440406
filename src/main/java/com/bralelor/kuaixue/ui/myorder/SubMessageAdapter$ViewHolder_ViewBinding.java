/*
 * Sets the head image view and the two text views of a SubMessageAdapter.ViewHolder from its item
 * view, and clears all three on unbind.
 */
package com.bralelor.kuaixue.ui.myorder;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bralelor.kuaixue.R;

public class SubMessageAdapter$ViewHolder_ViewBinding implements Unbinder {
  private SubMessageAdapter.ViewHolder target;

  /**
   * Each required lookup throws with the field's name when the id is absent or the view's type
   * differs, so the message_item2 layout must contain all three ids.
   */
  @UiThread
  public SubMessageAdapter$ViewHolder_ViewBinding(SubMessageAdapter.ViewHolder target, View source) {
    this.target = target;

    target.message_item2_img = Utils.findRequiredViewAsType(source, R.id.message_item2_img, "field 'message_item2_img'", ImageView.class);
    target.message_item2_tv1 = Utils.findRequiredViewAsType(source, R.id.message_item2_tv1, "field 'message_item2_tv1'", TextView.class);
    target.message_item2_tv2 = Utils.findRequiredViewAsType(source, R.id.message_item2_tv2, "field 'message_item2_tv2'", TextView.class);
  }

  /**
   * target is cleared first, so calling unbind a second time throws.
   */
  @Override
  public void unbind() {
    SubMessageAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.message_item2_img = null;
    target.message_item2_tv1 = null;
    target.message_item2_tv2 = null;
  }
}
