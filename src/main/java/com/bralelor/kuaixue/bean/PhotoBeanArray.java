/*
 * Holds a sta flag and a list of DataBean entries, each a single src string. It has no msg field.
 */
package com.bralelor.kuaixue.bean;

import java.util.List;

public class PhotoBeanArray {
    private boolean sta;
    private List<DataBean> data;

    public boolean isSta() {
        return sta;
    }

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {
        private String src;

        public String getSrc() {
            return src;
        }
    }
}
