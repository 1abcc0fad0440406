/*
 * Lists DataBean entries, each with cover, title, introduce, a read_num count and a nested
 * TeacherInfoBean of head_img and real_name. All fields are private with getters only, so nothing
 * in these classes changes them after they are filled.
 */
package com.bralelor.kuaixue.bean;

import java.util.List;

public class CollectBean {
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
        private String cover;
        private String introduce;
        private int read_num;
        /**
         * getTeacher_info returns this as stored, so it is null when absent, and reading real_name
         * through it needs a null check.
         */
        private TeacherInfoBean teacher_info;
        private String title;

        public String getCover() {
            return cover;
        }

        public String getIntroduce() {
            return introduce;
        }

        public int getRead_num() {
            return read_num;
        }

        public TeacherInfoBean getTeacher_info() {
            return teacher_info;
        }

        public String getTitle() {
            return title;
        }

        public static class TeacherInfoBean {
            private String head_img;
            private String real_name;

            public String getHead_img() {
                return head_img;
            }

            public String getReal_name() {
                return real_name;
            }
        }
    }
}
