package com.bralelor.kuaixue.bean

//销售方案
data class GoodsSet(
    val code: Int,
    val data: List<GoodsSetData>,
    val msg: String,
    val sta: Boolean
)
