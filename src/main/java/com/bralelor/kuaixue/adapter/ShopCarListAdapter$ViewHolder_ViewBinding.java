/*
 * Connects the five views of a shop list row to the fields of a ShopCarListAdapter.ViewHolder by
 * resource id, and later releases them. The constructor fills every field from the row view. The
 * first unbind clears the fields, and any later call throws.
 */
package com.bralelor.kuaixue.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bralelor.kuaixue.R;

public class ShopCarListAdapter$ViewHolder_ViewBinding implements Unbinder {
  private ShopCarListAdapter.ViewHolder target;

  public ShopCarListAdapter$ViewHolder_ViewBinding(ShopCarListAdapter.ViewHolder target,
      View source) {
    this.target = target;

    // findRequiredViewAsType fails if an id is missing from the row or points to a view of another
    // type, so the row layout must hold all five ids.
    target.shop_list_iv = Utils.findRequiredViewAsType(source, R.id.shop_list_iv, "field 'shop_list_iv'", ImageView.class);
    target.shop_name = Utils.findRequiredViewAsType(source, R.id.shop_name, "field 'shop_name'", TextView.class);
    target.shop_describe = Utils.findRequiredViewAsType(source, R.id.shop_describe, "field 'shop_describe'", TextView.class);
    target.shop_price = Utils.findRequiredViewAsType(source, R.id.shop_price, "field 'shop_price'", TextView.class);
    target.lemi = Utils.findRequiredViewAsType(source, R.id.lemi, "field 'lemi'", TextView.class);
  }

  @Override
  public void unbind() {
    ShopCarListAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is nulled before the fields are cleared, which is what makes a repeated unbind
    // throw.
    this.target = null;

    target.shop_list_iv = null;
    target.shop_name = null;
    target.shop_describe = null;
    target.shop_price = null;
    target.lemi = null;
  }
}
