/*
 * Unlike the other replies, data here has setters for user_id, nonce_str, sign, license and
 * ticket, so callers can overwrite those values. is_goddess and ocr_order_no stay read-only.
 */
package com.melvitra.www.entity.member;

/**
 * 保存认证信息返回的OCR及人脸识别相关数据 (saveGoddessCertification, saveGirlCert)
 */
public class SaveGoddessCertification {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private int user_id;
        /**
         * is_goddess is an int with no listed codes, and a missing key reads as 0.
         */
        private int is_goddess;
        private String ocr_order_no;
        private String nonce_str;
        private String sign;
        private String license;
        private String ticket;

        public int getUser_id() {
            return user_id;
        }

        public void setUser_id(int user_id) {
            this.user_id = user_id;
        }

        public int getIs_goddess() {
            return is_goddess;
        }

        /**
         * The OCR order number is read-only and is null if absent.
         */
        public String getOcr_order_no() {
            return ocr_order_no;
        }

        public String getNonce_str() {
            return nonce_str;
        }

        public void setNonce_str(String nonce_str) {
            this.nonce_str = nonce_str;
        }

        public String getSign() {
            return sign;
        }

        public void setSign(String sign) {
            this.sign = sign;
        }

        public String getLicense() {
            return license;
        }

        public void setLicense(String license) {
            this.license = license;
        }

        public void setTicket(String ticket) {
            this.ticket = ticket;
        }
    }
}
