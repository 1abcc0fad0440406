/*
 * Connects a SortShopAdapter row holder to six views of its row by resource id. It stores them in
 * the holder's image, text and container fields and clears them again in unbind. Each lookup
 * checks the view's type and fails with an error naming the field when the view is absent or
 * mismatched.
 */
package com.bralelor.kuaixue.sort;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.UiThread;
import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bralelor.kuaixue.R;

public class SortShopAdapter$ViewHolder_ViewBinding implements Unbinder {
  private SortShopAdapter.ViewHolder target;

  @UiThread
  public SortShopAdapter$ViewHolder_ViewBinding(SortShopAdapter.ViewHolder target, View source) {
    this.target = target;

    // The quoted descriptions are used only in the error message for a missing or wrongly typed
    // view.
    target.shopListIv = Utils.findRequiredViewAsType(source, R.id.shop_list_iv, "field 'shopListIv'", ImageView.class);
    target.shopName = Utils.findRequiredViewAsType(source, R.id.shop_name, "field 'shopName'", TextView.class);
    target.shopDescribe = Utils.findRequiredViewAsType(source, R.id.shop_describe, "field 'shopDescribe'", TextView.class);
    target.shopPrice = Utils.findRequiredViewAsType(source, R.id.shop_price, "field 'shopPrice'", TextView.class);
    target.lemi = Utils.findRequiredViewAsType(source, R.id.lemi, "field 'lemi'", TextView.class);
    target.mView = Utils.findRequiredViewAsType(source, R.id.mView, "field 'mView'", ConstraintLayout.class);
  }

  @Override
  public void unbind() {
    SortShopAdapter.ViewHolder target = this.target;
    // target is cleared before the views are released, so calling unbind a second time throws
    // instead of repeating.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.shopListIv = null;
    target.shopName = null;
    target.shopDescribe = null;
    target.shopPrice = null;
    target.lemi = null;
    target.mView = null;
  }
}
