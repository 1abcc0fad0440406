/*
 * Attaches four views from the layout (top bar, code input, resend text and phone text) to the
 * fields of TeacherVerifyPhoneActivity, and clears them in unbind.
 */
package com.bralelor.kuaixue.ui;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bralelor.kuaixue.R;
import com.bralelor.kuaixue.myview.PayPsdInputView;
import com.example.mytoolbar.TopBar;

public class TeacherVerifyPhoneActivity_ViewBinding implements Unbinder {
  private TeacherVerifyPhoneActivity target;

  public TeacherVerifyPhoneActivity_ViewBinding(TeacherVerifyPhoneActivity target) {
    // Uses the window's decor view as the search root, so setContentView must have run before
    // binding.
    this(target, target.getWindow().getDecorView());
  }

  public TeacherVerifyPhoneActivity_ViewBinding(TeacherVerifyPhoneActivity target, View source) {
    this.target = target;

    // Each lookup fails with an exception naming the field if the id is missing or belongs to a
    // view of another type.
    target.topBar = Utils.findRequiredViewAsType(source, R.id.topBar, "field 'topBar'", TopBar.class);
    target.password = Utils.findRequiredViewAsType(source, R.id.password, "field 'password'", PayPsdInputView.class);
    target.getVerifyTv = Utils.findRequiredViewAsType(source, R.id.get_verify_tv, "field 'getVerifyTv'", TextView.class);
    target.phoneTv = Utils.findRequiredViewAsType(source, R.id.phone_tv, "field 'phoneTv'", TextView.class);
  }

  @Override
  public void unbind() {
    TeacherVerifyPhoneActivity target = this.target;
    // A second unbind throws, because target was already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.topBar = null;
    target.password = null;
    target.getVerifyTv = null;
    target.phoneTv = null;
  }
}
