/*
 * Supplies banner pages for the youth banner library. Each page is a bare ImageView built in code
 * that fills its parent and is center-cropped. Each bind loads the item's img value into that view
 * with Glide.
 */
package com.bralelor.kuaixue.adapter;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bralelor.kuaixue.bean.BannerBean;
import com.youth.banner.adapter.BannerAdapter;

import java.util.List;

/**
 * 轮播图适配器，使用自定义的Holder存放ImageView
 */
public class ImageAdapter extends BannerAdapter<BannerBean.DataBean, ImageAdapter.BannerViewHolder> {
    /**
     * Used for the Glide loads in place of the parent's context.
     */
    private  Context  mcontext;

    public ImageAdapter(List<BannerBean.DataBean> datas,Context mcontext) {
        super(datas);
        this.mcontext=mcontext;
    }


    /**
     * 返回createHolder的View，然后将ImageView返回出去
     */

    @Override
    public BannerViewHolder onCreateHolder(ViewGroup parent, int viewType) {
        // Built in code with no layout file, so this ImageView is the whole page.
        ImageView imageView = new ImageView(parent.getContext());
        //注意，必须设置为match_parent，这个是viewpager2唯一支持的
        imageView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        // Cropping fills the full page without distorting the image.
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        return new BannerViewHolder(imageView);
    }

    /**
     * 绑定ViewHolder，参数二是当前位置的数据
     */

    @Override
    public void onBindView(BannerViewHolder holder, BannerBean.DataBean data, int position, int size) {
        // Only the data item is used. Its img value is loaded into this page's view.
        Glide.with(mcontext).load(data.getImg()).into(holder.imageView);
    }

    //自定义的ViewHolder，持有一个ImageView
    class BannerViewHolder extends RecyclerView.ViewHolder {
        /**
         * The page's root view itself, kept so binds need no lookup.
         */
        ImageView imageView;

        public BannerViewHolder(ImageView imageView) {
            super(imageView);
            this.imageView = imageView;
        }
    }
}
