/*
 * Summarises one package: title, cover, price as a String, trim_content, course_count, video_count
 * and an is_available int, under sta and msg.
 */
package com.bralelor.kuaixue.bean;

public class CoursePackageInfoBean {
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
        private int course_count;
        private String cover;
        /**
         * An int flag read as a number; a missing value reads 0.
         */
        private int is_available;
        /**
         * A String, so any arithmetic on it needs a parse first.
         */
        private String price;
        private String title;
        private String trim_content;
        private int video_count;

        public int getCourse_count() {
            return course_count;
        }

        public String getCover() {
            return cover;
        }

        public int getIs_available() {
            return is_available;
        }

        public String getPrice() {
            return price;
        }

        public String getTitle() {
            return title;
        }

        public String getTrim_content() {
            return trim_content;
        }

        public int getVideo_count() {
            return video_count;
        }
    }
}
