/*
 * Looks up five views of a MyPackageActivity in a view tree and stores them in the activity's
 * fields, then sets those fields back to null on unbind. The one-argument constructor searches
 * from the window's decor view, so it must run only after the activity's content view has been
 * set.
 */
package com.bralelor.kuaixue.ui;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bralelor.kuaixue.R;
import com.example.mytoolbar.TopBar;

public class MyPackageActivity_ViewBinding implements Unbinder {
  private MyPackageActivity target;

  /**
   * Searching from the decor view covers the whole window, including the layout installed by
   * setContentView.
   */
  public MyPackageActivity_ViewBinding(MyPackageActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public MyPackageActivity_ViewBinding(MyPackageActivity target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing or the view has a different type; the quoted text
    // names the field in that error.
    target.topBar = Utils.findRequiredViewAsType(source, R.id.top_bar, "field 'topBar'", TopBar.class);
    target.moneyTv = Utils.findRequiredViewAsType(source, R.id.money_tv, "field 'moneyTv'", TextView.class);
    target.setAccountLl = Utils.findRequiredViewAsType(source, R.id.set_account_ll, "field 'setAccountLl'", LinearLayout.class);
    target.chargeTv = Utils.findRequiredViewAsType(source, R.id.charge_tv, "field 'chargeTv'", TextView.class);
    target.withdrawTv = Utils.findRequiredViewAsType(source, R.id.withdraw_tv, "field 'withdrawTv'", TextView.class);
  }

  @Override
  public void unbind() {
    MyPackageActivity target = this.target;
    // Clearing target before the fields makes a second unbind throw instead of quietly running
    // again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.topBar = null;
    target.moneyTv = null;
    target.setAccountLl = null;
    target.chargeTv = null;
    target.withdrawTv = null;
  }
}
