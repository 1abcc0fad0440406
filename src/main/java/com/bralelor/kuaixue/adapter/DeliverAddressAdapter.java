/*
 * Binds delivery addresses into rows of recipient, phone and one address line, with a default tag
 * on the default address; a row tap reports its position to an optional listener.
 */
package com.bralelor.kuaixue.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bralelor.kuaixue.R;
import com.bralelor.kuaixue.bean.DeliverAddressBean;

import java.util.List;

/**
 * 收货地址列表：收货人、电话、地址，默认地址带"默认"标记
 */
public class DeliverAddressAdapter extends RecyclerView.Adapter<DeliverAddressAdapter.ViewHolder> {
    private Context mContext;
    private List<DeliverAddressBean.DataBean> dataBeans;
    private OnItemClickListener mOnItemClickListener;

    public DeliverAddressAdapter(Context mContext, List<DeliverAddressBean.DataBean> dataBeans) {
        this.mContext = mContext;
        this.dataBeans = dataBeans;
    }

    //回调接口
    public interface OnItemClickListener {
        /**
         * Gets the position as bound, which indexes the list given to the constructor.
         */
        void onItemClickListener(int position);
    }

    public void setOnItemClickListener(OnItemClickListener l) {
        this.mOnItemClickListener = l;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(mContext).inflate(R.layout.item_deliver_address, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        DeliverAddressBean.DataBean dataBean = dataBeans.get(position);
        holder.nameTv.setText(dataBean.getName());
        holder.phoneTv.setText(dataBean.getMobile());
        // The four parts are joined with no separator, so parts "A", "B", "C" and "D" show as
        // "ABCD".
        holder.addressTv.setText(dataBean.getProvince() + dataBean.getCity() + dataBean.getArea() + dataBean.getAddress());
        // Only a value of exactly 1 shows the tag; any other value hides it, which also clears the
        // tag on a recycled row.
        holder.defaultTv.setVisibility(dataBean.getDefaultX() == 1 ? View.VISIBLE : View.GONE);
        holder.itemView.setOnClickListener(v -> {
            if (mOnItemClickListener != null) {
                mOnItemClickListener.onItemClickListener(position);
            }
        });
    }

    @Override
    public int getItemCount() {
        // A null list gives no rows.
        return dataBeans == null ? 0 : dataBeans.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        TextView nameTv, phoneTv, defaultTv, addressTv;

        /**
         * Finds the four text views once so each bind only sets text.
         */
        ViewHolder(View itemView) {
            super(itemView);
            nameTv = itemView.findViewById(R.id.name_tv);
            phoneTv = itemView.findViewById(R.id.phone_tv);
            defaultTv = itemView.findViewById(R.id.default_tv);
            addressTv = itemView.findViewById(R.id.address_tv);
        }
    }
}
