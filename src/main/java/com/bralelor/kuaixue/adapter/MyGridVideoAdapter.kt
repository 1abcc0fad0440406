/*
 * Shows each uploaded video as a grid cell with its cover image loaded by Glide, and reports taps
 * on the cell's delete control through the adapter's child clicks.
 */
package com.bralelor.kuaixue.adapter

import android.widget.ImageView
import com.bumptech.glide.Glide
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.bralelor.kuaixue.R
import com.bralelor.kuaixue.bean.VideoUploadBean

class MyGridVideoAdapter(data: List<VideoUploadBean>) : BaseQuickAdapter<VideoUploadBean, BaseViewHolder>(R.layout.item_video, data)  {

    override fun convert(helper: BaseViewHolder, item: VideoUploadBean) {
        val image = helper.itemView.findViewById<ImageView>(R.id.item_video_image1)
        // Loading into the view cancels any earlier Glide request on a recycled cell.
        Glide.with(mContext).load(item.cover).into(image)

        helper.addOnClickListener(R.id.item_video_del)
    }

}
