/*
 * Supplies the banner's pages from a list of image addresses, building each page as a full-size
 * ImageView in code and loading the address into it with Glide.
 */
package com.bralelor.kuaixue.adapter;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.youth.banner.adapter.BannerAdapter;

import java.util.List;

/**
 * 商品详情轮播图适配器：每页一张图片地址
 */
public class MyBannerAdapter extends BannerAdapter<String, MyBannerAdapter.BannerViewHolder> {
    private Context mContext;

    public MyBannerAdapter(List<String> datas, Context mContext) {
        super(datas);
        this.mContext = mContext;
    }

    @Override
    public BannerViewHolder onCreateHolder(ViewGroup parent, int viewType) {
        ImageView imageView = new ImageView(parent.getContext());
        //viewpager2 要求 match_parent
        imageView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        // Center crop fills the page and cuts off what overflows, keeping the picture's
        // proportions.
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        return new BannerViewHolder(imageView);
    }

    @Override
    public void onBindView(BannerViewHolder holder, String data, int position, int size) {
        // Position and size are not used; each page shows only its own address.
        Glide.with(mContext).load(data).into(holder.imageView);
    }

    static class BannerViewHolder extends RecyclerView.ViewHolder {
        ImageView imageView;

        BannerViewHolder(ImageView imageView) {
            // The holder keeps the same ImageView as its item view, so binding needs no lookup.
            super(imageView);
            this.imageView = imageView;
        }
    }
}
