/*
 * Holds sta, msg and one DataBean that pairs a double id with a cover string.
 */
package com.bralelor.kuaixue.bean;

public class CurriculumGoodsBean {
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
        private double id;
        private String cover;

        /**
         * The only constructor among these beans, so a DataBean can be built in code. The class
         * has no setters, so once built, its id and cover cannot be changed through its methods.
         */
        public DataBean(double id, String cover) {
            this.id = id;
            this.cover = cover;
        }

        public double getId() {
            return id;
        }

        public String getCover() {
            return cover;
        }
    }
}
