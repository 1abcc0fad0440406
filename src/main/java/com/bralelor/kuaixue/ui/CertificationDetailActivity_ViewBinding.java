/*
 * Connects CertificationDetailActivity's top bar, banner and WebView fields to their views in the
 * layout and clears them on unbind. The one-argument constructor searches the activity window's
 * decor view. A missing or mistyped view throws during construction, and calling unbind a second
 * time throws because the target is already gone.
 */
package com.bralelor.kuaixue.ui;

import android.view.View;
import android.webkit.WebView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bralelor.kuaixue.R;
import com.example.mytoolbar.TopBar;
import com.youth.banner.Banner;

public class CertificationDetailActivity_ViewBinding implements Unbinder {
  private CertificationDetailActivity target;

  public CertificationDetailActivity_ViewBinding(CertificationDetailActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public CertificationDetailActivity_ViewBinding(CertificationDetailActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType fails at bind time if the id is missing or the view has another type.
    target.topBar = Utils.findRequiredViewAsType(source, R.id.top_bar, "field 'topBar'", TopBar.class);
    target.banner = Utils.findRequiredViewAsType(source, R.id.banner_main_depth, "field 'banner'", Banner.class);
    target.webView = Utils.findRequiredViewAsType(source, R.id.certification_detail_web, "field 'webView'", WebView.class);
  }

  @Override
  public void unbind() {
    CertificationDetailActivity target = this.target;
    // Clearing the target before the fields makes a second unbind call throw rather than repeat.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.topBar = null;
    target.banner = null;
    target.webView = null;
  }
}
