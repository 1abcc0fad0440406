/*
 * Fills the five view fields of a HotSoldAdapter.ViewHolder from a row view by resource ID, and
 * nulls them on unbind. Each lookup is required and typed, so a missing or mismatched view fails
 * with the field name in the message. unbind may run only once: a second call throws because
 * target is already null.
 */
package com.bralelor.kuaixue.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bralelor.kuaixue.R;

public class HotSoldAdapter$ViewHolder_ViewBinding implements Unbinder {
  private HotSoldAdapter.ViewHolder target;

  public HotSoldAdapter$ViewHolder_ViewBinding(HotSoldAdapter.ViewHolder target, View source) {
    this.target = target;

    target.shopListIv = Utils.findRequiredViewAsType(source, R.id.shop_list_iv, "field 'shopListIv'", ImageView.class);
    target.shopName = Utils.findRequiredViewAsType(source, R.id.shop_name, "field 'shopName'", TextView.class);
    target.shopDescribe = Utils.findRequiredViewAsType(source, R.id.shop_describe, "field 'shopDescribe'", TextView.class);
    target.lemi = Utils.findRequiredViewAsType(source, R.id.lemi, "field 'lemi'", TextView.class);
    target.shopPrice = Utils.findRequiredViewAsType(source, R.id.shop_price, "field 'shopPrice'", TextView.class);
  }

  @Override
  public void unbind() {
    HotSoldAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared first so that a repeated unbind throws instead of clearing the holder twice.
    this.target = null;

    target.shopListIv = null;
    target.shopName = null;
    target.shopDescribe = null;
    target.lemi = null;
    target.shopPrice = null;
  }
}
