/*
 * Shows a list of mall purchase records in a RecyclerView, each row with a title, a time, a
 * whole-number amount and a colored status label. onBindViewHolder reads the record at the
 * position and sets all four views from it.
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
import com.bralelor.kuaixue.bean.ShopMallRecordBean;

import java.util.List;

public class ShopMallRecordAdapter extends RecyclerView.Adapter<ShopMallRecordAdapter.ViewHolder> {

    private OnItemClickListener mOnItemClickListener;

    private Context mContext;
    private LayoutInflater mInflater;
    /**
     * A null list gives zero rows, and the list is kept as the reference passed in.
     */
    private List<ShopMallRecordBean.DataBean> dataBeans;

    public ShopMallRecordAdapter(Context context, List<ShopMallRecordBean.DataBean> dataBeans) {
        this.mContext = context;
        this.dataBeans = dataBeans;
        this.mInflater = LayoutInflater.from(context);
    }

    public interface OnItemClickListener {
        public void onItemClickListener(int position);
    }

    public void setOnItemClickListener(OnItemClickListener mOnItemClickListener) {
        this.mOnItemClickListener = mOnItemClickListener;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = mInflater.inflate(R.layout.item_shop_mall_item,parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        ShopMallRecordBean.DataBean dataBean = dataBeans.get(position);
        holder.buyTv.setText(dataBean.getTitle());
        holder.timeTv.setText(dataBean.getTime());
        // The price is wrapped in a Double, and intValue drops the fraction toward zero, so 12.9
        // shows as "12".
        holder.numTv.setText(String.valueOf(new Double(dataBean.getPrice()).intValue()));
        // Only a status equal to exactly 1 shows the red 审核中 label. Any other value, such as 0 or
        // 2, shows the green 成功 label.
        if(dataBean.getStatus() == 1.0){
            holder.stateTv.setText("审核中");
            holder.stateTv.setTextColor(mContext.getResources().getColor(R.color.red));
        }else{
            holder.stateTv.setText("成功");
            holder.stateTv.setTextColor(mContext.getResources().getColor(R.color.green));
        }
    }

    @Override
    public int getItemCount() {
        return dataBeans == null ? 0 : dataBeans.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.buy_tv)
        TextView buyTv;
        @BindView(R.id.time_tv)
        TextView timeTv;
        @BindView(R.id.num_tv)
        TextView numTv;
        @BindView(R.id.state_tv)
        TextView stateTv;
        ViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }
}
