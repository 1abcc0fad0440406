/*
 * Lists the courses the user manages: each CourseBean entry inflates item_course_manager with its
 * cover, title, introduction, read count and a status label whose text and color come from status
 * codes 1 to 4. The list can be replaced with setListBeans. A click on a whole row reports its
 * position to the listener stored by setOnItemClickListener. Neither setter refreshes the view, so
 * the caller must notify the adapter after changing data.
 */
package com.bralelor.kuaixue.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.bralelor.kuaixue.R;
import com.bralelor.kuaixue.bean.CourseBean;

import java.util.List;

public class CourseManagerAdapter extends RecyclerView.Adapter<CourseManagerAdapter.ViewHolder> {

    private List<CourseBean.DataBean> listBeans;
    private Context mContext;
    private LayoutInflater mInflater;
    private OnItemClickListener mOnItemClickListener;

    /**
     * Row click handlers read this field when tapped, so rows bound before the call also use the
     * new listener.
     */
    public void setOnItemClickListener(OnItemClickListener mOnItemClickListener) {
        this.mOnItemClickListener = mOnItemClickListener;
    }

    public CourseManagerAdapter(Context mContext, List<CourseBean.DataBean> listBeans) {
        this.mContext = mContext;
        this.listBeans = listBeans;
        mInflater = LayoutInflater.from(mContext);
    }

    /**
     * Swaps only the reference; rows already on screen stay as they are until the RecyclerView is
     * told to rebind.
     */
    public void setListBeans(List<CourseBean.DataBean> listBeans) {
        this.listBeans = listBeans;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = mInflater.inflate(R.layout.item_course_manager, parent, false);
        ViewHolder holder = new ViewHolder(view);
        return holder;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        final CourseBean.DataBean dataBean = listBeans.get(position);

        // 10-pixel rounded corners, with the same placeholder image used while loading and on
        // error.
        RequestOptions options = RequestOptions.bitmapTransform(new RoundedCorners(10));
        Glide.with(mContext)
                .load(dataBean.getCover())
                .apply(options.placeholder(R.mipmap.zhanweitu)
                        .error(R.mipmap.zhanweitu)).into(holder.coverIv);

        holder.titleTv.setText(dataBean.getTitle());
        holder.describe.setText(dataBean.getIntroduce());
        holder.numTv.setText(dataBean.getRead_num() + "人");

        // Status 1 is in review (orange), 2 failed review (red), 3 on sale (black) and 4 taken off
        // sale (red). Any other value leaves the text and color from the recycled row.
        if (dataBean.getStatus() == 1) {
            holder.courseState.setText("审核中");
            holder.courseState.setTextColor(mContext.getResources().getColor(R.color.orange_middle));
        } else if (dataBean.getStatus() == 2) {
            holder.courseState.setText("未通过审核");
            holder.courseState.setTextColor(mContext.getResources().getColor(R.color.red));
        } else if (dataBean.getStatus() == 3) {
            holder.courseState.setText("上架中");
            holder.courseState.setTextColor(mContext.getResources().getColor(R.color.black));
        } else if (dataBean.getStatus() == 4) {
            holder.courseState.setText("已下架");
            holder.courseState.setTextColor(mContext.getResources().getColor(R.color.red));
        }

        // The position captured at bind time is what the listener receives, and the null check
        // lets rows be tapped before any listener is set.
        holder.itemView.setOnClickListener(view -> {
            if (mOnItemClickListener != null) {
                mOnItemClickListener.onItemClickListener(position);
            }
        });

    }


    @Override
    public int getItemCount() {
        // A null list counts as zero rows.
        return listBeans == null ? 0 : listBeans.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.cover_iv)
        ImageView coverIv;
        @BindView(R.id.num_tv)
        TextView numTv;
        @BindView(R.id.fl)
        FrameLayout fl;
        @BindView(R.id.title_tv)
        TextView titleTv;
        @BindView(R.id.describe)
        TextView describe;
        @BindView(R.id.course_state)
        TextView courseState;


        ViewHolder(View itemView) {
            super(itemView);
            // Fills the six @BindView fields, so every id must be present in item_course_manager.
            ButterKnife.bind(this, itemView);
        }
    }

    /**
     * Callback that receives the bound position of a clicked row.
     */
    public interface OnItemClickListener {
        void onItemClickListener(int position);
    }
}
