/*
 * Holds a reply made of a msg string, a sta flag and a list of DataBean entries, each with an int
 * id, an img string and a name. Only getters are declared and nothing assigns the fields, so a key
 * missing from the reply leaves null, false or 0.
 */
package com.bralelor.kuaixue.bean;

import java.util.List;

public class GoodsCategoryTwoBean {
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

    public static class DataBean {
        private int id;
        private String img;
        private String name;

        public int getId() {
            return id;
        }

        public String getImg() {
            return img;
        }

        public String getName() {
            return name;
        }
    }
}
