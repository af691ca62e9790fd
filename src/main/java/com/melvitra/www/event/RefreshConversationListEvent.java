/*
 * Enum with one constant, used as the event value for this refresh.
 */
package com.melvitra.www.event;

/**
 * 会话列表刷新事件
 */
public enum RefreshConversationListEvent {
    DeleteMessageEvent
}
