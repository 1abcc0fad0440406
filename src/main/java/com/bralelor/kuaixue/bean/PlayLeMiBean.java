/*
 * Holds msg, a sta flag and one DataBean with an expenditure total, an income total and a list of
 * ListBean rows, each an amount, an info and a time string. Only getters are declared.
 */
package com.bralelor.kuaixue.bean;

import java.util.List;

public class PlayLeMiBean {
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
        /**
         * expenditure is a double while income is a String, so the two totals need different
         * handling before they can be compared or shown side by side.
         */
        private double expenditure;
        private String income;
        private List<ListBean> list;

        public double getExpenditure() {
            return expenditure;
        }

        public String getIncome() {
            return income;
        }

        public List<ListBean> getList() {
            return list;
        }

        public static class ListBean {
            /**
             * amount is text, so any summing of rows must parse each one.
             */
            private String amount;
            private String info;
            private String time;

            public String getAmount() {
                return amount;
            }

            public String getInfo() {
                return info;
            }

            public String getTime() {
                return time;
            }
        }
    }
}
