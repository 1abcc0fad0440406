/*
 * Looks up the pay-order screen's views by resource id and stores them in PayOrderActivity's
 * fields, then clears those fields again on unbind. The one-argument constructor searches the
 * window's decor view, while the two-argument one searches any given root view. Every lookup is
 * required, so a missing id or a view of the wrong class stops construction with an exception that
 * names the field. unbind may run only once, because it nulls target and a second call finds it
 * null.
 */
package com.bralelor.kuaixue.ui;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bralelor.kuaixue.R;
import com.example.mytoolbar.TopBar;

public class PayOrderActivity_ViewBinding implements Unbinder {
  /**
   * Holds the activity until unbind; null means the bindings were already cleared.
   */
  private PayOrderActivity target;

  public PayOrderActivity_ViewBinding(PayOrderActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Fields are filled in the order written; if a lookup throws partway, the earlier fields stay
   * set on target and no binding object is returned.
   */
  public PayOrderActivity_ViewBinding(PayOrderActivity target, View source) {
    this.target = target;

    target.topBar = Utils.findRequiredViewAsType(source, R.id.top_bar, "field 'topBar'", TopBar.class);
    target.time = Utils.findRequiredViewAsType(source, R.id.order_other_time, "field 'time'", TextView.class);
    target.integralNum = Utils.findRequiredViewAsType(source, R.id.pay_integral_num, "field 'integralNum'", TextView.class);
    target.orderPrice = Utils.findRequiredViewAsType(source, R.id.order_price, "field 'orderPrice'", TextView.class);
    target.zfbPayLayout = Utils.findRequiredViewAsType(source, R.id.zi_fu_pay_ll, "field 'zfbPayLayout'", LinearLayout.class);
    target.zfbImgChose = Utils.findRequiredViewAsType(source, R.id.zfb_pay_chose_img, "field 'zfbImgChose'", ImageView.class);
    target.wChatPayLayout = Utils.findRequiredViewAsType(source, R.id.we_chat_ll, "field 'wChatPayLayout'", LinearLayout.class);
    target.wChatImgChose = Utils.findRequiredViewAsType(source, R.id.we_chat_pay_chose_img, "field 'wChatImgChose'", ImageView.class);
    target.balanceLayout = Utils.findRequiredViewAsType(source, R.id.balance_ll, "field 'balanceLayout'", LinearLayout.class);
    target.balanceImgChose = Utils.findRequiredViewAsType(source, R.id.balance_pay_chose_img, "field 'balanceImgChose'", ImageView.class);
    target.integralLayout = Utils.findRequiredViewAsType(source, R.id.integral_ll, "field 'integralLayout'", LinearLayout.class);
    target.integralImgChose = Utils.findRequiredViewAsType(source, R.id.integral_pay_chose_img, "field 'integralImgChose'", ImageView.class);
    target.tvPay = Utils.findRequiredViewAsType(source, R.id.pay_tv, "field 'tvPay'", TextView.class);
    target.timeLayout = Utils.findRequiredViewAsType(source, R.id.pay_order_time_layout, "field 'timeLayout'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    PayOrderActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // target is nulled before the fields are cleared, so a repeated call fails at the check above
    // instead of clearing twice.
    this.target = null;

    // Nulling each view field means the activity no longer holds these views after unbind.
    target.topBar = null;
    target.time = null;
    target.integralNum = null;
    target.orderPrice = null;
    target.zfbPayLayout = null;
    target.zfbImgChose = null;
    target.wChatPayLayout = null;
    target.wChatImgChose = null;
    target.balanceLayout = null;
    target.balanceImgChose = null;
    target.integralLayout = null;
    target.integralImgChose = null;
    target.tvPay = null;
    target.timeLayout = null;
  }
}
