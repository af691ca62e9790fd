/*
 * Reply to sending a gift: a questionnaire URL, the receiver's id, and a message time and
 * signature.
 */
package com.melvitra.www.entity.invite;

/**
 * 赠送礼物 (sendGift)
 */
public class SendGiftBean {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private String questionnaire_url;
        /**
         * The receiver id is an int here, unlike MediaBean's String id, and it reads 0 if the key
         * is absent.
         */
        private int receiver_id;
        private String msg_time;
        private String msg_sign;

        public String getQuestionnaire_url() {
            return questionnaire_url;
        }

        public int getReceiver_id() {
            return receiver_id;
        }

        public String getMsg_time() {
            return msg_time;
        }

        public String getMsg_sign() {
            return msg_sign;
        }
    }
}
