/*
 * Renders course package entries from a list owned by the caller. Each row shows a cover image,
 * title, description, course and lesson counts, and price, and a row tap is reported by position
 * to one optional listener. The adapter keeps the list reference it is given, so callers change
 * that list and then call notifyDataSetChanged. Both screens in this package use it with a
 * one-column layout and index their own list with the reported position.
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
import com.bralelor.kuaixue.bean.CoursePackageListBean;

import java.util.List;

public class SelectAdapter extends RecyclerView.Adapter<SelectAdapter.ViewHolder> {

    /**
     * Kept by reference and not copied, so changes the caller makes show after a notify call. A
     * null list shows zero rows.
     */
    private List<CoursePackageListBean.DataBean> list;
    private Context context;
    /**
     * Optional, so taps do nothing until a listener is set.
     */
    private SelectAdapter.OnItemClickListener onItemClickListener;


    public SelectAdapter(List<CoursePackageListBean.DataBean> list, Context context) {
        this.list = list;
        this.context = context;
    }

    @Override
    public SelectAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_course_select, parent, false);
        SelectAdapter.ViewHolder holder = new SelectAdapter.ViewHolder(view);
        return holder;
    }

    @Override
    public void onBindViewHolder(SelectAdapter.ViewHolder holder, final int position) {
        CoursePackageListBean.DataBean bean = list.get(position);
        // An empty or null cover skips loading and clears the image left from a recycled row.
        if (!TextUtils.isEmpty(bean.getCover())){
            Glide.with(context).load(bean.getCover()).into(holder.packImg);
        } else {
            Glide.with(context).clear(holder.packImg);
        }

        holder.packName.setText(bean.getTitle());
        holder.packDescribe.setText(bean.getContent());
        // Joins the two counts with fixed text. For example, 3 courses and 12 videos give
        // "3个课程12个课时".
        holder.packContent.setText(bean.getCourse_count()+"个课程"+bean.getVideo_count()+"个课时");
        holder.packMoney.setText(bean.getPrice());


        // The listener gets the position captured at bind time, which callers use to index the
        // same list.
        holder.itemView.setOnClickListener(v -> {
            if (onItemClickListener!=null){
                onItemClickListener.onItemClick(position);
            }
        });

    }

    @Override
    public int getItemCount() {
        // Guards against a null list so the RecyclerView sees zero rows instead of a crash.
        return list == null ? 0 : list.size();
    }


    public class ViewHolder extends RecyclerView.ViewHolder {

        ImageView packImg;
        TextView packName,packDescribe,packContent,packMoney;

        public ViewHolder(View itemView) {
            super(itemView);
            packImg = itemView.findViewById(R.id.course_package_img);
            packName = itemView.findViewById(R.id.course_package_name);
            packDescribe = itemView.findViewById(R.id.course_package_describe);
            packContent = itemView.findViewById(R.id.course_package_content);
            packMoney = itemView.findViewById(R.id.course_package_money);
        }
    }

    public interface OnItemClickListener {
        void onItemClick(int position);
    }

    public void setOnItemClickListener(SelectAdapter.OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }
}
