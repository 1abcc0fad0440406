/*
 * Binds one section's goods into rows that show a cover image, title, optional course label, price
 * and points price. Taps go to a single registered listener. A tap on the course label goes to
 * onGoToCourseClick, and a tap elsewhere on the row goes to onChildrenItemClick. The goods list is
 * held by reference as passed in, and a null list counts as zero rows. The click lambdas read the
 * listener field when the tap happens, so the listener can be set before or after binding. Taps
 * are dropped while it is null.
 */
package com.bralelor.kuaixue.mine.integralMall;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bralelor.kuaixue.R;
import com.bralelor.kuaixue.bean.IntegralMallBean;

import java.util.List;

public class GoodsAdapter extends RecyclerView.Adapter<GoodsAdapter.ViewHolder> {

    /**
     * Held by reference from the caller. Each bind reads it by position, so its size must match
     * what getItemCount last reported.
     */
    private List<IntegralMallBean.DataBean.GoodsBean> list;
    private Context context;
    private OnChildrenItemClickListener onChildrenItemClickListener;

    /**
     * IntegralMallAdapter implements this to pass both kinds of tap up to the activity. The
     * position is the row index inside this section's goods list.
     */
    interface OnChildrenItemClickListener{
        void onChildrenItemClick(int position, IntegralMallBean.DataBean.GoodsBean goodsBean); //点击item
        void onGoToCourseClick(int position, IntegralMallBean.DataBean.GoodsBean goodsBean); //点击去上课
    }

    /**
     * Caches the five child views once per inflated row, so binding does not search the view tree
     * again.
     */
    public class ViewHolder extends RecyclerView.ViewHolder{

        ImageView goodsImg;
        TextView goodsName;
        TextView goodsCourse;
        TextView goodsPrice;
        TextView goodsIntegralNum;

        public ViewHolder(View itemView) {
            super(itemView);
            goodsImg = itemView.findViewById(R.id.item_integral_goods_img);
            goodsName = itemView.findViewById(R.id.item_integral_goods_name);
            goodsCourse = itemView.findViewById(R.id.item_integral_goods_course);
            goodsPrice = itemView.findViewById(R.id.item_integral_goods_price);
            goodsIntegralNum = itemView.findViewById(R.id.item_integral_goods_integral_num);

        }
    }

    public GoodsAdapter(List<IntegralMallBean.DataBean.GoodsBean> list, Context context) {
        this.list = list;
        this.context = context;
    }


    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // With attachToRoot false, the parent only supplies layout params, and RecyclerView
        // attaches the row itself.
        View view = LayoutInflater.from(context).inflate(R.layout.item_integral_goods, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        // The bean is captured here so the click lambdas below deliver the goods they were bound
        // with.
        final IntegralMallBean.DataBean.GoodsBean bean = list.get(position);
        // A null or empty cover skips the image load and clears any image left from an earlier bind.
        if (!TextUtils.isEmpty(bean.getCover())) {
            Glide.with(context).load(bean.getCover()).into(holder.goodsImg);
        } else {
            Glide.with(context).clear(holder.goodsImg);
        }
        holder.goodsName.setText(bean.getTitle());

        // A null or empty course title removes the label with GONE, so it takes no space. The else
        // branch must set VISIBLE again, because a recycled holder may arrive hidden from an
        // earlier bind.
        if (TextUtils.isEmpty(bean.getC_title())) {
            holder.goodsCourse.setVisibility(View.GONE);
        } else {
            holder.goodsCourse.setVisibility(View.VISIBLE);
            holder.goodsCourse.setText(bean.getC_title());
        }

        // The price gets a yuan sign prefix, so a price of "99" shows as "￥99".
        holder.goodsPrice.setText("￥" + bean.getPrice());
        holder.goodsIntegralNum.setText(bean.getIntegral_price());
        // The label has its own click listener, which makes it consume its taps. Those taps reach
        // onGoToCourseClick instead of the row listener below.
        holder.goodsCourse.setOnClickListener(v -> {
            if (onChildrenItemClickListener != null) {
                onChildrenItemClickListener.onGoToCourseClick(position, bean);
            }
        });

        holder.itemView.setOnClickListener(v -> {
            if (onChildrenItemClickListener != null) {
                onChildrenItemClickListener.onChildrenItemClick(position, bean);
            }
        });

    }

    @Override
    public int getItemCount() {
        // A null list yields zero rows, so onBindViewHolder is never asked to index into it.
        return list == null ? 0 : list.size();
    }

    /**
     * Setting null stops all click callbacks without rebinding.
     */
    public void setOnChildrenItemClickListener(OnChildrenItemClickListener onChildrenItemClickListener) {
        this.onChildrenItemClickListener = onChildrenItemClickListener;
    }
}
