/*
 * Connects the five views of a mall row, including the go_shopping button, to the fields of a
 * ShopMallAdapter.ViewHolder by resource id, and later releases them. The first unbind clears
 * every field, and a second unbind throws.
 */
package com.bralelor.kuaixue.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bralelor.kuaixue.R;

public class ShopMallAdapter$ViewHolder_ViewBinding implements Unbinder {
  private ShopMallAdapter.ViewHolder target;

  public ShopMallAdapter$ViewHolder_ViewBinding(ShopMallAdapter.ViewHolder target, View source) {
    this.target = target;

    target.shop_list_iv = Utils.findRequiredViewAsType(source, R.id.shop_list_iv, "field 'shop_list_iv'", ImageView.class);
    target.shop_name = Utils.findRequiredViewAsType(source, R.id.shop_name, "field 'shop_name'", TextView.class);
    target.shop_describe = Utils.findRequiredViewAsType(source, R.id.shop_describe, "field 'shop_describe'", TextView.class);
    target.shop_price = Utils.findRequiredViewAsType(source, R.id.shop_price, "field 'shop_price'", TextView.class);
    // The go_shopping id is stored in the goShopping field. The layout must contain this id as a
    // TextView, or binding fails.
    target.goShopping = Utils.findRequiredViewAsType(source, R.id.go_shopping, "field 'goShopping'", TextView.class);
  }

  @Override
  public void unbind() {
    ShopMallAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulling the target first makes any later unbind call throw.
    this.target = null;

    target.shop_list_iv = null;
    target.shop_name = null;
    target.shop_describe = null;
    target.shop_price = null;
    target.goShopping = null;
  }
}
