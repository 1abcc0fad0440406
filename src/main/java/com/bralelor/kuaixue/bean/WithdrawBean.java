/*
 * Holds a server reply with a message, a status flag, a numeric code and one nested record of
 * withdrawal settings. Every setting in that record is a String, so any numeric use, such as
 * checking an amount against the limits or applying the fee, needs parsing first.
 */
package com.bralelor.kuaixue.bean;

public class WithdrawBean {

    private String msg;
    private boolean sta;
    private double code;
    /**
     * Null until setData runs, so callers must check it before reading the settings.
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
     * Plain holder with no validation: each setter stores whatever text it is given, including
     * null.
     */
    public static class DataBean {

        private String service_number;
        /**
         * The limits are Strings, so comparing them as text orders by characters: "100" sorts
         * before "50". Parse them as numbers before checking an amount against the range.
         */
        private String min_withdrawal;
        private String max_withdrawal;
        private String fee;
        private String withdrawal;

        public String getService_number() {
            return service_number;
        }

        public void setService_number(String service_number) {
            this.service_number = service_number;
        }

        public String getMin_withdrawal() {
            return min_withdrawal;
        }

        public void setMin_withdrawal(String min_withdrawal) {
            this.min_withdrawal = min_withdrawal;
        }

        public String getMax_withdrawal() {
            return max_withdrawal;
        }

        public void setMax_withdrawal(String max_withdrawal) {
            this.max_withdrawal = max_withdrawal;
        }

        public String getFee() {
            return fee;
        }

        public void setFee(String fee) {
            this.fee = fee;
        }

        public String getWithdrawal() {
            return withdrawal;
        }

        public void setWithdrawal(String withdrawal) {
            this.withdrawal = withdrawal;
        }
    }
}
