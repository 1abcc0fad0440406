/*
 * Holds a course package's contents: a combined alone_total_price and the list of CourseListBean
 * courses. Each course has a cover, title, teacher head_img and real_name, pay, id and
 * video_count.
 */
package com.bralelor.kuaixue.bean;

import java.util.List;

public class CoursePackageCourseListBean {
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
        /**
         * A double, while each course's pay is a String; the two share no type, so comparing them
         * needs a parse.
         */
        private double alone_total_price;
        private List<CourseListBean> course_list;

        public double getAlone_total_price() {
            return alone_total_price;
        }

        public List<CourseListBean> getCourse_list() {
            return course_list;
        }

        public static class CourseListBean {
            private String cover;
            private String head_img;
            private int id;
            /**
             * Kept as a String, like the pay field of CourseDetail.
             */
            private String pay;
            private String real_name;
            private String title;
            /**
             * An int count; a missing value reads 0.
             */
            private int video_count;

            public String getCover() {
                return cover;
            }

            public String getHead_img() {
                return head_img;
            }

            public int getId() {
                return id;
            }

            public String getPay() {
                return pay;
            }

            public String getReal_name() {
                return real_name;
            }

            public String getTitle() {
                return title;
            }

            public int getVideo_count() {
                return video_count;
            }
        }
    }
}
