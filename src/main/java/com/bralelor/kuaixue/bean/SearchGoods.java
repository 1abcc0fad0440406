/*
 * Holds a search reply with an int code, msg, a sta flag and one DataBean that splits results into
 * a curriculum list and a teacher_list. The outer class and every nested class implement
 * Serializable, as Java serialization requires for each object reached. The List fields are
 * interface types, so the list classes used at run time must also be serializable.
 */
package com.bralelor.kuaixue.bean;

import java.io.Serializable;
import java.util.List;

/**
 * No serialVersionUID is declared, so the JVM derives one from the class shape, and adding or
 * changing a field makes older serialized instances fail to read.
 */
public class SearchGoods implements Serializable {
    private int code;
    private String msg;
    private boolean sta;
    private DataBean data;

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public boolean isSta() {
        return sta;
    }

    public DataBean getData() {
        return data;
    }

    public static class DataBean implements Serializable {
        /**
         * curriculum and teacher_list are separate lists, and either can be null when the reply
         * lacks it.
         */
        private List<CurriculumBean> curriculum;
        private List<TeacherlistBean> teacher_list;

        public List<CurriculumBean> getCurriculum() {
            return curriculum;
        }

        public List<TeacherlistBean> getTeacher_list() {
            return teacher_list;
        }

        public static class CurriculumBean implements Serializable {
            /**
             * collection is a double while read_num is an int, so the two counts need different
             * formatting.
             */
            private double collection;
            private String cover;
            private int id;
            private String introduce;
            private int read_num;
            /**
             * Null when a course has no teacher_info, so check it before reading head_img or
             * real_name.
             */
            private TeacherInfoBean teacher_info;
            private String title;

            public double getCollection() {
                return collection;
            }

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

            public TeacherInfoBean getTeacher_info() {
                return teacher_info;
            }

            public String getTitle() {
                return title;
            }

            /**
             * A distinct class from MyInfoBean's TeacherInfoBean; this one holds head_img and
             * real_name, not fans.
             */
            public static class TeacherInfoBean implements Serializable {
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

        /**
         * Describes a teacher found by the search: an int id, an int fans count, head_img, info,
         * real_name and an int is_follow flag.
         */
        public static class TeacherlistBean implements Serializable {
            private int fans;
            private String head_img;
            private int id;
            private String info;
            /**
             * An int with no constants here; it is 0 when absent, so treat 0 as the default rather
             * than as a confirmed value.
             */
            private int is_follow;
            private String real_name;

            public int getFans() {
                return fans;
            }

            public String getHead_img() {
                return head_img;
            }

            public int getId() {
                return id;
            }

            public String getInfo() {
                return info;
            }

            public int getIs_follow() {
                return is_follow;
            }

            public String getReal_name() {
                return real_name;
            }
        }
    }
}
