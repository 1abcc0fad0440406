/*
 * Renders order rows. For each order, the status code decides which of the row's buttons show,
 * what they say and which OnItemViewClickListener callback a tap fires; for refund orders the
 * refund status decides this instead. After that, the shared text fields and the rounded cover are
 * filled. The listener is held in one field that is set from outside. Each click lambda reads that
 * field when tapped rather than at bind time, so the listener may be set or replaced after rows
 * are bound. The third button is hidden in every branch.
 */
package com.bralelor.kuaixue.adapter

import android.view.View
import android.widget.Button
import android.widget.ImageView
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.bumptech.glide.request.RequestOptions
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.bralelor.kuaixue.R
import com.bralelor.kuaixue.bean.Data

// 订单
class OrderAllAdapter(data: List<Data>) :
    BaseQuickAdapter<Data, BaseViewHolder>(R.layout.item_order_all, data) {

    /**
     * Null until the host sets it; every button click checks it before calling back.
     */
    private var onItemViewClickListener: OrderAllAdapter.OnItemViewClickListener? =
        null

    fun getOnItemViewClickListener(): OrderAllAdapter.OnItemViewClickListener? {
        return onItemViewClickListener
    }

    fun setOnItemViewClickListener(onItemViewClickListener: OrderAllAdapter.OnItemViewClickListener?) {
        this.onItemViewClickListener = onItemViewClickListener
    }

    /**
     * Called for each row as it is bound. If item is null, or its status is outside 1 to 7, no
     * status branch runs and statusStr stays empty, so the status label is blank.
     */
    override fun convert(helper: BaseViewHolder, item: Data?) {
        val btnLayout = helper.itemView.findViewById<Button>(R.id.btn1)
        val btnLayout1 = helper.itemView.findViewById<Button>(R.id.btn2)
        val btnLayout2 = helper.itemView.findViewById<Button>(R.id.btn3)
        var statusStr = ""
        // Each branch sets the visibility of all three buttons because row views are reused
        // between orders. It also reassigns the click listeners so they capture this row's item.
        when (item?.status) {
            1 -> { // 待支付
                btnLayout.visibility = View.VISIBLE
                btnLayout1.visibility = View.GONE
                btnLayout2.visibility = View.GONE
                btnLayout.text = "关闭订单"
                // Passes true for a status 1 order; the status 2 branch passes false to the same
                // callback, so the handler can tell the two cases apart.
                btnLayout.setOnClickListener {
                    if (onItemViewClickListener != null) {
                        onItemViewClickListener!!.closeOrderClick(item!!, true)
                    }
                }
                statusStr = "待支付"
            }

            2 -> { // 待发货
                btnLayout.visibility = View.VISIBLE
                btnLayout1.visibility = View.VISIBLE
                btnLayout2.visibility = View.GONE
                btnLayout.text = "关闭订单"
                btnLayout1.text = "去发货"

                btnLayout.setOnClickListener {
                    if (onItemViewClickListener != null) {
                        onItemViewClickListener!!.closeOrderClick(item!!, false)
                    }
                }
                // The second button only becomes the ship action for status 2, firing
                // sendOrderClick.
                btnLayout1.setOnClickListener {
                    if (onItemViewClickListener != null) {
                        onItemViewClickListener!!.sendOrderClick(item!!)
                    }
                }
                statusStr = "已支付 (待发货) "
            }

            3 -> { // 待收货
                btnLayout.visibility = View.GONE
                btnLayout1.visibility = View.VISIBLE
                btnLayout2.visibility = View.GONE
                btnLayout1.text = "查看物流"
                // Only the second button shows here, and it fires logisticsClick.
                btnLayout1.setOnClickListener {
                    if (onItemViewClickListener != null) {
                        onItemViewClickListener!!.logisticsClick(item!!)
                    }
                }
                statusStr = "已发货"
            }

            4 -> { // 已收货
                btnLayout.visibility = View.GONE
                btnLayout1.visibility = View.GONE
                btnLayout2.visibility = View.GONE
                statusStr = "已完成"
            }

            5 -> { // 超时支付
                btnLayout.visibility = View.GONE
                btnLayout1.visibility = View.GONE
                btnLayout2.visibility = View.GONE
                statusStr = "支付超时"
            }

            6 -> { // 已关闭
                btnLayout.visibility = View.GONE
                btnLayout1.visibility = View.GONE
                btnLayout2.visibility = View.GONE
                statusStr = "已关闭"
            }

            7 -> { // 退款
                // Refund orders branch again on refund_status. Only 1 offers the refuse and
                // approve buttons. Values 2, 3 and any unknown value hide all buttons, and unknown
                // values also leave statusStr empty.
                when (item!!.refund_status) {
                    1 -> { // 退款申请中
                        btnLayout.visibility = View.VISIBLE
                        btnLayout1.visibility = View.VISIBLE
                        btnLayout2.visibility = View.GONE
                        btnLayout.text = "拒绝退款"
                        btnLayout1.text = "同意退款"

                        // The first button maps to refundNoClick and the second to refundYesClick.
                        btnLayout.setOnClickListener {
                            if (onItemViewClickListener != null) {
                                onItemViewClickListener!!.refundNoClick(item!!)
                            }
                        }
                        btnLayout1.setOnClickListener {
                            if (onItemViewClickListener != null) {
                                onItemViewClickListener!!.refundYesClick(item!!)
                            }
                        }
                        statusStr = "退款申请中"
                    }
                    2 -> { // 同意退款
                        btnLayout.visibility = View.GONE
                        btnLayout1.visibility = View.GONE
                        btnLayout2.visibility = View.GONE
                        statusStr = "同意退款"
                    }
                    3 -> { // 拒绝退款
                        btnLayout.visibility = View.GONE
                        btnLayout1.visibility = View.GONE
                        btnLayout2.visibility = View.GONE
                        statusStr = "拒绝退款"
                    }
                    else -> {
                        btnLayout.visibility = View.GONE
                        btnLayout1.visibility = View.GONE
                        btnLayout2.visibility = View.GONE
                    }
                }
            }
        }

        // Filled after the status switch so that statusStr holds the chosen branch's label. num
        // appears twice: once as the quantity suffix and once in the item-count line.
        helper.setText(R.id.title, item?.title)
            .setText(R.id.num1, " x " + item?.num)
            .setText(R.id.goods_price_tv, " ¥ " + item?.goods_price)
            .setText(R.id.order_price_tv, "实付款：¥ " + item?.price)
            .setText(R.id.num2, "共 " + item?.num + " 件商品")
            .setText(R.id.status, statusStr)

        val image1  = helper.itemView.findViewById<ImageView>(R.id.cover)

        // Decodes the cover at 300 by 300 pixels and rounds its corners with a radius of 10
        // pixels.
        val options = RequestOptions.bitmapTransform(RoundedCorners(10)).override(300, 300)    // 传入圆角
        Glide.with(mContext).load(item?.cover).apply(options).into(image1 )

    }

    /**
     * @desc: 条目中各按钮的点击回调
     */
    interface OnItemViewClickListener {
        /**
         * isCancel is true when called from a status 1 order and false when called from a status 2
         * order.
         */
        fun closeOrderClick(data: Data, isCancel: Boolean)

        fun sendOrderClick(data: Data)

        fun logisticsClick(data: Data)

        fun refundYesClick(data: Data)

        fun refundNoClick(data: Data)
    }

}
