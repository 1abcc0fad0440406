/*
 * Holds an int code, msg, a sta flag and a list of DataBean orders, each with cover, express,
 * String id, int num, price, int refund_status, int status and title. Status is the only field
 * with a setter, so after the object is filled it is the one value code can change. Everything
 * else is read-only.
 */
package com.bralelor.kuaixue.bean;

import java.util.List;

public class OrderBean {
    private int code;
    private String msg;
    private boolean sta;
    private List<DataBean> data;

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public boolean isSta() {
        return sta;
    }

    public List<DataBean> getData() {
        return data;
    }

    /**
     * id is a String: it goes into intents read with getStringExtra and into request maps.
     */
    public static class DataBean {
        private String cover;
        private String express;
        private String id;
        /**
         * An int quantity, while price stays text, so a line total needs price parsed before it is
         * multiplied by num.
         */
        private int num;
        private String price;
        /**
         * refund_status and status are plain ints with no constants here, so their values mean
         * only what the reading code compares them to.
         */
        private int refund_status;
        private int status;
        private String title;

        public String getCover() {
            return cover;
        }

        public String getExpress() {
            return express;
        }

        public String getId() {
            return id;
        }

        public int getNum() {
            return num;
        }

        public String getPrice() {
            return price;
        }

        public int getRefund_status() {
            return refund_status;
        }

        public int getStatus() {
            return status;
        }

        /**
         * The change stays in this object only; nothing in this class sends it anywhere, so a
         * refetch of the list overwrites it.
         */
        public void setStatus(int status) {
            this.status = status;
        }

        public String getTitle() {
            return title;
        }
    }
}
