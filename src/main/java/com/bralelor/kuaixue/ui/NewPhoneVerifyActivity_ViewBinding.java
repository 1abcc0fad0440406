/*
 * Binds the top bar, phone label, code input and resend label of a NewPhoneVerifyActivity, and
 * sets those fields back to null on unbind.
 */
package com.bralelor.kuaixue.ui;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bralelor.kuaixue.R;
import com.bralelor.kuaixue.myview.PayPsdInputView;
import com.example.mytoolbar.TopBar;

public class NewPhoneVerifyActivity_ViewBinding implements Unbinder {
  private NewPhoneVerifyActivity target;

  /**
   * The decor view is the root of the search, so this constructor only works once the layout has
   * been set.
   */
  public NewPhoneVerifyActivity_ViewBinding(NewPhoneVerifyActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public NewPhoneVerifyActivity_ViewBinding(NewPhoneVerifyActivity target, View source) {
    this.target = target;

    target.topBar = Utils.findRequiredViewAsType(source, R.id.top_bar, "field 'topBar'", TopBar.class);
    target.phoneTv = Utils.findRequiredViewAsType(source, R.id.phone_tv, "field 'phoneTv'", TextView.class);
    // The element with this id must be a PayPsdInputView or a subclass of it; anything else makes
    // the lookup throw.
    target.password = Utils.findRequiredViewAsType(source, R.id.password, "field 'password'", PayPsdInputView.class);
    target.getVerifyTv = Utils.findRequiredViewAsType(source, R.id.get_verify_tv, "field 'getVerifyTv'", TextView.class);
  }

  @Override
  public void unbind() {
    NewPhoneVerifyActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target before the fields makes any later unbind throw rather than repeat.
    this.target = null;

    target.topBar = null;
    target.phoneTv = null;
    target.password = null;
    target.getVerifyTv = null;
  }
}
