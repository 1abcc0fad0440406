/*
 * RecyclerView adapter that lists an order's goods. Each row shows a cover image, title, a
 * "+"-prefixed mprice, a "￥" price and an "X" quantity. Views come from ButterKnife in the
 * ViewHolder. onBindViewHolder reads everything straight from the goods list by position. The
 * click listener is stored by setOnItemClickListener.
 */
package com.bralelor.kuaixue.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.bralelor.kuaixue.R;
import com.bralelor.kuaixue.bean.OrderDetailBean;

import java.util.List;

public class ShopOrderAdapter extends RecyclerView.Adapter<ShopOrderAdapter.ViewHolder> {
    private Context mContext;
    private LayoutInflater mInflater;
    private List<OrderDetailBean.DataBean.OrderInfoBean.GoodsListBean> goodsListBeans;
    private OnItemClickListener mOnItemClickListener;

    public ShopOrderAdapter(Context context, List<OrderDetailBean.DataBean.OrderInfoBean.GoodsListBean> goodsListBeans) {
        this.mContext = context;
        this.goodsListBeans = goodsListBeans;
        mInflater = LayoutInflater.from(context);
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.mOnItemClickListener = onItemClickListener;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflated against the parent without attaching, so the item layout's own layout params
        // apply and RecyclerView adds the view itself.
        View view = mInflater.inflate(R.layout.item_order, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // Base Glide options: 10-pixel rounded corners, zhanweitu as both placeholder and error
        // image, and a 300×300 decode size.
        RequestOptions options = RequestOptions.bitmapTransform(new RoundedCorners(10))
                .error(R.mipmap.zhanweitu)
                .placeholder(R.mipmap.zhanweitu)
                .override(300, 300);
        // The apply chain sets placeholder and error again and replaces the transform with
        // CenterCrop followed by RoundedCorners(10). The image is cropped to fill the view first,
        // so the rounding lands on the visible corners. dontAnimate drops the fade-in on bound
        // rows.
        Glide.with(mContext)
                .load(goodsListBeans.get(position).getCover())
                .apply(options.
                        placeholder(R.mipmap.zhanweitu)
                        .error(R.mipmap.zhanweitu)
                        .dontAnimate()
                        .transform(new CenterCrop(), new RoundedCorners(10)))
                .into(holder.shopListIv);

        holder.shopName.setText(goodsListBeans.get(position).getTitle());
        holder.lemi.setText("+" + goodsListBeans.get(position).getMprice());
        // Only an is_various of exactly 1 takes the price from the variant object; any other value
        // uses the item's own price.
        if (goodsListBeans.get(position).getIs_various() == 1) {
            holder.shopPrice.setText("￥" + goodsListBeans.get(position).getVarious().getPrice());
        } else {
            holder.shopPrice.setText("￥" + goodsListBeans.get(position).getPrice());

        }

        // The (int) cast keeps the quantity label whole, e.g. X3, dropping any fractional part.
        holder.numTv.setText("X" + (int) goodsListBeans.get(position).getNum());


    }


    @Override
    public int getItemCount() {
        // A null list shows as an empty list instead of throwing.
        return goodsListBeans == null ? 0 : goodsListBeans.size();
    }


    /**
     * Fields are filled by ButterKnife.bind through the generated
     * ShopOrderAdapter$ViewHolder_ViewBinding.
     */
    static class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.shop_list_iv)
        ImageView shopListIv;
        @BindView(R.id.shop_name)
        TextView shopName;
        @BindView(R.id.lemi)
        TextView lemi;
        @BindView(R.id.shop_price)
        TextView shopPrice;
        @BindView(R.id.num_tv)
        TextView numTv;
        @BindView(R.id.mView)
        ConstraintLayout mView;

        ViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }


    public interface OnItemClickListener {
        void onItemClickListener(int position);

    }
}
