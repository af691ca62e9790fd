/*
 * Parses the blacklist check response into msg and one id string.
 */
package com.melvitra.www.entity;

/**
 * 系统拉黑检查: msg 为 "success" 时 data.blackMemberIds 为被拉黑的用户id(逗号分隔)
 */
public class SysBlackBean {
    private String msg;
    private DataBean data;

    public String getMsg() {
        return msg;
    }

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        /**
         * Arrives as a single string, not a list, so callers split it themselves and must handle
         * null.
         */
        private String blackMemberIds;

        public String getBlackMemberIds() {
            return blackMemberIds;
        }
    }
}
