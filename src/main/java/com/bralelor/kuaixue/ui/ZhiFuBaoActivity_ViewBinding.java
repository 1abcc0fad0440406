/*
 * Copies seven views from the activity's layout into the activity's fields and clears them again
 * on unbind. Each lookup passes Utils.findRequiredViewAsType a view id, a field description for
 * its error message, and the expected view class.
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

public class ZhiFuBaoActivity_ViewBinding implements Unbinder {
  private ZhiFuBaoActivity target;

  /**
   * With only the activity given, the window's decor view is the root searched for every id, so
   * the activity's content view must already be set.
   */
  public ZhiFuBaoActivity_ViewBinding(ZhiFuBaoActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public ZhiFuBaoActivity_ViewBinding(ZhiFuBaoActivity target, View source) {
    this.target = target;

    target.topBar = Utils.findRequiredViewAsType(source, R.id.top_bar, "field 'topBar'", TopBar.class);
    target.nameEt = Utils.findRequiredViewAsType(source, R.id.name_et, "field 'nameEt'", EditText.class);
    target.selectAddressTv = Utils.findRequiredViewAsType(source, R.id.select_address_tv, "field 'selectAddressTv'", TextView.class);
    target.verifyCodeEt = Utils.findRequiredViewAsType(source, R.id.verify_code_et, "field 'verifyCodeEt'", EditText.class);
    target.getVerifyCodeTv = Utils.findRequiredViewAsType(source, R.id.get_verify_code_tv, "field 'getVerifyCodeTv'", TextView.class);
    target.confirmBtn = Utils.findRequiredViewAsType(source, R.id.confirm_btn, "field 'confirmBtn'", Button.class);
    target.zhiFuAccountEt = Utils.findRequiredViewAsType(source, R.id.zhi_fu_account_et, "field 'zhiFuAccountEt'", EditText.class);
  }

  @Override
  public void unbind() {
    ZhiFuBaoActivity target = this.target;
    // A second unbind call fails here rather than emptying the fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target before the fields makes this binding unusable from here on; the activity's
    // view fields are null afterwards.
    this.target = null;

    target.topBar = null;
    target.nameEt = null;
    target.selectAddressTv = null;
    target.verifyCodeEt = null;
    target.getVerifyCodeTv = null;
    target.confirmBtn = null;
    target.zhiFuAccountEt = null;
  }
}
