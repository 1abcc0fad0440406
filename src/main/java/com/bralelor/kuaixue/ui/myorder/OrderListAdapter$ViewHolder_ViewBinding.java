/*
 * Fills the eight view fields of an order row holder from its inflated row and clears them on
 * unbind. It is reached through ButterKnife.bind in the holder's constructor, which passes the
 * row's itemView as source. Every view is required, so a row layout without one of these ids, or
 * with a different widget type, fails when the holder is created.
 */
package com.bralelor.kuaixue.ui.myorder;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bralelor.kuaixue.R;

public class OrderListAdapter$ViewHolder_ViewBinding implements Unbinder {
    private OrderListAdapter.ViewHolder target;

    /**
     * Unlike the activity binding there is no one-argument form, because a holder has no window,
     * so the caller must always supply the row view to search.
     */
    public OrderListAdapter$ViewHolder_ViewBinding(OrderListAdapter.ViewHolder target, View source) {
        this.target = target;

        target.orderStateTv = Utils.findRequiredViewAsType(source, R.id.order_state_tv, "field 'orderStateTv'", TextView.class);
        target.totalTv = Utils.findRequiredViewAsType(source, R.id.total_tv, "field 'totalTv'", TextView.class);
        target.btn1 = Utils.findRequiredViewAsType(source, R.id.btn1, "field 'btn1'", Button.class);
        target.btn2 = Utils.findRequiredViewAsType(source, R.id.btn2, "field 'btn2'", Button.class);
        target.btn3 = Utils.findRequiredViewAsType(source, R.id.btn3, "field 'btn3'", Button.class);
        target.OrderBean_title = Utils.findRequiredViewAsType(source, R.id.OrderBean_title, "field 'OrderBean_title'", TextView.class);
        target.OrderBean_num = Utils.findRequiredViewAsType(source, R.id.OrderBean_num, "field 'OrderBean_num'", TextView.class);
        target.OrderBean_cover = Utils.findRequiredViewAsType(source, R.id.OrderBean_cover, "field 'OrderBean_cover'", ImageView.class);
    }

    @Override
    public void unbind() {
        OrderListAdapter.ViewHolder target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Nulling target first turns any repeated unbind into the exception above, and the
        // holder's fields are then cleared so the row views are no longer reachable through it.
        this.target = null;

        target.orderStateTv = null;
        target.totalTv = null;
        target.btn1 = null;
        target.btn2 = null;
        target.btn3 = null;
        target.OrderBean_title = null;
        target.OrderBean_num = null;
        target.OrderBean_cover = null;
    }
}
