/*
 * Holds one order detail: msg, a sta flag and a DataBean whose only member, order_info, carries
 * the address, contact, prices, counts and a goods_list of line items. Each line item has its own
 * cover, mprice, num, price and title, and, through is_various and various, an optional variant
 * price. Callers reach every value through getData, then getOrder_info, so a reply missing either
 * level leaves a null on the way down. Only getters are declared.
 */
package com.bralelor.kuaixue.bean;

import java.util.List;

public class OrderDetailBean {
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
         * The only member of DataBean, so a reply without order_info leaves nothing else to read.
         */
        private OrderInfoBean order_info;

        public OrderInfoBean getOrder_info() {
            return order_info;
        }

        public static class OrderInfoBean {
            private String address;
            private String cover;
            private String create_time;
            /**
             * freight, goods_price and price are Strings, so any total has to parse each of them
             * first.
             */
            private String freight;
            private String goods_price;
            /**
             * A plain int with no constants here; the meaning of each value lies with the code
             * that reads it.
             */
            private int goods_type;
            private String mobile;
            private String name;
            /**
             * num is an int at order level but a double in each GoodsListBean entry, so the two
             * must not be assigned to each other without a conversion.
             */
            private int num;
            private String price;
            private String title;
            /**
             * Inside this file, GoodsListBean means the nested class below, not the top-level
             * com.bralelor.kuaixue.bean.GoodsListBean; importing both would need a qualified name.
             */
            private List<GoodsListBean> goods_list;

            public String getAddress() {
                return address;
            }

            public String getCover() {
                return cover;
            }

            public String getCreate_time() {
                return create_time;
            }

            public String getFreight() {
                return freight;
            }

            public String getGoods_price() {
                return goods_price;
            }

            public int getGoods_type() {
                return goods_type;
            }

            public String getMobile() {
                return mobile;
            }

            public String getName() {
                return name;
            }

            public int getNum() {
                return num;
            }

            public String getPrice() {
                return price;
            }

            public String getTitle() {
                return title;
            }

            public List<GoodsListBean> getGoods_list() {
                return goods_list;
            }

            public static class GoodsListBean {
                private String cover;
                /**
                 * is_various is an int flag, and various holds the variant; various can be null
                 * when the item has no variant, so check it before calling getPrice.
                 */
                private int is_various;
                private String mprice;
                /**
                 * A double, so it must be converted before it is shown as a whole count or used as
                 * an int.
                 */
                private double num;
                private String price;
                private String title;
                private VariousBean various;

                public String getCover() {
                    return cover;
                }

                public int getIs_various() {
                    return is_various;
                }

                public String getMprice() {
                    return mprice;
                }

                public double getNum() {
                    return num;
                }

                public String getPrice() {
                    return price;
                }

                public String getTitle() {
                    return title;
                }

                public VariousBean getVarious() {
                    return various;
                }

                /**
                 * Has only a price, unlike ShopCartBean's VariousBean, which also has id, name and
                 * stock.
                 */
                public static class VariousBean {
                    private String price;

                    public String getPrice() {
                        return price;
                    }
                }
            }
        }
    }
}
