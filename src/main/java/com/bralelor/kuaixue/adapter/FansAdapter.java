/*
 * Binds the invited members into RecyclerView rows, loading each head image with Glide cropped to
 * a circle and setting name and join time as the server sends them. Taps go to an optional
 * listener with the holder's current adapter position.
 */
package com.bralelor.kuaixue.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bralelor.kuaixue.R;
import com.bralelor.kuaixue.bean.MyFansBean;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.bumptech.glide.request.RequestOptions;

import java.util.List;

/**
 * Rows of the members who joined with my invitation code: head image, name and join time. The
 * adapter keeps the list it is given; a tap on a row reports its position.
 */
public class FansAdapter extends RecyclerView.Adapter<FansAdapter.ViewHolder> {
    private Context mContext;
    private List<MyFansBean.DataBean.DirectBean> directBeans;
    private OnItemClickListener mOnItemClickListener;

    public FansAdapter(Context mContext, List<MyFansBean.DataBean.DirectBean> directBeans) {
        this.mContext = mContext;
        this.directBeans = directBeans;
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        mOnItemClickListener = onItemClickListener;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Inflates fans_item without attaching it to the parent, since RecyclerView attaches the
        // row itself.
        return new ViewHolder(LayoutInflater.from(mContext).inflate(R.layout.fans_item, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        MyFansBean.DataBean.DirectBean bean = directBeans.get(position);
        holder.nameTv.setText(bean.getUser_name());
        // The create time text is shown as received, with no formatting.
        holder.timeTv.setText(bean.getCreate_time());
        // Circle crop makes the head image round; the placeholder shows while loading and again if
        // loading fails.
        Glide.with(mContext).load(bean.getHead_img())
                .apply(RequestOptions.bitmapTransform(new CircleCrop()).placeholder(R.mipmap.zhanweitu).error(R.mipmap.zhanweitu))
                .into(holder.photo);
        holder.itemView.setOnClickListener(v -> {
            if (mOnItemClickListener != null) {
                // getAdapterPosition is read at tap time, so the position stays right after
                // inserts or removals without a rebind; it is -1 (NO_POSITION) while the row is
                // being removed.
                mOnItemClickListener.onItemClick(holder.getAdapterPosition());
            }
        });
    }

    @Override
    public int getItemCount() {
        // A null list gives no rows.
        return directBeans == null ? 0 : directBeans.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        ImageView photo;
        TextView nameTv;
        TextView timeTv;

        ViewHolder(@NonNull View itemView) {
            super(itemView);
            photo = itemView.findViewById(R.id.photo);
            nameTv = itemView.findViewById(R.id.name_tv);
            timeTv = itemView.findViewById(R.id.time_tv);
        }
    }

    public interface OnItemClickListener {
        /**
         * The position indexes the list given to the constructor.
         */
        void onItemClick(int position);
    }
}
