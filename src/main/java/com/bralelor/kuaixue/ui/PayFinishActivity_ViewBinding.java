/*
 * Binds the top bar and finish button of a PayFinishActivity, and sets those fields back to null
 * on unbind.
 */
package com.bralelor.kuaixue.ui;

import android.view.View;
import android.widget.Button;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bralelor.kuaixue.R;
import com.example.mytoolbar.TopBar;

public class PayFinishActivity_ViewBinding implements Unbinder {
  private PayFinishActivity target;

  /**
   * The decor view is the search root, so the layout must already be set.
   */
  public PayFinishActivity_ViewBinding(PayFinishActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public PayFinishActivity_ViewBinding(PayFinishActivity target, View source) {
    this.target = target;

    target.topBar = Utils.findRequiredViewAsType(source, R.id.top_bar, "field 'topBar'", TopBar.class);
    target.finishBtn = Utils.findRequiredViewAsType(source, R.id.finish_btn, "field 'finishBtn'", Button.class);
  }

  @Override
  public void unbind() {
    PayFinishActivity target = this.target;
    // A repeated unbind throws because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.topBar = null;
    target.finishBtn = null;
  }
}
