/*
 * Lists documents as DataBean entries with id, name and time, plus the select flag.
 */
package com.bralelor.kuaixue.bean;

import java.util.List;

public class DocBean {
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
     * select is not sent: it marks the documents picked on screen.
     */
    public static class DataBean {
        private int id;
        private String name;
        private boolean select;
        private String time;

        public int getId() {
            return id;
        }

        /**
         * id and name also have setters, so entries can be built or changed in code; time cannot.
         */
        public void setId(int id) {
            this.id = id;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public boolean isSelect() {
            return select;
        }

        /**
         * Setting select on one entry does not unset the others, so several entries can be
         * selected at once.
         */
        public void setSelect(boolean select) {
            this.select = select;
        }

        public String getTime() {
            return time;
        }
    }
}
