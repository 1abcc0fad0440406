/*
 * Fills a PlayHistoryAdapter.ViewHolder's number text and horizontal list from its row view by
 * resource id, and nulls both fields on unbind.
 */
package com.bralelor.kuaixue.ui.playLemi;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bralelor.kuaixue.R;
import com.bralelor.kuaixue.myview.HorizontalListView;

public class PlayHistoryAdapter$ViewHolder_ViewBinding implements Unbinder {
  private PlayHistoryAdapter.ViewHolder target;

  public PlayHistoryAdapter$ViewHolder_ViewBinding(PlayHistoryAdapter.ViewHolder target,
      View source) {
    this.target = target;

    target.numTv = Utils.findRequiredViewAsType(source, R.id.num_tv, "field 'numTv'", TextView.class);
    target.horizontalListView1 = Utils.findRequiredViewAsType(source, R.id.horizontal_listView1, "field 'horizontalListView1'", HorizontalListView.class);
  }

  @Override
  public void unbind() {
    PlayHistoryAdapter.ViewHolder target = this.target;
    // A second unbind throws because the target was already cleared by the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.numTv = null;
    target.horizontalListView1 = null;
  }
}
