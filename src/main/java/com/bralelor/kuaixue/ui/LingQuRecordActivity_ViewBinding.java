/*
 * Looks up the nine views of a LingQuRecordActivity layout by id and stores them in the activity's
 * fields, then clears them again on unbind. The one-argument constructor roots the search at the
 * window's decor view, so it can only run after the activity has set its content view. The
 * two-argument form searches under any root it is given. unbind may be called at most once per
 * binding.
 */
package com.bralelor.kuaixue.ui;

import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bralelor.kuaixue.R;
import com.bralelor.kuaixue.myview.RushBuyCountDownTimerView;
import com.example.mytoolbar.TopBar;

public class LingQuRecordActivity_ViewBinding implements Unbinder {
  /**
   * Set at construction and nulled by unbind; a null value marks the binding as already cleared.
   */
  private LingQuRecordActivity target;

  public LingQuRecordActivity_ViewBinding(LingQuRecordActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public LingQuRecordActivity_ViewBinding(LingQuRecordActivity target, View source) {
    this.target = target;

    // Each lookup throws, naming the field, if the id is absent under source or the view is not of
    // the given type, so a layout mismatch shows up at bind time.
    target.topBar = Utils.findRequiredViewAsType(source, R.id.top_bar, "field 'topBar'", TopBar.class);
    target.rbRadio1 = Utils.findRequiredViewAsType(source, R.id.rb_radio1, "field 'rbRadio1'", RadioButton.class);
    target.rbRadio2 = Utils.findRequiredViewAsType(source, R.id.rb_radio2, "field 'rbRadio2'", RadioButton.class);
    target.rbRadio3 = Utils.findRequiredViewAsType(source, R.id.rb_radio3, "field 'rbRadio3'", RadioButton.class);
    target.rbRadio4 = Utils.findRequiredViewAsType(source, R.id.rb_radio4, "field 'rbRadio4'", RadioButton.class);
    target.rgpContainer = Utils.findRequiredViewAsType(source, R.id.rgp_container, "field 'rgpContainer'", RadioGroup.class);
    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.viewPager, "field 'mViewPager'", ViewPager.class);
    target.timerView = Utils.findRequiredViewAsType(source, R.id.timerView, "field 'timerView'", RushBuyCountDownTimerView.class);
    target.goOnTv = Utils.findRequiredViewAsType(source, R.id.go_on_tv, "field 'goOnTv'", TextView.class);
  }

  @Override
  public void unbind() {
    LingQuRecordActivity target = this.target;
    // A second unbind finds target already null and throws instead of clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.topBar = null;
    target.rbRadio1 = null;
    target.rbRadio2 = null;
    target.rbRadio3 = null;
    target.rbRadio4 = null;
    target.rgpContainer = null;
    target.mViewPager = null;
    target.timerView = null;
    target.goOnTv = null;
  }
}
