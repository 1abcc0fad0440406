/*
 * Lists the lessons of one cached course, one VideoBean per row, showing only each lesson's title
 * in item_course_detail; clicks come through the BaseQuickAdapter listeners that the owner sets.
 */
package com.bralelor.kuaixue.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.bralelor.kuaixue.R;
import com.bralelor.kuaixue.bean.VideoCacheBean;

import java.util.List;

public class CourseDetailAdapter extends BaseQuickAdapter<VideoCacheBean.DataBean.VideoBean, BaseViewHolder> {
    public CourseDetailAdapter(List<VideoCacheBean.DataBean.VideoBean> data) {
        super(R.layout.item_course_detail, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, VideoCacheBean.DataBean.VideoBean dataBean) {
        helper.setText(R.id.title,dataBean.getTitle());
    }
}
