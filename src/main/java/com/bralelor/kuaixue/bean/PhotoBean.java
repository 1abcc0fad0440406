/*
 * Holds msg, a sta flag and one DataBean with a single src string; getData is null when no data
 * was filled in.
 */
package com.bralelor.kuaixue.bean;

public class PhotoBean {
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
        private String src;

        public String getSrc() {
            return src;
        }
    }
}
