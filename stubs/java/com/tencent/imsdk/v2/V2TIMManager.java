/*
 * Stand-in for the Tencent IM SDK (com.tencent.imsdk.v2.V2TIMManager): an IM kept in this process.
 * Members log in with the userSig the local server issued (issueUserSig); C2C messages are stored
 * per owner and peer, counted unread on the receiving side and handed to the advanced-message
 * listeners on the main thread when the receiver is the member logged in. The local server sends
 * as a member through adminSendMessage, as a real backend's IM admin REST call would.
 */
package com.tencent.imsdk.v2;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

public class V2TIMManager {
    private static final V2TIMManager INSTANCE = new V2TIMManager();
    private static final byte[] SECRET = "local-im-stand-in-secret".getBytes(StandardCharsets.UTF_8);

    /** One side of a C2C conversation. */
    static final class Conv {
        final List<V2TIMMessage> messages = new ArrayList<>();
        int unread;
    }

    /** owner id -> peer id -> conversation. */
    static final Map<String, Map<String, Conv>> STORE = new HashMap<>();
    static final Map<String, V2TIMUserFullInfo> PROFILES = new HashMap<>();
    static final List<V2TIMAdvancedMsgListener> LISTENERS = new CopyOnWriteArrayList<>();
    private static String loginUser;
    private static long nextSeq;

    public static V2TIMManager getInstance() {
        return INSTANCE;
    }

    public static V2TIMMessageManager getMessageManager() {
        return V2TIMMessageManager.INSTANCE;
    }

    public static V2TIMOfflinePushManager getOfflinePushManager() {
        return V2TIMOfflinePushManager.INSTANCE;
    }

    public static V2TIMConversationManager getConversationManager() {
        return V2TIMConversationManager.INSTANCE;
    }

    public boolean initSDK(Context context, int sdkAppID, V2TIMSDKListener listener) {
        // The context and sdkAppID are ignored, and onConnectSuccess always follows without any
        // connection being made, unlike the SDK.
        if (listener != null) post(listener::onConnectSuccess);
        return true;
    }

    public void login(String userID, String userSig, V2TIMCallback callback) {
        // Accepts exactly issueUserSig's HMAC of the id, with no expiry or app check, unlike the
        // SDK's time-limited signature.
        boolean ok = userID != null && issueUserSig(userID).equals(userSig);
        if (ok) {
            synchronized (STORE) {
                loginUser = userID;
            }
        }
        post(() -> {
            if (ok) callback.onSuccess();
            else callback.onError(70003, "userSig无效");
        });
    }

    public void logout(V2TIMCallback callback) {
        synchronized (STORE) {
            loginUser = null;
        }
        post(callback::onSuccess);
    }

    public String getLoginUser() {
        synchronized (STORE) {
            return loginUser;
        }
    }

    public void setSelfInfo(V2TIMUserFullInfo info, V2TIMCallback callback) {
        String me = getLoginUser();
        if (me != null) importAccount(me, info.nickName, info.faceUrl);
        if (callback != null) post(me != null ? callback::onSuccess : () -> callback.onError(6014, "未登录"));
    }

    /** The userSig the backend hands a member: an HMAC of the id with this IM's secret. */
    public static String issueUserSig(String userID) {
        try {
            Mac mac = Mac.getInstance("HmacSHA256");
            mac.init(new SecretKeySpec(SECRET, "HmacSHA256"));
            StringBuilder sig = new StringBuilder();
            for (byte b : mac.doFinal(userID.getBytes(StandardCharsets.UTF_8))) sig.append(String.format("%02x", b));
            return sig.toString();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    /** Backend account import: the nickname and face shown to the member's peers. */
    public static void importAccount(String userID, String nickName, String faceUrl) {
        V2TIMUserFullInfo info = new V2TIMUserFullInfo();
        info.setNickname(nickName);
        info.setFaceUrl(faceUrl);
        synchronized (STORE) {
            PROFILES.put(userID, info);
        }
    }

    /** Backend send: msg goes from fromUserID to toUserID as if fromUserID had sent it. */
    public static V2TIMMessage adminSendMessage(V2TIMMessage msg, String fromUserID, String toUserID) {
        store(msg, fromUserID, toUserID);
        return msg;
    }

    /** Forgets every message, profile and login, as a fresh backend would (tests). */
    public static void reset() {
        synchronized (STORE) {
            STORE.clear();
            PROFILES.clear();
            V2TIMOfflinePushManager.CONFIGS.clear();
            loginUser = null;
        }
    }

    /** Stores msg on both sides and hands the receiver's copy to the listeners when the receiver is logged in. */
    static void store(V2TIMMessage msg, String from, String to) {
        V2TIMMessage copy;
        boolean deliver;
        synchronized (STORE) {
            V2TIMUserFullInfo sender = PROFILES.get(from);
            msg.msgID = "msg-" + (++nextSeq);
            msg.seq = nextSeq;
            msg.timestamp = System.currentTimeMillis() / 1000;
            msg.sender = from;
            msg.userID = to;
            msg.self = true;
            msg.status = V2TIMMessage.V2TIM_MSG_STATUS_SEND_SUCC;
            msg.nickName = sender == null ? from : sender.nickName;
            msg.faceUrl = sender == null ? "" : sender.faceUrl;
            copy = msg.copyForPeer();
            conv(from, to).messages.add(msg);
            Conv peer = conv(to, from);
            peer.messages.add(copy);
            peer.unread++;
            deliver = to.equals(loginUser);
        }
        if (deliver) {
            post(() -> {
                for (V2TIMAdvancedMsgListener l : LISTENERS) l.onRecvNewMessage(copy);
            });
        }
    }

    static Conv conv(String owner, String peer) {
        Map<String, Conv> convs = STORE.get(owner);
        if (convs == null) STORE.put(owner, convs = new LinkedHashMap<>());
        Conv c = convs.get(peer);
        if (c == null) convs.put(peer, c = new Conv());
        return c;
    }

    /** Callbacks and deliveries run on the main thread, as the SDK's do. */
    static void post(Runnable r) {
        new Handler(Looper.getMainLooper()).post(r);
    }
}
