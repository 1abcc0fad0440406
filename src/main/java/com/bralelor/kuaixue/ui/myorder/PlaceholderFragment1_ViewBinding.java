/*
 * Binds four views of an inflated order layout onto a PlaceholderFragment1 and releases them
 * later. The constructor looks up each view by resource id and casts it to the field's type,
 * throwing with the quoted field name when a required view is absent; unbind nulls the same four
 * fields.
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

public class PlaceholderFragment1_ViewBinding implements Unbinder {
  private PlaceholderFragment1 target;

  public PlaceholderFragment1_ViewBinding(PlaceholderFragment1 target, View source) {
    this.target = target;

    target.recycleView = Utils.findRequiredViewAsType(source, R.id.recycleView, "field 'recycleView'", RecyclerView.class);
    target.detail = Utils.findRequiredViewAsType(source, R.id.detail, "field 'detail'", TextView.class);
    target.noOrderLl = Utils.findRequiredViewAsType(source, R.id.no_order_ll, "field 'noOrderLl'", LinearLayout.class);
    target.manapbSmart = Utils.findRequiredViewAsType(source, R.id.manapb_smart, "field 'manapbSmart'", SmartRefreshLayout.class);
  }

  @Override
  public void unbind() {
    PlaceholderFragment1 target = this.target;
    // The target reference is cleared before the fields, so a second unbind call finds null here
    // and throws rather than running twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recycleView = null;
    target.detail = null;
    target.noOrderLl = null;
    target.manapbSmart = null;
  }
}
