/*
 * Holds msg, a sta flag and a list of DataBean entries, each an int id, a cover string and a
 * read_num count. Only getters are declared.
 */
package com.bralelor.kuaixue.bean;

import java.util.List;

public class HotCourseBean {
    private String msg;
    private boolean sta;
    private List<DataBean> data;

    public String getMsg() {
        return msg;
    }

    public boolean isSta() {
        return sta;
    }

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {
        private int id;
        private String cover;
        /**
         * read_num is an int, so it shows as a number with no parsing, and it is 0 when absent.
         */
        private int read_num;

        public int getId() {
            return id;
        }

        public String getCover() {
            return cover;
        }

        public int getRead_num() {
            return read_num;
        }
    }
}
