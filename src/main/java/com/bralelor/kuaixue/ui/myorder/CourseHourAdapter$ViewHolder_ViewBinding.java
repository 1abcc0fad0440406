/*
 * Looks up the one title view of a CourseHourAdapter row and stores it in the holder, then nulls
 * that field on unbind; a second unbind throws IllegalStateException.
 */
package com.bralelor.kuaixue.ui.myorder;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bralelor.kuaixue.R;

public class CourseHourAdapter$ViewHolder_ViewBinding implements Unbinder {
  private CourseHourAdapter.ViewHolder target;

  public CourseHourAdapter$ViewHolder_ViewBinding(CourseHourAdapter.ViewHolder target, View source) {
    this.target = target;

    // Throws, naming field 'title', if the row has no TextView with this id.
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
  }

  @Override
  public void unbind() {
    CourseHourAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.title = null;
  }
}
