/*
 * Fills the top bar and five form EditText fields of AddShopActivity by view id, and clears them
 * again on unbind.
 */
package com.bralelor.kuaixue.ui;

import android.view.View;
import android.widget.EditText;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bralelor.kuaixue.R;
import com.example.mytoolbar.TopBar;

public class AddShopActivity_ViewBinding implements Unbinder {
  private AddShopActivity target;

  @UiThread
  public AddShopActivity_ViewBinding(AddShopActivity target) {
    // Without an explicit source view the window's decor view is searched, so the activity's
    // content view must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AddShopActivity_ViewBinding(AddShopActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType fails, naming the quoted field, when a view is missing or has the
    // wrong type.
    target.topBar = Utils.findRequiredViewAsType(source, R.id.top_bar, "field 'topBar'", TopBar.class);
    target.titleEt = Utils.findRequiredViewAsType(source, R.id.title_et, "field 'titleEt'", EditText.class);
    target.feeEt = Utils.findRequiredViewAsType(source, R.id.fee_et, "field 'feeEt'", EditText.class);
    target.shopSoldEt = Utils.findRequiredViewAsType(source, R.id.shop_sold_et, "field 'shopSoldEt'", EditText.class);
    target.shopIntroduceEt = Utils.findRequiredViewAsType(source, R.id.shop_introduce_et, "field 'shopIntroduceEt'", EditText.class);
    target.etDetailContent = Utils.findRequiredViewAsType(source, R.id.goods_detail_content, "field 'etDetailContent'", EditText.class);
  }

  @Override
  public void unbind() {
    AddShopActivity target = this.target;
    // A second unbind throws, because the first call nulls target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.topBar = null;
    target.titleEt = null;
    target.feeEt = null;
    target.shopSoldEt = null;
    target.shopIntroduceEt = null;
    target.etDetailContent = null;
  }
}
