/*
 * Holds msg, a sta flag and a list of DataBean records. Each record has multiple and sn as
 * doubles, status as an int, and numbers, pay, price_number and time as Strings. Only getters are
 * declared.
 */
package com.bralelor.kuaixue.bean;

import java.util.List;

public class PlayBean {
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
         * A double, so it can hold a fractional value and needs formatting before display.
         */
        private double multiple;
        private String numbers;
        private String pay;
        private String price_number;
        /**
         * A double despite its use as a single value, so showing it as a whole number needs a cast
         * or formatting to avoid a trailing ".0".
         */
        private double sn;
        /**
         * A plain int with no constants here, so the meaning of each value lies with the reading
         * code.
         */
        private int status;
        private String time;

        public double getMultiple() {
            return multiple;
        }

        public String getNumbers() {
            return numbers;
        }

        public String getPay() {
            return pay;
        }

        public String getPrice_number() {
            return price_number;
        }

        public double getSn() {
            return sn;
        }

        public int getStatus() {
            return status;
        }

        public String getTime() {
            return time;
        }
    }
}
