/*
 * Holds sta, msg and a DataBean with one String id. getData returns null when data is absent, so
 * getData().getId() needs a check.
 */
package com.bralelor.kuaixue.bean;

public class CurriculumVideoBean {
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
        private String id;

        public String getId() {
            return id;
        }
    }
}
