/*
 * Wraps one textContent string; it has the same shape as MessageTextBean but is a separate type.
 */
package com.melvitra.www.entity.message;

/**
 * 系统通知消息
 */
public class MessageSystemNotification {
    private String textContent;

    public String getTextContent() {
        return textContent;
    }

    public void setTextContent(String textContent) {
        this.textContent = textContent;
    }
}
