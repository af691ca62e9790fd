/*
 * Groups three objects from the non-v2 com.tencent.imsdk SDK into one conversation-list entry: the
 * conversation, a user profile and a message. Each is set on its own, starts null and is returned
 * as the same reference.
 */
package com.melvitra.www.entity.chat;

import com.tencent.imsdk.TIMConversation;
import com.tencent.imsdk.TIMMessage;
import com.tencent.imsdk.TIMUserProfile;

/**
 * 会话列表条目
 */
public class ConversationListBean {

    private TIMConversation conversation;
    private TIMUserProfile userProfile;
    private TIMMessage message;

    public void setConversation(TIMConversation conversation) {
        this.conversation = conversation;
    }

    public void setUserProfile(TIMUserProfile userProfile) {
        this.userProfile = userProfile;
    }

    public void setMessage(TIMMessage message) {
        this.message = message;
    }

    public TIMConversation getConversation() {
        return conversation;
    }

    public TIMUserProfile getUserProfile() {
        return userProfile;
    }

    public TIMMessage getMessage() {
        return message;
    }

}
