/*
 * Assigns the six views RechargeActivity uses to its fields by id, searching the window's decor
 * view unless another root is given. Unbind nulls them all so the activity no longer holds them.
 */
package com.bralelor.kuaixue.ui;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bralelor.kuaixue.R;
import com.example.mytoolbar.TopBar;

public class RechargeActivity_ViewBinding implements Unbinder {
  private RechargeActivity target;

  public RechargeActivity_ViewBinding(RechargeActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public RechargeActivity_ViewBinding(RechargeActivity target, View source) {
    this.target = target;

    // A missing id or a view of the wrong class makes the lookup throw, naming the field in its
    // message, so the layout must contain all six ids.
    target.topBar = Utils.findRequiredViewAsType(source, R.id.top_bar, "field 'topBar'", TopBar.class);
    target.jinEEt = Utils.findRequiredViewAsType(source, R.id.jin_e_et, "field 'jinEEt'", EditText.class);
    target.rechargeChoseLl = Utils.findRequiredViewAsType(source, R.id.recharge_chose_ll, "field 'rechargeChoseLl'", LinearLayout.class);
    target.rechargeTypeImg = Utils.findRequiredViewAsType(source, R.id.recharge_type_img, "field 'rechargeTypeImg'", ImageView.class);
    target.rechargeChoseType = Utils.findRequiredViewAsType(source, R.id.recharge_chose_type, "field 'rechargeChoseType'", TextView.class);
    target.rechargeBtn = Utils.findRequiredViewAsType(source, R.id.recharge_btn, "field 'rechargeBtn'", Button.class);
  }

  @Override
  public void unbind() {
    RechargeActivity target = this.target;
    // Unbinding twice throws here, since the first call already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.topBar = null;
    target.jinEEt = null;
    target.rechargeChoseLl = null;
    target.rechargeTypeImg = null;
    target.rechargeChoseType = null;
    target.rechargeBtn = null;
  }
}
