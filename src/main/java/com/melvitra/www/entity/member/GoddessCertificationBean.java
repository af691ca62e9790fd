/*
 * Reply holding saved certification input: real name, ID card number, nonce, license, ticket and
 * sign strings, plus an int user id and status.
 */
package com.melvitra.www.entity.member;

/**
 * 女神认证缓存数据 (goddessCertification, girlCert)
 */
public class GoddessCertificationBean {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private String true_name;
        private String id_card;
        private String nonce_str;
        private String license;
        private String ticket;
        private String sign;
        private int user_id;
        /**
         * status is a bare int with no codes defined in this class. A missing key reads as 0, just
         * like an explicit 0.
         */
        private int status;

        public String getTrue_name() {
            return true_name;
        }

        public String getId_card() {
            return id_card;
        }

        public String getNonce_str() {
            return nonce_str;
        }

        public String getLicense() {
            return license;
        }

        public String getTicket() {
            return ticket;
        }

        public String getSign() {
            return sign;
        }

        public int getUser_id() {
            return user_id;
        }

        public int getStatus() {
            return status;
        }
    }
}
