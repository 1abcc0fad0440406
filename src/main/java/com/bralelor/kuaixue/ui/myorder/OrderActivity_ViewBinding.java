/*
 * Wires the order screen's views into the fields of an OrderActivity and later releases them. The
 * constructor looks up each view by id and stores it straight into the activity, which needs those
 * fields to be reachable from this package. After unbind the activity's view fields are null
 * again, and the binding cannot be reused.
 */
package com.bralelor.kuaixue.ui.myorder;

import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bralelor.kuaixue.R;
import com.example.mytoolbar.TopBar;

public class OrderActivity_ViewBinding implements Unbinder {
    private OrderActivity target;

    public OrderActivity_ViewBinding(OrderActivity target) {
        // This form searches the whole window decor view, so the activity's content view must
        // already be set or every lookup below fails.
        this(target, target.getWindow().getDecorView());
    }

    public OrderActivity_ViewBinding(OrderActivity target, View source) {
        this.target = target;

        // Each lookup throws if the id is missing from source or the view is not of the given
        // class, and the quoted field text goes into that error message.
        target.topBar = Utils.findRequiredViewAsType(source, R.id.topbar, "field 'topBar'", TopBar.class);
        target.rbRadio1 = Utils.findRequiredViewAsType(source, R.id.rb_radio1, "field 'rbRadio1'", RadioButton.class);
        target.rbRadio2 = Utils.findRequiredViewAsType(source, R.id.rb_radio2, "field 'rbRadio2'", RadioButton.class);
        target.rbRadio3 = Utils.findRequiredViewAsType(source, R.id.rb_radio3, "field 'rbRadio3'", RadioButton.class);
        target.rbRadio4 = Utils.findRequiredViewAsType(source, R.id.rb_radio4, "field 'rbRadio4'", RadioButton.class);
        target.rbRadio5 = Utils.findRequiredViewAsType(source, R.id.rb_radio5, "field 'rbRadio5'", RadioButton.class);
        target.rgpContainer = Utils.findRequiredViewAsType(source, R.id.rgp_container, "field 'rgpContainer'", RadioGroup.class);
        target.mViewPager = Utils.findRequiredViewAsType(source, R.id.viewPager, "field 'mViewPager'", ViewPager.class);
    }

    @Override
    public void unbind() {
        OrderActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Clearing target before nulling the fields makes a second unbind call hit the throw above
        // instead of running again.
        this.target = null;

        target.topBar = null;
        target.rbRadio1 = null;
        target.rbRadio2 = null;
        target.rbRadio3 = null;
        target.rbRadio4 = null;
        target.rbRadio5 = null;
        target.rgpContainer = null;
        target.mViewPager = null;
    }
}
