/*
 * Holds the reply to a questionnaire submission: a status code and a message under data, read
 * through getters only.
 */
package com.melvitra.www.entity.invite;

/**
 * 礼物问卷提交结果
 */
public class GiftAnswerBean {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        /**
         * 1 为问卷通过
         */
        private int status;
        private String msg;

        /**
         * status is an int, so a reply without it reads as 0, not as the passing value 1.
         */
        public int getStatus() {
            return status;
        }

        public String getMsg() {
            return msg;
        }
    }
}
