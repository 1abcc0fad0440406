/*
 * Binds teacher search results: each row shows the teacher's name, info, fan count and a circular
 * avatar. The is_follow value decides the follow control's label, background and visibility. Taps
 * on the follow layout are passed to the adapter's child-click listener rather than handled here.
 */
package com.bralelor.kuaixue.adapter

import android.view.View
import android.widget.ImageView
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.bitmap.CircleCrop
import com.bumptech.glide.request.RequestOptions
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.bralelor.kuaixue.R
import com.bralelor.kuaixue.bean.SearchGoods

class TeacherAdapter(data: List<SearchGoods.DataBean.TeacherlistBean>) : BaseQuickAdapter<SearchGoods.DataBean.TeacherlistBean, BaseViewHolder>(R.layout.item_teacher_list, data)  {

    override fun convert(helper: BaseViewHolder, item: SearchGoods.DataBean.TeacherlistBean) {
        helper.setText(R.id.title_tv, item.real_name)
            .setText(R.id.describe, item.info)
            .setText(R.id.fans, (item.fans).toString() + "")



        val imageView = helper.getView<ImageView>(R.id.imageView)
        Glide.with(mContext).load(item.head_img)
            .apply(RequestOptions.bitmapTransform(CircleCrop())).into(imageView)

        val isLike = item.is_follow
        val layoutView = helper.getView<View>(R.id.guanzhu)
        // Only 0 counts as not followed; any other value shows the followed label and background
        // and hides the guanzhu view.
        if (isLike == 0) { // 未关注
            helper.setText(R.id.collection, "关注").setBackgroundRes(R.id.guanzhu_LinearLayout, R.drawable.bg_orange_circle)
            layoutView.visibility = View.VISIBLE
        } else { // 已关注
            helper.setText(R.id.collection, "已关注").setBackgroundRes(R.id.guanzhu_LinearLayout, R.drawable.border_corners_bg)
            layoutView.visibility = View.GONE
        }

        helper.addOnClickListener(R.id.guanzhu_LinearLayout)
    }

}
