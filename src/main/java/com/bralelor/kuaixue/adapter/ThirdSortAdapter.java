/*
 * RecyclerView adapter whose row count follows the goods list. Each row inflates item_third_sort,
 * with a name TextView and a TagFlowLayout bound by ButterKnife. onBindViewHolder writes nothing,
 * so rows show whatever the layout itself contains. Every tag click in any row starts
 * FourthSortActivity. searchHistory sends an encrypted, empty parameter map with the stored token
 * through EncryPtionHttp and logs the JSON result.
 */
package com.bralelor.kuaixue.adapter;

import android.content.Context;
import android.content.Intent;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alibaba.fastjson.JSONObject;
import com.bralelor.kuaixue.R;
import com.bralelor.kuaixue.base.ApiService;
import com.bralelor.kuaixue.bean.OrderDetailBean;
import com.bralelor.kuaixue.httputil.EncryPtionHttp;
import com.bralelor.kuaixue.httputil.EncryPtionUtil;
import com.bralelor.kuaixue.ui.FourthSortActivity;
import com.example.core.util.PreferencesUtil;
import com.ljy.devring.DevRing;
import com.ljy.devring.http.support.throwable.HttpThrowable;
import com.zhy.view.flowlayout.TagAdapter;
import com.zhy.view.flowlayout.TagFlowLayout;

import io.reactivex.Observable;

import java.util.HashMap;
import java.util.List;

public class ThirdSortAdapter extends RecyclerView.Adapter<ThirdSortAdapter.ViewHolder> {
    private Context mContext;
    private LayoutInflater mInflater;
    private List<OrderDetailBean.DataBean.OrderInfoBean.GoodsListBean> goodsListBeans;
    private OnItemClickListener mOnItemClickListener;
    private TagAdapter tagAdapter;

    public ThirdSortAdapter(Context context, List<OrderDetailBean.DataBean.OrderInfoBean.GoodsListBean> goodsListBeans) {
        this.mContext = context;
        this.goodsListBeans = goodsListBeans;
        mInflater = LayoutInflater.from(context);
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.mOnItemClickListener = onItemClickListener;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflated against the parent without attaching, so the item's layout params are
        // respected.
        View view = mInflater.inflate(R.layout.item_third_sort, parent, false);
        ViewHolder holder = new ViewHolder(view);
        // The tag listener is attached once per created holder, not per bind; recycled holders
        // keep it.
        initView(holder);

        return holder;
    }


    private void initView(ViewHolder holder) {
        // The handler ignores which tag and row were clicked and always opens the same activity;
        // returning true marks the click as consumed.
        holder.idFlowlayout.setOnTagClickListener((view, position, parent) -> {

            mContext.startActivity(new Intent(mContext, FourthSortActivity.class));

            return true;
        });


    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
    }

    @Override
    public int getItemCount() {
        // A null list gives zero rows.
        return goodsListBeans == null ? 0 : goodsListBeans.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.name_tv)
        TextView nameTv;
        @BindView(R.id.id_flowlayout)
        TagFlowLayout idFlowlayout;

        ViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }

    public interface OnItemClickListener {
        void onItemClickListener(int position);

    }

    /**
     * Sends an empty parameter map, encrypted by EncryPtionUtil, together with the token from
     * preferences (default "") to ApiService.searchHistory. Success only logs the result, and
     * errors are dropped by the empty onErrorResult.
     */
    private void searchHistory() {
        HashMap<String, String> paramMap = new HashMap<>();
        // The stored value is cast to String below, so a token saved as another type would throw
        // ClassCastException.
        Object token = PreferencesUtil.getInstance().init(mContext).getParam("token", "");

        Observable<JSONObject> call = DevRing.httpManager().
                getService(ApiService.class).
                searchHistory(EncryPtionUtil.getInstance(mContext).toEncryption(paramMap), (String) token);

        EncryPtionHttp.getInstance(mContext).getHttpResult(call, new EncryPtionHttp.OnHttpResult() {

            @Override
            public void onSuccessResult(JSONObject result) {
                Log.e("debug", "searchHistory=" + result);

            }

            @Override
            public void onErrorResult(HttpThrowable throwable) {

            }
        });
    }

}
