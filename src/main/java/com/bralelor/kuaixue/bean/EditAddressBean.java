/*
 * Holds only sta and msg, the same shape as AddAddressBean.
 */
package com.bralelor.kuaixue.bean;

public class EditAddressBean {
    private String msg;
    private boolean sta;

    public String getMsg() {
        return msg;
    }

    public boolean isSta() {
        return sta;
    }
}
