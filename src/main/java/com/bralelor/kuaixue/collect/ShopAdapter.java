/*
 * Shows shopping cart entries in a RecyclerView and lets the user toggle each row's selection and
 * change its quantity. onBindViewHolder fills a row from the caller's list and attaches listeners
 * that capture the bound position; these listeners change the same DataBean objects the caller
 * passed in, so the caller sees every change. A quantity change is sent to the server through
 * shoppingCartNumChange without waiting for a reply. A selection change, or a quantity change on a
 * selected row, posts a "refresh" MessageEvent on EventBus, and plain row clicks go to an optional
 * OnItemClickListener.
 */
package com.bralelor.kuaixue.collect;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alibaba.fastjson.JSONObject;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.bralelor.kuaixue.R;
import com.bralelor.kuaixue.base.ApiService;
import com.bralelor.kuaixue.bean.MessageEvent;
import com.bralelor.kuaixue.bean.ShopCartBean;
import com.bralelor.kuaixue.httputil.EncryPtionHttp;
import com.bralelor.kuaixue.httputil.EncryPtionUtil;
import com.example.core.util.PreferencesUtil;
import com.example.core.util.ToastUtil;
import com.ljy.devring.DevRing;
import com.ljy.devring.http.support.throwable.HttpThrowable;

import io.reactivex.Observable;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

public class ShopAdapter extends RecyclerView.Adapter<ShopAdapter.ViewHolder> {

    private Context mContext;//上下文
    private List<ShopCartBean.DataBean> dataBeans;//数据集
    private LayoutInflater mInflater;

    /**
     * The list reference is stored as given, so rows read and change the caller's objects.
     */
    public ShopAdapter(Context mContext, List<ShopCartBean.DataBean> dataBeans) {
        this.mContext = mContext;
        this.dataBeans = dataBeans;
        this.mInflater = LayoutInflater.from(mContext);
    }

    //回调接口
    public interface OnItemClickListener {
        //点击事件回调
        void onItemClickListener(int position);
    }

    /**
     * Optional; while it is null, row clicks do nothing.
     */
    private ShopAdapter.OnItemClickListener mOnItemClickListener;

    public void setOnItemClickListener(ShopAdapter.OnItemClickListener l) {
        this.mOnItemClickListener = l;
    }

    //构建RecyclerView的ViewHolder
    @Override
    public ShopAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        //加载我们设计的那个每一个item的样子（也就是layout）
        //第一个参数是我们设计的位于res/layout/文件夹下的xml文件
        //第二个参数是我们外部的RecyclerView
        //第三个参数一定要写false
        View view = mInflater.inflate(R.layout.activity_main_item_child, parent, false);

