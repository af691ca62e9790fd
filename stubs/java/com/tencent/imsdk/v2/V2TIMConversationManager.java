/*
 * Stand-in for the Tencent IM SDK's V2TIMConversationManager: the logged-in member's C2C
 * conversations, newest first, paged by index; delete and total unread.
 */
package com.tencent.imsdk.v2;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class V2TIMConversationManager {
    static final V2TIMConversationManager INSTANCE = new V2TIMConversationManager();

    public void getConversationList(long nextSeq, int count, V2TIMValueCallback<V2TIMConversationResult> callback) {
        List<V2TIMConversation> all = new ArrayList<>();
        String me = V2TIMManager.getInstance().getLoginUser();
        synchronized (V2TIMManager.STORE) {
            Map<String, V2TIMManager.Conv> convs = me == null ? null : V2TIMManager.STORE.get(me);
            if (convs != null) {
                for (Map.Entry<String, V2TIMManager.Conv> e : convs.entrySet()) {
                    List<V2TIMMessage> msgs = e.getValue().messages;
                    if (msgs.isEmpty()) continue;
                    V2TIMUserFullInfo peer = V2TIMManager.PROFILES.get(e.getKey());
                    all.add(new V2TIMConversation(e.getKey(), peer == null || peer.nickName == null ? e.getKey() : peer.nickName,
                            peer == null ? "" : peer.faceUrl, e.getValue().unread, msgs.get(msgs.size() - 1)));
                }
            }
        }
        all.sort((a, b) -> Long.compare(b.getLastMessage().seq, a.getLastMessage().seq));
        // nextSeq is a plain list index here, so each page starts where the last one ended, while
        // the SDK's nextSeq is an opaque cursor; both start at 0.
        int from = (int) Math.min(nextSeq, all.size());
        int to = (int) Math.min((long) from + count, all.size());
        V2TIMConversationResult result = new V2TIMConversationResult(new ArrayList<>(all.subList(from, to)), to, to >= all.size());
        V2TIMManager.post(() -> callback.onSuccess(result));
    }

    /** conversationID is "c2c_" + the peer's id. */
    public void deleteConversation(String conversationID, V2TIMCallback callback) {
        String me = V2TIMManager.getInstance().getLoginUser();
        synchronized (V2TIMManager.STORE) {
            Map<String, V2TIMManager.Conv> convs = me == null ? null : V2TIMManager.STORE.get(me);
            if (convs != null && conversationID != null) convs.remove(conversationID.replaceFirst("^c2c_", ""));
        }
        if (callback != null) V2TIMManager.post(callback::onSuccess);
    }

    public void getTotalUnreadMessageCount(V2TIMValueCallback<Long> callback) {
        long total = 0;
        String me = V2TIMManager.getInstance().getLoginUser();
        synchronized (V2TIMManager.STORE) {
            Map<String, V2TIMManager.Conv> convs = me == null ? null : V2TIMManager.STORE.get(me);
            if (convs != null) for (V2TIMManager.Conv c : convs.values()) total += c.unread;
        }
        long count = total;
        V2TIMManager.post(() -> callback.onSuccess(count));
    }
}
