/*
 * Holds msg, a sta flag and a list of DataBean rows, each an amount string, an info string and an
 * int type.
 */
package com.bralelor.kuaixue.bean;

import java.util.List;

public class IntegralDetailBean {
    private String msg;
    private boolean sta;
    private List<DataBean> data;

    public String getMsg() {
        return msg;
    }

    public boolean isSta() {
        return sta;
    }

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {
        /**
         * amount is text, so it must be parsed before any sum, while type is a plain int with no
         * constants defined here.
         */
        private String amount;
        private String info;
        private int type;

        public String getAmount() {
            return amount;
        }

        public String getInfo() {
            return info;
        }

        public int getType() {
            return type;
        }
    }
}