        //new 我们自己写的内部类
        return new ViewHolder(view);

    }

    //真正显示我们item的内容，通过holder变量
    @Override
    public void onBindViewHolder(final ShopAdapter.ViewHolder holder, final int position) {
        // The base options round the corners by 10px, use zhanweitu as placeholder and error
        // image, and load at 300x300. The apply chain below adds dontAnimate and applies
        // CenterCrop followed by RoundedCorners(10), so the image is cropped to fill before its
        // corners are rounded.
        final RequestOptions options = RequestOptions.bitmapTransform(new RoundedCorners(10))
                .error(R.mipmap.zhanweitu)
                .placeholder(R.mipmap.zhanweitu)
                .override(300, 300);
        //加载图片
        Glide.with(mContext)
                .load(dataBeans.get(position).getCover())
                .apply(options
                        .placeholder(R.mipmap.zhanweitu)
                        .error(R.mipmap.zhanweitu)
                        .dontAnimate()
                        .transform(new CenterCrop(), new RoundedCorners(10)))
                .into(holder.drawGoods);
        // mprice is shown with a leading "+".
        holder.lemi.setText("+"+dataBeans.get(position).getMprice());
        holder.tv.setText(dataBeans.get(position).getTitle());
        // When is_various is 1 the spec name and price come from the Various entry. Otherwise the
        // type text is blanked, because recycled holders would still show the previous row's spec.
        if (dataBeans.get(position).getIs_various() == 1){
            holder.tvType.setText("规格："+dataBeans.get(position).getVarious().getName());
            holder.tvPrice.setText("￥"+dataBeans.get(position).getVarious().getPrice());
        }else {
            holder.tvType.setText("");
            holder.tvPrice.setText("￥"+dataBeans.get(position).getPrice());
        }
        // The count is kept as a String; an int here would be read by setText as a resource id.
        holder.tvNum.setText(dataBeans.get(position).getNum());

        // Both branches set the icon, so a recycled holder never keeps another row's selection
        // state.
        if (dataBeans.get(position).isSelect()) {
            holder.defaultIconIv.setImageDrawable(mContext.getResources().getDrawable(R.mipmap.cart_selected));
        } else {
            holder.defaultIconIv.setImageDrawable(mContext.getResources().getDrawable(R.mipmap.cart_defualt));
        }


        // New listeners are made on every bind, each holding the position it was bound with;
        // notifyItemChanged and notifyDataSetChanged rebind rows and so replace them.
        holder.tvReduce.setOnClickListener(new ShopAdapter.ReduceOnClickListener(position));
        holder.tvAdd.setOnClickListener(new ShopAdapter.AddOnClickListener(position));

        holder.defaultIconIv.setOnClickListener(new ShopAdapter.SelectOnclickListener(position));
        holder.mView.setOnClickListener(view -> {
            if (mOnItemClickListener != null) {
                mOnItemClickListener.onItemClickListener(position);
            }
        });
    }

    /**
     * Flips the row's select flag, then redraws all rows and posts "refresh".
     */
    private class SelectOnclickListener implements View.OnClickListener {
        int position;

        public SelectOnclickListener(int position) {
            this.position = position;
        }

        @Override
        public void onClick(View view) {
            if (dataBeans.get(position).isSelect()) {
                dataBeans.get(position).setSelect(false);
            } else {
                dataBeans.get(position).setSelect(true);
            }
            notifyDataSetChanged();
            EventBus.getDefault().post(new MessageEvent("refresh"));
        }
    }

    private class ReduceOnClickListener implements View.OnClickListener {
        int position = 0;

        public ReduceOnClickListener(int position) {
            this.position = position;
        }

        @Override
        public void onClick(View view) {
            ShopCartBean.DataBean dataBean = dataBeans.get(position);
            // getNum is parsed as an int, so a non-numeric count throws NumberFormatException. For
            // example "3" gives 2, which is stored and sent; "1" gives 0, which shows the
            // minimum-quantity toast and changes nothing.
            int num = Integer.parseInt(dataBean.getNum()) - 1;
            if (num < 1) {
                ToastUtil.showLongToast(mContext, "已到最低购买数量");
                return;
            }
            // The local count changes at once, without waiting for the server call.
            dataBean.setNum(String.valueOf(num));
            shoppingCartNumChange(dataBean.getShopping_id(), num);
            notifyItemChanged(position);
            // Only selected rows post the refresh event on a quantity change.
            if (dataBean.isSelect()){
                EventBus.getDefault().post(new MessageEvent("refresh"));
            }
        }
    }

    private class AddOnClickListener implements View.OnClickListener {
        int position = 0;

        public AddOnClickListener(int position) {
            this.position = position;
        }

        @Override
        public void onClick(View view) {
            ShopCartBean.DataBean dataBean = dataBeans.get(position);
            int num = Integer.parseInt(dataBean.getNum());
            // getIs_various is widened to double for the comparison with 1.0, which matches an
            // is_various of 1. A spec item is checked first against its Various stock: with num 5
            // and a spec stock of 5, 6 > 5 shows the stock toast.
            if (dataBean.getIs_various() == 1.0 && num + 1 > dataBean.getVarious().getStock()) {
                ToastUtil.showLongToast(mContext, "已到最大库存");
                return;
            }
            num = num + 1;
            // The item-level stock also applies to every item, spec or not. With a stock of 4 and
            // num 4, the new value 5 is refused.
            if (num > dataBean.getStock()){
                ToastUtil.showLongToast(mContext, "已到最大库存");
                return;
            }
            dataBean.setNum(String.valueOf(num));
            shoppingCartNumChange(dataBean.getShopping_id(), num);
            notifyItemChanged(position);
            if (dataBean.isSelect()){
                EventBus.getDefault().post(new MessageEvent("refresh"));
            }
        }
    }


    //返回item的数量
    @Override
    public int getItemCount() {
        // A null list is shown as zero rows.
        return dataBeans == null ? 0 : dataBeans.size();
    }

    //自定义内部类，继承自ViewHolder
    static class ViewHolder extends RecyclerView.ViewHolder {
        //如果子视图的Item的布局变了，在这里改一下就好了

        @BindView(R.id.lemi)
        TextView lemi;
        @BindView(R.id.tv)
        TextView tv;
        @BindView(R.id.tv_type)
        TextView tvType;
        @BindView(R.id.tv_price)
        TextView tvPrice;
        @BindView(R.id.tv_reduce)
        ImageView tvReduce;
        @BindView(R.id.tv_num)
        TextView tvNum;
        @BindView(R.id.tv_add)
        ImageView tvAdd;
        @BindView(R.id.view_number)
        LinearLayout viewNumber;
        @BindView(R.id.draw_goods)
        ImageView drawGoods;
        @BindView(R.id.default_icon_iv)
        ImageView defaultIconIv;
        @BindView(R.id.item)
        ConstraintLayout item;

        /**
         * Root view of the row, used for the whole-row click listener.
         */
        View mView;

        ViewHolder(View itemView) {
            super(itemView);
            this.mView = itemView;
            // Fills the @BindView fields through ShopAdapter$ViewHolder_ViewBinding; ButterKnife
            // needs those fields to be non-private.
            ButterKnife.bind(this, itemView);
        }
    }



    //购物车商品数量改变
    private void shoppingCartNumChange(String id, int num) {
        // Request body with the cart entry id and the new count, both as strings, encrypted by
        // EncryPtionUtil before sending.
        Map<String, String> map = new HashMap<>();
        map.put("id", id);
        map.put("num", String.valueOf(num));

        // The token is read from preferences and defaults to "" when none is stored.
        String token = (String) PreferencesUtil.getInstance().init(mContext).getParam("token", "");
        Observable<JSONObject> request = DevRing.httpManager().getService(ApiService.class).shoppingCartNumChange(EncryPtionUtil.getInstance(mContext).toEncryption(map), token);

        // Both callbacks are empty, so neither success nor failure changes the list or shows a
        // message.
        EncryPtionHttp.getInstance(mContext).getHttpResult(request, new EncryPtionHttp.OnHttpResult() {
            @Override
            public void onSuccessResult(JSONObject jo) {
            }

            @Override
            public void onErrorResult(HttpThrowable ht) {
            }
        });
    }


}
