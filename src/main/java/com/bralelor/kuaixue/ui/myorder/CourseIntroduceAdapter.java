/*
 * Lists a course's videos through BaseQuickAdapter, one video_item row each, showing the title and
 * an icon on the item whose play flag is set.
 */
package com.bralelor.kuaixue.ui.myorder;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.bralelor.kuaixue.R;
import com.bralelor.kuaixue.bean.CourseDetail;

import java.util.List;

public class CourseIntroduceAdapter extends BaseQuickAdapter<CourseDetail.DataBean.VideosBean,BaseViewHolder> {

    public CourseIntroduceAdapter(List<CourseDetail.DataBean.VideosBean> data) {
        super(R.layout.video_item, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, CourseDetail.DataBean.VideosBean item) {
        helper.setText(R.id.title,item.getTitle());
        if (item.isPlay()){
            helper.setImageResource(R.id.play_iv,R.mipmap.dangqianbofang);
        } else {
            // Resource id 0 removes the icon, which a reused row may still show from a playing
            // item.
            helper.setImageResource(R.id.play_iv,0);
        }
    }

}
