/*
 * Holds a server reply with a message, a status flag, a numeric code and a list of history
 * entries. Each entry pairs a numeric sn with a price_number kept as text.
 */
package com.bralelor.kuaixue.bean;

import java.util.List;

public class HistoryBean {

    private String msg;
    private boolean sta;
    private double code;

    /**
     * Stays null until setData runs, so callers should check it before iterating.
     */
    private List<DataBean> data;

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public boolean isSta() {
        return sta;
    }

    public void setSta(boolean sta) {
        this.sta = sta;
    }

    public double getCode() {
        return code;
    }

    public void setCode(double code) {
        this.code = code;
    }

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    /**
     * sn is read as a double while price_number stays a String, so price_number must be parsed
     * before any arithmetic.
     */
    public static class DataBean {
        private double sn;
        private String price_number;

        public double getSn() {
            return sn;
        }

        public void setSn(double sn) {
            this.sn = sn;
        }

        public String getPrice_number() {
            return price_number;
        }

        public void setPrice_number(String price_number) {
            this.price_number = price_number;
        }
    }
}
