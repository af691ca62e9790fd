/*
 * Parses the poll that reports whether a call has ended into a single flag.
 */
package com.melvitra.www.entity.chat;

/**
 * 检测通话是否结束返回的数据
 */
public class CheckCallConsumeBean {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        /**
         * Reads 0 when the field is missing.
         */
        private int is_over;//1 通话已结束

        public int getIs_over() {
            return is_over;
        }
    }
}
