/*
 * Parses the answer-call response into the message time and signature, plus the minutes the paying
 * side can still afford.
 */
package com.melvitra.www.entity.chat;

/**
 * 接听通话返回的数据
 */
public class ConnectCallBean {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private String msg_time;
        private String msg_sign;
        /**
         * A string, so it must be parsed before any countdown or comparison.
         */
        private String surplus_minutes;//付费方余额可通话的分钟数

        public String getMsg_time() {
            return msg_time;
        }

        public String getMsg_sign() {
            return msg_sign;
        }

        public String getSurplus_minutes() {
            return surplus_minutes;
        }
    }
}
