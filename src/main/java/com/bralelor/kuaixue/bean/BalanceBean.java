/*
 * Wraps one DataBean of income and expenditure totals plus its entries beside sta and msg. Every
 * field is private with a getter only, apart from id, which has a setter. The other values
 * therefore come from whatever fills the fields directly; when unfilled they read null, false or
 * 0.
 */
package com.bralelor.kuaixue.bean;

import java.util.List;

public class BalanceBean {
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

    /**
     * One month of entries. id is not sent: the screen sets it to group rows under one header.
     */
    public static class DataBean {
        /**
         * Stays 0 until setId is called.
         */
        private long id;
        /**
         * income and expenditure are kept as Strings, so any arithmetic on them needs a parse
         * first.
         */
        private String income;
        private String expenditure;
        /**
         * Null when the field was not filled; getList returns it as is.
         */
        private List<ListBean> list;

        public long getId() {
            return id;
        }

        public void setId(long id) {
            this.id = id;
        }

        public String getIncome() {
            return income;
        }

        public String getExpenditure() {
            return expenditure;
        }

        public List<ListBean> getList() {
            return list;
        }

        public static class ListBean {
            private String time;
            private int type;
            private String amount;
            private String info;

            /** 1 income, 2 expense. */
            public int getType() {
                return type;
            }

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
