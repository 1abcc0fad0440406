/*
 * Holds msg, a sta flag and a list of DataBean entries, each a content string plus a TeacherBean
 * with head_img and real_name. Only getters are declared.
 */
package com.bralelor.kuaixue.bean;

import java.util.List;

public class Notice2Bean {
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
        private String content;
        /**
         * Null when an entry has no teacher, so reading head_img or real_name through it would
         * throw; check it first.
         */
        private TeacherBean teacher;

        public String getContent() {
            return content;
        }

        public TeacherBean getTeacher() {
            return teacher;
        }

        public static class TeacherBean {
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
