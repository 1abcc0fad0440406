/*
 * Backs a grid of category names that can be reordered by dragging. One position can be hidden:
 * its cell keeps its place but shows empty text, marking where the dragged item sits. The caller
 * hides the dragged position, then calls swapView as the drag moves. swapView moves the item in
 * the list and hides its new position. When the item is dropped, the caller calls showHideView.
 * After each swap the reordered list is posted on the default EventBus.
 */
package com.bralelor.kuaixue.adapter;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.bralelor.kuaixue.R;
import com.bralelor.kuaixue.bean.HomeSortBean;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class GridViewAdapter extends BaseAdapter {
    //上下文
    private Context context;
    //LayoutInflater
    private LayoutInflater mInflater;
    //隐藏的位置
    private int hidePosition = AdapterView.INVALID_POSITION;
    //数据
     private List<HomeSortBean.DataBean>  dataBeanList;
    /**
     * The list is held by reference, and removeView and swapView change the caller's list
     * directly.
     */
    public GridViewAdapter(Context context, List<HomeSortBean.DataBean>  dataBeans) {
        this.context = context;
        this.dataBeanList = dataBeans;
        mInflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        return dataBeanList == null ? 0 : dataBeanList.size();
    }

    @Override
    public HomeSortBean.DataBean getItem(int position) {
        return dataBeanList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The id is the position, so an item's id changes when it is swapped.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        if (convertView == null) {
            viewHolder = new ViewHolder();
            convertView = mInflater.inflate(R.layout.item_tv, null, false);
            viewHolder.tv = (TextView) convertView.findViewById(R.id.tv);
            // The holder is stored as the tag so that a recycled cell skips the findViewById call.
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        // The hidden cell is cleared explicitly because a recycled view may still show another
        // item's name.
        if (position != hidePosition) {
            viewHolder.tv.setText(dataBeanList.get(position).getName());

        } else if (position == hidePosition) {
            viewHolder.tv.setText("");
        }


        return convertView;
    }

    /**
     * 显示放下的item
     */
    public void showHideView() {
        // Resetting to INVALID_POSITION matches no real position, so every cell shows its name
        // again.
        hidePosition = AdapterView.INVALID_POSITION;
        notifyDataSetChanged();
    }

    /**
     * 隐藏拖动的item
     * @param hidePosition 隐藏的位置
     */
    public void hideView(int hidePosition) {
        this.hidePosition = hidePosition;
        notifyDataSetChanged();
    }

    /**
     * 移除拖动的item
     * @param position 位置
     */
    public void removeView(int position) {
        // Removes the item from the caller's list, not from a copy.
        dataBeanList.remove(position);
        notifyDataSetChanged();  //刷新数据
    }

    /**
     * 交换item
     * @param draggedPos 拖动的位置
     * @param destPos 目的地的位置
     */
    public void swapView(int draggedPos, int destPos) {
        // 从前向后拖动，其他item依次前移
        if (draggedPos < destPos) {
            // When moving forward, the copy is inserted after destPos first, so the original keeps
            // its index and is removed next. For example, with A B C D and a drag from 0 to 2,
            // inserting A at 3 gives A B C A D, and removing index 0 gives B C A D.
            Log.i("swapView","1");
            Log.i("swapView",destPos+"= destPos");
            Log.i("swapView",draggedPos+"= draggedPos");
            dataBeanList.add(destPos + 1, getItem(draggedPos));
            dataBeanList.remove(draggedPos);

            // 从后向前拖动，其他item依次后移
        } else if (draggedPos > destPos) {
            // When moving back, the insert at destPos shifts the original one place right, hence
            // the removal at draggedPos + 1. For example, with A B C D and a drag from 3 to 1,
            // inserting at 1 gives A D B C D, and removing index 4 gives A D B C.
            Log.i("swapView","2");
            Log.i("swapView",destPos+"= destPos");
            Log.i("swapView",draggedPos+"= draggedPos");
            dataBeanList.add(destPos, getItem(draggedPos));
            dataBeanList.remove(draggedPos + 1);
        }

        Log.i("swapView","swapView");

        // The moved item now sits at destPos, which becomes the hidden cell. If the two positions
        // are equal, the list is unchanged, but the cell is still hidden and the list is still
        // posted.
        hidePosition = destPos;
        notifyDataSetChanged();
        for (int i=0;i<dataBeanList.size();i++){
            Log.e("ID排序",""+dataBeanList.get(i).getId());
        }
        // Posts the live list object itself, so subscribers see this adapter's data.
        EventBus.getDefault().post(dataBeanList);

    }


    //内部类Viewholder
    class ViewHolder {
        TextView tv;
    }
}
