/*
 * Binds ShopOrderAdapter.ViewHolder's fields the way ButterKnife does. The constructor finds each
 * required view by id in the source view and casts it to the field's type.
 * Utils.findRequiredViewAsType throws if a view is missing or of the wrong type. unbind() clears
 * every field and may run only once per binding.
 */
package com.bralelor.kuaixue.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bralelor.kuaixue.R;

public class ShopOrderAdapter$ViewHolder_ViewBinding implements Unbinder {
  private ShopOrderAdapter.ViewHolder target;

  public ShopOrderAdapter$ViewHolder_ViewBinding(ShopOrderAdapter.ViewHolder target, View source) {
    this.target = target;

    target.shopListIv = Utils.findRequiredViewAsType(source, R.id.shop_list_iv, "field 'shopListIv'", ImageView.class);
    target.shopName = Utils.findRequiredViewAsType(source, R.id.shop_name, "field 'shopName'", TextView.class);
    target.lemi = Utils.findRequiredViewAsType(source, R.id.lemi, "field 'lemi'", TextView.class);
    target.shopPrice = Utils.findRequiredViewAsType(source, R.id.shop_price, "field 'shopPrice'", TextView.class);
    target.numTv = Utils.findRequiredViewAsType(source, R.id.num_tv, "field 'numTv'", TextView.class);
    target.mView = Utils.findRequiredViewAsType(source, R.id.mView, "field 'mView'", ConstraintLayout.class);
  }

  @Override
  public void unbind() {
    ShopOrderAdapter.ViewHolder target = this.target;
    // A second unbind finds target already null and throws, which makes double release visible.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.shopListIv = null;
    target.shopName = null;
    target.lemi = null;
    target.shopPrice = null;
    target.numTv = null;
    target.mView = null;
  }
}
