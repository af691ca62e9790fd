/*
 * Envelope for custom IM messages. Because messageContent is itself JSON, reading a message takes
 * two parses: first this envelope, then the content string into its own bean. All four fields are
 * Strings with setters.
 */
package com.melvitra.www.entity.message;

/**
 * IM自定义消息外层: 类型、内容(内层JSON)、时间、签名
 */
public class MessageCommonBean {
    private String messageType;
    private String messageContent;
    /**
     * messageTime and messageSign sit beside the content, not inside it, so the same pair can
     * accompany any message type.
     */
    private String messageTime;
    private String messageSign;

    public String getMessageType() {
        return messageType;
    }

    public void setMessageType(String messageType) {
        this.messageType = messageType;
    }

    public String getMessageContent() {
        return messageContent;
    }

    public void setMessageContent(String messageContent) {
        this.messageContent = messageContent;
    }

    public String getMessageTime() {
        return messageTime;
    }

    public void setMessageTime(String messageTime) {
        this.messageTime = messageTime;
    }

    public String getMessageSign() {
        return messageSign;
    }

    public void setMessageSign(String messageSign) {
        this.messageSign = messageSign;
    }
}
