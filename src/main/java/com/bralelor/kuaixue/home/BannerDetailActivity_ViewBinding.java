/*
 * Binds BannerDetailActivity's top bar and banner web view fields to views found in its layout,
 * and nulls both fields on unbind.
 */
package com.bralelor.kuaixue.home;

import android.view.View;
import android.webkit.WebView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bralelor.kuaixue.R;
import com.example.mytoolbar.TopBar;

public class BannerDetailActivity_ViewBinding implements Unbinder {
  private BannerDetailActivity target;

  public BannerDetailActivity_ViewBinding(BannerDetailActivity target) {
    // Uses the window's decor view as root, so it only finds the views once the content view has
    // been set.
    this(target, target.getWindow().getDecorView());
  }

  public BannerDetailActivity_ViewBinding(BannerDetailActivity target, View source) {
    this.target = target;

    target.topBar = Utils.findRequiredViewAsType(source, R.id.top_bar, "field 'topBar'", TopBar.class);
    target.webView = Utils.findRequiredViewAsType(source, R.id.banner_webView, "field 'webView'", WebView.class);
  }

  @Override
  public void unbind() {
    BannerDetailActivity target = this.target;
    // Unbinding twice throws instead of clearing the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.topBar = null;
    target.webView = null;
  }
}
