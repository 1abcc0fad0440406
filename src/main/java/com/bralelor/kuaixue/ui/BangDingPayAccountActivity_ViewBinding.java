/*
 * Butter Knife binder for BangDingPayAccountActivity. It finds the top bar, the two label
 * TextViews and the two clickable LinearLayout rows by id under the source view, checks each one's
 * type, and stores them in the activity's fields. unbind sets the same five fields back to null.
 */
package com.bralelor.kuaixue.ui;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bralelor.kuaixue.R;
import com.example.mytoolbar.TopBar;

public class BangDingPayAccountActivity_ViewBinding implements Unbinder {
  private BangDingPayAccountActivity target;

  public BangDingPayAccountActivity_ViewBinding(BangDingPayAccountActivity target) {
    // With no root given, the views are looked up from the activity window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  public BangDingPayAccountActivity_ViewBinding(BangDingPayAccountActivity target, View source) {
    this.target = target;

    target.topBar = Utils.findRequiredViewAsType(source, R.id.topBar, "field 'topBar'", TopBar.class);
    target.wechatTv = Utils.findRequiredViewAsType(source, R.id.wechat_tv, "field 'wechatTv'", TextView.class);
    target.weChatLl = Utils.findRequiredViewAsType(source, R.id.we_chat_ll, "field 'weChatLl'", LinearLayout.class);
    target.zhifubaoTv = Utils.findRequiredViewAsType(source, R.id.zhifubao_tv, "field 'zhifubaoTv'", TextView.class);
    target.zhifubaoLl = Utils.findRequiredViewAsType(source, R.id.zhifubao_ll, "field 'zhifubaoLl'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    BangDingPayAccountActivity target = this.target;
    // The stored target is cleared here, so a second unbind call throws IllegalStateException.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.topBar = null;
    target.wechatTv = null;
    target.weChatLl = null;
    target.zhifubaoTv = null;
    target.zhifubaoLl = null;
  }
}
