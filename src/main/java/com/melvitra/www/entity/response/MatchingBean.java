/*
 * Maps a match result to one receive_id string in DataBean; data and receive_id are null unless
 * filled.
 */
package com.melvitra.www.entity.response;

/**
 * 闪聊匹配结果
 */
public class MatchingBean {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private String receive_id;

        public String getReceive_id() {
            return receive_id;
        }
    }
}
