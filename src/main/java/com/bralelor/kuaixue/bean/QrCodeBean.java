/*
 * Holds msg, a sta flag and one DataBean with the code string and an img string. Both are
 * read-only, and getData is null when no data was filled in.
 */
package com.bralelor.kuaixue.bean;

public class QrCodeBean {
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
     * code is the invitation code, shown and copied as text.
     */
    public static class DataBean {
        private String code;
        private String img;

        public String getCode() {
            return code;
        }

        public String getImg() {
            return img;
        }
    }
}
