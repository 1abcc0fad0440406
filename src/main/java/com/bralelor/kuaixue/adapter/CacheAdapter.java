/*
 * Renders each cached course from VideoCacheBean as a row with its title, a rounded cover loaded
 * by Glide and a lesson count taken from the size of its video list; the course_state view is
 * wired for child clicks that the adapter's owner handles.
 */
package com.bralelor.kuaixue.adapter;

import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.bralelor.kuaixue.R;
import com.bralelor.kuaixue.bean.VideoCacheBean;

import java.util.List;

public class CacheAdapter extends BaseQuickAdapter<VideoCacheBean.DataBean, BaseViewHolder> {
    public CacheAdapter(List<VideoCacheBean.DataBean> data) {
        super(R.layout.item_cache, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, VideoCacheBean.DataBean dataBean) {
        helper.setText(R.id.title_tv,dataBean.getTitle());

        ImageView ivCover=helper.itemView.findViewById(R.id.cover_iv);
        // A 15-pixel corner radius applied as a bitmap transform, so the cover is cropped after
        // decoding.
        RoundedCorners roundedCorners=new RoundedCorners(15);
        Glide.with(mContext).load(dataBean.getCover())
                .apply(RequestOptions.bitmapTransform(roundedCorners)).into(ivCover);

        // The label is the video list size plus the unit "课时", so three videos give "3个课时"; a null
        // video list throws here.
        helper.setText(R.id.cache_time,dataBean.getVideo().size()+"个课时");
        helper.addOnClickListener(R.id.course_state);
    }
}
