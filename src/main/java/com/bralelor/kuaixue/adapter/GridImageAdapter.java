/*
 * Shows a grid of pictures, either picked LocalMedia items or plain addresses, and appends one add
 * cell while the list holds fewer than selectMax items. Cells are built in code as a FrameLayout
 * holding an add label and an image, and binding shows one or the other. A tap on the add cell
 * calls onAddPicClickListener, and a tap on a picture goes to the optional item listener.
 */
package com.bralelor.kuaixue.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.luck.picture.lib.entity.LocalMedia;

import java.util.ArrayList;
import java.util.List;

/**
 * A grid of pictures (picked LocalMedia or uploaded addresses), followed by an add cell while
 * fewer than the maximum are shown.
 */
public class GridImageAdapter extends RecyclerView.Adapter<GridImageAdapter.ViewHolder> {

    private final Context context;
    private final onAddPicClickListener onAddPicClickListener;
    private List<?> list = new ArrayList<>();
    private int selectMax = 9;
    private OnItemClickListener onItemClickListener;

    public GridImageAdapter(Context context, onAddPicClickListener onAddPicClickListener) {
        this.context = context;
        this.onAddPicClickListener = onAddPicClickListener;
    }

    public void setList(List<?> list) {
        this.list = list;
    }

    public void setSelectMax(int selectMax) {
        this.selectMax = selectMax;
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    @Override
    public int getItemCount() {
        // With selectMax 9, 3 items give 4 cells, the last being the add cell, and 9 items give 9
        // cells, so the add cell disappears once the maximum is reached.
        return list.size() < selectMax ? list.size() + 1 : list.size();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        FrameLayout cell = new FrameLayout(context);
        // The height is 80 dp turned into pixels by the screen density, so at density 2 a cell is
        // 160 pixels tall; the padding is in raw pixels.
        cell.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, (int) (80 * context.getResources().getDisplayMetrics().density)));
        cell.setPadding(8, 8, 8, 8);
        return new ViewHolder(cell);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // The add cell is the one at index list.size(), which exists only when getItemCount added
        // it.
        boolean add = position == list.size();
        holder.add.setVisibility(add ? View.VISIBLE : View.GONE);
        holder.image.setVisibility(add ? View.GONE : View.VISIBLE);
        if (add) {
            holder.itemView.setOnClickListener(v -> onAddPicClickListener.onAddPicClick());
            return;
        }
        Object item = list.get(position);
        if (item instanceof LocalMedia) {
            LocalMedia media = (LocalMedia) item;
            // A compressed path is preferred when present, else the original path; either string
            // is then loaded by Glide like an address.
            item = media.getCompressPath() != null ? media.getCompressPath() : media.getPath();
        }
        Glide.with(context).load(item).into(holder.image);
        holder.itemView.setOnClickListener(v -> {
            if (onItemClickListener != null) onItemClickListener.onItemClick(holder.getAdapterPosition(), v);
        });
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        final TextView add;
        final ImageView image;

        ViewHolder(FrameLayout cell) {
            super(cell);
            add = new TextView(cell.getContext());
            add.setText("+ 添加图片");
            add.setGravity(Gravity.CENTER);
            add.setBackgroundColor(Color.parseColor("#EEEEEE"));
            image = new ImageView(cell.getContext());
            image.setScaleType(ImageView.ScaleType.CENTER_CROP);
            cell.addView(add, new FrameLayout.LayoutParams(-1, -1));
            cell.addView(image, new FrameLayout.LayoutParams(-1, -1));
        }
    }

    public interface onAddPicClickListener {
        void onAddPicClick();
    }

    public interface OnItemClickListener {
        void onItemClick(int position, View v);
    }
}
