/*
 * Reply carrying the payment fields for the client inside data: noncestr, package, partnerid,
 * prepayid, sign and timestamp. All of them are strings, next to the usual sta and msg.
 */
package com.bralelor.kuaixue.bean;

import com.google.gson.annotations.SerializedName;

public class WechatPayBean {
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
        private String noncestr;
        /**
         * package is a Java keyword, so the JSON key "package" is mapped onto packageX through
         * Gson's SerializedName. Without the annotation, Gson would look for a key named packageX
         * and leave this field null.
         */
        @SerializedName("package")
        private String packageX;
        private String partnerid;
        private String prepayid;
        private String sign;
        /**
         * Kept as the string received; no conversion to a number happens here.
         */
        private String timestamp;

        public String getNoncestr() {
            return noncestr;
        }

        public String getPackageX() {
            return packageX;
        }

        public String getPartnerid() {
            return partnerid;
        }

        public String getPrepayid() {
            return prepayid;
        }

        public String getSign() {
            return sign;
        }

        public String getTimestamp() {
            return timestamp;
        }
    }
}
