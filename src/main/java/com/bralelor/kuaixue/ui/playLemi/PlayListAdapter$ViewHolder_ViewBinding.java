/*
 * Fills the eight view fields of a PlayListAdapter.ViewHolder from its row view by resource id:
 * number, status, the two horizontal lists, pay, period, time and the claim button. Each field is
 * required to exist with the stated type. unbind nulls all eight fields.
 */
package com.bralelor.kuaixue.ui.playLemi;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bralelor.kuaixue.R;
import com.bralelor.kuaixue.myview.HorizontalListView;

public class PlayListAdapter$ViewHolder_ViewBinding implements Unbinder {
  private PlayListAdapter.ViewHolder target;

  public PlayListAdapter$ViewHolder_ViewBinding(PlayListAdapter.ViewHolder target, View source) {
    this.target = target;

    // Each string names its field in the exception raised when the id is missing from the row
    // layout or has another view type.
    target.numTv = Utils.findRequiredViewAsType(source, R.id.num_tv, "field 'numTv'", TextView.class);
    target.waitTv = Utils.findRequiredViewAsType(source, R.id.wait_tv, "field 'waitTv'", TextView.class);
    target.horizontalListView1 = Utils.findRequiredViewAsType(source, R.id.horizontal_listView1, "field 'horizontalListView1'", HorizontalListView.class);
    target.horizontalListView2 = Utils.findRequiredViewAsType(source, R.id.horizontal_listView2, "field 'horizontalListView2'", HorizontalListView.class);
    target.payTv = Utils.findRequiredViewAsType(source, R.id.pay_tv, "field 'payTv'", TextView.class);
    target.playNum = Utils.findRequiredViewAsType(source, R.id.play_num, "field 'playNum'", TextView.class);
    target.timeTv = Utils.findRequiredViewAsType(source, R.id.time_tv, "field 'timeTv'", TextView.class);
    target.lingQuTv = Utils.findRequiredViewAsType(source, R.id.ling_qu_tv, "field 'lingQuTv'", TextView.class);
  }

  @Override
  public void unbind() {
    PlayListAdapter.ViewHolder target = this.target;
    // Bindings can be cleared only once; the target is nulled before the fields, so a repeated
    // unbind throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.numTv = null;
    target.waitTv = null;
    target.horizontalListView1 = null;
    target.horizontalListView2 = null;
    target.payTv = null;
    target.playNum = null;
    target.timeTv = null;
    target.lingQuTv = null;
  }
}
