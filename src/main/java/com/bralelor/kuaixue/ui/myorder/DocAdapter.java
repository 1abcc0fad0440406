/*
 * Shows selectable document rows in a RecyclerView, each with a name, a time and a check icon
 * drawn from the item's select flag. Taps on the check icon go to an optional listener by
 * position; that listener decides what changes and then notifies the adapter. The list can be read
 * or replaced from outside.
 */
package com.bralelor.kuaixue.ui.myorder;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bralelor.kuaixue.R;
import com.bralelor.kuaixue.bean.DocBean;

import java.util.List;

public class DocAdapter extends RecyclerView.Adapter<DocAdapter.ViewHolder> {
    private Context mContext;
    private List<DocBean.DataBean> dataBeans;
    private LayoutInflater mInflater;

    public DocAdapter(Context mContext, List<DocBean.DataBean> dataBeans) {
        this.mContext = mContext;
        this.dataBeans = dataBeans;
        mInflater = LayoutInflater.from(mContext);
    }

    public List<DocBean.DataBean> getDataBeans() {
        return dataBeans;
    }

    /**
     * Only the reference is swapped and no notify call is made, so the caller must call
     * notifyDataSetChanged for the rows to follow.
     */
    public void setDataBeans(List<DocBean.DataBean> dataBeans) {
        this.dataBeans = dataBeans;
    }

    private OnItemClickListener mOnItemClickListener;

    public void setOnItemClickListener(OnItemClickListener mOnItemClickListener) {
        this.mOnItemClickListener = mOnItemClickListener;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = mInflater.inflate(R.layout.course_item, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        Log.e("DocAdapter",dataBeans.get(position).getName()+"..."+dataBeans.get(position).getTime());
        final DocBean.DataBean dataBean = dataBeans.get(position);
        holder.name.setText(dataBean.getName());
        holder.time.setText(dataBean.getTime());
        // Both branches set an image so a recycled holder never keeps the icon of the item it
        // showed before.
        if (dataBean.isSelect()){
            holder.checkIv.setImageResource(R.mipmap.xuanzhong);
        } else {
            holder.checkIv.setImageResource(R.mipmap.weixuanzhong);
        }
        // The handler is attached only if a listener is set at bind time; rows bound before
        // setOnItemClickListener get none until they are bound again.
        if (mOnItemClickListener!=null){
            holder.checkIv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Passes the position captured when the row was bound, not a fresh adapter
                    // position.
                    mOnItemClickListener.onItemClickListener(position);
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        return dataBeans == null ? 0 : dataBeans.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.name)
        TextView name;
        @BindView(R.id.time)
        TextView time;
        @BindView(R.id.check_iv)
        ImageView checkIv;

        ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    public interface OnItemClickListener {
        void onItemClickListener(int position);
    }
}
