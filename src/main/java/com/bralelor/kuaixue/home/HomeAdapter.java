/*
 * Renders hot course entries in a BaseQuickAdapter list using the home_item_top_category row
 * layout, showing each entry's read count followed by "人" and its cover image with rounded
 * corners.
 */
package com.bralelor.kuaixue.home;

import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.bralelor.kuaixue.R;
import com.bralelor.kuaixue.bean.HotCourseBean;

import java.util.List;

public class HomeAdapter extends BaseQuickAdapter<HotCourseBean.DataBean, BaseViewHolder> {
    public HomeAdapter(List<HotCourseBean.DataBean> data) {
        super(R.layout.home_item_top_category, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, HotCourseBean.DataBean item) {

        // The read count is concatenated with "人" into the show_num text.
        helper.setText(R.id.show_num, item.getRead_num() + "人");
        ImageView teacherPic = helper.itemView.findViewById(R.id.teacher_pic);
        // Only a 15px corner rounding is applied, with no placeholder or error image; mContext
        // comes from BaseQuickAdapter.
        RequestOptions options = RequestOptions.bitmapTransform(new
                RoundedCorners(15));
        //加载图片
        Glide.with(mContext).load(item.getCover()).apply(options).into(teacherPic);
    }
}
