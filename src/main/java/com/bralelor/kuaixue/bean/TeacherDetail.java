/*
 * Reply for one teacher. data holds the profile text (academic, school, real_name, introduce,
 * head_img), two int counters and a nested curriculum list. Each course in that list has an id, a
 * title, a cover and an introduction. Reading a course goes getData, then getCurriculum, then one
 * CurriculumBean.
 */
package com.bralelor.kuaixue.bean;

import java.util.List;

public class TeacherDetail {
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
        private String academic;
        /**
         * Null when no curriculum was set, so check it before looping over the courses.
         */
        private List<CurriculumBean> curriculum;
        /**
         * follow and read_num are ints, so an absent value reads as 0 rather than null.
         */
        private int follow;
        private String head_img;
        private String introduce;
        private int read_num;
        private String real_name;
        private String school;

        public String getAcademic() {
            return academic;
        }

        public List<CurriculumBean> getCurriculum() {
            return curriculum;
        }

        public int getFollow() {
            return follow;
        }

        public String getHead_img() {
            return head_img;
        }

        public String getIntroduce() {
            return introduce;
        }

        public int getRead_num() {
            return read_num;
        }

        public String getReal_name() {
            return real_name;
        }

        public String getSchool() {
            return school;
        }

        /**
         * One course of the teacher. It is a static nested class, so it can exist without a
         * DataBean, and its int id reads as 0 when unset.
         */
        public static class CurriculumBean {
            private int id;
            private String title;
            private String cover;
            private String introduce;

            public int getId() {
                return id;
            }

            public String getTitle() {
                return title;
            }

            public String getCover() {
                return cover;
            }

            public String getIntroduce() {
                return introduce;
            }
        }
    }
}
