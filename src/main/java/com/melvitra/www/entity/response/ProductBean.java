/*
 * Maps a product config: DataBean holds a list of ProductConfigBean items, the diamond and chat
 * balances as strings, and a PayConfigBean list.
 */
package com.melvitra.www.entity.response;

import java.util.List;

/**
 * 钻石/聊币商品配置 (productConfig type "1"/"2")
 */
public class ProductBean {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private List<ProductConfigBean> product_config;
        /**
         * diamond_fee and chat_fee are strings here but ints in CurrencyBean, so values from the
         * two need conversion before comparing.
         */
        private String diamond_fee;
        private String chat_fee;
        private List<PayConfigBean> pay_config;

        public List<ProductConfigBean> getProduct_config() {
            return product_config;
        }

        public String getDiamond_fee() {
            return diamond_fee;
        }

        public String getChat_fee() {
            return chat_fee;
        }

        public List<PayConfigBean> getPay_config() {
            return pay_config;
        }

        /**
         * AllProductCofigBean uses this class for both of its product lists, so a field change
         * here alters both responses.
         */
        public static class ProductConfigBean {
            private int id;
            private String product_name;//数量，如 "100钻石"
            /**
             * Nothing here parses product_price, so arithmetic on it needs a parse step.
             */
            private String product_price;//价格（元）
            private String give;//赠送说明

            public int getId() {
                return id;
            }

            public String getProduct_name() {
                return product_name;
            }

            public String getProduct_price() {
                return product_price;
            }

            public String getGive() {
                return give;
            }
        }
    }
}
