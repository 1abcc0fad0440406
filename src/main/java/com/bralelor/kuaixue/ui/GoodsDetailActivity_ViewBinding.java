/*
 * Attaches the views of the goods detail layout to GoodsDetailActivity's fields, and later
 * releases them. The constructor finds each view by id under a root view and casts it to the
 * field's type. unbind clears those references and can succeed only once for each instance.
 */
package com.bralelor.kuaixue.ui;

import android.view.View;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bralelor.kuaixue.R;
import com.example.mytoolbar.TopBar;

public class GoodsDetailActivity_ViewBinding implements Unbinder {
  private GoodsDetailActivity target;

  /**
   * Searches from the window's decor view, so the activity's content view must already be set.
   */
  public GoodsDetailActivity_ViewBinding(GoodsDetailActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public GoodsDetailActivity_ViewBinding(GoodsDetailActivity target, View source) {
    this.target = target;

    // Each lookup throws an exception naming the field if the id is missing from the layout or the
    // view is of another class.
    target.topBar = Utils.findRequiredViewAsType(source, R.id.top_bar, "field 'topBar'", TopBar.class);
    target.titleEt = Utils.findRequiredViewAsType(source, R.id.title_et, "field 'titleEt'", EditText.class);
    target.feeEt = Utils.findRequiredViewAsType(source, R.id.fee_et, "field 'feeEt'", EditText.class);
    target.shopSoldEt = Utils.findRequiredViewAsType(source, R.id.shop_sold_et, "field 'shopSoldEt'", EditText.class);
    target.etGoodsContent = Utils.findRequiredViewAsType(source, R.id.goods_detail_content, "field 'etGoodsContent'", EditText.class);
    target.shopIntroduceEt = Utils.findRequiredViewAsType(source, R.id.shop_introduce_et, "field 'shopIntroduceEt'", EditText.class);
  }

  @Override
  public void unbind() {
    GoodsDetailActivity target = this.target;
    // The stored target serves as the bound flag, so a second unbind finds it null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.topBar = null;
    target.titleEt = null;
    target.feeEt = null;
    target.shopSoldEt = null;
    target.etGoodsContent = null;
    target.shopIntroduceEt = null;
  }
}
