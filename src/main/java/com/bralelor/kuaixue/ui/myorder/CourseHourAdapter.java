/*
 * Shows a numbered list of a course's document entries in a RecyclerView, one doc_item row each,
 * and reports row taps by position to an optional listener. Rows are inflated in
 * onCreateViewHolder, their title is looked up by ButterKnife in the holder, and onBindViewHolder
 * fills it from the list.
 */
package com.bralelor.kuaixue.ui.myorder;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bralelor.kuaixue.R;
import com.bralelor.kuaixue.bean.CourseDetail;

import java.util.List;

public class CourseHourAdapter extends RecyclerView.Adapter<CourseHourAdapter.ViewHolder> {
    private Context mContext;
    private List<CourseDetail.DataBean.DocBean> dataBeans;
    private LayoutInflater mInflater;

    public CourseHourAdapter(Context mContext, List<CourseDetail.DataBean.DocBean> dataBeans) {
        this.mContext = mContext;
        this.dataBeans = dataBeans;
        mInflater = LayoutInflater.from(mContext);
    }

    private OnItemClickListener mOnItemClickListener;

    public void setOnItemClickListener(OnItemClickListener mOnItemClickListener) {
        this.mOnItemClickListener = mOnItemClickListener;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = mInflater.inflate(R.layout.doc_item, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        final CourseDetail.DataBean.DocBean dataBean = dataBeans.get(position);
        // Rows are numbered from one: position 0 named "Intro" shows "1 Intro", and with an empty
        // or null name shows "1".
        if (!TextUtils.isEmpty(dataBean.getName())){
            holder.title.setText((position + 1) + " " + dataBean.getName());
        } else {
            holder.title.setText(String.valueOf(position+1));
        }
        holder.mView.setOnClickListener(v -> {
            // The listener is read at tap time, so one set after binding still gets taps; with
            // none set a tap does nothing.
            if (mOnItemClickListener != null) {
                mOnItemClickListener.onItemClickListener(position);
            }
        });
    }

    @Override
    public int getItemCount() {
        return dataBeans == null ? 0 : dataBeans.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        View mView;
        @BindView(R.id.title)
        TextView title;
        ViewHolder(View itemView) {
            super(itemView);
            // The whole row view is kept so the click handler covers the entire row, not only the
            // title.
            mView = itemView;
            ButterKnife.bind(this, itemView);
        }
    }

    public interface OnItemClickListener {
        void onItemClickListener(int position);
    }
}
