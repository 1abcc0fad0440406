/*
 * Lists categories as DataBean entries of id, name and a select flag, the same shape as
 * FourthSortBean.DataBean.
 */
package com.bralelor.kuaixue.bean;

import java.util.List;

public class GoodsCategoryBean {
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
        private int id;
        private String name;
        private boolean select;

        public int getId() {
            return id;
        }

        public String getName() {
            return name;
        }

        public boolean isSelect() {
            return select;
        }

        /**
         * Only select has a setter; marking one entry leaves the others as they are.
         */
        public void setSelect(boolean select) {
            this.select = select;
        }
    }
}
