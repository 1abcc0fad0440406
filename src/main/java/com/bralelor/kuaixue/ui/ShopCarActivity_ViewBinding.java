/*
 * Looks up the thirteen views of the shopping cart screen by id under one root view and stores
 * each in the matching field of the activity. Unbind sets all those fields back to null, and it
 * works only once per instance.
 */
package com.bralelor.kuaixue.ui;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bralelor.kuaixue.R;

public class ShopCarActivity_ViewBinding implements Unbinder {
  /**
   * Activity whose fields are filled; it stays set until unbind, and null afterwards marks the
   * bindings as cleared.
   */
  private ShopCarActivity target;

  public ShopCarActivity_ViewBinding(ShopCarActivity target) {
    // Uses the window's decor view as the lookup root, so the activity's content view must already
    // be set or the lookups below fail.
    this(target, target.getWindow().getDecorView());
  }

  public ShopCarActivity_ViewBinding(ShopCarActivity target, View source) {
    this.target = target;

    // Each lookup throws an exception naming the field in the quoted text when the id is missing
    // from the layout or the view has another type, so the layout must hold all thirteen ids.
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.tvEdit = Utils.findRequiredViewAsType(source, R.id.tv_edit, "field 'tvEdit'", TextView.class);
    target.recycleView = Utils.findRequiredViewAsType(source, R.id.recycleView, "field 'recycleView'", RecyclerView.class);
    target.all_select_iv = Utils.findRequiredViewAsType(source, R.id.all_select_iv, "field 'all_select_iv'", ImageView.class);
    target.tvTotalPrice = Utils.findRequiredViewAsType(source, R.id.tv_total_price, "field 'tvTotalPrice'", TextView.class);
    target.btnGoToPay = Utils.findRequiredViewAsType(source, R.id.btn_go_to_pay, "field 'btnGoToPay'", Button.class);
    target.deleteBtn = Utils.findRequiredViewAsType(source, R.id.delete_btn, "field 'deleteBtn'", Button.class);
    target.recycleViewLike = Utils.findRequiredViewAsType(source, R.id.recycleView_like, "field 'recycleViewLike'", RecyclerView.class);
    target.titleRl = Utils.findRequiredViewAsType(source, R.id.title_rl, "field 'titleRl'", RelativeLayout.class);
    target.likeTv = Utils.findRequiredViewAsType(source, R.id.like_tv, "field 'likeTv'", TextView.class);
    target.bottomLl = Utils.findRequiredViewAsType(source, R.id.bottom_ll, "field 'bottomLl'", LinearLayout.class);
    target.goIndex = Utils.findRequiredViewAsType(source, R.id.go_index, "field 'goIndex'", Button.class);
    target.emptyCarLl = Utils.findRequiredViewAsType(source, R.id.empty_car_ll, "field 'emptyCarLl'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    ShopCarActivity target = this.target;
    // A second call to unbind finds target null and throws instead of clearing again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTitle = null;
    target.tvEdit = null;
    target.recycleView = null;
    target.all_select_iv = null;
    target.tvTotalPrice = null;
    target.btnGoToPay = null;
    target.deleteBtn = null;
    target.recycleViewLike = null;
    target.titleRl = null;
    target.likeTv = null;
    target.bottomLl = null;
    target.goIndex = null;
    target.emptyCarLl = null;
  }
}
