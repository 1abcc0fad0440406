/*
 * Binds a teacher's course list into RecyclerView rows showing a rounded cover, title and
 * introduction, and reports row taps by position to an optional listener. The list is kept as
 * given, so changes to it show only after the owner notifies the adapter.
 */
package com.bralelor.kuaixue.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bralelor.kuaixue.R;
import com.bralelor.kuaixue.bean.TeacherDetail;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;

import java.util.List;

/**
 * A teacher's courses: cover, title and introduction.
 */
public class CurriculumAdapter extends RecyclerView.Adapter<CurriculumAdapter.ViewHolder> {

    private Context context;
    private List<TeacherDetail.DataBean.CurriculumBean> list;
    private OnItemClickListener onItemClickListener;

    public CurriculumAdapter(Context context, List<TeacherDetail.DataBean.CurriculumBean> list) {
        this.context = context;
        this.list = list;
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.item_curriculum, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        TeacherDetail.DataBean.CurriculumBean bean = list.get(position);
        // Glide rounds the cover's corners by 15 pixels; the same placeholder image shows while
        // loading and when the load fails.
        Glide.with(context).load(bean.getCover()).apply(RequestOptions.bitmapTransform(new RoundedCorners(15))
                .placeholder(R.mipmap.zhanweitu).error(R.mipmap.zhanweitu)).into(holder.coverIv);
        holder.titleTv.setText(bean.getTitle());
        holder.describe.setText(bean.getIntroduce());
        // The field is read when the tap happens, so a listener set after binding is still called;
        // the position passed is the one bound here.
        holder.itemView.setOnClickListener(v -> {
            if (onItemClickListener != null) {
                onItemClickListener.onItemClick(position);
            }
        });
    }

    @Override
    public int getItemCount() {
        // A null list gives zero rows instead of failing.
        return list == null ? 0 : list.size();
    }

    public interface OnItemClickListener {
        /**
         * Receives the position of the tapped row, which indexes the list passed to the
         * constructor.
         */
        void onItemClick(int position);
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        ImageView coverIv;
        TextView titleTv;
        TextView describe;

        /**
         * Looks up the three views once per holder so binding only sets their content.
         */
        ViewHolder(View view) {
            super(view);
            coverIv = view.findViewById(R.id.cover_iv);
            titleTv = view.findViewById(R.id.title_tv);
            describe = view.findViewById(R.id.describe);
        }
    }
}
