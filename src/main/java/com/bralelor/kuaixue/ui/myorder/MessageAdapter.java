/*
 * Displays notice records in a RecyclerView as one text row each. The constructor keeps the
 * caller's list by reference rather than copying it, so a caller that adds to or clears that list
 * must then call notifyDataSetChanged. onCreateViewHolder inflates message_item, the ViewHolder
 * binds its TextView, and onBindViewHolder writes each record's content into it.
 */
package com.bralelor.kuaixue.ui.myorder;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bralelor.kuaixue.R;
import com.bralelor.kuaixue.bean.Notice1Bean;

import java.util.List;

public class MessageAdapter extends RecyclerView.Adapter<MessageAdapter.ViewHolder>{
    private List<Notice1Bean.DataBean> dataBeans;
    private OnItemClickListener mOnItemClickListener;
    private Context mContext;
    private LayoutInflater mInflater;

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        mOnItemClickListener = onItemClickListener;
    }

    public MessageAdapter(Context mContext, List<Notice1Bean.DataBean> dataBeans) {
        this.mContext=mContext;
        this.dataBeans=dataBeans;
        this.mInflater = LayoutInflater.from(mContext);
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view=mInflater.inflate(R.layout.message_item,parent,false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder viewHolder, int position) {
        // position is always below getItemCount, which holds as long as the list is changed only
        // together with a following notify call.
        String content = dataBeans.get(position).getContent();
        viewHolder.message_item_tv.setText(content);
    }

    @Override
    public int getItemCount() {
        // A null list is shown as zero rows instead of throwing.
        return dataBeans == null ? 0 : dataBeans.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder{
        @BindView(R.id.message_item_tv)
        TextView message_item_tv;

        ViewHolder(@NonNull View itemView) {
            super(itemView);
            ButterKnife.bind(this,itemView);
        }
    }

    public interface OnItemClickListener {
        void onItemClickListener(int position);
    }
}
