/*
 * Fills each view field of CoursePackageDetailActivity by finding its id under a root view, which
 * defaults to the window's decor view. Lookups fail when a view is missing or has a different
 * type. unbind clears every bound field and the stored target. Calling it again throws, because
 * the target reference is already null.
 */
package com.bralelor.kuaixue.mine.coursePackage;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bralelor.kuaixue.R;
import com.example.mytoolbar.TopBar;

public class CoursePackageDetailActivity_ViewBinding implements Unbinder {
  private CoursePackageDetailActivity target;

  public CoursePackageDetailActivity_ViewBinding(CoursePackageDetailActivity target) {
    // Uses the whole window's decor view as the search root, so ids from any part of the content
    // layout can be found.
    this(target, target.getWindow().getDecorView());
  }

  public CoursePackageDetailActivity_ViewBinding(CoursePackageDetailActivity target, View source) {
    this.target = target;

    // Each lookup casts to the field's declared type and fails with an error naming the quoted
    // field if the id is absent.
    target.topBar = Utils.findRequiredViewAsType(source, R.id.top_bar, "field 'topBar'", TopBar.class);
    target.packImg = Utils.findRequiredViewAsType(source, R.id.course_package_detail_img, "field 'packImg'", ImageView.class);
    target.packName = Utils.findRequiredViewAsType(source, R.id.course_package_detail_name, "field 'packName'", TextView.class);
    target.packContent = Utils.findRequiredViewAsType(source, R.id.course_package_detail_content, "field 'packContent'", TextView.class);
    target.packMoney = Utils.findRequiredViewAsType(source, R.id.course_package_detail_money, "field 'packMoney'", TextView.class);
    target.packDescribe = Utils.findRequiredViewAsType(source, R.id.course_package_detail_describe, "field 'packDescribe'", TextView.class);
    target.packTotalMoney = Utils.findRequiredViewAsType(source, R.id.course_package_total_money, "field 'packTotalMoney'", TextView.class);
    target.courseRecyclerView = Utils.findRequiredViewAsType(source, R.id.course_recycler, "field 'courseRecyclerView'", RecyclerView.class);
    target.buyBtn = Utils.findRequiredViewAsType(source, R.id.buy_btn, "field 'buyBtn'", TextView.class);
  }

  @Override
  public void unbind() {
    CoursePackageDetailActivity target = this.target;
    // Guards against a second unbind; only the first call finds a target to clear.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields so the guard above catches any later call.
    this.target = null;

    target.topBar = null;
    target.packImg = null;
    target.packName = null;
    target.packContent = null;
    target.packMoney = null;
    target.packDescribe = null;
    target.packTotalMoney = null;
    target.courseRecyclerView = null;
    target.buyBtn = null;
  }
}
