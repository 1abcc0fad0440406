/*
 * Reply for one shop item: the sta flag and msg text, plus a single data object holding the item's
 * title, content, photo list, prove_info text and two prices. There are only getters, so the
 * values are whatever the parsed reply put there.
 */
package com.bralelor.kuaixue.bean;

import java.util.List;

public class ShopDetailBean {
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
        private List<String> photos;
        private String prove_info;
        private String title;
        /**
         * Both prices are kept as the strings received, so any arithmetic has to parse them first.
         * A field that was never set reads as null.
         */
        private String price;
        private String integral_price;

        public String getContent() {
            return content;
        }

        public List<String> getPhotos() {
            return photos;
        }

        public String getProve_info() {
            return prove_info;
        }

        public String getTitle() {
            return title;
        }

        public String getPrice() {
            return price;
        }

        public String getIntegral_price() {
            return integral_price;
        }
    }
}
