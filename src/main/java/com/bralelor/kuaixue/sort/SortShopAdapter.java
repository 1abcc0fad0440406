/*
 * Lists goods in a RecyclerView, one sort_item_shop_list row each. A row shows the title, the
 * description, the price prefixed with ￥, the getMprice value prefixed with a plus sign, and a
 * cover image loaded by Glide. A tap on the row's container goes to an optional listener with the
 * row's position. The bean list is kept by reference, and a null list shows as empty.
 */
package com.bralelor.kuaixue.sort;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.bralelor.kuaixue.R;
import com.bralelor.kuaixue.bean.GoodsDetailBean;

import java.util.List;

public class SortShopAdapter extends RecyclerView.Adapter<SortShopAdapter.ViewHolder> {

    private Context mContext;
    private LayoutInflater mInflater;
    private List<GoodsDetailBean.DataBean> dataBeans;

    private OnItemClickListener mOnItemClickListener;

    static class ViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.shop_list_iv)
        ImageView shopListIv;
        @BindView(R.id.shop_name)
        TextView shopName;
        @BindView(R.id.shop_describe)
        TextView shopDescribe;
        @BindView(R.id.shop_price)
        TextView shopPrice;
        @BindView(R.id.lemi)
        TextView lemi;
        @BindView(R.id.mView)
        ConstraintLayout mView;

        ViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }

    public SortShopAdapter(Context context, List<GoodsDetailBean.DataBean> dataBeans) {
        mContext = context;
        this.dataBeans = dataBeans;
        mInflater = LayoutInflater.from(context);
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        mOnItemClickListener = listener;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = mInflater.inflate(R.layout.sort_item_shop_list, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, final int position) {
        holder.shopName.setText(dataBeans.get(position).getTitle());
        holder.shopDescribe.setText(dataBeans.get(position).getDescription());
        // Concatenation turns the price into text whatever its type; a price whose text is 12.5
        // shows as ￥12.5.
        holder.shopPrice.setText("￥" + dataBeans.get(position).getPrice());
        holder.lemi.setText("+"+dataBeans.get(position).getMprice());
        // The chained calls below add to these options. They set the same placeholder and error
        // image again and turn off the fade with dontAnimate. transform replaces the single
        // rounded-corner transformation with center-crop followed by 10-pixel rounded corners, so
        // the image fills the view before its corners are rounded. The request is sized to 300 by
        // 300 pixels.
        RequestOptions options = RequestOptions
                .bitmapTransform(new RoundedCorners(10))
                .error(R.mipmap.zhanweitu)
                .placeholder(R.mipmap.zhanweitu)
                .override(300, 300);
        // The row's ImageView is the Glide target, so rebinding a recycled holder replaces the
        // earlier load for that view instead of letting it finish into the wrong row.
        Glide.with(mContext).load(dataBeans.get(position).getCover())
                .apply(options.placeholder(R.mipmap.zhanweitu)
                        .error(R.mipmap.zhanweitu)
                        .dontAnimate()
                        .transform(new CenterCrop(), new RoundedCorners(10)))
                .into(holder.shopListIv);
        // The listener is looked up at click time, so setting it after the rows are bound still
        // works.
        holder.mView.setOnClickListener(v -> {
            if (mOnItemClickListener != null) {
                mOnItemClickListener.onItemClickListener(position);
            }
        });
    }

    @Override
    public int getItemCount() {
        // A null list yields zero rows instead of a NullPointerException.
        return dataBeans == null ? 0 : dataBeans.size();
    }

    public interface OnItemClickListener {
        void onItemClickListener(int position);
    }
}
