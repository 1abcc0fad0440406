/*
 * Holds msg, a sta flag and one DataBean with totals (all_achievement, direct_count, team_count)
 * and a direct list of DirectBean entries, each an int id, user_name, head_img and create_time.
 * Only getters are declared, so a missing key leaves null, false or 0.
 */
package com.bralelor.kuaixue.bean;

import java.util.List;

public class MyFansBean {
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
         * A double, unlike the int counts beside it, so the value can have a fractional part and
         * should be formatted before display.
         */
        private double all_achievement;
        /**
         * The list and direct_count are separate fields and nothing here ties them together, so
         * the list's size need not equal the count.
         */
        private List<DirectBean> direct;
        private int direct_count;
        private int team_count;

        public double getAll_achievement() {
            return all_achievement;
        }

        public List<DirectBean> getDirect() {
            return direct;
        }

        public int getDirect_count() {
            return direct_count;
        }

        public int getTeam_count() {
            return team_count;
        }

        public static class DirectBean {
            private int id;
            private String user_name;
            private String head_img;
            /**
             * Kept as the raw string sent; it is not parsed into a date here.
             */
            private String create_time;

            public int getId() {
                return id;
            }

            public String getUser_name() {
                return user_name;
            }

            public String getHead_img() {
                return head_img;
            }

            public String getCreate_time() {
                return create_time;
            }
        }
    }
}
