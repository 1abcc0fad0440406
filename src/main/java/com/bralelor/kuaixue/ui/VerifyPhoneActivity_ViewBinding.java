/*
 * Binds VerifyPhoneActivity's top bar, code input, countdown text and masked phone text by layout
 * ID. Each lookup must find a view of the stated type, or binding fails at once. unbind() clears
 * the same four fields again, and it may be called only once.
 */
package com.bralelor.kuaixue.ui;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bralelor.kuaixue.R;
import com.bralelor.kuaixue.myview.PayPsdInputView;
import com.example.mytoolbar.TopBar;

public class VerifyPhoneActivity_ViewBinding implements Unbinder {
  private VerifyPhoneActivity target;

  public VerifyPhoneActivity_ViewBinding(VerifyPhoneActivity target) {
    // Searches the whole window from the decor view, so setContentView must already have run.
    this(target, target.getWindow().getDecorView());
  }

  public VerifyPhoneActivity_ViewBinding(VerifyPhoneActivity target, View source) {
    this.target = target;

    target.topBar = Utils.findRequiredViewAsType(source, R.id.top_bar, "field 'topBar'", TopBar.class);
    // The code input must be a PayPsdInputView in the layout, because the activity's listener and
    // cleanPsd() calls need that type.
    target.password = Utils.findRequiredViewAsType(source, R.id.password, "field 'password'", PayPsdInputView.class);
    target.getVerifyTv = Utils.findRequiredViewAsType(source, R.id.get_verify_tv, "field 'getVerifyTv'", TextView.class);
    target.phoneTv = Utils.findRequiredViewAsType(source, R.id.phone_tv, "field 'phoneTv'", TextView.class);
  }

  @Override
  public void unbind() {
    VerifyPhoneActivity target = this.target;
    // Clearing target on the first unbind() makes a repeated call throw here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.topBar = null;
    target.password = null;
    target.getVerifyTv = null;
    target.phoneTv = null;
  }
}
