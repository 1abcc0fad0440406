/*
 * Shows goods in a list through BaseQuickAdapter, which inflates item_shop_manager for each row
 * and calls convert with the holder and the item. convert sets the title and a "¥" price and loads
 * the cover. A tap hands the item itself, not its position, to the listener set through
 * setOnItemClickListener.
 */
package com.bralelor.kuaixue.adapter;

import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.bralelor.kuaixue.R;
import com.bralelor.kuaixue.bean.GoodsSetData;

import java.util.List;

public class ShopManagerAdapter extends BaseQuickAdapter<GoodsSetData, BaseViewHolder> {
    private OnItemClickListener onItemClickListener;

    public interface OnItemClickListener{
        void onItemClick(GoodsSetData bean);
    }

    public ShopManagerAdapter(List<GoodsSetData> data) {
        super(R.layout.item_shop_manager, data);
    }

    @Override
    protected void convert(BaseViewHolder baseViewHolder, GoodsSetData bean) {
        // The price gets a "¥" prefix, so a price of 20 shows as "¥20".
        baseViewHolder.setText(R.id.title,bean.getTitle())
                .setText(R.id.price,"¥"+bean.getPrice());
        ImageView image = baseViewHolder.itemView.findViewById(R.id.image);
        RoundedCorners roundedCorners = new RoundedCorners(10);
        // The cover is requested at 300x300 with 10-pixel rounded corners, and no placeholder or
        // error image is set.
        RequestOptions requestOptions = RequestOptions.bitmapTransform(roundedCorners)
                .override(300, 300);
        Glide.with(mContext).load(bean.getCover()).apply(requestOptions).into(image);

        // The lambda keeps this row's item, and the listener field is read at tap time, so a
        // listener set later still applies to rows already shown.
        baseViewHolder.itemView.setOnClickListener(v ->{
            if(onItemClickListener!=null){
                onItemClickListener.onItemClick(bean);
            }
        });
    }

    public void setOnItemClickListener(ShopManagerAdapter.OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }
}
