/*
 * Holds a server reply with a message, a status flag, a numeric code and one nested detail record.
 * The record mixes numeric fields, stored as double, with text fields for the image, user name,
 * creation time, all and month, and every field is plain get/set with no checks.
 */
package com.bralelor.kuaixue.bean;

public class TeamDetailBean {

    private String msg;
    private boolean sta;
    private double code;
    /**
     * Null until setData runs, so reading the nested fields needs a null check first.
     */
    private DataBean data;

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public boolean isSta() {
        return sta;
    }

    public void setSta(boolean sta) {
        this.sta = sta;
    }

    public double getCode() {
        return code;
    }

    public void setCode(double code) {
        this.code = code;
    }

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    /**
     * Plain holder with no validation: every setter stores whatever value it is given.
     */
    public static class DataBean {

        /**
         * The id is a double, so a whole number such as 42 reads back as 42.0 when turned into
         * text; cast it to a long or int before showing it or building requests with it.
         */
        private double id;
        private String head_img;
        private String user_name;
        private String create_time;
        private double team_count;
        /**
         * These level counts and team_count are doubles, so a value of 3 prints as 3.0 unless it
         * is cast or formatted first.
         */
        private double level1;
        private double level3;
        private double level5;
        /**
         * all and month are Strings, unlike the numeric counts above, so they must be parsed
         * before any arithmetic or comparison.
         */
        private String all;
        private String month;

        public double getId() {
            return id;
        }

        public void setId(double id) {
            this.id = id;
        }

        public String getHead_img() {
            return head_img;
        }

        public void setHead_img(String head_img) {
            this.head_img = head_img;
        }

        public String getUser_name() {
            return user_name;
        }

        public void setUser_name(String user_name) {
            this.user_name = user_name;
        }

        public String getCreate_time() {
            return create_time;
        }

        public void setCreate_time(String create_time) {
            this.create_time = create_time;
        }

        public double getTeam_count() {
            return team_count;
        }

        public void setTeam_count(double team_count) {
            this.team_count = team_count;
        }

        public double getLevel1() {
            return level1;
        }

        public void setLevel1(double level1) {
            this.level1 = level1;
        }

        public double getLevel3() {
            return level3;
        }

        public void setLevel3(double level3) {
            this.level3 = level3;
        }

        public double getLevel5() {
            return level5;
        }

        public void setLevel5(double level5) {
            this.level5 = level5;
        }

        public String getAll() {
            return all;
        }

        public void setAll(String all) {
            this.all = all;
        }

        public String getMonth() {
            return month;
        }

        public void setMonth(String month) {
            this.month = month;
        }
    }
}
