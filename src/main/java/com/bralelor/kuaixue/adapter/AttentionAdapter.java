/*
 * Binds each followed-user entry from MyFollowBean into an item_attention row, showing the name,
 * the info text and a follow button whose look depends on the entry's tid. Taps on the button
 * container go through BaseQuickAdapter's child-click listener, so the hosting screen decides what
 * happens.
 */
package com.bralelor.kuaixue.adapter;

import android.view.View;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.bralelor.kuaixue.R;
import com.bralelor.kuaixue.bean.MyFollowBean;

import java.util.List;

public class AttentionAdapter extends BaseQuickAdapter<MyFollowBean.DataBean, BaseViewHolder> {
    public AttentionAdapter(List<MyFollowBean.DataBean> data) {
        super(R.layout.item_attention, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, MyFollowBean.DataBean dataBean) {
        helper.setText(R.id.real_name,dataBean.getReal_name())
                .setText(R.id.info,dataBean.getInfo());
        ImageView iv=helper.itemView.findViewById(R.id.guanzhu_jia);
        // A tid of 0 gives the unfollowed style and shows the plus icon; a tid of 1 gives the
        // followed style and hides the icon. Any other value leaves the background, label and icon
        // as the recycled row last had them.
        switch (dataBean.getTid()){
            case 0:
                helper.setBackgroundRes(R.id.attention_ll,R.drawable.border_corners_bg1)
                        .setText(R.id.guanzhu,"关注");
                iv.setVisibility(View.VISIBLE);
                break;
            case 1:
                helper.setBackgroundRes(R.id.attention_ll,R.drawable.border_corners_bg)
                        .setText(R.id.guanzhu,"已关注");
                iv.setVisibility(View.GONE);
                break;
        }

        // Registers attention_ll so that taps reach the adapter's OnItemChildClickListener with
        // this row's position.
        helper.addOnClickListener(R.id.attention_ll);
    }
}
