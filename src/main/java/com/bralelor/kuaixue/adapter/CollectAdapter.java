/*
 * RecyclerView adapter for the collected-course list: each CollectBean entry inflates
 * item_collect, and onBindViewHolder fills in the cover, teacher avatar, title, introduction, read
 * count and teacher name. The list is held by reference, so changes the caller makes appear only
 * after it notifies the adapter. The holder's view fields are filled through ButterKnife when the
 * holder is created.
 */
package com.bralelor.kuaixue.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.bralelor.kuaixue.R;
import com.bralelor.kuaixue.bean.CollectBean;

import java.util.List;

public class CollectAdapter extends RecyclerView.Adapter<CollectAdapter.ViewHolder> {
    /**
     * Held by reference from the constructor; a null list is counted as empty by getItemCount.
     */
    private List<CollectBean.DataBean>listBeans;
    private Context mContext;
    private LayoutInflater mInflater;
    private OnItemClickListener mOnItemClickListener;

    public void setOnItemClickListener(OnItemClickListener mOnItemClickListener) {
        this.mOnItemClickListener = mOnItemClickListener;
    }


    public CollectAdapter(Context mContext, List<CollectBean.DataBean> listBeans) {
        this.mContext = mContext;
        this.listBeans = listBeans;
        // The inflater is created once from the context and reused by every onCreateViewHolder
        // call.
        mInflater=LayoutInflater.from(mContext);
    }
    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Passing parent applies item_collect's layout params, and attachToRoot false leaves
        // adding the row to RecyclerView.
        View view=mInflater.inflate(R.layout.item_collect,parent,false);
        ViewHolder holder=new ViewHolder(view);
        return holder;
    }
    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        final CollectBean.DataBean dataBean=listBeans.get(position);
        // The same placeholder shows while loading and on failure, and covers get a 15-pixel
        // rounded transform.
        RequestOptions requestOptions=RequestOptions.bitmapTransform(new RoundedCorners(15))
                .error(R.mipmap.zhanweitu).placeholder(R.mipmap.zhanweitu);
        Glide.with(mContext).load(dataBean.getCover()).apply(requestOptions).into(holder.coverIv);
        // The teacher avatar is circle-cropped; getTeacher_info must be non-null here and on the
        // name line below, or binding throws.
        Glide.with(mContext).load(dataBean.getTeacher_info().getHead_img()).apply(RequestOptions.bitmapTransform(new CircleCrop())).into(holder.photo);

        holder.titleTv.setText(dataBean.getTitle());
        holder.describe.setText(dataBean.getIntroduce());
        // The read count followed by the unit "人", so 120 gives "120人".
        holder.numTv.setText(dataBean.getRead_num()+"人");
        holder.nameTv.setText(dataBean.getTeacher_info().getReal_name());
    }



    @Override
    public int getItemCount() {
        // A null list counts as zero rows, so the RecyclerView shows nothing instead of failing.
        return listBeans==null?0:listBeans.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.cover_iv)
        ImageView coverIv;
        @BindView(R.id.num_tv)
        TextView numTv;
        @BindView(R.id.fl)
        FrameLayout fl;
        @BindView(R.id.title_tv)
        TextView titleTv;
        @BindView(R.id.describe)
        TextView describe;
        @BindView(R.id.photo)
        ImageView photo;
        @BindView(R.id.name_tv)
        TextView nameTv;

        ViewHolder(View itemView) {
            super(itemView);
            // Fills the @BindView fields from itemView, so all seven ids must exist in
            // item_collect.
            ButterKnife.bind(this,itemView);
        }
    }
    /**
     * Callback that receives the adapter position of a tapped row.
     */
    public interface OnItemClickListener {
        void onItemClickListener(int position);
    }
}
