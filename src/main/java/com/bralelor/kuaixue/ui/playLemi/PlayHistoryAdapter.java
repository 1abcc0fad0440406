/*
 * Renders each HistoryBean entry as a row that shows its number and splits its price_number string
 * into characters, one per cell of a horizontal list. The adapter keeps the caller's list by
 * reference, so the caller changes that list and then calls notifyDataSetChanged.
 */
package com.bralelor.kuaixue.ui.playLemi;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bralelor.kuaixue.R;
import com.bralelor.kuaixue.bean.HistoryBean;
import com.bralelor.kuaixue.myview.HorizontalListView;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

public class PlayHistoryAdapter extends RecyclerView.Adapter<PlayHistoryAdapter.ViewHolder> {
    private List<HistoryBean.DataBean> dataBeans;

    private OnItemClickListener mOnItemClickListener;//声明监听对象

    //创建接口
    public interface OnItemClickListener {
        void onItemClickListener(int position);
    }

    public void setOnItemClickListener(OnItemClickListener mOnItemClickListener) {
        this.mOnItemClickListener = mOnItemClickListener;
    }

    private LayoutInflater mInflater;

    private Activity mContext;

    /**
     * The list is stored as given rather than copied, so later changes made by the owner show up
     * after a notify.
     */
    public PlayHistoryAdapter(Activity context, List<HistoryBean.DataBean> dataBeans) {
        this.mContext = context;
        this.dataBeans = dataBeans;
        this.mInflater = LayoutInflater.from(context);
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View mView = mInflater.inflate(R.layout.play_history_item, parent, false);
        ViewHolder holder = new ViewHolder(mView);
        return holder;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        HistoryBean.DataBean dataBean = dataBeans.get(position);
        holder.numTv.setText("编号：" + new BigDecimal(dataBean.getSn()));
        String price_number = dataBean.getPrice_number();
        // A null price_number gives no cells; otherwise each character becomes one cell, e.g.
        // "507" yields "5", "0" and "7".
        int length = price_number == null ? 0 : price_number.length();

        ArrayList<String> lDatas = new ArrayList<>();
        for (int i = 0; i < length; i++) {
            lDatas.add(price_number.substring(i, i + 1));
        }

        // A new adapter is set on every bind, which replaces any cells a recycled holder showed
        // for an earlier row.
        FengSouAdapter fengSouAdapter = new FengSouAdapter(mContext, lDatas);
        holder.horizontalListView1.setAdapter(fengSouAdapter);
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty.
        return dataBeans == null ? 0 : dataBeans.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.num_tv)
        TextView numTv;
        @BindView(R.id.horizontal_listView1)
        HorizontalListView horizontalListView1;


        ViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }
}
