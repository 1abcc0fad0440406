/*
 * Connects the four text views of a purchase record row to the fields of a
 * ShopMallRecordAdapter.ViewHolder by id, and releases them on unbind. A second unbind throws.
 */
package com.bralelor.kuaixue.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bralelor.kuaixue.R;

public class ShopMallRecordAdapter$ViewHolder_ViewBinding implements Unbinder {
  private ShopMallRecordAdapter.ViewHolder target;

  public ShopMallRecordAdapter$ViewHolder_ViewBinding(ShopMallRecordAdapter.ViewHolder target,
      View source) {
    this.target = target;

    // Each id must be in the row layout as a TextView, or binding fails for the whole row.
    target.buyTv = Utils.findRequiredViewAsType(source, R.id.buy_tv, "field 'buyTv'", TextView.class);
    target.timeTv = Utils.findRequiredViewAsType(source, R.id.time_tv, "field 'timeTv'", TextView.class);
    target.numTv = Utils.findRequiredViewAsType(source, R.id.num_tv, "field 'numTv'", TextView.class);
    target.stateTv = Utils.findRequiredViewAsType(source, R.id.state_tv, "field 'stateTv'", TextView.class);
  }

  @Override
  public void unbind() {
    ShopMallRecordAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulling the target first is what makes a second unbind throw.
    this.target = null;

    target.buyTv = null;
    target.timeTv = null;
    target.numTv = null;
    target.stateTv = null;
  }
}
