/*
 * Attaches the statement screen's top bar, refresh layout and sticky header list to
 * LeBiBalanceStatementActivity's fields, and clears them again. The constructor must run before
 * the activity touches those fields. unbind succeeds only once because it nulls the stored target.
 */
package com.bralelor.kuaixue.ui;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bralelor.kuaixue.R;
import com.example.mytoolbar.TopBar;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import se.emilsjolander.stickylistheaders.StickyListHeadersListView;

public class LeBiBalanceStatementActivity_ViewBinding implements Unbinder {
  private LeBiBalanceStatementActivity target;

  public LeBiBalanceStatementActivity_ViewBinding(LeBiBalanceStatementActivity target) {
    // With no explicit root given, the search starts from the window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  public LeBiBalanceStatementActivity_ViewBinding(LeBiBalanceStatementActivity target,
      View source) {
    this.target = target;

    // A missing id or a view of the wrong class stops binding with an exception that names the
    // field.
    target.topBar = Utils.findRequiredViewAsType(source, R.id.top_bar, "field 'topBar'", TopBar.class);
    target.manapbSmart = Utils.findRequiredViewAsType(source, R.id.manapb_smart, "field 'manapbSmart'", SmartRefreshLayout.class);
    target.stickyList = Utils.findRequiredViewAsType(source, R.id.stickyListHeadersListView, "field 'stickyList'", StickyListHeadersListView.class);
  }

  @Override
  public void unbind() {
    LeBiBalanceStatementActivity target = this.target;
    // A second unbind call finds the target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.topBar = null;
    target.manapbSmart = null;
    target.stickyList = null;
  }
}
