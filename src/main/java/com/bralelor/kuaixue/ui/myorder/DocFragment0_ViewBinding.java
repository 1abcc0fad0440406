/*
 * Fills DocFragment0's list, detail text, empty-state layout and refresh layout fields from its
 * inflated view, and nulls them on unbind.
 */
package com.bralelor.kuaixue.ui.myorder;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bralelor.kuaixue.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class DocFragment0_ViewBinding implements Unbinder {
  private DocFragment0 target;

  public DocFragment0_ViewBinding(DocFragment0 target, View source) {
    this.target = target;

    // A missing id or wrong view class throws with the quoted field name, so the layout must hold
    // all four views.
    target.recycleView = Utils.findRequiredViewAsType(source, R.id.recycleView, "field 'recycleView'", RecyclerView.class);
    target.detail = Utils.findRequiredViewAsType(source, R.id.detail, "field 'detail'", TextView.class);
    target.noOrderLl = Utils.findRequiredViewAsType(source, R.id.no_order_ll, "field 'noOrderLl'", LinearLayout.class);
    target.manapbSmart = Utils.findRequiredViewAsType(source, R.id.manapb_smart, "field 'manapbSmart'", SmartRefreshLayout.class);
  }

  @Override
  public void unbind() {
    DocFragment0 target = this.target;
    // A second unbind throws, since target is set to null right after this check.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recycleView = null;
    target.detail = null;
    target.noOrderLl = null;
    target.manapbSmart = null;
  }
}
