/*
 * Shows goods in a RecyclerView, one row per item, with a cover image, title, description, a "+"
 * amount and a yuan-sign price. The adapter keeps the caller's list and inflates
 * home_item_shop_list for each new holder. onBindViewHolder then fills the row from the item at
 * its position and hands a tap on the row to the listener set through setOnItemClickListener, if
 * one is set.
 */
package com.bralelor.kuaixue.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.bralelor.kuaixue.R;
import com.bralelor.kuaixue.bean.GoodsListBean;

import java.util.List;

public class ShopCarListAdapter extends RecyclerView.Adapter<ShopCarListAdapter.ViewHolder> {

    private OnItemClickListener mOnItemClickListener;

    private Context mContext;
    private LayoutInflater mInflater;
    /**
     * Kept as the reference passed in, so later changes to the caller's list show after the
     * adapter is notified.
     */
    private List<GoodsListBean.DataBean> dataBeans;

    public ShopCarListAdapter(Context context, List<GoodsListBean.DataBean> dataBeans) {
        this.mContext = context;
        this.dataBeans = dataBeans;
        this.mInflater = LayoutInflater.from(context);
    }

    public interface OnItemClickListener {
        public void onItemClickListener(int position);
    }

    public void setOnItemClickListener(OnItemClickListener mOnItemClickListener) {
        this.mOnItemClickListener = mOnItemClickListener;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = mInflater.inflate(R.layout.home_item_shop_list,parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        // The cover is loaded at 300x300, center-cropped, then given 10-pixel rounded corners. The
        // placeholder image shows while loading and on failure, and dontAnimate skips the fade-in.
        RequestOptions requestOptions = RequestOptions.bitmapTransform(new RoundedCorners(10)).error(R.mipmap.zhanweitu)
                .placeholder(R.mipmap.zhanweitu).override(300, 300);
        Glide.with(mContext).load(dataBeans.get(position).getCover())
                .apply(requestOptions.placeholder(R.mipmap.zhanweitu).error(R.mipmap.zhanweitu).dontAnimate().transform(new CenterCrop(), new RoundedCorners(10))).into(holder.shop_list_iv);
        holder.shop_name.setText(dataBeans.get(position).getTitle());
        holder.shop_describe.setText(dataBeans.get(position).getDescription());
        // The amount gets a "+" prefix, so an mprice of 5 shows as "+5".
        holder.lemi.setText("+"+dataBeans.get(position).getMprice());
        holder.shop_price.setText("￥"+dataBeans.get(position).getPrice());
        // The lambda keeps the position from this bind. The listener field is read only at tap
        // time, so a listener set after binding still gets the tap.
        holder.mView.setOnClickListener(v -> {
       if (mOnItemClickListener != null) {
        mOnItemClickListener.onItemClickListener(position);
           }
      });
   }

    @Override
    public int getItemCount() {
        // A null list counts as zero rows, not a crash.
        return dataBeans == null ? 0 : dataBeans.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        /**
         * Holds the whole row view so the click listener covers the entire item, not one child.
         */
        public View mView;
        @BindView(R.id.lemi)
        TextView lemi;
        @BindView(R.id.shop_name)
        TextView shop_name;
        @BindView(R.id.shop_describe)
        TextView shop_describe;
        @BindView(R.id.shop_price)
        TextView shop_price;
        @BindView(R.id.shop_list_iv)
        ImageView shop_list_iv;
        ViewHolder(View itemView) {
            super(itemView);
            mView = itemView;
            ButterKnife.bind(this, mView);
        }
    }
}
