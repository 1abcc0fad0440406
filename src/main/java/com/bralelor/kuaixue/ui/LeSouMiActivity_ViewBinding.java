/*
 * Assigns LeSouMiActivity's seven bound view fields from the views with matching ids under a root
 * view, and sets them back to null on unbind; the binding holds its target until then.
 */
package com.bralelor.kuaixue.ui;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bralelor.kuaixue.R;
import com.bralelor.kuaixue.myview.RushBuyCountDownTimerView;

public class LeSouMiActivity_ViewBinding implements Unbinder {
  private LeSouMiActivity target;

  public LeSouMiActivity_ViewBinding(LeSouMiActivity target) {
    // Uses the window's decor view as the root, so the activity's layout must already be set when
    // this runs.
    this(target, target.getWindow().getDecorView());
  }

  public LeSouMiActivity_ViewBinding(LeSouMiActivity target, View source) {
    this.target = target;

    // Each lookup fails with an error naming the quoted field when the id is missing or the view
    // has another type.
    target.backIv = Utils.findRequiredViewAsType(source, R.id.back_iv, "field 'backIv'", ImageView.class);
    target.lemiTv = Utils.findRequiredViewAsType(source, R.id.lemi_tv, "field 'lemiTv'", TextView.class);
    target.recordTv = Utils.findRequiredViewAsType(source, R.id.record_tv, "field 'recordTv'", TextView.class);
    target.qiShuTv = Utils.findRequiredViewAsType(source, R.id.qi_shu_tv, "field 'qiShuTv'", TextView.class);
    target.numIv = Utils.findRequiredViewAsType(source, R.id.num_iv, "field 'numIv'", ImageView.class);
    target.lingQuIv = Utils.findRequiredViewAsType(source, R.id.ling_qu_iv, "field 'lingQuIv'", ImageView.class);
    target.timerView = Utils.findRequiredViewAsType(source, R.id.timerView, "field 'timerView'", RushBuyCountDownTimerView.class);
  }

  @Override
  public void unbind() {
    LeSouMiActivity target = this.target;
    // Unbinding can happen once: a second call finds target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.backIv = null;
    target.lemiTv = null;
    target.recordTv = null;
    target.qiShuTv = null;
    target.numIv = null;
    target.lingQuIv = null;
    target.timerView = null;
  }
}
