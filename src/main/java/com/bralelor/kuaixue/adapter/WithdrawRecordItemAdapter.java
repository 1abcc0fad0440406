/*
 * RecyclerView adapter for withdrawal records. Each row inflates item_withdraw_record and shows a
 * record's creation time and price. The ViewHolder's views are bound by ButterKnife.
 */
package com.bralelor.kuaixue.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bralelor.kuaixue.R;
import com.bralelor.kuaixue.bean.WithdrawRecordBean;

import java.util.List;

public class WithdrawRecordItemAdapter extends RecyclerView.Adapter<WithdrawRecordItemAdapter.ViewHolder> {
    private Context mContext;
    private LayoutInflater mInflater;
    private List<WithdrawRecordBean.DataBean.ListBean> listBeans;
    private OnItemClickListener mOnItemClickListener;

    public WithdrawRecordItemAdapter(Context context, List<WithdrawRecordBean.DataBean.ListBean> listBeans) {
        this.mContext = context;
        this.listBeans = listBeans;
        mInflater = LayoutInflater.from(context);
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.mOnItemClickListener = onItemClickListener;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflated against the parent without attaching, so item layout params apply.
        View view = mInflater.inflate(R.layout.item_withdraw_record, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // Only time and amount are set per position; tiXianTv keeps whatever text the layout
        // defines.
        holder.timeTv.setText(listBeans.get(position).getCreate_time());
        holder.moneyTv.setText(listBeans.get(position).getPrice());
    }


    @Override
    public int getItemCount() {
        // A null list shows as empty rather than throwing.
        return listBeans == null ? 0 : listBeans.size();
    }


    /**
     * Fields are filled by the generated WithdrawRecordItemAdapter$ViewHolder_ViewBinding when
     * ButterKnife.bind runs in the constructor.
     */
    static class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.ti_xian_tv)
        TextView tiXianTv;
        @BindView(R.id.time_tv)
        TextView timeTv;
        @BindView(R.id.money_tv)
        TextView moneyTv;

        ViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }


    public interface OnItemClickListener {
        void onItemClickListener(int position);

    }
}
