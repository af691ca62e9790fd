/*
 * Maps the full product config: DataBean holds two product lists typed with
 * ProductBean.DataBean.ProductConfigBean, so a change to that class reaches both lists here.
 */
package com.melvitra.www.entity.response;

import java.util.List;

/**
 * 全部商品配置 (productConfig type "0")
 */
public class AllProductCofigBean {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private List<ProductBean.DataBean.ProductConfigBean> diamond_product_config;
        private List<ProductBean.DataBean.ProductConfigBean> chat_product_config;
        /**
         * pay_config uses the same PayConfigBean type as ProductBean and PaymentConfigBean; all
         * three lists here are null unless filled, since the class never assigns them.
         */
        private List<PayConfigBean> pay_config;

        public List<ProductBean.DataBean.ProductConfigBean> getDiamond_product_config() {
            return diamond_product_config;
        }

        public List<ProductBean.DataBean.ProductConfigBean> getChat_product_config() {
            return chat_product_config;
        }

        public List<PayConfigBean> getPay_config() {
            return pay_config;
        }
    }
}
