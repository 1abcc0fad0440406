/*
 * Holds msg, a sta flag and one DataBean whose only value is the integral count as a String, so
 * the count must be parsed before any arithmetic.
 */
package com.bralelor.kuaixue.bean;

public class MyIntegralNumBean {
    private String msg;
    private boolean sta;
    private DataBean data;

    public String getMsg() {
        return msg;
    }

    public boolean isSta() {
        return sta;
    }

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private String integral;

        public String getIntegral() {
            return integral;
        }
    }
}
