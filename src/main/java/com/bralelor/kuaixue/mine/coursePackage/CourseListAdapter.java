/*
 * Binds the courses of one package to list rows, each showing a cover, a teacher head image, a
 * title, a lesson count, a teacher name and a price. It reports taps by adapter position to a
 * listener set by the host. The list is shared by reference with the owning screen, which clears
 * and refills it and then calls notifyDataSetChanged. A null list yields no rows.
 */
package com.bralelor.kuaixue.mine.coursePackage;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bralelor.kuaixue.R;
import com.bralelor.kuaixue.bean.CoursePackageCourseListBean;

import java.util.List;

/**
 * 课程列表
 */
public class CourseListAdapter extends RecyclerView.Adapter<CourseListAdapter.ViewHolder> {
    /**
     * Same list object the owning activity fills; it is never copied here.
     */
    private List<CoursePackageCourseListBean.DataBean.CourseListBean> list;
    private Context context;
    private OnItemClickListener onItemClickListener;

    public CourseListAdapter(List<CoursePackageCourseListBean.DataBean.CourseListBean> list, Context context){
        this.list = list;
        this.context = context;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflated against the parent without attaching, so RecyclerView adds the row and the
        // parent's layout params still apply.
        View view = LayoutInflater.from(context).inflate(R.layout.item_course_detail_list, parent, false);
        return new ViewHolder(view);
    }


    @Override
    public void onBindViewHolder(CourseListAdapter.ViewHolder holder, int position) {
        CoursePackageCourseListBean.DataBean.CourseListBean bean = list.get(position);
        // Cover and head image load only when their URL is non-empty. Otherwise the ImageView is
        // cleared of any image left from a recycled row.
        if(!TextUtils.isEmpty(bean.getCover())){
            Glide.with(context).load(bean.getCover()).into(holder.courseImg);
        } else {
            Glide.with(context).clear(holder.courseImg);
        }
        if(!TextUtils.isEmpty(bean.getHead_img())){
            Glide.with(context).load(bean.getHead_img()).into(holder.headerImg);
        } else {
            Glide.with(context).clear(holder.headerImg);
        }
        holder.courseName.setText(bean.getTitle());
        // The lesson count sits between fixed words, so a count of 12 shows as "共12个课时".
        holder.videoNum.setText("共"+bean.getVideo_count()+"个课时");
        holder.realName.setText(bean.getReal_name());
        holder.coursePrice.setText(bean.getPay());

        // Each bind sets a new click listener that captures this bind's position, which replaces
        // the listener from the row's previous use.
        holder.itemView.setOnClickListener(v -> {
            // Checked when the tap happens, so until a listener is set, taps are ignored.
            if(onItemClickListener != null){
                onItemClickListener.onItemClick(position);
            }
        });
    }

    @Override
    public int getItemCount() {
        // A null list is reported as zero items.
        return list == null ? 0 : list.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder{
        /**
         * Two image views are filled on each bind, either with a Glide load or with a clear.
         */
        ImageView courseImg, headerImg;
        TextView courseName, videoNum, realName, coursePrice;

        public ViewHolder(View itemView) {
            super(itemView);
            courseImg = itemView.findViewById(R.id.course_package_detail_course_img);
            courseName = itemView.findViewById(R.id.course_package_detail_course_name);
            videoNum = itemView.findViewById(R.id.course_package_detail_course_video_num);
            headerImg = itemView.findViewById(R.id.course_package_detail_course_header_img);
            realName = itemView.findViewById(R.id.course_package_detail_course_real_name);
            coursePrice = itemView.findViewById(R.id.course_package_detail_course_price);
        }
    }

    /**
     * Can be called at any time; setting null turns off tap handling.
     */
    public void setOnItemClickListener(OnItemClickListener onItemClickListener){
        this.onItemClickListener = onItemClickListener;
    }

    public interface OnItemClickListener {
        void onItemClick(int position);
    }
}
