package com.bralelor.kuaixue.bean;

import java.util.List;

/**
 * Holds a cart reply: an int code, msg, a sta flag and a list of DataBean rows. Each row has an
 * int id, a shopping_id string, cover, mprice, price, title, a String num, an int stock, an
 * is_various flag and an optional VariousBean. Only num and select have setters, so these are the
 * two values the screens change after the reply is filled in; the rest stay as received.
 */
public class ShopCartBean {
    private int code;
    private String msg;
    private boolean sta;
    private List<DataBean> data;

    public int getCode() {
        return code;
    }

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
     * num and the prices are Strings: the screens parse them and show them as text.
     * select is not sent: it marks the rows picked on screen.
     */
    public static class DataBean {
        private String cover;
        /**
         * id is an int while shopping_id is a separate String, so the two are distinct values and
         * one cannot stand in for the other.
         */
        private int id;
        private int is_various;
        private String mprice;
        /**
         * setNum replaces the text as given, with no check against stock here, so the caller must
         * keep it numeric and in range before any parse.
         */
        private String num;
        private String price;
        /**
         * false until setSelect is called, so a freshly filled list starts with no rows picked.
         */
        private boolean select;
        private String shopping_id;
        /**
         * The row's stock and various.stock are separate ints, so code checking a quantity must
         * choose the one that matches is_various.
         */
        private int stock;
        private String title;
        /**
         * Null when the row has no variant, so check it before reading its id, name, price or
         * stock.
         */
        private VariousBean various;

        public String getCover() {
            return cover;
        }

        public int getId() {
            return id;
        }

        public int getIs_various() {
            return is_various;
        }

        public String getMprice() {
            return mprice;
        }

        public String getNum() {
            return num;
        }

        public void setNum(String num) {
            this.num = num;
        }

        public String getPrice() {
            return price;
        }

        public boolean isSelect() {
            return select;
        }

        public void setSelect(boolean select) {
            this.select = select;
        }

        public String getShopping_id() {
            return shopping_id;
        }

        public int getStock() {
            return stock;
        }

        public String getTitle() {
            return title;
        }

        public VariousBean getVarious() {
            return various;
        }

        /**
         * Has id, name, price and stock, unlike OrderDetailBean's VariousBean, which carries only
         * a price.
         */
        public static class VariousBean {
            private int id;
            private String name;
            private String price;
            private int stock;

            public int getId() {
                return id;
            }

            public String getName() {
                return name;
            }

            public String getPrice() {
                return price;
            }

            public int getStock() {
                return stock;
            }
        }
    }
}
