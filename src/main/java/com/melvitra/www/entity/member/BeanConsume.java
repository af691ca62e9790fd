/*
 * Order reply: a payment payload string plus a PayConfigBean from the response package.
 */
package com.melvitra.www.entity.member;

import com.melvitra.www.entity.response.PayConfigBean;

/**
 * 下单 (consume)
 */
public class BeanConsume {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        /**
         * One String carries several formats, so the pay channel decides how to read it, e.g.
         * parsed into BeanConsumeWeChat for WeChat.
         */
        private String order_info;//支付宝订单串 / 微信参数 json / h5 地址
        private PayConfigBean pay_config;

        public String getOrder_info() {
            return order_info;
        }

        public PayConfigBean getPay_config() {
            return pay_config;
        }
    }
}
