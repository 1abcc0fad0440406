/*
 * Lists goods in a RecyclerView. Each row shows a cover image, a title, a price with a ￥ prefix
 * and, for items of type 1 only, an integral price line. Rows use plain findViewById holders, and
 * a tap reports the bound position to an optional listener.
 */
package com.bralelor.kuaixue.adapter;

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
import com.bralelor.kuaixue.bean.CourseDetail;

import java.util.List;

public class GoodsListAdapter extends RecyclerView.Adapter<GoodsListAdapter.ViewHolder> {
    private Context context;
    /**
     * Held by reference from the caller. A null list gives zero rows.
     */
    private List<CourseDetail.DataBean.GoodsBean> list;

    public GoodsListAdapter(Context context, List<CourseDetail.DataBean.GoodsBean> list) {
        this.context = context;
        this.list = list;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflated against the parent for layout params but not attached, since RecyclerView adds
        // the row itself.
        View view = LayoutInflater.from(context).inflate(R.layout.item_shop_list_dialog, parent, false);
        ViewHolder viewHolder = new ViewHolder(view);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {

        String imageUrl = list.get(position).getCover();
        // A null or empty cover skips the load. The recycled ImageView is then cleared so it
        // shows no earlier image.
        if (!TextUtils.isEmpty(imageUrl)) {
            Glide.with(context).load(imageUrl).into(holder.goodsImg);
        } else {
            Glide.with(context).clear(holder.goodsImg);
        }
        holder.goodsName.setText(list.get(position).getTitle());
        holder.goodsPrice.setText("￥" + list.get(position).getPrice());
        // The integral line is shown or hidden on every bind, so a recycled row never keeps its
        // previous item's visibility. For example, type 1 with integral_price 50 shows "积分：50".
        if (list.get(position).getType() == 1) {
            holder.goodsIntegral.setVisibility(View.VISIBLE);
            holder.goodsIntegral.setText("积分：" + list.get(position).getIntegral_price());
        } else {
            holder.goodsIntegral.setVisibility(View.GONE);
        }

        // The lambda captures the position passed to this bind.
        holder.itemView.setOnClickListener(v -> {
            if (onItemClickListener != null) {
                onItemClickListener.onItemClick(position);
            }
        });
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    /**
     * Null until setOnItemClickListener is called, and taps are ignored until then.
     */
    private OnItemClickListener onItemClickListener;

    public interface OnItemClickListener {
        void onItemClick(int position);
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty.
        return list == null ? 0 : list.size();
    }

    /**
     * Looks up the four views once for each created row, so binds reuse them.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        ImageView goodsImg;
        TextView goodsName;
        TextView goodsPrice;
        TextView goodsIntegral;

        public ViewHolder(View view) {
            super(view);
            goodsImg = (ImageView) view.findViewById(R.id.item_goods_dialog_image);
            goodsName = (TextView) view.findViewById(R.id.item_goods_dialog_name);
            goodsPrice = (TextView) view.findViewById(R.id.item_goods_dialog_price);
            goodsIntegral = (TextView) view.findViewById(R.id.item_goods_dialog_integral);
        }
    }
}
