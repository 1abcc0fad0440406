/*
 * Response wrapper like GoodsSet: code, msg, sta flag around one MallOrderInfoData.
 */
package com.bralelor.kuaixue.bean

data class MallOrderInfo(
    val code: Int,
    val data: MallOrderInfoData,
    val msg: String,
    val sta: Boolean
)
