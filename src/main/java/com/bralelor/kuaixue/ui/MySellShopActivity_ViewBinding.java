/*
 * Binds the top bar, web view and contact label of a MySellShopActivity from a view tree, and sets
 * those fields back to null on unbind.
 */
package com.bralelor.kuaixue.ui;

import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bralelor.kuaixue.R;
import com.example.mytoolbar.TopBar;

public class MySellShopActivity_ViewBinding implements Unbinder {
  private MySellShopActivity target;

  /**
   * The decor view is the search root, so the activity's layout must already be set.
   */
  public MySellShopActivity_ViewBinding(MySellShopActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public MySellShopActivity_ViewBinding(MySellShopActivity target, View source) {
    this.target = target;

    target.topBar = Utils.findRequiredViewAsType(source, R.id.top_bar, "field 'topBar'", TopBar.class);
    target.webView = Utils.findRequiredViewAsType(source, R.id.webView, "field 'webView'", WebView.class);
    target.contactTv = Utils.findRequiredViewAsType(source, R.id.contact_tv, "field 'contactTv'", TextView.class);
  }

  @Override
  public void unbind() {
    MySellShopActivity target = this.target;
    // Because target is cleared first, a repeated unbind throws rather than clearing the fields
    // twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.topBar = null;
    target.webView = null;
    target.contactTv = null;
  }
}
