/*
 * Lists home sort categories from HomeSortBean, one per row, putting each entry's name into
 * item_category_tv; item clicks rely on BaseQuickAdapter's own listeners.
 */
package com.bralelor.kuaixue.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.bralelor.kuaixue.R;
import com.bralelor.kuaixue.bean.HomeSortBean;

import java.util.List;

public class CategoryAdapter extends BaseQuickAdapter<HomeSortBean.DataBean, BaseViewHolder> {
    public CategoryAdapter(List<HomeSortBean.DataBean> data) {
        super(R.layout.item_category, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, HomeSortBean.DataBean dataBean) {
        helper.setText(R.id.item_category_tv,dataBean.getName());
    }
}
