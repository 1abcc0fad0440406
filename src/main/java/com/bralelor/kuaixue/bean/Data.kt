/*
 * Immutable order line record; goods_price is typed Any, so it accepts any value type, unlike the
 * String price.
 */
package com.bralelor.kuaixue.bean

data class Data(
    val cover: String,
    val freight: String,
    val goods_price: Any,
    val id: String,
    val num: Int,
    val price: String,
    val status: Int,
    val express: String,
    val refund_status: Int,
    val title: String
)
