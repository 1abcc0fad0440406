/*
 * Holds sta and a DataBean with credit3 and a GameBean; there is no msg field.
 */
package com.bralelor.kuaixue.bean;

public class GetInfoBean {
    private boolean sta;
    private DataBean data;

    public boolean isSta() {
        return sta;
    }

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private String credit3;
        private GameBean game;

        public String getCredit3() {
            return credit3;
        }

        public GameBean getGame() {
            return game;
        }

        /**
         * end_time is in seconds.
         */
        public static class GameBean {
            /**
             * end_time and sn are doubles. An end_time of 90 seconds is 90000 ms when it is
             * compared with System.currentTimeMillis().
             */
            private double end_time;
            private double sn;

            public double getEnd_time() {
                return end_time;
            }

            public double getSn() {
                return sn;
            }
        }
    }
}
