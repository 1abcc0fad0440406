/*
 * Holds a list of DataBean entries, each an img string and an article_id int, beside sta and msg.
 */
package com.bralelor.kuaixue.bean;

import java.util.List;

public class BannerBean {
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
        private String img;
        /**
         * An int, so a missing value reads 0.
         */
        private int article_id;

        public String getImg() {
            return img;
        }

        public int getArticle_id() {
            return article_id;
        }
    }
}
