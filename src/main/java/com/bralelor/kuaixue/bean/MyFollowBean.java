/*
 * Holds an int code, msg and a list of DataBean entries, each an info string, a real_name and an
 * int tid. It has no sta field, so callers can only check success through code or the list.
 */
package com.bralelor.kuaixue.bean;

import java.util.List;

public class MyFollowBean {
    private int code;
    private String msg;
    private List<DataBean> data;

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {
        private String info;
        private String real_name;
        private int tid;

        public String getInfo() {
            return info;
        }

        public String getReal_name() {
            return real_name;
        }

        public int getTid() {
            return tid;
        }
    }
}
