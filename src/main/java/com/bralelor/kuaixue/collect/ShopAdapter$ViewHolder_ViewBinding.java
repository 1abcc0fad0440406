/*
 * Binds each view field of a ShopAdapter item holder to its view in the inflated row layout, and
 * clears those fields again on unbind. The constructor fills all eleven fields from the given root
 * view, and unbind nulls the same eleven so the holder stops referencing the views.
 */
package com.bralelor.kuaixue.collect;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bralelor.kuaixue.R;

public class ShopAdapter$ViewHolder_ViewBinding implements Unbinder {
  /**
   * Holds the bound holder until unbind; null means the bindings were already cleared.
   */
  private ShopAdapter.ViewHolder target;

  public ShopAdapter$ViewHolder_ViewBinding(ShopAdapter.ViewHolder target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is missing from the layout or the view has another
    // type, and puts the quoted field name in the error message.
    target.lemi = Utils.findRequiredViewAsType(source, R.id.lemi, "field 'lemi'", TextView.class);
    target.tv = Utils.findRequiredViewAsType(source, R.id.tv, "field 'tv'", TextView.class);
    target.tvType = Utils.findRequiredViewAsType(source, R.id.tv_type, "field 'tvType'", TextView.class);
    target.tvPrice = Utils.findRequiredViewAsType(source, R.id.tv_price, "field 'tvPrice'", TextView.class);
    target.tvReduce = Utils.findRequiredViewAsType(source, R.id.tv_reduce, "field 'tvReduce'", ImageView.class);
    target.tvNum = Utils.findRequiredViewAsType(source, R.id.tv_num, "field 'tvNum'", TextView.class);
    target.tvAdd = Utils.findRequiredViewAsType(source, R.id.tv_add, "field 'tvAdd'", ImageView.class);
    target.viewNumber = Utils.findRequiredViewAsType(source, R.id.view_number, "field 'viewNumber'", LinearLayout.class);
    target.drawGoods = Utils.findRequiredViewAsType(source, R.id.draw_goods, "field 'drawGoods'", ImageView.class);
    target.defaultIconIv = Utils.findRequiredViewAsType(source, R.id.default_icon_iv, "field 'defaultIconIv'", ImageView.class);
    target.item = Utils.findRequiredViewAsType(source, R.id.item, "field 'item'", ConstraintLayout.class);
  }

  @Override
  public void unbind() {
    ShopAdapter.ViewHolder target = this.target;
    // A second unbind call fails here instead of nulling fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.lemi = null;
    target.tv = null;
    target.tvType = null;
    target.tvPrice = null;
    target.tvReduce = null;
    target.tvNum = null;
    target.tvAdd = null;
    target.viewNumber = null;
    target.drawGoods = null;
    target.defaultIconIv = null;
    target.item = null;
  }
}
