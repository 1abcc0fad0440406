/*
 * Lists goods in a RecyclerView. Each row shows a cropped, rounded cover sized 300x300, a title, a
 * description, the mprice value with a + prefix and the price with a ￥ prefix. The list is held by
 * reference, and a tap on a row reports the position bound to it to an optional listener.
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

public class HotSoldAdapter extends RecyclerView.Adapter<HotSoldAdapter.ViewHolder> {
    /**
     * Held by reference from the caller. A null list gives zero rows.
     */
    List<GoodsListBean.DataBean> dataBeans;
    //上下文
    private Context mContext;
    // 创建ViewHolder 的 ‘层’ 的载体
    private LayoutInflater mInflater;

    public void setOnItemClickListener(OnItemClickListener mOnItemClickListener) {
        this.mOnItemClickListener = mOnItemClickListener;
    }

    /**
     * Stays null until setOnItemClickListener is called, and row taps are ignored until then.
     */
    private  OnItemClickListener  mOnItemClickListener=null;

    public HotSoldAdapter(Context mContext,List<GoodsListBean.DataBean> dataBeans){
        this.mContext=mContext;
        this.dataBeans=dataBeans;
        mInflater=LayoutInflater.from(mContext);
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view=mInflater.inflate(R.layout.hot_item,parent,false);
        return new ViewHolder(view);
    }

    /**
     * New request options are built on every bind. The later transform(CenterCrop,
     * RoundedCorners(10)) replaces the rounded-only transform from bitmapTransform, so the cover
     * is cropped to fill and then given 10 px corners. The placeholder shows while loading and on
     * error.
     */
    @Override
    public void onBindViewHolder(HotSoldAdapter.ViewHolder holder, int position) {
         // 设置图片圆角角度
        RequestOptions options = RequestOptions.bitmapTransform(new RoundedCorners(10))
                .error(R.mipmap.zhanweitu)
                .placeholder(R.mipmap.zhanweitu)
                .override(300, 300);
        //加载图片
        Glide.with(mContext).load(dataBeans.get(position)
                .getCover())
                .apply(options.placeholder(R.mipmap.zhanweitu)
                        .error(R.mipmap.zhanweitu)
                        .dontAnimate()
                        .transform(new CenterCrop(), new RoundedCorners(10)))
                .into(holder.shopListIv);
        holder.shopName.setText(dataBeans.get(position).getTitle());
        holder.shopDescribe.setText(dataBeans.get(position).getDescription());
        // For example, an mprice of 20 and a price of 9.9 show as +20 and ￥9.9.
        holder.lemi.setText("+"+dataBeans.get(position).getMprice());
        holder.shopPrice.setText("￥"+dataBeans.get(position).getPrice());

        //设置点击事件
        holder.mView.setOnClickListener(v->{
            // Reports the position captured when this row was bound.
            if(mOnItemClickListener!=null){
                mOnItemClickListener.onItemClickListener(position);
            }
        });

    }

    @Override
    public int getItemCount() {
        // A null list counts as empty.
        return dataBeans == null ? 0 : dataBeans.size();
    }

    /**
     * The ButterKnife binding class fills the five annotated fields. mView is the whole row, used
     * for the click.
     */
    static class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.shop_list_iv)
        ImageView shopListIv;
        @BindView(R.id.shop_name)
        TextView shopName;
        @BindView(R.id.shop_describe)
        TextView shopDescribe;
        @BindView(R.id.lemi)
        TextView lemi;
        @BindView(R.id.shop_price)
        TextView shopPrice;

        View mView;

        ViewHolder(View view){
            super(view);
            mView = view;
            // Must follow super so that itemView is set. It throws if any annotated ID is missing
            // from the layout.
            ButterKnife.bind(this,itemView);
        }
    }

    public interface OnItemClickListener{
        void onItemClickListener(int position);
    }
}
