/*
 * A single mutable chat fee kept as text rather than as a number.
 */
package com.melvitra.www.entity.message;

/**
 * 本地私信收费提示
 */
public class MessageChatHintBean {
    private String chatFee;

    public String getChatFee() {
        return chatFee;
    }

    public void setChatFee(String chatFee) {
        this.chatFee = chatFee;
    }
}
