/*
 * Unlike the beans built around sta, this one reports an int code with msg and lists DataBean
 * packages.
 */
package com.bralelor.kuaixue.bean;

import java.util.List;

public class CoursePackageListBean {
    /**
     * code and msg are the only outcome fields here; there is no sta.
     */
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

    /**
     * id is a String: the screens put it in an intent that is read with getStringExtra.
     */
    public static class DataBean {
        private String content;
        private int course_count;
        private String cover;
        private String id;
        /**
         * price is a String, like the other price fields in these beans.
         */
        private String price;
        private String title;
        private int video_count;

        public String getContent() {
            return content;
        }

        public int getCourse_count() {
            return course_count;
        }

        public String getCover() {
            return cover;
        }

        public String getId() {
            return id;
        }

        public String getPrice() {
            return price;
        }

        public String getTitle() {
            return title;
        }

        public int getVideo_count() {
            return video_count;
        }
    }
}
