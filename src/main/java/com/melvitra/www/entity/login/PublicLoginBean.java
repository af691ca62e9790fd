/*
 * Reply to login or registration: data holds the account id, profile fields, session credentials,
 * and several numeric flags and fees, all exposed through getters only.
 */
package com.melvitra.www.entity.login;

/**
 * 登录 / 注册返回 (contact/publics/login, contact/publics/register)
 */
public class PublicLoginBean {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    /**
     * No setters exist, so values come only from whatever fills the private fields. Every int
     * defaults to 0 when its key is missing, so a flag such as force_bind_tel or is_cert cannot
     * tell an absent value from 0.
     */
    public static class DataBean {
        private int id;
        private String nickname;
        private String avatar;
        private int sex;
        private int force_bind_tel;
        /**
         * userSig and token are separate strings, and this class ties neither one to the other.
         */
        private String userSig;
        private String token;
        private String call_content;
        private int is_goddess;
        private int is_cert;
        private String invite_code;
        /**
         * diamond_fee and chat_fee are ints here, while the message beans carry fees as text, so
         * comparing them needs a parse.
         */
        private int diamond_fee;
        private int vip_identity;
        private int chat_fee;
        private int device_status;

        public int getId() {
            return id;
        }

        public String getNickname() {
            return nickname;
        }

        public String getAvatar() {
            return avatar;
        }

        public int getSex() {
            return sex;
        }

        public int getForce_bind_tel() {
            return force_bind_tel;
        }

        public String getUserSig() {
            return userSig;
        }

        public String getToken() {
            return token;
        }

        public String getCall_content() {
            return call_content;
        }

        public int getIs_goddess() {
            return is_goddess;
        }

        public int getIs_cert() {
            return is_cert;
        }

        public String getInvite_code() {
            return invite_code;
        }

        public int getDiamond_fee() {
            return diamond_fee;
        }

        public int getVip_identity() {
            return vip_identity;
        }

        public int getChat_fee() {
            return chat_fee;
        }

        public int getDevice_status() {
            return device_status;
        }
    }
}
