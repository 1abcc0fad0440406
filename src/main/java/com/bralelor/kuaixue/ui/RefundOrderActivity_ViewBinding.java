/*
 * Connects RefundOrderActivity's view fields to the views in its layout and later releases them.
 * The one-argument constructor searches the activity window's decor view, while the two-argument
 * one resolves each id with Utils.findRequiredViewAsType, which fails with a message naming the
 * field if a view is missing or has the wrong type. unbind sets every field and the target to
 * null, and calling it a second time throws IllegalStateException.
 */
package com.bralelor.kuaixue.ui;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bralelor.kuaixue.R;
import com.example.mytoolbar.TopBar;

public class RefundOrderActivity_ViewBinding implements Unbinder {
  /**
   * Kept until unbind runs; null afterwards marks the binding as released.
   */
  private RefundOrderActivity target;

  public RefundOrderActivity_ViewBinding(RefundOrderActivity target) {
    // The lookup uses the decor view, so setContentView must already have run or the required
    // views will not be found.
    this(target, target.getWindow().getDecorView());
  }

  public RefundOrderActivity_ViewBinding(RefundOrderActivity target, View source) {
    this.target = target;

    target.topBar = Utils.findRequiredViewAsType(source, R.id.top_bar, "field 'topBar'", TopBar.class);
    target.goodsImg = Utils.findRequiredViewAsType(source, R.id.refund_order_goods_img, "field 'goodsImg'", ImageView.class);
    target.goodsName = Utils.findRequiredViewAsType(source, R.id.refund_order_goods_name, "field 'goodsName'", TextView.class);
    target.goodsGuige = Utils.findRequiredViewAsType(source, R.id.refund_order_goods_guige, "field 'goodsGuige'", TextView.class);
    target.goodsNum = Utils.findRequiredViewAsType(source, R.id.refund_order_goods_num, "field 'goodsNum'", TextView.class);
    target.goodsMoney = Utils.findRequiredViewAsType(source, R.id.refund_order_goods_money, "field 'goodsMoney'", TextView.class);
    target.choseCauseLayout = Utils.findRequiredViewAsType(source, R.id.refund_order_cause_layout, "field 'choseCauseLayout'", LinearLayout.class);
    target.refundCause = Utils.findRequiredViewAsType(source, R.id.refund_order_cause, "field 'refundCause'", TextView.class);
    target.refundMoney = Utils.findRequiredViewAsType(source, R.id.refund_order_money, "field 'refundMoney'", TextView.class);
    target.refundDescribe = Utils.findRequiredViewAsType(source, R.id.refund_order_describe, "field 'refundDescribe'", EditText.class);
    target.refundCommit = Utils.findRequiredViewAsType(source, R.id.refund_order_commit, "field 'refundCommit'", TextView.class);
  }

  @Override
  public void unbind() {
    RefundOrderActivity target = this.target;
    // This check stops a second unbind from touching an activity whose fields are already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.topBar = null;
    target.goodsImg = null;
    target.goodsName = null;
    target.goodsGuige = null;
    target.goodsNum = null;
    target.goodsMoney = null;
    target.choseCauseLayout = null;
    target.refundCause = null;
    target.refundMoney = null;
    target.refundDescribe = null;
    target.refundCommit = null;
  }
}
