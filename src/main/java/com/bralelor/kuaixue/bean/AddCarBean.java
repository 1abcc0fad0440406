/*
 * Holds a server reply made of a text message, a boolean status flag and a numeric code, each read
 * and written through plain getters and setters.
 */
package com.bralelor.kuaixue.bean;

public class AddCarBean {

    private String msg;
    private boolean sta;
    private double code;

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public boolean isSta() {
        return sta;
    }

    public void setSta(boolean sta) {
        this.sta = sta;
    }

    public double getCode() {
        return code;
    }

    public void setCode(double code) {
        this.code = code;
    }
}
