/*
 * Butter Knife binder for BangDingPhoneActivity. It looks up eleven views by id under the source
 * view: the top bar, hint and field labels, the three EditTexts, the get-code TextView, the submit
 * button and the middle ConstraintLayout. Each one is type-checked and stored in the activity's
 * package-visible fields. unbind sets every one of those fields back to null and clears its own
 * target.
 */
package com.bralelor.kuaixue.ui;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bralelor.kuaixue.R;
import com.example.mytoolbar.TopBar;

public class BangDingPhoneActivity_ViewBinding implements Unbinder {
  private BangDingPhoneActivity target;

  public BangDingPhoneActivity_ViewBinding(BangDingPhoneActivity target) {
    // The one-argument form searches the whole window by using the decor view as the root.
    this(target, target.getWindow().getDecorView());
  }

  public BangDingPhoneActivity_ViewBinding(BangDingPhoneActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType fails with an exception when the id is missing from the layout or the
    // view has a different type. The quoted field name is used in that error message.
    target.topBar = Utils.findRequiredViewAsType(source, R.id.topBar, "field 'topBar'", TopBar.class);
    target.bangDingHint = Utils.findRequiredViewAsType(source, R.id.bang_ding_hint, "field 'bangDingHint'", TextView.class);
    target.phoneTv = Utils.findRequiredViewAsType(source, R.id.phone_tv, "field 'phoneTv'", TextView.class);
    target.phoneEt = Utils.findRequiredViewAsType(source, R.id.phone_et, "field 'phoneEt'", EditText.class);
    target.verifyTv = Utils.findRequiredViewAsType(source, R.id.verify_tv, "field 'verifyTv'", TextView.class);
    target.verifyEt = Utils.findRequiredViewAsType(source, R.id.verify_et, "field 'verifyEt'", EditText.class);
    target.getVerifyTv = Utils.findRequiredViewAsType(source, R.id.get_verify_tv, "field 'getVerifyTv'", TextView.class);
    target.inviteTv = Utils.findRequiredViewAsType(source, R.id.invite_tv, "field 'inviteTv'", TextView.class);
    target.inputInviteEt = Utils.findRequiredViewAsType(source, R.id.input_invite_et, "field 'inputInviteEt'", EditText.class);
    target.btnLogin = Utils.findRequiredViewAsType(source, R.id.btn_login, "field 'btnLogin'", Button.class);
    target.middle = Utils.findRequiredViewAsType(source, R.id.middle, "field 'middle'", ConstraintLayout.class);
  }

  @Override
  public void unbind() {
    BangDingPhoneActivity target = this.target;
    // The target is set to null just after this check, so unbind can run only once per binder.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // These nulls drop the activity's view references. Any later use of these fields in the
    // activity meets null.
    target.topBar = null;
    target.bangDingHint = null;
    target.phoneTv = null;
    target.phoneEt = null;
    target.verifyTv = null;
    target.verifyEt = null;
    target.getVerifyTv = null;
    target.inviteTv = null;
    target.inputInviteEt = null;
    target.btnLogin = null;
    target.middle = null;
  }
}
