/*
 * Parses each per-minute charge response into two strings, which the caller parses as minute
 * counts.
 */
package com.melvitra.www.entity.chat;

/**
 * 通话每分钟扣费返回的数据
 */
public class ConsumeBean {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private String surplus_minutes;//扣费后剩余可通话分钟数
        private String video_examine;//余额提醒的分钟数

        public String getSurplus_minutes() {
            return surplus_minutes;
        }

        public String getVideo_examine() {
            return video_examine;
        }
    }
}
