/*
 * Holds two strings inside data; callers check data for null before reading either one.
 */
package com.melvitra.www.entity.chat;

/**
 * 关闭通话返回: 挂断消息的时间与签名
 */
public class CloseCallBean {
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
