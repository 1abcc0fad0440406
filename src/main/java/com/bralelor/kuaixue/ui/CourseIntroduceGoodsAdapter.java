package com.bralelor.kuaixue.ui;

import android.content.Context;

import com.bralelor.kuaixue.adapter.ShopListDialogAdapter;
import com.bralelor.kuaixue.bean.CourseDetail;

import java.util.List;

/**
 * The goods strip under the course video: the goods rows of ShopListDialogAdapter.
 */
public class CourseIntroduceGoodsAdapter extends ShopListDialogAdapter {

    public CourseIntroduceGoodsAdapter(Context context, List<CourseDetail.DataBean.GoodsBean> goodsList) {
        super(context, goodsList);
    }
}
