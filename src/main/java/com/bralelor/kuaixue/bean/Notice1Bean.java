/*
 * Holds msg, a sta flag and a list of DataBean entries, each carrying only a content string;
 * getData is null when no list was filled in.
 */
package com.bralelor.kuaixue.bean;

import java.util.List;

public class Notice1Bean {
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
        private String content;

        public String getContent() {
            return content;
        }
    }
}
