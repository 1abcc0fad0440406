package com.bralelor.kuaixue.bean;

/**
 * The reply of a request that only succeeds or fails: sta marks success, msg says why not.
 */
public class CustomBean {

    private boolean sta;
    private String msg;

    public boolean isSta() {
        return sta;
    }

    public String getMsg() {
        return msg;
    }
}
