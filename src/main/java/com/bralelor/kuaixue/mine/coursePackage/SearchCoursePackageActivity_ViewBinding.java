/*
 * Fills the search screen's five view fields by id when bound and sets them back to null on
 * unbind. Every lookup is required, so a view that is missing from the layout or of another type
 * throws while binding.
 */
package com.bralelor.kuaixue.mine.coursePackage;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bralelor.kuaixue.R;

public class SearchCoursePackageActivity_ViewBinding implements Unbinder {
  private SearchCoursePackageActivity target;

  @UiThread
  public SearchCoursePackageActivity_ViewBinding(SearchCoursePackageActivity target) {
    // Uses the window's decor view as the root, so setContentView must run before binding, as
    // onCreate does.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SearchCoursePackageActivity_ViewBinding(SearchCoursePackageActivity target, View source) {
    this.target = target;

    // The quoted field name appears in the error that is thrown when this id is not found or has
    // the wrong type.
    target.searchEt = Utils.findRequiredViewAsType(source, R.id.search_et, "field 'searchEt'", EditText.class);
    target.searchTv = Utils.findRequiredViewAsType(source, R.id.search_tv, "field 'searchTv'", TextView.class);
    target.search_qingkong = Utils.findRequiredViewAsType(source, R.id.search_qingkong, "field 'search_qingkong'", ImageView.class);
    target.fanhui = Utils.findRequiredViewAsType(source, R.id.fanhui, "field 'fanhui'", ImageView.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.search_recycler, "field 'recyclerView'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SearchCoursePackageActivity target = this.target;
    // This guard makes unbind single-use, so a second call throws instead of clearing fields that
    // are already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.searchEt = null;
    target.searchTv = null;
    target.search_qingkong = null;
    target.fanhui = null;
    target.recyclerView = null;
  }
}
