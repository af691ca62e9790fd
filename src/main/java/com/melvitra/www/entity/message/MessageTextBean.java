/*
 * Wraps a single textContent string, null until set, with no length or emptiness check.
 */
package com.melvitra.www.entity.message;

/**
 * 文本消息
 */
public class MessageTextBean {
    private String textContent;

    public String getTextContent() {
        return textContent;
    }

    public void setTextContent(String textContent) {
        this.textContent = textContent;
    }
}
