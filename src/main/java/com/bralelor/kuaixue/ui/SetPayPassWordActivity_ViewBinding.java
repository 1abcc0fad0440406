/*
 * Fills SetPayPassWordActivity's three annotated view fields from a source view and clears them in
 * unbind. A missing or wrongly typed view makes findRequiredViewAsType throw.
 */
package com.bralelor.kuaixue.ui;

import android.view.View;
import android.widget.Button;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bralelor.kuaixue.R;
import com.example.mypasswordwidget.view.PassWordLayout;
import com.example.mytoolbar.TopBar;

public class SetPayPassWordActivity_ViewBinding implements Unbinder {
  private SetPayPassWordActivity target;

  public SetPayPassWordActivity_ViewBinding(SetPayPassWordActivity target) {
    // The decor view is used as the source, so the layout must be set first.
    this(target, target.getWindow().getDecorView());
  }

  public SetPayPassWordActivity_ViewBinding(SetPayPassWordActivity target, View source) {
    this.target = target;

    target.topBar = Utils.findRequiredViewAsType(source, R.id.topBar, "field 'topBar'", TopBar.class);
    target.passLayout = Utils.findRequiredViewAsType(source, R.id.passLayout, "field 'passLayout'", PassWordLayout.class);
    target.nextBtn = Utils.findRequiredViewAsType(source, R.id.next_btn, "field 'nextBtn'", Button.class);
  }

  @Override
  public void unbind() {
    SetPayPassWordActivity target = this.target;
    // unbind may run only once; the second call finds target null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.topBar = null;
    target.passLayout = null;
    target.nextBtn = null;
  }
}
