/*
 * Finds the top bar, the two password fields and the submit image of ModifyPassWordActivity under
 * a root view and stores them in its fields; unbind clears them. The one-argument constructor
 * searches the window's decor view, so the content view must already be set. A missing or wrongly
 * typed view throws at bind time.
 */
package com.bralelor.kuaixue.ui;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bralelor.kuaixue.R;
import com.example.mytoolbar.TopBar;

public class ModifyPassWordActivity_ViewBinding implements Unbinder {
  private ModifyPassWordActivity target;

  public ModifyPassWordActivity_ViewBinding(ModifyPassWordActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public ModifyPassWordActivity_ViewBinding(ModifyPassWordActivity target, View source) {
    this.target = target;

    target.topBar = Utils.findRequiredViewAsType(source, R.id.top_bar, "field 'topBar'", TopBar.class);
    target.accountEt = Utils.findRequiredViewAsType(source, R.id.account_et, "field 'accountEt'", EditText.class);
    target.passwordAgainEt = Utils.findRequiredViewAsType(source, R.id.password_again_et, "field 'passwordAgainEt'", EditText.class);
    target.forgetIv = Utils.findRequiredViewAsType(source, R.id.forget_iv, "field 'forgetIv'", ImageView.class);
  }

  @Override
  public void unbind() {
    ModifyPassWordActivity target = this.target;
    // Throws on a repeated unbind, because the first call already set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.topBar = null;
    target.accountEt = null;
    target.passwordAgainEt = null;
    target.forgetIv = null;
  }
}
