package com.bralelor.kuaixue.bean;

import java.util.List;

/**
 * Lists course DataBean entries, each with cover, title, introduce, an int id, read_num and
 * status, beside sta and msg.
 */
public class CourseBean {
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

    /**
     * status is a double: the list screen passes it on with putExtra and the editor reads it with
     * getDoubleExtra.
     */
    public static class DataBean {
        private String cover;
        /**
         * An int id, unlike the String ids in CoursePackageListBean.
         */
        private int id;
        private String introduce;
        private int read_num;
        /**
         * Held as a double, so a whole value such as 1 becomes 1.0 when it is turned into text.
         */
        private double status;
        private String title;

        public String getCover() {
            return cover;
        }

        public int getId() {
            return id;
        }

        public String getIntroduce() {
            return introduce;
        }

        public int getRead_num() {
            return read_num;
        }

        public double getStatus() {
            return status;
        }

        public String getTitle() {
            return title;
        }
    }
}
