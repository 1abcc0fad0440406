/*
 * Shows the mall's sections. Each row holds the section name, a "more" area and a nested list of
 * that section's goods. Each bind builds a new GoodsAdapter and layout manager for the nested
 * list. Nested taps are passed up through this adapter's single listener, with the position inside
 * that section's goods rather than the section index. A section with null or empty goods gets no
 * nested adapter.
 */
package com.bralelor.kuaixue.mine.integralMall;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.bralelor.kuaixue.R;
import com.bralelor.kuaixue.bean.IntegralMallBean;
import com.bralelor.kuaixue.util.SpacesItemDecoration;

import java.util.List;

public class IntegralMallAdapter extends RecyclerView.Adapter<IntegralMallAdapter.ViewHolder> {

    private List<IntegralMallBean.DataBean> list;
    private Context context;
    /**
     * Read at tap time by every nested and outer click lambda. While it is null, taps do nothing.
     */
    private OnItemClickListener onItemClickListener;

    /**
     * onItemMoreClick receives the section index. The other two receive the goods index within the
     * section and the goods bean.
     */
    interface OnItemClickListener {
        void onItemMoreClick(int position); //点击更多
        void onChildrenItemClick(int position, IntegralMallBean.DataBean.GoodsBean goodsBean); //点击item
        void onChildrenCourseClick(int position, IntegralMallBean.DataBean.GoodsBean goodsBean); //点击去上课
    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        LinearLayout moreLayout;
        TextView moreName;
        RecyclerView goodsRecyclerView;

        public ViewHolder(View itemView) {
            super(itemView);
            moreLayout = itemView.findViewById(R.id.more_layout);
            moreName = itemView.findViewById(R.id.more_name);
            goodsRecyclerView = itemView.findViewById(R.id.goods_recyclerView);

        }
    }

    public IntegralMallAdapter(List<IntegralMallBean.DataBean> list, Context context) {
        this.list = list;
        this.context = context;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_integral_mall, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        holder.moreName.setText(list.get(position).getName());
        List<IntegralMallBean.DataBean.GoodsBean> goods = list.get(position).getGoods();
        // With a null or empty goods list, the nested adapter is removed. A recycled holder
        // therefore does not keep showing another section's goods.
        if (goods != null && goods.size() > 0) {
            // A fresh adapter per bind wraps this section's goods list by reference.
            final GoodsAdapter goodsAdapter = new GoodsAdapter(goods,context);
            StaggeredGridLayoutManager staggeredGridLayoutManager = new StaggeredGridLayoutManager(1, StaggeredGridLayoutManager.VERTICAL);
            SpacesItemDecoration decoration=new SpacesItemDecoration(15);
            // recycled holders keep their decoration; add it only once
            if (holder.goodsRecyclerView.getItemDecorationCount() == 0) {
                holder.goodsRecyclerView.addItemDecoration(decoration);
            }
            // The layout manager is replaced on each bind, because a layout manager can belong to
            // only one RecyclerView at a time and a new instance is made here.
            holder.goodsRecyclerView.setLayoutManager(staggeredGridLayoutManager);
            holder.goodsRecyclerView.setAdapter(goodsAdapter);
            // Bridges GoodsAdapter's callbacks onto this adapter's listener and keeps the goods
            // position and bean unchanged.
            goodsAdapter.setOnChildrenItemClickListener(new GoodsAdapter.OnChildrenItemClickListener() {
                @Override
                public void onGoToCourseClick(int position, IntegralMallBean.DataBean.GoodsBean goodsBean) {
                    if (onItemClickListener != null) {
                        onItemClickListener.onChildrenCourseClick(position,goodsBean);
                    }
                }

                @Override
                public void onChildrenItemClick(int position, IntegralMallBean.DataBean.GoodsBean goodsBean) {
                    if (onItemClickListener != null) {
                        onItemClickListener.onChildrenItemClick(position,goodsBean);
                    }
                }
            });
        } else {
            holder.goodsRecyclerView.setAdapter(null);
        }

        // Uses the section position captured at this bind.
        holder.moreLayout.setOnClickListener(v -> {
            if (onItemClickListener != null) {
                onItemClickListener.onItemMoreClick(position);
            }
        });

    }

    @Override
    public int getItemCount() {
        // A null list counts as no sections.
        return list == null ? 0 : list.size();
    }

    /**
     * Can be called after binding, because the lambdas read the field when a tap happens.
     */
    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }
}
