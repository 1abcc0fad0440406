/*
 * Holds msg, a sta flag and a two-level list: each DataBean has a String id and a name, and nests
 * its own list of GoodsBean items. Code that shows the mall walks the groups and then the goods
 * inside each one, and a group with no goods key has a null goods list. Only getters are declared.
 */
package com.bralelor.kuaixue.bean;

import java.util.List;

public class IntegralMallBean {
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
     * Ids are Strings: the screens put them in intents that are read with getStringExtra.
     */
    public static class DataBean {
        /**
         * Null when a group comes without goods, so check it before iterating.
         */
        private List<GoodsBean> goods;
        private String id;
        private String name;

        public List<GoodsBean> getGoods() {
            return goods;
        }

        public String getId() {
            return id;
        }

        public String getName() {
            return name;
        }

        /**
         * Also the element type of IntegralGoodsSearchBean's data list, so a change to these
         * fields changes that reply as well. cid and c_title are kept beside the item's own id and
         * title.
         */
        public static class GoodsBean {
            private String c_title;
            private String cid;
            private String cover;
            private String id;
            /**
             * integral_price and price are both Strings, so any comparison of the two, or with a
             * balance, needs parsing first.
             */
            private String integral_price;
            private String price;
            private String title;

            public String getC_title() {
                return c_title;
            }

            public String getCid() {
                return cid;
            }

            public String getCover() {
                return cover;
            }

            public String getId() {
                return id;
            }

            public String getIntegral_price() {
                return integral_price;
            }

            public String getPrice() {
                return price;
            }

            public String getTitle() {
                return title;
            }
        }
    }
}
