/*
 * Binds one month's statement entries into rows of description, time and signed amount;
 * BalanceStatementAdapter creates one of these for each month row's nested list.
 */
package com.bralelor.kuaixue.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bralelor.kuaixue.R;
import com.bralelor.kuaixue.bean.BalanceBean;

import java.util.List;

/**
 * The entries of one month in the statement: what each was, when, and the amount signed by
 * income (+) or expense (-).
 */
public class LiMiBalanceItemAdapter extends RecyclerView.Adapter<LiMiBalanceItemAdapter.ViewHolder> {
    private LayoutInflater mInflater;
    private List<BalanceBean.DataBean.ListBean> listBeans;

    public LiMiBalanceItemAdapter(Context context, List<BalanceBean.DataBean.ListBean> listBeans) {
        this.listBeans = listBeans;
        mInflater = LayoutInflater.from(context);
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflates item_credit_log without attaching it, since RecyclerView attaches the row
        // itself.
        return new ViewHolder(mInflater.inflate(R.layout.item_credit_log, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        BalanceBean.DataBean.ListBean bean = listBeans.get(position);
        holder.infoTv.setText(bean.getInfo());
        holder.timeTv.setText(bean.getTime());
        // Type 1 is income and gets +; every other type gets -. An amount of 20 shows as "+20" for
        // type 1 and "-20" for type 2.
        holder.amountTv.setText((bean.getType() == 1 ? "+" : "-") + bean.getAmount());
    }

    @Override
    public int getItemCount() {
        // A null list gives no rows.
        return listBeans == null ? 0 : listBeans.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        TextView infoTv;
        TextView timeTv;
        TextView amountTv;

        /**
         * Looks up the three text views once per holder so binding only sets text.
         */
        ViewHolder(View view) {
            super(view);
            infoTv = view.findViewById(R.id.info_tv);
            timeTv = view.findViewById(R.id.time_tv);
            amountTv = view.findViewById(R.id.amount_tv);
        }
    }
}
