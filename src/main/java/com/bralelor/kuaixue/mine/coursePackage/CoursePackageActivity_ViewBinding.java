/*
 * Fills each view field of CoursePackageActivity by looking up its id under a root view, which
 * defaults to the window's decor view. unbind sets those fields and the stored target back to
 * null. Calling unbind a second time throws, because the target is already gone.
 */
package com.bralelor.kuaixue.mine.coursePackage;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bralelor.kuaixue.R;
import com.example.mytoolbar.TopBar;

public class CoursePackageActivity_ViewBinding implements Unbinder {
  private CoursePackageActivity target;

  public CoursePackageActivity_ViewBinding(CoursePackageActivity target) {
    // The decor view is the root so that ids anywhere in the activity's window can be found.
    this(target, target.getWindow().getDecorView());
  }

  public CoursePackageActivity_ViewBinding(CoursePackageActivity target, View source) {
    this.target = target;

    // A missing id or a view of the wrong type fails with an error that names the field given in
    // the quoted string.
    target.topBar = Utils.findRequiredViewAsType(source, R.id.top_bar, "field 'topBar'", TopBar.class);
    target.tvSearch = Utils.findRequiredViewAsType(source, R.id.search_tv, "field 'tvSearch'", TextView.class);
    target.bargainMoreLayout = Utils.findRequiredViewAsType(source, R.id.course_bargain_more_layout, "field 'bargainMoreLayout'", LinearLayout.class);
    target.bargainRecycler = Utils.findRequiredViewAsType(source, R.id.course_bargain_recyclerview, "field 'bargainRecycler'", RecyclerView.class);
    target.selectMoreLayout = Utils.findRequiredViewAsType(source, R.id.course_select_more_layout, "field 'selectMoreLayout'", LinearLayout.class);
    target.selectRecycler = Utils.findRequiredViewAsType(source, R.id.course_select_recyclerview, "field 'selectRecycler'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    CoursePackageActivity target = this.target;
    // A second call finds the target already null and throws instead of clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared first so that a repeat call can be detected.
    this.target = null;

    target.topBar = null;
    target.tvSearch = null;
    target.bargainMoreLayout = null;
    target.bargainRecycler = null;
    target.selectMoreLayout = null;
    target.selectRecycler = null;
  }
}
