/*
 * ButterKnife binding for WithdrawActivity. The constructor finds each required view by id in the
 * source view and assigns it to the activity field of the same name, and unbind sets those fields
 * back to null. Utils.findRequiredViewAsType throws when a view is missing or has a different
 * type, so the layout ids and the field types must stay in step.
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

public class WithdrawActivity_ViewBinding implements Unbinder {
  private WithdrawActivity target;

  public WithdrawActivity_ViewBinding(WithdrawActivity target) {
    // The one-argument form binds against the activity window's decor view, which contains the
    // whole content layout.
    this(target, target.getWindow().getDecorView());
  }

  public WithdrawActivity_ViewBinding(WithdrawActivity target, View source) {
    this.target = target;

    target.topBar = Utils.findRequiredViewAsType(source, R.id.topBar, "field 'topBar'", TopBar.class);
    target.jinEEt = Utils.findRequiredViewAsType(source, R.id.jin_e_et, "field 'jinEEt'", EditText.class);
    target.withdrawChoseLl = Utils.findRequiredViewAsType(source, R.id.withdraw_chose_ll, "field 'withdrawChoseLl'", LinearLayout.class);
    target.withdrawTypeImg = Utils.findRequiredViewAsType(source, R.id.withdraw_type_img, "field 'withdrawTypeImg'", ImageView.class);
    target.withdrawChoseType = Utils.findRequiredViewAsType(source, R.id.withdraw_chose_type, "field 'withdrawChoseType'", TextView.class);
    target.withdrawBalanceTv = Utils.findRequiredViewAsType(source, R.id.withdraw_balance_tv, "field 'withdrawBalanceTv'", TextView.class);
    target.allWithdraw = Utils.findRequiredViewAsType(source, R.id.all_withdraw, "field 'allWithdraw'", TextView.class);
    target.withdrawBtn = Utils.findRequiredViewAsType(source, R.id.withdraw_btn, "field 'withdrawBtn'", Button.class);
  }

  @Override
  public void unbind() {
    WithdrawActivity target = this.target;
    // target is cleared on the first unbind, so any second call throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing the reference before the fields marks this binding as released, which is exactly
    // what the check above tests.
    this.target = null;

    target.topBar = null;
    target.jinEEt = null;
    target.withdrawChoseLl = null;
    target.withdrawTypeImg = null;
    target.withdrawChoseType = null;
    target.withdrawBalanceTv = null;
    target.allWithdraw = null;
    target.withdrawBtn = null;
  }
}
