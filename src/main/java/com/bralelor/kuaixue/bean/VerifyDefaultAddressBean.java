/*
 * Reply with only the sta flag and the msg text, and no data part.
 */
package com.bralelor.kuaixue.bean;

public class VerifyDefaultAddressBean {
    private String msg;
    private boolean sta;

    public String getMsg() {
        return msg;
    }

    public boolean isSta() {
        return sta;
    }
}
