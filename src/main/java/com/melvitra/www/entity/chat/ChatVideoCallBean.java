/*
 * Parses the response to starting a call: the call's id, type and fee, the receiver's id, nickname
 * and avatar, a background video, and a message time and signature. Every field is a String, so
 * numeric ones such as call_fee and receiver_id must be parsed by the reader.
 */
package com.melvitra.www.entity.chat;

/**
 * 发起音视频通话返回的数据
 */
public class ChatVideoCallBean {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private String call_type;
        private String sender_follow;
        private String bg_video;
        private String call_fee;
        private String call_id;
        private String receiver_id;
        private String receiver_nickname;
        private String receiver_avatar;
        /**
         * msg_time and msg_sign come as a pair, as they do in SendMessageBean, ConnectCallBean and
         * CloseCallBean, so keep them together when passing them on.
         */
        private String msg_time;
        private String msg_sign;

        public String getCall_type() {
            return call_type;
        }

        public String getSender_follow() {
            return sender_follow;
        }

        public String getBg_video() {
            return bg_video;
        }

        public String getCall_fee() {
            return call_fee;
        }

        public String getCall_id() {
            return call_id;
        }

        public String getReceiver_id() {
            return receiver_id;
        }

        public String getReceiver_nickname() {
            return receiver_nickname;
        }

        public String getReceiver_avatar() {
            return receiver_avatar;
        }

        public String getMsg_time() {
            return msg_time;
        }

        public String getMsg_sign() {
            return msg_sign;
        }
    }
}
