/*
 * One sales-plan entry, an element of GoodsSet's data list, with cover, id, price, status, title.
 */
package com.bralelor.kuaixue.bean

data class GoodsSetData(
    val cover: String,
    val id: Int,
    val price: String,
    val status: Int,
    val title: String
)
