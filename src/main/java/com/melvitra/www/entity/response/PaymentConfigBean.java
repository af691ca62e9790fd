/*
 * Maps the payment config to a single PayConfigBean list, the same element type used by
 * ProductBean and AllProductCofigBean.
 */
package com.melvitra.www.entity.response;

import java.util.List;

/**
 * 支付配置 (payConfig)
 */
public class PaymentConfigBean {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private List<PayConfigBean> pay_config;

        public List<PayConfigBean> getPay_config() {
            return pay_config;
        }
    }
}
