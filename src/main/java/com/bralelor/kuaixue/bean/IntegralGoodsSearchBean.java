/*
 * Holds an int code, msg, a sta flag and a list whose element type is
 * IntegralMallBean.DataBean.GoodsBean, so search results share the shape of the goods in the mall
 * reply.
 */
package com.bralelor.kuaixue.bean;

import java.util.List;

public class IntegralGoodsSearchBean {
    private int code;
    private String msg;
    private boolean sta;
    private List<IntegralMallBean.DataBean.GoodsBean> data;

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public boolean isSta() {
        return sta;
    }

    public List<IntegralMallBean.DataBean.GoodsBean> getData() {
        return data;
    }
}
