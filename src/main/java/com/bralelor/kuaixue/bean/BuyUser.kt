/*
 * Immutable buyer record holding a mobile number and user name, nested in MallOrderInfoData.
 */
package com.bralelor.kuaixue.bean

data class BuyUser(
    val mobile: String,
    val user_name: String
)
