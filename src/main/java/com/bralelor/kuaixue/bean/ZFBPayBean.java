/*
 * Reply with only sta and data, and no msg. data carries a single signStr string, returned as it
 * was received.
 */
package com.bralelor.kuaixue.bean;

public class ZFBPayBean {
    private boolean sta;
    private DataBean data;

    public boolean isSta() {
        return sta;
    }

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private String signStr;

        public String getSignStr() {
            return signStr;
        }
    }
}
