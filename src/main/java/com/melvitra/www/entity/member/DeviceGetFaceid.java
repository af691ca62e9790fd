/*
 * Reply for face verification on a new device: nonce, order number, license, user id, face id and
 * sign, all Strings read through getters.
 */
package com.melvitra.www.entity.member;

/**
 * 更换设备刷脸数据 (contact/member/deviceGetFaceid)
 */
public class DeviceGetFaceid {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private String nonce_str;
        private String orderNo;
        private String license;
        /**
         * user_id is a String here but an int in GoddessCertificationBean and
         * SaveGoddessCertification, so comparing them needs a conversion.
         */
        private String user_id;
        private String faceid;
        private String sign;

        public String getNonce_str() {
            return nonce_str;
        }

        public String getOrderNo() {
            return orderNo;
        }

        public String getLicense() {
            return license;
        }

        public String getUser_id() {
            return user_id;
        }

        public String getFaceid() {
            return faceid;
        }

        public String getSign() {
            return sign;
        }
    }
}
