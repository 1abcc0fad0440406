/*
 * BaseQuickAdapter inflates the layout given in the constructor and calls convert once for each
 * bound item. convert sets the title and time text and loads the cover with Glide.
 */
package com.bralelor.kuaixue.adapter;

import android.widget.ImageView;

import com.bralelor.kuaixue.R;
import com.bralelor.kuaixue.bean.MyRecordBean;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

/**
 * The courses the user bought: cover, title and the time of purchase.
 */
public class PlayRecordAdapter extends BaseQuickAdapter<MyRecordBean.DataBean, BaseViewHolder> {
    public PlayRecordAdapter(List<MyRecordBean.DataBean> data) {
        super(R.layout.item_play_record, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, MyRecordBean.DataBean dataBean) {
        helper.setText(R.id.title_tv, dataBean.getTitle())
                .setText(R.id.time_tv, dataBean.getTime());
        ImageView ivCover = helper.getView(R.id.cover_iv);
        // RoundedCorners(15) rounds by 15 pixels. with(mContext) ties the load to that context's
        // lifecycle, and into() on a reused row replaces the earlier request for that ImageView.
        Glide.with(mContext).load(dataBean.getCover()).apply(RequestOptions.bitmapTransform(new RoundedCorners(15))).into(ivCover);
    }
}
