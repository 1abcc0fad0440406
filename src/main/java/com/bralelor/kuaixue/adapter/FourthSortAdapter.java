/*
 * Shows a list of items in a RecyclerView. Each row gets a rounded cover image, the same cover
 * again as a round avatar, a title, an introduction, a read count, a teacher name and a collect
 * toggle. Tapping the row reports its position to an optional listener. Tapping the collect text
 * flips the item's collection flag in the shared list and updates the label at once. It then sends
 * the item id to the server in an encrypted request and shows the server's message as a toast.
 */
package com.bralelor.kuaixue.adapter;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alibaba.fastjson.JSONObject;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.bralelor.kuaixue.R;
import com.bralelor.kuaixue.base.ApiService;
import com.bralelor.kuaixue.bean.CustomBean;
import com.bralelor.kuaixue.bean.FourthListBean;
import com.bralelor.kuaixue.httputil.EncryPtionHttp;
import com.bralelor.kuaixue.httputil.EncryPtionUtil;
import com.example.core.util.PreferencesUtil;
import com.example.core.util.ToastUtil;
import com.google.gson.Gson;
import com.ljy.devring.DevRing;
import com.ljy.devring.http.support.throwable.HttpThrowable;

import io.reactivex.Observable;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class FourthSortAdapter extends RecyclerView.Adapter<FourthSortAdapter.ViewHolder> {

    /**
     * Shared with the caller, not copied. The collect toggle writes its flag changes straight into
     * these objects, so the next bind shows them.
     */
    private List<FourthListBean.DataBean> dataBeanList;
    //上下文
    private Context mContext;
    //LayoutInflater
    private LayoutInflater mInflater;
    public void setOnItemClickListener(OnItemClickListener mOnItemClickListener) {
        this.mOnItemClickListener = mOnItemClickListener;
    }

    /**
     * Stays null until setOnItemClickListener is called. Row taps do nothing until then.
     */
    private OnItemClickListener mOnItemClickListener = null;

    public FourthSortAdapter(Context mContext, List<FourthListBean.DataBean> beanList) {
        this.mContext = mContext;
        this.dataBeanList = beanList;
        mInflater = LayoutInflater.from(mContext);
    }


    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        //加载item布局
        View contactView = mInflater.inflate(R.layout.fourth_sort_item, parent, false);
        return new ViewHolder(contactView);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        // The cover goes through two Glide loads. One goes into cover_iv: the later transform
        // replaces the rounded-only one, so the image is center-cropped, given 10 px corners and
        // sized 300x300, with the placeholder shown while loading and on error. The other goes
        // into photo, circle-cropped and with no placeholder.
        FourthListBean.DataBean bean = dataBeanList.get(position);
        // 设置图片圆角角度
         RequestOptions options = RequestOptions.bitmapTransform(new RoundedCorners(10))
                .error(R.mipmap.zhanweitu)
                .placeholder(R.mipmap.zhanweitu)
                .override(300, 300);
        //加载图片
        Glide.with(mContext).load(dataBeanList.get(position)
                .getCover())
                .apply(options.placeholder(R.mipmap.zhanweitu)
                        .error(R.mipmap.zhanweitu)
                        .dontAnimate()
                        .transform(new CenterCrop(), new RoundedCorners(10)))
                .into(holder.cover_iv);
        // 设置圆形头像
        Glide.with(mContext)
                .load(dataBeanList.get(position).getCover())
                .apply(RequestOptions.bitmapTransform(new CircleCrop()))
                .into(holder.photo);
        holder.titleTv.setText(bean.getTitle());
        holder.describe.setText(bean.getIntroduce());

        // Adds the 人 suffix to the read count, so 25 shows as 25人.
        holder.numTv.setText(bean.getRead_num()+"人");

        // Every item needs teacher info, because its real name is read here with no null check.
        holder.nameTv.setText(bean.getTeacher_info().getReal_name());
        // A collection value of 0 means not collected. Any other value shows the collected label.
        if (bean.getCollection() ==0){
            holder.collectTv.setText("收藏");
        }else{
            holder.collectTv.setText("已收藏");
        }
        // A new listener is set on every bind, replacing the one left from the holder's previous
        // item, so the toggle acts on the position bound here.
        holder.collectTv.setOnClickListener(new MyCollectOnClickListener(holder,position));
        //设置点击事件
        holder.mView.setOnClickListener(view -> {
            // Reports the position captured when this row was bound.
            if (mOnItemClickListener != null) {
                mOnItemClickListener.onItemClickListener(position);
            }
        });
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty.
        return dataBeanList == null ? 0 : dataBeanList.size();
    }

    /**
     * Toggles the collection state of one item. The holder and the position are fixed when the row
     * is bound.
     */
    private class MyCollectOnClickListener implements View.OnClickListener{
       ViewHolder viewHolder;
        int position;
        public MyCollectOnClickListener(ViewHolder viewHolder, int position) {
            this.viewHolder=viewHolder;
            this.position=position;
        }
        @Override
        public void onClick(View v) {
            // Flips 0 to 1, or any non-zero value to 0, and sets the matching label before the
            // server is asked.
            FourthListBean.DataBean dataBean = dataBeanList.get(position);
            if (dataBean.getCollection() ==0){
                dataBean.setCollection(1);
                viewHolder.collectTv.setText("已收藏");
            }else{
                dataBean.setCollection(0);
                viewHolder.collectTv.setText("收藏");
            }
            // The request carries only the id. It is the same call whether the item is being
            // collected or uncollected.
            getCollection(String.valueOf(dataBean.getId()));
        }
    }

    /**
     * The ButterKnife binding class fills the annotated fields from the row layout. mView is the
     * whole row and receives the row click.
     */
    static class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.fl)
        FrameLayout fl;
        @BindView(R.id.title_tv)
        TextView titleTv;
        @BindView(R.id.cover_iv)
        ImageView cover_iv;
        @BindView(R.id.describe)
        TextView describe;
        @BindView(R.id.photo)
        ImageView photo;
        @BindView(R.id.num_tv)
        TextView numTv;
        @BindView(R.id.name_tv)
        TextView nameTv;
        @BindView(R.id.collect_iv)
        ImageView collectIv;
        @BindView(R.id.collect_tv)
        TextView collectTv;


        View mView;

        ViewHolder(View view) {
            super(view);
            mView = view;
            // Must come after super so that itemView is set. It fills all nine annotated fields or
            // throws if an ID is missing.
            ButterKnife.bind(this,itemView);
        }
    }
    public interface OnItemClickListener{
        void onItemClickListener(int position);
    }
    /**
     * Puts the id under "cid" in a map, encrypts the map, and sends it with the login token stored
     * under "token" in preferences.
     */
    private void  getCollection(String s){
        Map<String,String> map = new HashMap<>();
        map.put("cid",s);
        String token = (String) PreferencesUtil.getInstance().init(mContext).getParam("token", "");
        Observable<JSONObject> observable=DevRing.httpManager().getService(ApiService.class).collection(EncryPtionUtil.getInstance(mContext).toEncryption(map),token);
        EncryPtionHttp.getInstance(mContext).getHttpResult(observable, new EncryPtionHttp.OnHttpResult() {
            @Override
            public void onSuccessResult(JSONObject result) {
                Log.e("wang","fourthCategory="+result);
                Gson gson=new Gson();
                // The fastjson reply is turned back into text and parsed with Gson to read the
                // message for the toast.
                CustomBean bean=gson.fromJson(result.toString(),CustomBean.class);

                ToastUtil.showLongToast(mContext,bean.getMsg());

            }

            @Override
            public void onErrorResult(HttpThrowable httpThrowable) {

            }
        });
    }

}
