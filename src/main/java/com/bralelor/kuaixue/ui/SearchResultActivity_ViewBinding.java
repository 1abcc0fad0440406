/*
 * Fills SearchResultActivity's six annotated view fields by looking up each id in a source view,
 * and clears them again in unbind. findRequiredViewAsType throws if a view is missing or has the
 * wrong type, naming the field in the message.
 */
package com.bralelor.kuaixue.ui;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.viewpager2.widget.ViewPager2;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bralelor.kuaixue.R;
import com.google.android.material.tabs.TabLayout;

public class SearchResultActivity_ViewBinding implements Unbinder {
  private SearchResultActivity target;

  public SearchResultActivity_ViewBinding(SearchResultActivity target) {
    // With no source given, the whole window's decor view is searched, so setContentView must
    // already have run.
    this(target, target.getWindow().getDecorView());
  }

  public SearchResultActivity_ViewBinding(SearchResultActivity target, View source) {
    this.target = target;

    target.searchEt = Utils.findRequiredViewAsType(source, R.id.search_et, "field 'searchEt'", TextView.class);
    target.searchTv = Utils.findRequiredViewAsType(source, R.id.search_tv, "field 'searchTv'", TextView.class);
    target.fanhui = Utils.findRequiredViewAsType(source, R.id.fanhui, "field 'fanhui'", ImageView.class);
    target.search_qingkong = Utils.findRequiredViewAsType(source, R.id.search_qingkong, "field 'search_qingkong'", ImageView.class);
    target.search_result_tabLayout = Utils.findRequiredViewAsType(source, R.id.search_result_tabLayout, "field 'search_result_tabLayout'", TabLayout.class);
    target.search_result_manager = Utils.findRequiredViewAsType(source, R.id.search_result_manager, "field 'search_result_manager'", ViewPager2.class);
  }

  @Override
  public void unbind() {
    SearchResultActivity target = this.target;
    // unbind works once: the target is cleared before the fields, and a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the view fields lets the views be released while the activity object lives on.
    target.searchEt = null;
    target.searchTv = null;
    target.fanhui = null;
    target.search_qingkong = null;
    target.search_result_tabLayout = null;
    target.search_result_manager = null;
  }
}
