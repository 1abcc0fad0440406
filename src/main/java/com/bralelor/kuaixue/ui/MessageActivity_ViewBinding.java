/*
 * Binds the five views MessageActivity uses, found by id under a root view, into its fields, and
 * nulls them on unbind so the activity stops holding them. The one-argument constructor searches
 * the window's decor view, so the content view must already be set.
 */
package com.bralelor.kuaixue.ui;

import android.view.View;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bralelor.kuaixue.R;

public class MessageActivity_ViewBinding implements Unbinder {
  private MessageActivity target;

  public MessageActivity_ViewBinding(MessageActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public MessageActivity_ViewBinding(MessageActivity target, View source) {
    this.target = target;

    // Throws at bind time if an id is missing or its view has another type.
    target.rbRadio1 = Utils.findRequiredViewAsType(source, R.id.rb_radio1, "field 'rbRadio1'", RadioButton.class);
    target.rbRadio2 = Utils.findRequiredViewAsType(source, R.id.rb_radio2, "field 'rbRadio2'", RadioButton.class);
    target.rgpContainer = Utils.findRequiredViewAsType(source, R.id.rgp_container, "field 'rgpContainer'", RadioGroup.class);
    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.viewPager, "field 'mViewPager'", ViewPager.class);
    target.backIv = Utils.findRequiredViewAsType(source, R.id.back_iv, "field 'backIv'", ImageView.class);
  }

  @Override
  public void unbind() {
    MessageActivity target = this.target;
    // A second call finds target already nulled by the first and throws instead of clearing again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rbRadio1 = null;
    target.rbRadio2 = null;
    target.rgpContainer = null;
    target.mViewPager = null;
    target.backIv = null;
  }
}
