/*
 * Binds WeChatActivity's five view fields (top bar, number text, code input, countdown text and
 * confirm button) by layout ID. Each lookup must find a view of the stated type, or binding fails
 * while the activity is being created. unbind() nulls every bound field, and it may be called only
 * once.
 */
package com.bralelor.kuaixue.ui;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bralelor.kuaixue.R;
import com.example.mytoolbar.TopBar;

public class WeChatActivity_ViewBinding implements Unbinder {
  private WeChatActivity target;

  public WeChatActivity_ViewBinding(WeChatActivity target) {
    // Searches from the window's decor view, so the activity must already have its content view.
    this(target, target.getWindow().getDecorView());
  }

  public WeChatActivity_ViewBinding(WeChatActivity target, View source) {
    this.target = target;

    target.topBar = Utils.findRequiredViewAsType(source, R.id.top_bar, "field 'topBar'", TopBar.class);
    // The number TextView is bound under select_address_tv, and the activity writes the stored
    // mobile number into it.
    target.selectAddressTv = Utils.findRequiredViewAsType(source, R.id.select_address_tv, "field 'selectAddressTv'", TextView.class);
    target.verifyCodeEt = Utils.findRequiredViewAsType(source, R.id.verify_code_et, "field 'verifyCodeEt'", EditText.class);
    target.getVerifyCodeTv = Utils.findRequiredViewAsType(source, R.id.get_verify_code_tv, "field 'getVerifyCodeTv'", TextView.class);
    target.confirmBtn = Utils.findRequiredViewAsType(source, R.id.confirm_btn, "field 'confirmBtn'", Button.class);
  }

  @Override
  public void unbind() {
    WeChatActivity target = this.target;
    // The first unbind() nulls target, so any later call ends here with IllegalStateException.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.topBar = null;
    target.selectAddressTv = null;
    target.verifyCodeEt = null;
    target.getVerifyCodeTv = null;
    target.confirmBtn = null;
  }
}
