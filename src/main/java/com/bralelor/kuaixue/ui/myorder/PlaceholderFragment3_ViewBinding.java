/*
 * Connects PlaceholderFragment3's annotated view fields to a root view. The constructor looks up
 * each of the four ids in source and assigns the view, cast to the field's type. unbind sets those
 * fields back to null.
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

public class PlaceholderFragment3_ViewBinding implements Unbinder {
  private PlaceholderFragment3 target;

  public PlaceholderFragment3_ViewBinding(PlaceholderFragment3 target, View source) {
    this.target = target;

    // findRequiredViewAsType throws when an id is absent or the view has another type, and its
    // message names the field.
    target.recycleView = Utils.findRequiredViewAsType(source, R.id.recycleView, "field 'recycleView'", RecyclerView.class);
    target.detail = Utils.findRequiredViewAsType(source, R.id.detail, "field 'detail'", TextView.class);
    target.noOrderLl = Utils.findRequiredViewAsType(source, R.id.no_order_ll, "field 'noOrderLl'", LinearLayout.class);
    target.manapbSmart = Utils.findRequiredViewAsType(source, R.id.manapb_smart, "field 'manapbSmart'", SmartRefreshLayout.class);
  }

  @Override
  public void unbind() {
    PlaceholderFragment3 target = this.target;
    // target is cleared before the fields, so a second unbind call throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recycleView = null;
    target.detail = null;
    target.noOrderLl = null;
    target.manapbSmart = null;
  }
}
