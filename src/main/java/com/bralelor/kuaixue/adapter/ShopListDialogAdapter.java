/*
 * Feeds an AdapterView with goods rows, each showing a cover image, title and yuan-sign price.
 * getView inflates item_shop_list_dialog only when it gets no recycled view. It caches the three
 * child views in a ViewHolder kept as that view's tag, or takes the holder back from the tag of a
 * recycled view. It then fills the holder from the goods item at the position.
 */
package com.bralelor.kuaixue.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bralelor.kuaixue.R;
import com.bralelor.kuaixue.bean.CourseDetail;

import java.util.List;

public class ShopListDialogAdapter extends BaseAdapter {

    private Context context;
    private List<CourseDetail.DataBean.GoodsBean> strList;
    private LayoutInflater mInflater;

    public ShopListDialogAdapter(Context context, List<CourseDetail.DataBean.GoodsBean> strList) {
        this.context = context;
        this.strList = strList;
        this.mInflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        // The list given to the constructor must not be null, since its size is read directly.
        return strList.size();
    }

    @Override
    public Object getItem(int position) {
        return strList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so an id only matches an item while the list order stays
        // the same.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        //convertView为null的时候初始化convertView。
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = mInflater.inflate(R.layout.item_shop_list_dialog, null, false);
            holder.goodsImg = (ImageView) convertView.findViewById(R.id.item_goods_dialog_image);
            holder.goodsName = (TextView) convertView.findViewById(R.id.item_goods_dialog_name);
            holder.goodsPrice = (TextView) convertView.findViewById(R.id.item_goods_dialog_price);
            // Storing the holder as the tag lets a recycled convertView give back its child views
            // with no new findViewById lookups.
            convertView.setTag(holder);
        }else {
            holder = (ShopListDialogAdapter.ViewHolder) convertView.getTag();
        }
        String cover = strList.get(position).getCover();
        // An empty or null cover loads nothing and clears the image left from a recycled row.
        if(!TextUtils.isEmpty(cover)){
            Glide.with(context).load(cover).into(holder.goodsImg);
        }else {
            Glide.with(context).clear(holder.goodsImg);
        }
        holder.goodsName.setText(strList.get(position).getTitle());
        // The price gets a "￥" prefix, so a price of 99 shows as "￥99".
        holder.goodsPrice.setText("￥"+strList.get(position).getPrice());
        return convertView;
    }

    /**
     * Plain cache of one row's three child views, created once per inflated row.
     */
    class ViewHolder {
        ImageView goodsImg;
        TextView goodsName;
        TextView goodsPrice;
    }
}
