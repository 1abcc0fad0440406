/*
 * ButterKnife-style binder for ThirdSortAdapter.ViewHolder. It finds the name TextView and the
 * TagFlowLayout by id, and throws if either is missing or of the wrong type. unbind() nulls both
 * and throws on a second call.
 */
package com.bralelor.kuaixue.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bralelor.kuaixue.R;
import com.zhy.view.flowlayout.TagFlowLayout;

public class ThirdSortAdapter$ViewHolder_ViewBinding implements Unbinder {
  private ThirdSortAdapter.ViewHolder target;

  public ThirdSortAdapter$ViewHolder_ViewBinding(ThirdSortAdapter.ViewHolder target, View source) {
    this.target = target;

    target.nameTv = Utils.findRequiredViewAsType(source, R.id.name_tv, "field 'nameTv'", TextView.class);
    target.idFlowlayout = Utils.findRequiredViewAsType(source, R.id.id_flowlayout, "field 'idFlowlayout'", TagFlowLayout.class);
  }

  @Override
  public void unbind() {
    ThirdSortAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.nameTv = null;
    target.idFlowlayout = null;
  }
}
