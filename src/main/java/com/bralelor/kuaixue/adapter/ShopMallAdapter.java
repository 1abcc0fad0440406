/*
 * Lists mall goods in a RecyclerView and lets the user place an order for one of them from its
 * row. Each row, inflated from item_shop_mall, shows the cover, title, description and price. Its
 * go_shopping view gets a MyOnClickListener holding the row's position. A tap calls
 * saleMallDownOrder, which sends the item's id, encrypted, along with the stored token. The
 * response message, or the error, then shows as a long toast.
 */
package com.bralelor.kuaixue.adapter;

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

import com.alibaba.fastjson.JSONObject;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.bralelor.kuaixue.R;
import com.bralelor.kuaixue.base.ApiService;
import com.bralelor.kuaixue.bean.CustomBean;
import com.bralelor.kuaixue.bean.ShopMallBean;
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

public class ShopMallAdapter extends RecyclerView.Adapter<ShopMallAdapter.ViewHolder> {

    private OnItemClickListener mOnItemClickListener;

    private Context mContext;
    private LayoutInflater mInflater;
    /**
     * Kept as the reference passed in, and read again at click time to find the item to order.
     */
    private List<ShopMallBean.DataBean> dataBeans;

    public ShopMallAdapter(Context context, List<ShopMallBean.DataBean> dataBeans) {
        this.mContext = context;
        this.dataBeans = dataBeans;
        this.mInflater = LayoutInflater.from(context);
    }

    public interface OnItemClickListener {
        public void onItemClickListener(int position);
    }

    public void setOnItemClickListener(OnItemClickListener mOnItemClickListener) {
        this.mOnItemClickListener = mOnItemClickListener;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = mInflater.inflate(R.layout.item_shop_mall,parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        RequestOptions requestOptions = RequestOptions.bitmapTransform(new RoundedCorners(10)).error(R.mipmap.zhanweitu)
                .placeholder(R.mipmap.zhanweitu).override(300, 300);
        // Loads the cover at 300x300, center-cropped with 10-pixel rounded corners, with the
        // placeholder image shown while loading and on failure.
        Glide.with(mContext).load(dataBeans.get(position).getCover())
                .apply(requestOptions.placeholder(R.mipmap.zhanweitu).error(R.mipmap.zhanweitu).dontAnimate().transform(new CenterCrop(), new RoundedCorners(10))).into(holder.shop_list_iv);
        holder.shop_name.setText(dataBeans.get(position).getTitle());
        holder.shop_describe.setText(dataBeans.get(position).getDescription());
        // The price is set as returned, with no currency sign added.
        holder.shop_price.setText(dataBeans.get(position).getPrice());
        // A new listener is set on each bind and replaces the one from the holder's previous row,
        // so a recycled button orders the item now shown.
        holder.goShopping.setOnClickListener(new MyOnClickListener(position));
   }

    /**
     * Keeps the position given when the row was bound. onClick looks up that index in dataBeans
     * only when tapped.
     */
    private class MyOnClickListener implements View.OnClickListener {
        int position = 0;
        public MyOnClickListener(int position){
            this.position = position;
        }
        @Override
        public void onClick(View v) {
            saleMallDownOrder(position);
        }
    }

    @Override
    public int getItemCount() {
        return dataBeans == null ? 0 : dataBeans.size();
    }

    /**
     * Only the go_shopping view gets a click handler, so tapping elsewhere in the row does nothing
     * here.
     */
    static class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.shop_name)
        TextView shop_name;
        @BindView(R.id.shop_describe)
        TextView shop_describe;
        @BindView(R.id.shop_price)
        TextView shop_price;
        @BindView(R.id.shop_list_iv)
        ImageView shop_list_iv;
        @BindView(R.id.go_shopping)
        TextView goShopping;
        ViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }
    /**
     * 支付订单
     */
    private void saleMallDownOrder(int position) {
        // The request holds one key, "id", with the item's id as text, so an id of 42 becomes
        // {"id": "42"}.
        Map<String, String> map = new HashMap<>();
        map.put("id", String.valueOf(dataBeans.get(position).getId()));
        // Reads the token saved in preferences under "token", or an empty string when none is
        // stored, and sends it as the authorization argument.
        String authorization = (String) PreferencesUtil.getInstance().init(mContext).getParam("token", "");
        // The parameter map is encrypted before it is passed, while the token goes as a separate
        // plain argument.
        Observable<JSONObject> observable = DevRing.httpManager().getService(ApiService.class).saleMallDownOrder( EncryPtionUtil.getInstance(mContext).toEncryption(map),authorization);
        EncryPtionHttp.getInstance(mContext).getHttpResult(observable, new EncryPtionHttp.OnHttpResult() {
            @Override
            public void onSuccessResult(JSONObject result) {
                Log.e("wang","result="+result);
                Gson gson = new Gson();
                // The response is turned back into JSON text and parsed by Gson into a CustomBean,
                // and only its msg is shown to the user.
                CustomBean userBean = gson.fromJson(result.toString(), CustomBean.class);
                ToastUtil.showLongToast(mContext,userBean.getMsg());
            }

            // A failed request shows the error message to the user.
            @Override
            public void onErrorResult(HttpThrowable error) {
                ToastUtil.showLongToast(mContext, error.getMessage());
            }
        });
    }
}
