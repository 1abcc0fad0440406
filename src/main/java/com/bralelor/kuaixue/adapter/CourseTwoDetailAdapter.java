/*
 * Adapter over SearchGoods.DataBean entries that inflates item_course_detail_two once per entry,
 * so the row count follows the list size. onBindViewHolder writes nothing to the row, so each row
 * shows the layout's own content. A listener can be stored with setOnItemClickListener.
 */
package com.bralelor.kuaixue.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;

import com.bralelor.kuaixue.R;
import com.bralelor.kuaixue.bean.SearchGoods;

import java.util.List;

public class CourseTwoDetailAdapter extends RecyclerView.Adapter<CourseTwoDetailAdapter.ViewHolder> {
    private List<SearchGoods.DataBean>dataBeanList;
    private Context mContext;
    private LayoutInflater mInflater;
    private OnItemClickListener mOnItemClickListener;

    public void setOnItemClickListener(OnItemClickListener mOnItemClickListener) {
        this.mOnItemClickListener = mOnItemClickListener;
    }


    public CourseTwoDetailAdapter(Context mContext, List<SearchGoods.DataBean> dataBeanList) {
        this.mContext = mContext;
        this.dataBeanList = dataBeanList;
        // The inflater is built once from the context and reused for every row.
        mInflater=LayoutInflater.from(mContext);
    }
    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot false lets RecyclerView attach the row while the parent still supplies its
        // layout params.
        View view=mInflater.inflate(R.layout.item_course_detail_two,parent,false);
        ViewHolder holder=new ViewHolder(view);
        return holder;
    }
    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
    }



    @Override
    public int getItemCount() {
        // A null list gives zero rows instead of a NullPointerException.
        return dataBeanList==null?0:dataBeanList.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {


        ViewHolder(View itemView) {
            super(itemView);
            // This ViewHolder declares no bound fields, so the bind call has nothing to assign.
            ButterKnife.bind(this,itemView);
        }
    }
    /**
     * Callback that takes the adapter position of a tapped row.
     */
    public interface OnItemClickListener {
        void onItemClickListener(int position);
    }
}
