/*
 * Renders each points-history entry as a label and an amount, choosing the sign shown before the
 * amount from the entry's type.
 */
package com.bralelor.kuaixue.mine.integralMall;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bralelor.kuaixue.R;
import com.bralelor.kuaixue.bean.IntegralDetailBean;

import java.util.List;

public class IntegralDetailAdapter extends RecyclerView.Adapter<IntegralDetailAdapter.ViewHolder> {

    /**
     * Held by reference. IntegralDetailActivity refills this same list and then calls
     * notifyDataSetChanged.
     */
    private List<IntegralDetailBean.DataBean> list;
    private Context context;

    public class ViewHolder extends RecyclerView.ViewHolder{

        TextView name; //积分标签
        TextView num; //积分数值

        public ViewHolder(View itemView) {
            super(itemView);
            name = itemView.findViewById(R.id.item_integral_detail_name);
            num = itemView.findViewById(R.id.item_integral_detail_num);

        }
    }

    public IntegralDetailAdapter(List<IntegralDetailBean.DataBean> list, Context context) {
        this.list = list;
        this.context = context;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_integral_detail, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        final IntegralDetailBean.DataBean bean = list.get(position);
        holder.name.setText(bean.getInfo());
        // Type 1 shows a plus sign and type 2 a minus sign. For example, amount "20" with type 2
        // shows "-20". Any other type shows the amount with no sign.
        if (bean.getType() == 1) {
            holder.num.setText("+" + bean.getAmount());
        } else if (bean.getType() == 2) {
            holder.num.setText("-" + bean.getAmount());
        } else {
            holder.num.setText(bean.getAmount());
        }

    }

    @Override
    public int getItemCount() {
        // A null list counts as no rows.
        return list == null ? 0 : list.size();
    }

}
