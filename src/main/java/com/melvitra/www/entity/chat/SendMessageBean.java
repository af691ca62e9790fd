/*
 * Parses the record request made before sending into the time and signature that go with that
 * message.
 */
package com.melvitra.www.entity.chat;

/**
 * 发送消息前的记录请求返回: 消息时间与签名
 */
public class SendMessageBean {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private String msg_time;
        private String msg_sign;

        public String getMsg_time() {
            return msg_time;
        }

        public String getMsg_sign() {
            return msg_sign;
        }
    }
}
