package com.bralelor.kuaixue.bean;

/**
 * The goods list of a category (getGoodsList): the same reply, and the same DataBean, as
 * GoodsListBean.
 */
public class GoodsDetailBean extends GoodsListBean {
}
