/*
 * Stand-in for the Tencent IM SDK's legacy TIMManager: reaches the same in-process store as
 * V2TIMManager. Offline push settings are accepted and have no effect here.
 */
package com.tencent.imsdk;

import com.tencent.imsdk.v2.V2TIMManager;

public class TIMManager {
    private static final TIMManager INSTANCE = new TIMManager();

    public static TIMManager getInstance() {
        return INSTANCE;
    }

    public TIMConversation getConversation(TIMConversationType type, String peer) {
        return new TIMConversation(peer);
    }

    public boolean deleteConversationAndLocalMsgs(TIMConversationType type, String peer) {
        V2TIMManager.getConversationManager().deleteConversation("c2c_" + peer, null);
        return true;
    }

    public void setOfflinePushSettings(TIMOfflinePushSettings settings) {
    }
}
