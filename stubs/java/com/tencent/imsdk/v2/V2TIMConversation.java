/*
 * Stand-in for the Tencent IM SDK's V2TIMConversation: one C2C conversation of the member logged in;
 * unread count and last message follow the store while the conversation is there.
 */
package com.tencent.imsdk.v2;

public class V2TIMConversation {
    private final String userID;
    private final String showName;
    private final String faceUrl;
    private final int unreadCount;
    private final V2TIMMessage lastMessage;

    V2TIMConversation(String userID, String showName, String faceUrl, int unreadCount, V2TIMMessage lastMessage) {
        this.userID = userID;
        this.showName = showName;
        this.faceUrl = faceUrl;
        this.unreadCount = unreadCount;
        this.lastMessage = lastMessage;
    }

    public String getConversationID() {
        return "c2c_" + userID;
    }

    public String getUserID() {
        return userID;
    }

    public String getShowName() {
        return showName;
    }

    public String getFaceUrl() {
        return faceUrl;
    }

    public int getUnreadCount() {
        V2TIMManager.Conv c = live();
        return c == null ? unreadCount : c.unread;
    }

    public V2TIMMessage getLastMessage() {
        V2TIMManager.Conv c = live();
        return c == null ? lastMessage : c.messages.get(c.messages.size() - 1);
    }

    /**
     * Unlike the SDK's snapshot objects, this reads the shared store under its lock. An empty
     * message list counts as absent, so getLastMessage falls back to the snapshot instead of
     * indexing an empty list.
     */
    private V2TIMManager.Conv live() {
        synchronized (V2TIMManager.STORE) {
            java.util.Map<String, V2TIMManager.Conv> convs = V2TIMManager.STORE.get(V2TIMManager.getInstance().getLoginUser());
            V2TIMManager.Conv c = convs == null ? null : convs.get(userID);
            return c == null || c.messages.isEmpty() ? null : c;
        }
    }
}
