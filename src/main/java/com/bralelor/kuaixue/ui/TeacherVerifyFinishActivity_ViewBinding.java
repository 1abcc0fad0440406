/*
 * Attaches the layout's time_tv view to the activity's timeTv field and detaches it again in
 * unbind. The one-argument constructor searches the window's decor view.
 */
package com.bralelor.kuaixue.ui;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bralelor.kuaixue.R;

public class TeacherVerifyFinishActivity_ViewBinding implements Unbinder {
  private TeacherVerifyFinishActivity target;

  public TeacherVerifyFinishActivity_ViewBinding(TeacherVerifyFinishActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public TeacherVerifyFinishActivity_ViewBinding(TeacherVerifyFinishActivity target, View source) {
    this.target = target;

    target.timeTv = Utils.findRequiredViewAsType(source, R.id.time_tv, "field 'timeTv'", TextView.class);
  }

  @Override
  public void unbind() {
    TeacherVerifyFinishActivity target = this.target;
    // A second unbind throws, because the first call clears target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.timeTv = null;
  }
}
