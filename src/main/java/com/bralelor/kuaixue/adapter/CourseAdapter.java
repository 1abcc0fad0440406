/*
 * Shows search-result courses from SearchGoods with title, introduction, read count, teacher name,
 * a rounded cover and a circular teacher avatar. The collect button's label, background and plus
 * icon switch on the course's collection value. Taps on the button's container go to the adapter's
 * child-click listener, so the caller can change the state and refresh the row.
 */
package com.bralelor.kuaixue.adapter;

import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.bralelor.kuaixue.R;
import com.bralelor.kuaixue.bean.SearchGoods;

import java.util.List;

public class CourseAdapter extends BaseQuickAdapter<SearchGoods.DataBean.CurriculumBean, BaseViewHolder> {
    public CourseAdapter(List<SearchGoods.DataBean.CurriculumBean> data) {
        super(R.layout.item_course_list, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, SearchGoods.DataBean.CurriculumBean dataBean) {
        helper.setText(R.id.title_tv,dataBean.getTitle())
                .setText(R.id.describe,dataBean.getIntroduce())
                .setText(R.id.read_num,dataBean.getRead_num()+"人")
                .setText(R.id.real_name,dataBean.getTeacher_info().getReal_name());

        // A 20-pixel corner radius, larger than the radius used by the other course lists.
        RequestOptions requestOptions=RequestOptions.bitmapTransform(new RoundedCorners(20));

        ImageView ivCover=helper.getView(R.id.item_course_list_cover);
        Glide.with(mContext).load(dataBean.getCover()).apply(requestOptions).into(ivCover);

        ImageView ivPhoto=helper.getView(R.id.photo);
        Glide.with(mContext).load(dataBean.getTeacher_info().getHead_img()).apply(RequestOptions.bitmapTransform(new CircleCrop())).into(ivPhoto);

        // The collection value is read as a double, and only exactly 1 counts as collected, so 0
        // or any other value shows the uncollected style.
        double data2=dataBean.getCollection();
        View view=helper.getView(R.id.shoucang);


        if (data2 == 1) {//已收藏
            helper.setText(R.id.collection,"已收藏")
                    .setBackgroundRes(R.id.shoucang_LinearLayout,R.drawable.border_corners_bg);
            // Both branches set the shoucang view's visibility because rows are recycled; it is
            // hidden for collected courses and shown otherwise.
            view.setVisibility(View.GONE);
        }else {
            helper.setText(R.id.collection,"收藏")
                    .setBackgroundRes(R.id.shoucang_LinearLayout,R.drawable.bg_orange_circle);
            view.setVisibility(View.VISIBLE);
        }

        // Lets the child-click listener receive taps on the collect container along with the row
        // position.
        helper.addOnClickListener(R.id.shoucang_LinearLayout);
    }
}
