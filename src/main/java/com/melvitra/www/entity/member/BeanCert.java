/*
 * Reply carrying the identity verification status as a single int code.
 */
package com.melvitra.www.entity.member;

/**
 * 实名认证状态 (cert)
 */
public class BeanCert {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        /**
         * A missing key leaves this at 0, which reads as not yet verified.
         */
        private int cert_status;//0未认证、1已完成、2认证中、3未通过

        public int getCert_status() {
            return cert_status;
        }
    }
}
