/*
 * Carries one value, the remaining minutes, as a String, so no number parsing happens in this
 * bean.
 */
package com.melvitra.www.entity.message;

/**
 * 余额不足提示消息
 */
public class MessageRtcLockHintBean {
    private String surplusMinutes;

    public String getSurplusMinutes() {
        return surplusMinutes;
    }

    public void setSurplusMinutes(String surplusMinutes) {
        this.surplusMinutes = surplusMinutes;
    }
}
