/*
 * Butter Knife binding for SortShopActivity. The constructor finds each view by id under a root
 * view and assigns it to the matching activity field, and unbind sets those fields back to null.
 * ButterKnife.bind in the activity's onCreate creates it.
 */
package com.bralelor.kuaixue.ui;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bralelor.kuaixue.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class SortShopActivity_ViewBinding implements Unbinder {
    private SortShopActivity target;

    /**
     * Uses the window's decor view as the root, so the activity's content view must already be
     * set; onCreate calls setContentView before ButterKnife.bind for this reason.
     */
    public SortShopActivity_ViewBinding(SortShopActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    /**
     * Each lookup fails with an exception if the id is missing under source or the view has
     * another type; the quoted field name appears in that error.
     */
    public SortShopActivity_ViewBinding(SortShopActivity target, View source) {
        this.target = target;

        target.searchEt = Utils.findRequiredViewAsType(source, R.id.search_et, "field 'searchEt'", EditText.class);
        target.searchTv = Utils.findRequiredViewAsType(source, R.id.search_tv, "field 'searchTv'", TextView.class);
        target.comprehensiveTv = Utils.findRequiredViewAsType(source, R.id.comprehensive_tv, "field 'comprehensiveTv'", TextView.class);
        target.salesLl = Utils.findRequiredViewAsType(source, R.id.sales_ll, "field 'salesLl'", LinearLayout.class);
        target.priceLl = Utils.findRequiredViewAsType(source, R.id.price_ll, "field 'priceLl'", LinearLayout.class);
        target.recycleView = Utils.findRequiredViewAsType(source, R.id.recycleView, "field 'recycleView'", RecyclerView.class);
        target.backIv = Utils.findRequiredViewAsType(source, R.id.back_iv, "field 'backIv'", ImageView.class);
        target.numIv = Utils.findRequiredViewAsType(source, R.id.num_iv, "field 'numIv'", ImageView.class);
        target.priceIv = Utils.findRequiredViewAsType(source, R.id.price_iv, "field 'priceIv'", ImageView.class);
        target.numTv = Utils.findRequiredViewAsType(source, R.id.num_tv, "field 'numTv'", TextView.class);
        target.priceTv = Utils.findRequiredViewAsType(source, R.id.price_tv, "field 'priceTv'", TextView.class);
        target.manapbSmart = Utils.findRequiredViewAsType(source, R.id.manapb_smart, "field 'manapbSmart'", SmartRefreshLayout.class);
    }

    /**
     * Can succeed only once: target is cleared first, so a second call finds it null and throws.
     */
    @Override
    public void unbind() {
        SortShopActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // After this the activity fields are null, so no code may touch these views once the
        // bindings are cleared.
        target.searchEt = null;
        target.searchTv = null;
        target.comprehensiveTv = null;
        target.salesLl = null;
        target.priceLl = null;
        target.recycleView = null;
        target.backIv = null;
        target.numIv = null;
        target.priceIv = null;
        target.numTv = null;
        target.priceTv = null;
        target.manapbSmart = null;
    }
}
