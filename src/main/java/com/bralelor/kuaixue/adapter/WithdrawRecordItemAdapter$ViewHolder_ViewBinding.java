/*
 * Binds WithdrawRecordItemAdapter.ViewHolder's three TextViews by id in ButterKnife style. It
 * throws if any is missing or of the wrong type, and unbind() nulls all three. unbind() is allowed
 * once; a second call throws IllegalStateException.
 */
package com.bralelor.kuaixue.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bralelor.kuaixue.R;

public class WithdrawRecordItemAdapter$ViewHolder_ViewBinding implements Unbinder {
  private WithdrawRecordItemAdapter.ViewHolder target;

  public WithdrawRecordItemAdapter$ViewHolder_ViewBinding(
      WithdrawRecordItemAdapter.ViewHolder target, View source) {
    this.target = target;

    target.tiXianTv = Utils.findRequiredViewAsType(source, R.id.ti_xian_tv, "field 'tiXianTv'", TextView.class);
    target.timeTv = Utils.findRequiredViewAsType(source, R.id.time_tv, "field 'timeTv'", TextView.class);
    target.moneyTv = Utils.findRequiredViewAsType(source, R.id.money_tv, "field 'moneyTv'", TextView.class);
  }

  @Override
  public void unbind() {
    WithdrawRecordItemAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tiXianTv = null;
    target.timeTv = null;
    target.moneyTv = null;
  }
}
