/*
 * Fills the activity's three view fields from the layout by id and sets them back to null on
 * unbind. Each lookup is required, so a view that is missing or of another type throws while
 * binding rather than later.
 */
package com.bralelor.kuaixue.mine.coursePackage;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bralelor.kuaixue.R;
import com.example.mytoolbar.TopBar;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class CoursePackageMoreActivity_ViewBinding implements Unbinder {
  private CoursePackageMoreActivity target;

  @UiThread
  public CoursePackageMoreActivity_ViewBinding(CoursePackageMoreActivity target) {
    // The one-argument form binds against the window's decor view, so the content view must be set
    // before binding, as onCreate does.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CoursePackageMoreActivity_ViewBinding(CoursePackageMoreActivity target, View source) {
    this.target = target;

    target.topBar = Utils.findRequiredViewAsType(source, R.id.top_bar, "field 'topBar'", TopBar.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
    target.moreRecyclerView = Utils.findRequiredViewAsType(source, R.id.more_recycler, "field 'moreRecyclerView'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CoursePackageMoreActivity target = this.target;
    // unbind works only once, and a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.topBar = null;
    target.refreshLayout = null;
    target.moreRecyclerView = null;
  }
}
