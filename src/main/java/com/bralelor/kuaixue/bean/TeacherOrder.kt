/*
 * Holds a response with a code, msg, sta flag and a list of Data entries.
 */
package com.bralelor.kuaixue.bean

data class TeacherOrder(
    val code: Int,
    val `data`: List<Data>,
    val msg: String,
    val sta: Boolean
)
