/*
 * Gives a message row's ViewHolder its single TextView and later takes it back. The constructor
 * finds message_item_tv in the row view by id and type. unbind nulls the field and throws if it is
 * called a second time.
 */
package com.bralelor.kuaixue.ui.myorder;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bralelor.kuaixue.R;

public class MessageAdapter$ViewHolder_ViewBinding implements Unbinder {
  private MessageAdapter.ViewHolder target;

  public MessageAdapter$ViewHolder_ViewBinding(MessageAdapter.ViewHolder target, View source) {
    this.target = target;

    target.message_item_tv = Utils.findRequiredViewAsType(source, R.id.message_item_tv, "field 'message_item_tv'", TextView.class);
  }

  @Override
  public void unbind() {
    MessageAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.message_item_tv = null;
  }
}
