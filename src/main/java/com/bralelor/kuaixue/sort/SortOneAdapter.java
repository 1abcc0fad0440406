/*
 * Shows the top-level categories in a RecyclerView. The selected entry shows an indicator view and
 * blue text, and the others hide the indicator and use black text. Each row inflates sort_item and
 * binds its views through ViewHolder. A tap on the row's container reaches the one optional
 * listener as the row's position.
 */
package com.bralelor.kuaixue.sort;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bralelor.kuaixue.R;
import com.bralelor.kuaixue.bean.GoodsCategoryBean;

import java.util.List;

public class SortOneAdapter extends RecyclerView.Adapter<SortOneAdapter.ViewHolder> {

    private Context mContext;
    private LayoutInflater mInflater;
    /**
     * Held by reference, not copied, so changes the caller makes to these beans, such as their
     * isSelect flags, appear once the RecyclerView rebinds the rows.
     */
    private List<GoodsCategoryBean.DataBean> dataBeans;

    private OnItemClickListener mOnItemClickListener;

    static class ViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.view)
        View view;
        @BindView(R.id.sort_tv)
        TextView sortTv;
        @BindView(R.id.mView)
        LinearLayout mView;

        ViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }

    public SortOneAdapter(Context context, List<GoodsCategoryBean.DataBean> dataBeans) {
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
        View view = mInflater.inflate(R.layout.sort_item, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, final int position) {
        holder.sortTv.setText(dataBeans.get(position).getName());
        // Both branches set visibility and colour because holders are recycled. Without the else,
        // a row reused from a selected item would keep the indicator and the blue text.
        if (dataBeans.get(position).isSelect()) {
            holder.view.setVisibility(View.VISIBLE);
            holder.sortTv.setTextColor(mContext.getResources().getColor(R.color.blue));
        } else {
            holder.view.setVisibility(View.GONE);
            holder.sortTv.setTextColor(mContext.getResources().getColor(R.color.black));
        }

        // The listener is read when the tap happens, so one set after binding still receives
        // clicks. The position passed is the one this row was bound with.
        holder.mView.setOnClickListener(v -> {
            if (mOnItemClickListener != null) {
                mOnItemClickListener.onItemClickListener(position);
            }
        });
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty, so the adapter can be attached before any data arrives.
        return dataBeans == null ? 0 : dataBeans.size();
    }

    public interface OnItemClickListener {
        void onItemClickListener(int position);
    }
}
