/*
 * Lists delivery addresses as DataBean entries with name, mobile, province, city, area, address,
 * id and a default flag, beside sta and msg.
 */
package com.bralelor.kuaixue.bean;

import com.google.gson.annotations.SerializedName;
import java.io.Serializable;
import java.util.List;

public class DeliverAddressBean {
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

    /**
     * Serializable, so one address can be put in an Intent extra or a Bundle as is; all of its
     * fields are Strings or ints, which serialize too.
     */
    public static class DataBean implements Serializable {
        private String address;
        private String area;
        private String city;
        /**
         * default is a Java keyword, so Gson maps the JSON key "default" onto defaultX.
         */
        @SerializedName("default")
        private int defaultX;
        private int id;
        private String mobile;
        private String name;
        private String province;

        public String getAddress() {
            return address;
        }

        public String getArea() {
            return area;
        }

        public String getCity() {
            return city;
        }

        public int getDefaultX() {
            return defaultX;
        }

        public int getId() {
            return id;
        }

        public String getMobile() {
            return mobile;
        }

        public String getName() {
            return name;
        }

        public String getProvince() {
            return province;
        }
    }
}
