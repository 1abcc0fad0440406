/*
 * Adapts a list of category beans to rows that each show a name and a GridView of that bean's
 * next-level entries. Binding a row gives its grid a fresh ThirdGridViewAdapter and a click
 * listener holding that row's entry list. Tapping a grid cell opens FourthSortActivity with the
 * entry's id as the string extra cid and its name as name.
 */
package com.bralelor.kuaixue.ui.myorder;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bralelor.kuaixue.R;
import com.bralelor.kuaixue.adapter.ThirdGridViewAdapter;
import com.bralelor.kuaixue.bean.SecondSortBean;
import com.bralelor.kuaixue.ui.FourthSortActivity;

import java.util.List;

public class SortListAdapter extends RecyclerView.Adapter<SortListAdapter.ViewHolder> {

    private List<SecondSortBean.DataBean> dataBeans;
    private LayoutInflater mInflater;
    private Context mContext;
    private OnItemClickListener mOnItemClickListener;


    /**
     * The inflater is taken from the given context once and reused for every row.
     */
    public SortListAdapter(Context mContext, List<SecondSortBean.DataBean> dataBeans) {
        this.mContext = mContext;
        this.dataBeans = dataBeans;
        this.mInflater = LayoutInflater.from(mContext);
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.mOnItemClickListener = listener;
    }


    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = mInflater.inflate(R.layout.item_third_sort, parent, false);
        ViewHolder holder = new ViewHolder(view);
        return holder;
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        holder.nameTv.setText(dataBeans.get(position).getName());
        List<SecondSortBean.DataBean.NextBean> nextList = dataBeans.get(position).getNext();
        // A new grid adapter and click listener are made on each bind, so a recycled row never
        // keeps the entries of the item it showed before.
        ThirdGridViewAdapter thirdGridViewAdapter = new ThirdGridViewAdapter(mContext,dataBeans.get(position).getNext());
        holder.gridView.setAdapter(thirdGridViewAdapter);
        holder.gridView.setOnItemClickListener(new MyOnItemClickListener(position, nextList));


    }


    @Override
    public int getItemCount() {
        // A null list shows no rows instead of throwing.
        return dataBeans == null ? 0 : dataBeans.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.name_tv)
        TextView nameTv;
        @BindView(R.id.gridView)
        GridView gridView;

        ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

    }


    public interface OnItemClickListener {
        void onItemClickListener(int position);
    }

    /**
     * Holds the row position and that row's entry list from bind time; only the list is read when
     * a cell is tapped.
     */
    private class MyOnItemClickListener implements AdapterView.OnItemClickListener {
        int position;
        List<SecondSortBean.DataBean.NextBean> list;

        public MyOnItemClickListener(int position, List<SecondSortBean.DataBean.NextBean> list) {
            this.position = position;
            this.list = list;
        }

        @Override
        public void onItemClick(AdapterView<?> parent, View view, int itemPosition, long id) {
            // itemPosition indexes the row's entry list, and the numeric id is turned into a
            // string for the cid extra.
            mContext.startActivity(new Intent(mContext, FourthSortActivity.class)
                    .putExtra("cid", String.valueOf(list.get(itemPosition).getId())).putExtra("name", list.get(itemPosition).getName()));
        }
    }
}
