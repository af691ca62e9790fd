/*
 * Reply to saving verification data; it returns the resulting status code.
 */
package com.melvitra.www.entity.member;

/**
 * 保存实名认证信息 (saveCert)
 */
public class BeanSaveCert {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        /**
         * If the key is missing, this stays 0, which is the not-yet-verified code.
         */
        private int cert_status;//认证状态，同 BeanCert

        public int getCert_status() {
            return cert_status;
        }
    }
}
