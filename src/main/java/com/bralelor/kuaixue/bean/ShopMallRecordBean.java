/*
 * Reply listing shop records. Each entry has a title, a time and a price, all as text, and an int
 * status, with sta and msg beside the list.
 */
package com.bralelor.kuaixue.bean;

import java.util.List;

public class ShopMallRecordBean {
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
        private String price;
        /**
         * A bare int; nothing in this class gives its values a meaning, and an unset status reads
         * as 0.
         */
        private int status;
        private String time;
        private String title;

        public String getPrice() {
            return price;
        }

        public int getStatus() {
            return status;
        }

        public String getTime() {
            return time;
        }

        public String getTitle() {
            return title;
        }
    }
}
