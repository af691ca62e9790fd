/*
 * Gson target for the greeting reply. HttpInterface.Invite.postCall parses only the data object
 * into DataBean, so the outer getData is not used on that path.
 */
package com.melvitra.www.entity.response;

/**
 * 打招呼返回的消息签名
 */
public class SearchHiBean {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private int to_member_id;
        /**
         * msg_time is kept as the raw string from the server and is never parsed here.
         */
        private String msg_time;
        private String msg_sign;
        private String content;

        public int getTo_member_id() {
            return to_member_id;
        }

        public String getMsg_time() {
            return msg_time;
        }

        public String getMsg_sign() {
            return msg_sign;
        }

        public String getContent() {
            return content;
        }
    }
}
