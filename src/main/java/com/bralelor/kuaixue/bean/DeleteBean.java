/*
 * Has only sta and no msg; when unfilled it reads false.
 */
package com.bralelor.kuaixue.bean;

public class DeleteBean {
    private boolean sta;

    public boolean isSta() {
        return sta;
    }
}
