/*
 * Adapts notice beans to message rows that show the teacher's real name, the message content and
 * the teacher's head image cropped to a circle. Rows are inflated from message_item2, and the
 * ViewHolder binds their three views when it is created.
 */
package com.bralelor.kuaixue.ui.myorder;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.bumptech.glide.request.RequestOptions;
import com.bralelor.kuaixue.R;
import com.bralelor.kuaixue.bean.Notice2Bean;

import java.util.List;

public class SubMessageAdapter extends RecyclerView.Adapter<SubMessageAdapter.ViewHolder> {

    private List<Notice2Bean.DataBean> dataBeans;
    private LayoutInflater mInflater;
    private Context mContext;
    private OnItemClickListener mOnItemClickListener;


    /**
     * The inflater is taken from the given context once and reused for every row.
     */
    public SubMessageAdapter(Context mContext, List<Notice2Bean.DataBean> dataBeans) {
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
        View view = mInflater.inflate(R.layout.message_item2, parent, false);
        ViewHolder holder = new ViewHolder(view);
        return holder;
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {

        // Both the name and the image come from the bean's teacher, so getTeacher must return a
        // value for every bean in the list.
        Notice2Bean.DataBean dataBean = dataBeans.get(position);

        holder.message_item2_tv1.setText(dataBean.getTeacher().getReal_name());
        holder.message_item2_tv2.setText(dataBean.getContent());
        // Glide loads the head image in the background, applies CircleCrop, and sets the result
        // into the image view; Glide.with(mContext) ties the request to that context.
        Glide.with(mContext).load(dataBean.getTeacher().getHead_img()).apply(RequestOptions.bitmapTransform(new CircleCrop())).into(holder.message_item2_img);

    }


    @Override
    public int getItemCount() {
        // A null list shows no rows instead of throwing.
        return dataBeans == null ? 0 : dataBeans.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.message_item2_img)
        ImageView message_item2_img;
        @BindView(R.id.message_item2_tv1)
        TextView message_item2_tv1;
        @BindView(R.id.message_item2_tv2)
        TextView message_item2_tv2;

        ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

    }


    public interface OnItemClickListener {
        void onItemClickListener(int position);
    }
}
