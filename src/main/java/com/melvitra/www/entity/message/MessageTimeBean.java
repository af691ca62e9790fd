/*
 * Holds one primitive long timestamp, so an unset bean reads 0 rather than null.
 */
package com.melvitra.www.entity.message;

/**
 * 本地时间消息, 秒
 */
public class MessageTimeBean {
    private long timestamp;

    public long getTimestamp() {
        return timestamp;
    }

    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }
}
