/*
 * Stand-in for the Tencent IM SDK's V2TIMMessageManager: builds messages, sends C2C messages
 * through the in-process store of V2TIMManager, reads history and marks conversations read.
 */
package com.tencent.imsdk.v2;

import java.util.ArrayList;
import java.util.List;

public class V2TIMMessageManager {
    static final V2TIMMessageManager INSTANCE = new V2TIMMessageManager();

    public void addAdvancedMsgListener(V2TIMAdvancedMsgListener listener) {
        if (!V2TIMManager.LISTENERS.contains(listener)) V2TIMManager.LISTENERS.add(listener);
    }

    public void removeAdvancedMsgListener(V2TIMAdvancedMsgListener listener) {
        V2TIMManager.LISTENERS.remove(listener);
    }

    public V2TIMMessage createTextMessage(String text) {
        V2TIMMessage m = new V2TIMMessage();
        m.elemType = V2TIMMessage.V2TIM_ELEM_TYPE_TEXT;
        m.textElem = new V2TIMTextElem(text);
        return m;
    }

    public V2TIMMessage createCustomMessage(byte[] data) {
        V2TIMMessage m = new V2TIMMessage();
        m.elemType = V2TIMMessage.V2TIM_ELEM_TYPE_CUSTOM;
        m.customElem = new V2TIMCustomElem(data);
        return m;
    }

    /** C2C only: groupID, priority, onlineUserOnly and the offline push info are not used here. */
    public String sendMessage(V2TIMMessage message, String receiver, String groupID, int priority,
                              boolean onlineUserOnly, Object offlinePushInfo, V2TIMSendCallback<V2TIMMessage> callback) {
        String me = V2TIMManager.getInstance().getLoginUser();
        // A message this client sends is its own from the send on, and names its peer.
        message.self = true;
        message.userID = receiver;
        if (me == null || receiver == null || receiver.isEmpty()) {
            message.status = V2TIMMessage.V2TIM_MSG_STATUS_SEND_FAIL;
            V2TIMManager.post(() -> callback.onError(me == null ? 6014 : 6017, me == null ? "未登录" : "接收者为空"));
            return null;
        }
        V2TIMManager.store(message, me, receiver);
        V2TIMManager.post(() -> callback.onSuccess(message));
        return message.msgID;
    }

    /** Up to count messages older than lastMsg (all when null), newest first. */
    public void getC2CHistoryMessageList(String userID, int count, V2TIMMessage lastMsg, V2TIMValueCallback<List<V2TIMMessage>> callback) {
        List<V2TIMMessage> page = new ArrayList<>();
        String me = V2TIMManager.getInstance().getLoginUser();
        synchronized (V2TIMManager.STORE) {
            if (me != null) {
                List<V2TIMMessage> all = V2TIMManager.conv(me, userID).messages;
                for (int i = all.size() - 1; i >= 0 && page.size() < count; i--) {
                    if (lastMsg == null || all.get(i).seq < lastMsg.seq) page.add(all.get(i));
                }
            }
        }
        V2TIMManager.post(() -> callback.onSuccess(page));
    }

    public void markC2CMessageAsRead(String userID, V2TIMCallback callback) {
        String me = V2TIMManager.getInstance().getLoginUser();
        synchronized (V2TIMManager.STORE) {
            if (me != null) V2TIMManager.conv(me, userID).unread = 0;
        }
        V2TIMManager.post(callback::onSuccess);
    }
}
