/*
 * Ties four views of a DocFragment1 layout to that fragment's fields and releases them again. The
 * constructor looks each one up by id and type in the given root view, and unbind sets the same
 * four fields to null.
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

public class DocFragment1_ViewBinding implements Unbinder {
  private DocFragment1 target;

  /**
   * findRequiredViewAsType throws, naming the field, if an id is missing from source or its view
   * has a different type. Source must therefore be the inflated layout that holds all four.
   */
  public DocFragment1_ViewBinding(DocFragment1 target, View source) {
    this.target = target;

    target.recycleView = Utils.findRequiredViewAsType(source, R.id.recycleView, "field 'recycleView'", RecyclerView.class);
    target.detail = Utils.findRequiredViewAsType(source, R.id.detail, "field 'detail'", TextView.class);
    target.noOrderLl = Utils.findRequiredViewAsType(source, R.id.no_order_ll, "field 'noOrderLl'", LinearLayout.class);
    target.manapbSmart = Utils.findRequiredViewAsType(source, R.id.manapb_smart, "field 'manapbSmart'", SmartRefreshLayout.class);
  }

  @Override
  public void unbind() {
    DocFragment1 target = this.target;
    // target is nulled on the first call, so each binding can be released only once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recycleView = null;
    target.detail = null;
    target.noOrderLl = null;
    target.manapbSmart = null;
  }
}
