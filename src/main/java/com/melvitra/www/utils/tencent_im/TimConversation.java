/*
 * Fetches the IM conversation list one page at a time from the Tencent IM conversation manager.
 * nextSeq is the paging cursor and count is the page size, which is 20 unless given.
 */
package com.melvitra.www.utils.tencent_im;

import com.tencent.imsdk.v2.V2TIMConversationResult;
import com.tencent.imsdk.v2.V2TIMManager;
import com.tencent.imsdk.v2.V2TIMSendCallback;

/**
 * 腾讯云IM会话列表分页拉取
 */
public class TimConversation {
    private static final int PAGE_SIZE = 20;

    public static void getConversationList(long nextSeq, V2TIMSendCallback<V2TIMConversationResult> callback) {
        getConversationList(nextSeq, PAGE_SIZE, callback);
    }

    public static void getConversationList(long nextSeq, int count, V2TIMSendCallback<V2TIMConversationResult> callback) {
        V2TIMManager.getConversationManager().getConversationList(nextSeq, count, callback);
    }
}
