/*
 * Pairs the buyer's BuyUser record with an OrderInfo value, forming MallOrderInfo's data payload.
 */
package com.bralelor.kuaixue.bean

data class MallOrderInfoData(
    val buy_user: BuyUser,
    val order_info: OrderInfo
)
