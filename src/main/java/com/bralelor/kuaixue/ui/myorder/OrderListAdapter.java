/*
 * Shows a list of orders in a RecyclerView and passes button and row taps back to the screen as
 * list positions. Rows are inflated once, with their views bound into a ViewHolder, and each bind
 * reads one order by position. The order's status picks the state label, its colour and which of
 * three buttons appear, with what text and callback. Title, count, total and cover are then filled
 * the same way for every status. The screen learns of taps only after it sets an
 * OnItemClickListener.
 */
package com.bralelor.kuaixue.ui.myorder;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.bralelor.kuaixue.R;
import com.bralelor.kuaixue.bean.OrderBean;

import java.util.List;

public class OrderListAdapter extends RecyclerView.Adapter<OrderListAdapter.ViewHolder> {

    private Context mContext;
    private LayoutInflater mInflater;
    /**
     * The list passed in is kept by reference, not copied, so rows reflect changes to it only
     * after a RecyclerView notify call.
     */
    private List<OrderBean.DataBean> dataBeans;

    /**
     * Until this is set every tap handler below finds it null and does nothing.
     */
    private OnItemClickListener mOnItemClickListener;
    OrderBean.DataBean payBean;

    public OrderListAdapter(Context context, List<OrderBean.DataBean> dataBeans) {
        this.mContext = context;
        this.dataBeans = dataBeans;
        mInflater = LayoutInflater.from(mContext);
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.mOnItemClickListener = onItemClickListener;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        // Passing false lets the parent's layout params apply while leaving it to the RecyclerView
        // to attach the row.
        View itemView = mInflater.inflate(R.layout.order_item, viewGroup, false);
        return new ViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(ViewHolder viewHolder, final int position) {
        // Holders are recycled, so each status branch sets the visibility of all three buttons to
        // avoid showing buttons left over from the previous order.
        OrderBean.DataBean dataBean = dataBeans.get(position);
        int status = dataBean.getStatus();
        if (status == 1) { //待付款
            viewHolder.orderStateTv.setText("待付款");
            viewHolder.orderStateTv.setTextColor(mContext.getResources().getColor(R.color.orange));
            viewHolder.btn1.setVisibility(View.VISIBLE);
            viewHolder.btn2.setVisibility(View.VISIBLE);
            viewHolder.btn3.setVisibility(View.GONE);
            viewHolder.btn1.setText("取消订单");
            viewHolder.btn2.setText("支付");
            // The lambda captures this bind's position, and binding the holder again replaces the
            // listener, so a tap reports the position from the latest bind.
            viewHolder.btn1.setOnClickListener(v -> {
                if (mOnItemClickListener != null) {
                    mOnItemClickListener.onCancelClickListener(position);
                }
            });
            viewHolder.btn2.setOnClickListener(v -> {
                if (mOnItemClickListener != null) {
                    mOnItemClickListener.onPayClickListener(position);
                }
            });
        } else if (status == 2) { //待发货
            viewHolder.orderStateTv.setText("待发货");
            viewHolder.orderStateTv.setTextColor(mContext.getResources().getColor(R.color.red));
            viewHolder.btn1.setVisibility(View.GONE);
            viewHolder.btn2.setVisibility(View.GONE);
            viewHolder.btn3.setVisibility(View.VISIBLE);
            viewHolder.btn3.setText("提醒卖家发货");
            viewHolder.btn3.setOnClickListener(v -> {
                if (mOnItemClickListener != null) {
                    mOnItemClickListener.onSendNoticeClickListener(position);
                }
            });
        } else if (status == 3) { //待收货
            viewHolder.orderStateTv.setText("待收货");
            viewHolder.orderStateTv.setTextColor(mContext.getResources().getColor(R.color.orange));
            // An order in status 3 whose refund_status is 3 loses the refund button and shows only
            // confirm and logistics.
            if (dataBean.getRefund_status()==3) {
                viewHolder.btn1.setVisibility(View.GONE);
            } else {
                viewHolder.btn1.setVisibility(View.VISIBLE);
            }
            viewHolder.btn2.setVisibility(View.VISIBLE);
            viewHolder.btn3.setVisibility(View.VISIBLE);
            viewHolder.btn1.setText("申请退款");
            viewHolder.btn2.setText("确认收货");
            viewHolder.btn3.setText("查看物流");
            viewHolder.btn1.setOnClickListener(v -> {
                if (mOnItemClickListener != null) {
                    mOnItemClickListener.onApplyingRefundClickListener(position);
                }
            });
            viewHolder.btn2.setOnClickListener(v -> {
                if (mOnItemClickListener != null) {
                    mOnItemClickListener.onConfirmClickListener(position);
                }
            });
            viewHolder.btn3.setOnClickListener(v -> {
                if (mOnItemClickListener != null) {
                    mOnItemClickListener.onLookExpressListener(position);
                }
            });
        } else if (status == 4) { //已完成
            viewHolder.orderStateTv.setTextColor(mContext.getResources().getColor(R.color.black_light));
            viewHolder.orderStateTv.setText("已完成");
            viewHolder.btn1.setVisibility(View.GONE);
            viewHolder.btn2.setVisibility(View.GONE);
            viewHolder.btn3.setVisibility(View.GONE);
            viewHolder.btn3.setText("再次购买");
            viewHolder.btn3.setOnClickListener(v -> {
                if (mOnItemClickListener != null) {
                    mOnItemClickListener.onBuyAgainClickListener(position);
                }
            });

        } else if (status == 5) { //支付超时
            viewHolder.orderStateTv.setText("支付超时");
            viewHolder.orderStateTv.setTextColor(mContext.getResources().getColor(R.color.black_light));
            viewHolder.btn1.setVisibility(View.GONE);
            viewHolder.btn2.setVisibility(View.GONE);
            viewHolder.btn3.setVisibility(View.GONE);
        } else if (status == 6) { //已关闭
            viewHolder.orderStateTv.setText("已关闭");
            viewHolder.orderStateTv.setTextColor(mContext.getResources().getColor(R.color.black_light));
            viewHolder.btn1.setVisibility(View.GONE);
            viewHolder.btn2.setVisibility(View.GONE);
            viewHolder.btn3.setVisibility(View.GONE);
        } else if (status == 7) { //退款
            viewHolder.orderStateTv.setTextColor(mContext.getResources().getColor(R.color.orange));
            // The label comes from refund_status 0 to 3, and for any other value the label text
            // already on this recycled holder stays as it was.
            int refundStatus = dataBean.getRefund_status();
            if (refundStatus == 0) {
                viewHolder.orderStateTv.setText("已发货");
            } else if (refundStatus == 1) {
                viewHolder.orderStateTv.setText("退款申请中");
            } else if (refundStatus == 2) {
                viewHolder.orderStateTv.setText("商家同意退款");
            } else if (refundStatus == 3) {
                viewHolder.orderStateTv.setText("商家拒绝退款");
            }

            viewHolder.btn1.setVisibility(View.GONE);
            viewHolder.btn2.setVisibility(View.GONE);
            viewHolder.btn3.setVisibility(View.GONE);
        } else {
            // An unknown status hides all three buttons but leaves the label text and colour from
            // whatever row this holder showed before.
            viewHolder.btn1.setVisibility(View.GONE);
            viewHolder.btn2.setVisibility(View.GONE);
            viewHolder.btn3.setVisibility(View.GONE);
        }
        viewHolder.OrderBean_title.setText(dataBean.getTitle());
        // The count is shown exactly as the bean returns it.
        viewHolder.OrderBean_num.setText("x "+dataBean.getNum());
        // The count goes through Double and intValue, so it is truncated toward zero, and a count
        // of 2.5 shows as 2, while the price is appended unchanged.
        viewHolder.totalTv.setText("共"+new Double(dataBean.getNum()).intValue()+"件，合计￥ "+dataBean.getPrice());
        // A null or empty cover skips the Glide load and clears the image left from a recycled row.
        if (!TextUtils.isEmpty(dataBeans.get(position).getCover())) {
            Glide.with(mContext).load(dataBeans.get(position).getCover()).into(viewHolder.OrderBean_cover);
        } else {
            Glide.with(mContext).clear(viewHolder.OrderBean_cover);
        }
        // This tap reaches the listener for every status, with the position captured at bind time.
        viewHolder.itemView.setOnClickListener(v -> {
            if (mOnItemClickListener != null) {
                mOnItemClickListener.onItemClickListener(position);
            }
        });
    }

    @Override
    public int getItemCount() {
        // A null list gives zero rows, so the adapter can be built before any orders arrive.
        return dataBeans == null ? 0 : dataBeans.size();
    }

    /**
     * ButterKnife fills these annotated fields through the generated binding class, which writes
     * them directly, so they must not be private.
     */
    static class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.order_state_tv)
        TextView orderStateTv;
        @BindView(R.id.total_tv)
        TextView totalTv;
        @BindView(R.id.btn1)
        Button btn1;
        @BindView(R.id.btn2)
        Button btn2;
        @BindView(R.id.btn3)
        Button btn3;
        @BindView(R.id.OrderBean_title)
        TextView OrderBean_title;
        @BindView(R.id.OrderBean_num)
        TextView OrderBean_num;
        @BindView(R.id.OrderBean_cover)
        ImageView OrderBean_cover;

        ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    /**
     * Each callback receives the list position captured at bind time, and which button reports
     * which callback depends on the status branch in onBindViewHolder.
     */
    public interface OnItemClickListener {
        /**
         * Called for a tap anywhere on the row, whatever the order's status.
         */
        void onItemClickListener(int position);

        void onCancelClickListener(int position); //取消订单

        void onPayClickListener(int position);//支付

        /**
         * Called from btn3 on orders whose status is 2.
         */
        void onSendNoticeClickListener(int position);

        void onApplyingRefundClickListener(int position); //退款

        void onConfirmClickListener(int position); //确认收货

        void onLookExpressListener(int position); //查看物流

        void onBuyAgainClickListener(int position);  //再次购买

    }
}
