/*
 * Shows a list of LocalMedia as cells built in code with a fixed height of 100 dp, and routes add,
 * open and delete clicks to listeners. Index 0 never shows an image: it binds as the add cell and
 * calls onAddPicClickListener. So the list given must start with a placeholder entry, and pictures
 * bind from index 1. The adapter works on the caller's list object itself, so a delete here
 * changes that list.
 */
package com.example.selectpic;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bralelor.kuaixue.R;
import com.bumptech.glide.Glide;
import com.luck.picture.lib.entity.LocalMedia;

import java.util.ArrayList;
import java.util.List;

/**
 * A grid of picked pictures. The list's first entry is a placeholder shown as the add cell; each
 * picture after it has a delete mark, which takes it out of the list.
 */
public class MyGridImageAdapter extends RecyclerView.Adapter<MyGridImageAdapter.ViewHolder> {

    private final Context context;
    private final onAddPicClickListener onAddPicClickListener;
    /**
     * Starts empty, so getItemCount is 0 before setList. setList stores the reference it is given
     * and does not refresh the view.
     */
    private List<LocalMedia> list = new ArrayList<>();
    private OnItemClickListener onItemClickListener;
    private OnDeletClickListener onDeletClickListener;

    public MyGridImageAdapter(Context context, onAddPicClickListener onAddPicClickListener) {
        this.context = context;
        this.onAddPicClickListener = onAddPicClickListener;
    }

    public void setList(List<LocalMedia> list) {
        this.list = list;
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    public void setOnDeletClickListener(OnDeletClickListener onDeletClickListener) {
        this.onDeletClickListener = onDeletClickListener;
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // 100 dp in pixels: density 2.75 gives 275.
        int size = (int) (100 * context.getResources().getDisplayMetrics().density);
        FrameLayout cell = new FrameLayout(context);
        cell.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, size));
        // This padding is in raw pixels, not dp.
        cell.setPadding(8, 8, 8, 8);
        return new ViewHolder(cell);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // All three views are set on every bind, because a reused holder may have been the add
        // cell or a picture cell before.
        holder.add.setVisibility(position == 0 ? View.VISIBLE : View.GONE);
        holder.image.setVisibility(position == 0 ? View.GONE : View.VISIBLE);
        holder.delete.setVisibility(position == 0 ? View.GONE : View.VISIBLE);
        if (position == 0) {
            // Position 0 returns here before list.get, so the content of the placeholder entry is
            // never read.
            holder.itemView.setOnClickListener(v -> onAddPicClickListener.onAddPicClick());
            return;
        }
        LocalMedia media = list.get(position);
        // The compressed file is loaded when the picker produced one, and the original path
        // otherwise.
        Glide.with(context).load(media.getCompressPath() != null ? media.getCompressPath() : media.getPath()).into(holder.image);
        holder.itemView.setOnClickListener(v -> {
            // getAdapterPosition is read at click time, so the index stays correct after earlier
            // deletions have shifted the items.
            if (onItemClickListener != null) onItemClickListener.onItemClick(holder.getAdapterPosition(), v);
        });
        holder.delete.setOnClickListener(v -> {
            int index = holder.getAdapterPosition();
            // NO_POSITION (-1), while the item is being removed, and 0, the add cell, are both
            // refused.
            if (index <= 0) return;
            list.remove(index);
            // notifyItemRemoved updates only the removed cell. The cells after it keep their old
            // binding, which is why the clicks read the position at click time.
            notifyItemRemoved(index);
            if (onDeletClickListener != null) onDeletClickListener.onDeletClick();
        });
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        final TextView add;
        final ImageView image;
        final ImageView delete;

        ViewHolder(FrameLayout cell) {
            super(cell);
            Context context = cell.getContext();
            add = new TextView(context);
            add.setText("+ 添加图片");
            add.setGravity(Gravity.CENTER);
            add.setBackgroundColor(Color.parseColor("#EEEEEE"));
            image = new ImageView(context);
            image.setScaleType(ImageView.ScaleType.CENTER_CROP);
            delete = new ImageView(context);
            delete.setImageResource(R.mipmap.shanchu);
            // -1 and -2 are MATCH_PARENT and WRAP_CONTENT. Views added later draw on top, so the
            // image covers the add text and the delete mark sits over both in the top-end corner.
            cell.addView(add, new FrameLayout.LayoutParams(-1, -1));
            cell.addView(image, new FrameLayout.LayoutParams(-1, -1));
            cell.addView(delete, new FrameLayout.LayoutParams(-2, -2, Gravity.TOP | Gravity.END));
        }
    }

    public interface onAddPicClickListener {
        void onAddPicClick();
    }

    public interface OnItemClickListener {
        void onItemClick(int position, View v);
    }

    public interface OnDeletClickListener {
        void onDeletClick();
    }
}
