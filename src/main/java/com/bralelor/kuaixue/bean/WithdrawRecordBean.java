/*
 * Reply for withdraw records, nested one level deeper than most of these beans: data holds list,
 * and each entry has a create_time and a price, both strings. Reading it goes getData().getList().
 */
package com.bralelor.kuaixue.bean;

import java.util.List;

public class WithdrawRecordBean {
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
         * Null if nothing was set, so both getData and getList can return null.
         */
        private List<ListBean> list;

        public List<ListBean> getList() {
            return list;
        }

        public static class ListBean {
            private String create_time;
            private String price;

            public String getCreate_time() {
                return create_time;
            }

            public String getPrice() {
                return price;
            }
        }
    }
}
