package com.bralelor.kuaixue.bean;

/**
 * Reply with no payload: only whether it worked and a message.
 */
public class CustomBean {
    private String msg;
    private boolean sta;

    public String getMsg() {
        return msg;
    }

    public boolean isSta() {
        return sta;
    }
}
