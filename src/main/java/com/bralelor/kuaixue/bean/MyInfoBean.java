/*
 * Holds a profile reply with an int code, msg, a sta flag and one DataBean. The DataBean mixes
 * String fields (payment codes, birthday, create_time, credit, head image, mobile, province,
 * school, user_name) with int fields (is_sale, level, sex) and a nested TeacherInfoBean that has
 * only a fans count. Only getters are declared, so any key missing from the reply leaves null or
 * 0.
 */
package com.bralelor.kuaixue.bean;

public class MyInfoBean {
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

    public static class DataBean {
        private String alipay_code;
        private String birthday;
        private String create_time;
        /**
         * credit is text, so it must be parsed before any arithmetic.
         */
        private String credit;
        private String head_img;
        /**
         * is_sale, level and sex are plain ints with no constants or enum here, so what each value
         * means lies with the code that reads them.
         */
        private int is_sale;
        private int level;
        private String mobile;
        private String province;
        private String school;
        private int sex;
        /**
         * Null when the reply has no teacher_info, so calling getFans on it would throw; check it
         * first.
         */
        private TeacherInfoBean teacher_info;
        private String user_name;
        private String wechat_code;

        public String getAlipay_code() {
            return alipay_code;
        }

        public String getBirthday() {
            return birthday;
        }

        public String getCreate_time() {
            return create_time;
        }

        public String getCredit() {
            return credit;
        }

        public String getHead_img() {
            return head_img;
        }

        public int getIs_sale() {
            return is_sale;
        }

        public int getLevel() {
            return level;
        }

        public String getMobile() {
            return mobile;
        }

        public String getProvince() {
            return province;
        }

        public String getSchool() {
            return school;
        }

        public int getSex() {
            return sex;
        }

        public TeacherInfoBean getTeacher_info() {
            return teacher_info;
        }

        public String getUser_name() {
            return user_name;
        }

        public String getWechat_code() {
            return wechat_code;
        }

        public static class TeacherInfoBean {
            private int fans;

            public int getFans() {
                return fans;
            }
        }
    }
}
