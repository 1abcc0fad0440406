/*
 * Binds the course introduction screen's view fields to the views in its layout, and clears them
 * again on unbind. The one-argument constructor uses the activity window's decor view as the
 * search root. The two-argument constructor looks up each id under that root and casts the view to
 * the field's declared type. A missing view or a wrong type fails at bind time, with the quoted
 * field name in the error. unbind nulls every field and may run only once per binding.
 */
package com.bralelor.kuaixue.ui;

import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bralelor.kuaixue.R;
import com.bralelor.kuaixue.myview.HorizontalListView;

public class CourseIntroduceActivity_ViewBinding implements Unbinder {
  /**
   * Held until unbind; null here means the bindings are already cleared, which unbind checks
   * before doing anything.
   */
  private CourseIntroduceActivity target;

  public CourseIntroduceActivity_ViewBinding(CourseIntroduceActivity target) {
    // The decor view is the root of the whole window, so every id in the activity's content view
    // can be found. The layout must already be set on the activity, or each lookup below fails.
    this(target, target.getWindow().getDecorView());
  }

  public CourseIntroduceActivity_ViewBinding(CourseIntroduceActivity target, View source) {
    this.target = target;

    // Each lookup throws if the id is not found under source or the view is not of the given
    // class; the quoted string names the field in that message. Fields are assigned in order, so a
    // failure part way through leaves the earlier fields already set.
    target.backIv = Utils.findRequiredViewAsType(source, R.id.back_iv, "field 'backIv'", ImageView.class);
    target.shareIv = Utils.findRequiredViewAsType(source, R.id.share_iv, "field 'shareIv'", ImageView.class);
    // The cast is checked against the project's own HorizontalListView class, so the layout must
    // use that type for this id.
    target.horizontalListView = Utils.findRequiredViewAsType(source, R.id.horizontal_listView, "field 'horizontalListView'", HorizontalListView.class);
    target.horizontalListViewLl = Utils.findRequiredViewAsType(source, R.id.horizontal_listView_ll, "field 'horizontalListViewLl'", LinearLayout.class);
    target.nameTv = Utils.findRequiredViewAsType(source, R.id.name_tv, "field 'nameTv'", TextView.class);
    target.jobTv = Utils.findRequiredViewAsType(source, R.id.job_tv, "field 'jobTv'", TextView.class);
    target.photoLl = Utils.findRequiredViewAsType(source, R.id.photo_ll, "field 'photoLl'", LinearLayout.class);
    target.cacheIv = Utils.findRequiredViewAsType(source, R.id.cache_iv, "field 'cacheIv'", ImageView.class);
    target.collectIv = Utils.findRequiredViewAsType(source, R.id.collect_iv, "field 'collectIv'", ImageView.class);
    target.daShangIv = Utils.findRequiredViewAsType(source, R.id.da_shang_iv, "field 'daShangIv'", ImageView.class);
    target.courseTv = Utils.findRequiredViewAsType(source, R.id.course_tv, "field 'courseTv'", TextView.class);
    target.introduceLl = Utils.findRequiredViewAsType(source, R.id.introduce_ll, "field 'introduceLl'", LinearLayout.class);
    target.teacherTv = Utils.findRequiredViewAsType(source, R.id.teacher_tv, "field 'teacherTv'", TextView.class);
    target.detailLl = Utils.findRequiredViewAsType(source, R.id.detail_ll, "field 'detailLl'", LinearLayout.class);
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    target.contentTv = Utils.findRequiredViewAsType(source, R.id.content_tv, "field 'contentTv'", TextView.class);
    target.rbRadio1 = Utils.findRequiredViewAsType(source, R.id.rb_radio1, "field 'rbRadio1'", TextView.class);
    target.rbRadio2 = Utils.findRequiredViewAsType(source, R.id.rb_radio2, "field 'rbRadio2'", TextView.class);
    target.playTitle = Utils.findRequiredViewAsType(source, R.id.play_title, "field 'playTitle'", TextView.class);
    target.photoIv = Utils.findRequiredViewAsType(source, R.id.photo_iv, "field 'photoIv'", ImageView.class);
    target.recyclerView1 = Utils.findRequiredViewAsType(source, R.id.recyclerView1, "field 'recyclerView1'", RecyclerView.class);
    target.recyclerView2 = Utils.findRequiredViewAsType(source, R.id.recyclerView2, "field 'recyclerView2'", RecyclerView.class);
    target.containerLl = Utils.findRequiredViewAsType(source, R.id.container_ll, "field 'containerLl'", LinearLayout.class);
    target.webView = Utils.findRequiredViewAsType(source, R.id.webView, "field 'webView'", WebView.class);
  }

  @Override
  public void unbind() {
    // Copied to a local so the fields can still be nulled after this.target is cleared.
    CourseIntroduceActivity target = this.target;
    // A second unbind on the same binding throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Dropping each view reference stops the activity from keeping views alive. The activity must
    // not touch any of these fields after unbind.
    target.backIv = null;
    target.shareIv = null;
    target.horizontalListView = null;
    target.horizontalListViewLl = null;
    target.nameTv = null;
    target.jobTv = null;
    target.photoLl = null;
    target.cacheIv = null;
    target.collectIv = null;
    target.daShangIv = null;
    target.courseTv = null;
    target.introduceLl = null;
    target.teacherTv = null;
    target.detailLl = null;
    target.title = null;
    target.contentTv = null;
    target.rbRadio1 = null;
    target.rbRadio2 = null;
    target.playTitle = null;
    target.photoIv = null;
    target.recyclerView1 = null;
    target.recyclerView2 = null;
    target.containerLl = null;
    target.webView = null;
  }
}
