/*
 * Implements ButterKnife's Unbinder for MineFragment: the constructor finds each of the 24
 * annotated views under the given root by id and type and writes it into the matching field, and
 * unbind writes null back into each of them. The target reference doubles as a guard, so a second
 * unbind call fails instead of silently running again.
 */
package com.bralelor.kuaixue.mine;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bralelor.kuaixue.R;
import com.example.mytoolbar.TopBar;

/**
 * Implements Unbinder so the holder can clear every field it set.
 */
public class MineFragment_ViewBinding implements Unbinder {
  /**
   * Fragment whose fields this binder fills. Set to null on unbind so a repeated call can be
   * detected.
   */
  private MineFragment target;

  /**
   * findRequiredViewAsType fails with an exception naming the field when an id is missing from the
   * layout or has a different view type. Binding therefore either fills every field or stops at
   * the first bad one.
   */
  public MineFragment_ViewBinding(MineFragment target, View source) {
    this.target = target;

    // Assignment order differs from declaration order but has no effect, because each lookup is
    // independent.
    target.topBar = Utils.findRequiredViewAsType(source, R.id.top_bar, "field 'topBar'", TopBar.class);
    target.accountAvatar = Utils.findRequiredViewAsType(source, R.id.account_avatar, "field 'accountAvatar'", ImageView.class);
    target.shopAccount = Utils.findRequiredViewAsType(source, R.id.shop_account, "field 'shopAccount'", TextView.class);
    target.idNumTv = Utils.findRequiredViewAsType(source, R.id.id_num_tv, "field 'idNumTv'", TextView.class);
    target.nextBtn = Utils.findRequiredViewAsType(source, R.id.next_btn, "field 'nextBtn'", ImageView.class);
    target.personalDataRl = Utils.findRequiredViewAsType(source, R.id.personal_data_rl, "field 'personalDataRl'", RelativeLayout.class);
    target.cacheLl = Utils.findRequiredViewAsType(source, R.id.cache_ll, "field 'cacheLl'", LinearLayout.class);
    target.showRecordLl = Utils.findRequiredViewAsType(source, R.id.show_record_ll, "field 'showRecordLl'", LinearLayout.class);
    target.attentionLl = Utils.findRequiredViewAsType(source, R.id.attention_ll, "field 'attentionLl'", LinearLayout.class);
    target.myPackageLl = Utils.findRequiredViewAsType(source, R.id.my_package_ll, "field 'myPackageLl'", LinearLayout.class);
    target.kctcLl = Utils.findRequiredViewAsType(source, R.id.kctc_ll, "field 'kctcLl'", LinearLayout.class);
    target.jfscLl = Utils.findRequiredViewAsType(source, R.id.jfsc_ll, "field 'jfscLl'", LinearLayout.class);
    target.orderLl = Utils.findRequiredViewAsType(source, R.id.order_ll, "field 'orderLl'", LinearLayout.class);
    target.messageLl = Utils.findRequiredViewAsType(source, R.id.message_ll, "field 'messageLl'", LinearLayout.class);
    target.addressLl = Utils.findRequiredViewAsType(source, R.id.address_ll, "field 'addressLl'", LinearLayout.class);
    target.teacherLl = Utils.findRequiredViewAsType(source, R.id.teacher_ll, "field 'teacherLl'", LinearLayout.class);
    target.liveLl = Utils.findRequiredViewAsType(source, R.id.live_ll, "field 'liveLl'", LinearLayout.class);
    target.courseLl = Utils.findRequiredViewAsType(source, R.id.course_ll, "field 'courseLl'", LinearLayout.class);
    target.orderMangerLl = Utils.findRequiredViewAsType(source, R.id.order_manger_ll, "field 'orderMangerLl'", LinearLayout.class);
    target.shopLl = Utils.findRequiredViewAsType(source, R.id.shop_ll, "field 'shopLl'", LinearLayout.class);
    target.sellShopTv = Utils.findRequiredViewAsType(source, R.id.sell_shop_tv, "field 'sellShopTv'", TextView.class);
    target.tip1Ll = Utils.findRequiredViewAsType(source, R.id.tip1_ll, "field 'tip1Ll'", LinearLayout.class);
    target.tip2Ll = Utils.findRequiredViewAsType(source, R.id.tip2_ll, "field 'tip2Ll'", LinearLayout.class);
    target.tip1_LinearLayout = Utils.findRequiredViewAsType(source, R.id.tip1_LinearLayout, "field 'tip1_LinearLayout'", LinearLayout.class);
  }

  /**
   * Can be called only once per binding; every listed field ends as null.
   */
  @Override
  public void unbind() {
    MineFragment target = this.target;
    // A second call lands here, because the first one cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields so that even an interrupted unbind marks the binding as finished.
    this.target = null;

    // Dropping each view reference lets the detached view tree be garbage-collected while the
    // fragment instance lives on; any code that reads these fields afterwards gets null.
    target.topBar = null;
    target.accountAvatar = null;
    target.shopAccount = null;
    target.idNumTv = null;
    target.nextBtn = null;
    target.personalDataRl = null;
    target.cacheLl = null;
    target.showRecordLl = null;
    target.attentionLl = null;
    target.myPackageLl = null;
    target.kctcLl = null;
    target.jfscLl = null;
    target.orderLl = null;
    target.messageLl = null;
    target.addressLl = null;
    target.teacherLl = null;
    target.liveLl = null;
    target.courseLl = null;
    target.orderMangerLl = null;
    target.shopLl = null;
    target.sellShopTv = null;
    target.tip1Ll = null;
    target.tip2Ll = null;
    target.tip1_LinearLayout = null;
  }
}
