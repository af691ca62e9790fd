/*
 * Reply to a contact lookup: data carries phone, WeChat and QQ strings plus a message time and
 * signature, all read-only.
 */
package com.melvitra.www.entity.invite;

/**
 * 查看联系方式 (seeWeChat / seeTel / seeQQ)
 */
public class SeeContact {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private String contact_tel;
        private String contact_wechat;
        private String contact_qq;
        /**
         * This is the same time-and-sign pair that SendGiftBean's reply and MessageCommonBean
         * carry. Any of the three contact strings may be null if its key is absent.
         */
        private String msg_time;
        private String msg_sign;

        public String getContact_tel() {
            return contact_tel;
        }

        public String getContact_wechat() {
            return contact_wechat;
        }

        public String getContact_qq() {
            return contact_qq;
        }

        public String getMsg_time() {
            return msg_time;
        }

        public String getMsg_sign() {
            return msg_sign;
        }
    }
}
