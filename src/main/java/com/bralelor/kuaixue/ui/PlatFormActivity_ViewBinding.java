/*
 * Fills PlatFormActivity's topBar from the window's decor view or from a given root. It throws if
 * the view is missing or is not a TopBar, and clears the field on unbind, which may run only once.
 */
package com.bralelor.kuaixue.ui;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bralelor.kuaixue.R;
import com.example.mytoolbar.TopBar;

public class PlatFormActivity_ViewBinding implements Unbinder {
  private PlatFormActivity target;

  public PlatFormActivity_ViewBinding(PlatFormActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public PlatFormActivity_ViewBinding(PlatFormActivity target, View source) {
    this.target = target;

    target.topBar = Utils.findRequiredViewAsType(source, R.id.top_bar, "field 'topBar'", TopBar.class);
  }

  @Override
  public void unbind() {
    PlatFormActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulling target first makes a second unbind throw instead of passing silently.
    this.target = null;

    target.topBar = null;
  }
}
