/*
 * ButterKnife binder that looks up the activity's three bound views by id, assigns them to its
 * fields, and clears those fields again on unbind.
 */
package com.bralelor.kuaixue.ui;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bralelor.kuaixue.R;
import com.example.mytoolbar.TopBar;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import se.emilsjolander.stickylistheaders.StickyListHeadersListView;

public class LeMiBalanceStatementActivity_ViewBinding implements Unbinder {
  private LeMiBalanceStatementActivity target;

  public LeMiBalanceStatementActivity_ViewBinding(LeMiBalanceStatementActivity target) {
    // Uses the window's decor view as the root for the lookups.
    this(target, target.getWindow().getDecorView());
  }

  public LeMiBalanceStatementActivity_ViewBinding(LeMiBalanceStatementActivity target,
      View source) {
    this.target = target;

    // Each lookup throws if the id is missing or the view has another type, naming the field in
    // the message.
    target.topBar = Utils.findRequiredViewAsType(source, R.id.topBar, "field 'topBar'", TopBar.class);
    target.manapbSmart = Utils.findRequiredViewAsType(source, R.id.manapb_smart, "field 'manapbSmart'", SmartRefreshLayout.class);
    target.stickyList = Utils.findRequiredViewAsType(source, R.id.stickyListHeadersListView, "field 'stickyList'", StickyListHeadersListView.class);
  }

  @Override
  public void unbind() {
    LeMiBalanceStatementActivity target = this.target;
    // A second unbind throws, since the first one cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.topBar = null;
    target.manapbSmart = null;
    target.stickyList = null;
  }
}
