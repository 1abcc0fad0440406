/*
 * Binds ConfirmActivity's annotated view fields to views in a layout and clears them again on
 * unbind. The one-argument constructor searches the window's decor view, so it works only after
 * the content view is set; the two-argument one looks up each id under the given root.
 * Utils.findRequiredViewAsType throws when a view is missing or has another type, and the quoted
 * field name appears in that message.
 */
package com.bralelor.kuaixue.ui;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bralelor.kuaixue.R;
import com.example.mytoolbar.TopBar;

public class ConfirmActivity_ViewBinding implements Unbinder {
	/**
	 * Held only until unbind; null afterwards marks the bindings as cleared.
	 */
	private ConfirmActivity target;

	public ConfirmActivity_ViewBinding(ConfirmActivity target) {
		this(target, target.getWindow().getDecorView());
	}

	public ConfirmActivity_ViewBinding(ConfirmActivity target, View source) {
		this.target = target;

		// Each id matches the @BindView annotation on the same field in ConfirmActivity, so
		// changing one side requires changing the other.
		target.topBar = Utils.findRequiredViewAsType(source, R.id.topBar, "field 'topBar'", TopBar.class);
		target.addressIv = Utils.findRequiredViewAsType(source, R.id.address_iv, "field 'addressIv'", ImageView.class);
		target.name = Utils.findRequiredViewAsType(source, R.id.name, "field 'name'", TextView.class);
		target.phoneNum = Utils.findRequiredViewAsType(source, R.id.phone_num, "field 'phoneNum'", TextView.class);
		target.addressTv = Utils.findRequiredViewAsType(source, R.id.address_tv, "field 'addressTv'", TextView.class);
		target.iconMore = Utils.findRequiredViewAsType(source, R.id.icon_more, "field 'iconMore'", ImageView.class);
		target.recycleView = Utils.findRequiredViewAsType(source, R.id.recycleView, "field 'recycleView'", RecyclerView.class);
		target.pay = Utils.findRequiredViewAsType(source, R.id.pay, "field 'pay'", TextView.class);
		target.total = Utils.findRequiredViewAsType(source, R.id.total, "field 'total'", TextView.class);
		target.payTv = Utils.findRequiredViewAsType(source, R.id.pay_tv, "field 'payTv'", TextView.class);
		target.addressRl = Utils.findRequiredViewAsType(source, R.id.address_rl, "field 'addressRl'", RelativeLayout.class);
		target.addressNoIv = Utils.findRequiredViewAsType(source, R.id.address_no_iv, "field 'addressNoIv'", ImageView.class);
		target.addressNoTv = Utils.findRequiredViewAsType(source, R.id.address_no_tv, "field 'addressNoTv'", TextView.class);
		target.addressNoRl = Utils.findRequiredViewAsType(source, R.id.address_no_rl, "field 'addressNoRl'", RelativeLayout.class);
		target.fee = Utils.findRequiredViewAsType(source, R.id.fee, "field 'fee'", TextView.class);
		target.shopPriceTv = Utils.findRequiredViewAsType(source, R.id.shop_price_tv, "field 'shopPriceTv'", TextView.class);
		target.address = Utils.findRequiredViewAsType(source, R.id.address, "field 'address'", LinearLayout.class);
	}

	@Override
	public void unbind() {
		ConfirmActivity target = this.target;
		// A second unbind throws instead of clearing the fields twice.
		if (target == null) throw new IllegalStateException("Bindings already cleared.");
		this.target = null;

		// Nulling every view field drops the activity's references to the old view tree; reading
		// the fields after this gives null.
		target.topBar = null;
		target.addressIv = null;
		target.name = null;
		target.phoneNum = null;
		target.addressTv = null;
		target.iconMore = null;
		target.recycleView = null;
		target.pay = null;
		target.total = null;
		target.payTv = null;
		target.addressRl = null;
		target.addressNoIv = null;
		target.addressNoTv = null;
		target.addressNoRl = null;
		target.fee = null;
		target.shopPriceTv = null;
		target.address = null;
	}
}
