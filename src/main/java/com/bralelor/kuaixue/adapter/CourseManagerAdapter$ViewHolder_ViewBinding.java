/*
 * Fills six view fields of CourseManagerAdapter.ViewHolder from the row layout in the constructor
 * and nulls them in unbind, which may be called only once.
 */
package com.bralelor.kuaixue.adapter;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bralelor.kuaixue.R;

public class CourseManagerAdapter$ViewHolder_ViewBinding implements Unbinder {
  private CourseManagerAdapter.ViewHolder target;

  public CourseManagerAdapter$ViewHolder_ViewBinding(CourseManagerAdapter.ViewHolder target, View source) {
    this.target = target;

    // Each lookup throws with the field name if item_course_manager lacks the id or holds a view
    // of another type there.
    target.numTv = Utils.findRequiredViewAsType(source, R.id.num_tv, "field 'numTv'", TextView.class);
    target.fl = Utils.findRequiredViewAsType(source, R.id.fl, "field 'fl'", FrameLayout.class);
    target.titleTv = Utils.findRequiredViewAsType(source, R.id.title_tv, "field 'titleTv'", TextView.class);
    target.describe = Utils.findRequiredViewAsType(source, R.id.describe, "field 'describe'", TextView.class);
    target.courseState = Utils.findRequiredViewAsType(source, R.id.course_state, "field 'courseState'", TextView.class);
    target.coverIv = Utils.findRequiredViewAsType(source, R.id.cover_iv, "field 'coverIv'", ImageView.class);
  }

  @Override
  public void unbind() {
    CourseManagerAdapter.ViewHolder target = this.target;
    // Guards against a second unbind, since the first one has already cleared the target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling every field makes the holder drop its view references after unbind.
    target.numTv = null;
    target.fl = null;
    target.titleTv = null;
    target.describe = null;
    target.courseState = null;
    target.coverIv = null;
  }
}
