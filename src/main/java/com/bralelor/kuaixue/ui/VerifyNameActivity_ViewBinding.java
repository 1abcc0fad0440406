/*
 * Binds the three view fields of VerifyNameActivity (top bar, name input and clear icon) to views
 * in its layout by ID, and unbind() sets them back to null so the activity no longer holds those
 * views.
 */
package com.bralelor.kuaixue.ui;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bralelor.kuaixue.R;
import com.example.mytoolbar.TopBar;

public class VerifyNameActivity_ViewBinding implements Unbinder {
  private VerifyNameActivity target;

  /**
   * Uses the window's decor view as the search root, so the activity's content view must already
   * be set or the required lookups fail.
   */
  public VerifyNameActivity_ViewBinding(VerifyNameActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public VerifyNameActivity_ViewBinding(VerifyNameActivity target, View source) {
    this.target = target;

    target.topBar = Utils.findRequiredViewAsType(source, R.id.top_bar, "field 'topBar'", TopBar.class);
    target.nameEt = Utils.findRequiredViewAsType(source, R.id.name_et, "field 'nameEt'", EditText.class);
    target.cancelIv = Utils.findRequiredViewAsType(source, R.id.cancel_iv, "field 'cancelIv'", ImageView.class);
  }

  @Override
  public void unbind() {
    VerifyNameActivity target = this.target;
    // A second unbind() throws here, because the first call already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.topBar = null;
    target.nameEt = null;
    target.cancelIv = null;
  }
}
