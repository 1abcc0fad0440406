package com.bralelor.kuaixue.adapter;

import android.widget.ImageView;

import com.bralelor.kuaixue.R;
import com.bralelor.kuaixue.bean.CurriculumGoodsBean;
import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

/**
 * The goods attached to a course, shown by their covers, each with a delete mark (item child
 * click item_shop_del).
 */
public class MyGridShopAdapter extends BaseQuickAdapter<CurriculumGoodsBean.DataBean, BaseViewHolder> {

    public MyGridShopAdapter(List<CurriculumGoodsBean.DataBean> data) {
        super(R.layout.item_shop, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, CurriculumGoodsBean.DataBean item) {
        ImageView image = helper.itemView.findViewById(R.id.item_shop_image);
        Glide.with(mContext).load(item.getCover()).into(image);
        helper.addOnClickListener(R.id.item_shop_del);
    }
}
