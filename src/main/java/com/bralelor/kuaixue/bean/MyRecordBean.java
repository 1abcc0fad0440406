/*
 * Holds an int code, msg and a list of DataBean rows, each an int id, title, cover and a time
 * string. It has no sta field, and time is kept as given, not parsed into a date.
 */
package com.bralelor.kuaixue.bean;

import java.util.List;

public class MyRecordBean {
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
        private int id;
        private String title;
        private String cover;
        private String time;

        public int getId() {
            return id;
        }

        public String getTitle() {
            return title;
        }

        public String getCover() {
            return cover;
        }

        public String getTime() {
            return time;
        }
    }
}
