package com.bralelor.kuaixue.bean

/**
 * Three time fields are typed Any, so readers must check their runtime type before using them; the
 * other fields have fixed types.
 */
data class OrderInfo(
    val address: String,//住址
    val cover: String,//封面
    val create_time: String,//创建时间
    val deal_time: Any,//成交时间
    val express: String,//快递单号
    val express_company: String,//快递公司
    val freight: String,//运费
    val goods_price: String,//商品价格
    val id: String,//订单id
    val mobile: String,//手机号
    val name: String,//名称
    val num: Int,//数量
    val pay_time: Any,//支付时间
    val price: String,//价格
    val send_time: Any,//发货时间
    val status: Int,//状态
    val refund_status: Int,//退款状态
    val title: String,//标题
    val refund_reason: String,//退款理由
    val refund_explain: String,//退款说明
    val refuse_reason: String,//拒绝原因
    val uid: Int//用户uid
)
