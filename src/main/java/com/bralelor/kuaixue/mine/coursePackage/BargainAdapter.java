/*
 * Binds course package entries to grid cells that show a cover image and a price, and reports taps
 * by adapter position to a listener set by the host. The adapter keeps the caller's list by
 * reference rather than copying it. The host fills or clears that same list and then calls
 * notifyDataSetChanged to refresh the rows. A null list counts as zero rows.
 */
package com.bralelor.kuaixue.mine.coursePackage;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bralelor.kuaixue.R;
import com.bralelor.kuaixue.bean.CoursePackageListBean;

import java.util.List;

/**
 * 砍价
 */
public class BargainAdapter extends RecyclerView.Adapter<BargainAdapter.ViewHolder> {
    /**
     * Shared with the owner, so entries the owner adds or removes show up after its next notify
     * call.
     */
    private List<CoursePackageListBean.DataBean> list;
    private Context context;
    private OnItemClickListener onItemClickListener;

    public BargainAdapter(List<CoursePackageListBean.DataBean> list, Context context){
        this.list = list;
        this.context = context;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Passing the parent with attachToRoot false applies the parent's layout params while
        // leaving RecyclerView to attach the view itself.
        View view = LayoutInflater.from(context).inflate(R.layout.item_bargain, parent, false);
        return new ViewHolder(view);
    }


    @Override
    public void onBindViewHolder(BargainAdapter.ViewHolder holder, int position) {
        CoursePackageListBean.DataBean bean = list.get(position);
        // An empty or null cover skips the Glide load and clears the image left from a recycled row.
        if(!TextUtils.isEmpty(bean.getCover())){
            Glide.with(context).load(bean.getCover()).into(holder.bargainImg);
        } else {
            Glide.with(context).clear(holder.bargainImg);
        }
        // The price is appended after the yuan sign and a space, so a price of 99 shows as "￥ 99".
        holder.bargainMoney.setText("￥ "+bean.getPrice());

        // Each bind replaces the row's click listener, so a recycled row reports the position of
        // its latest bind rather than an earlier one.
        holder.itemView.setOnClickListener(v -> {
            // The listener is read at click time, so it can be set after binding; while it is
            // null, taps do nothing.
            if(onItemClickListener != null){
                onItemClickListener.onItemClick(position);
            }
        });
    }

    @Override
    public int getItemCount() {
        // A null list is shown as empty instead of failing.
        return list == null ? 0 : list.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder{
        FrameLayout bargainView;
        ImageView bargainImg;
        TextView bargainMoney;

        public ViewHolder(View itemView) {
            super(itemView);
            bargainView = itemView.findViewById(R.id.bargain_view);
            bargainImg = itemView.findViewById(R.id.bargain_img);
            bargainMoney = itemView.findViewById(R.id.bargain_money);
        }
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener){
        this.onItemClickListener = onItemClickListener;
    }

    public interface OnItemClickListener {
        void onItemClick(int position);
    }
}
