/*
 * Holds a single-object reply: msg, a sta flag and one DataBean that describes an item by content,
 * cover, mprice, price, title, an int status and a list of photo strings. Nothing in the class
 * assigns its fields, so they keep null, false or 0 unless something fills them by reflection.
 */
package com.bralelor.kuaixue.bean;

import java.util.List;

public class GoodsDetailBean2 {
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
        private String content;
        private String cover;
        private String mprice;
        /**
         * Null when no photos were filled in, so check it before iterating.
         */
        private List<String> photos;
        /**
         * Both mprice and price are text, so any sum or comparison has to parse them first, and a
         * non-numeric value only fails at that point.
         */
        private String price;
        private int status;
        private String title;

        public String getContent() {
            return content;
        }

        public String getCover() {
            return cover;
        }

        public String getMprice() {
            return mprice;
        }

        public List<String> getPhotos() {
            return photos;
        }

        public String getPrice() {
            return price;
        }

        public int getStatus() {
            return status;
        }

        public String getTitle() {
            return title;
        }
    }
}
