package com.bralelor.kuaixue.bean;

public class CreateOrderBean {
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
     * id is a String: it goes to ConfirmActivity, which reads it with getStringExtra.
     */
    public static class DataBean {
        private String id;

        public String getId() {
            return id;
        }
    }
}
