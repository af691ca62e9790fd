/*
 * initTimSdk has to run before login and the other manager calls. Received messages are not
 * handled here: the single static listener reposts them to the default EventBus, where subscribers
 * tell them apart by event type.
 */
package com.melvitra.www.utils.tencent_im;

import android.content.Context;

import com.melvitra.www.R;
import com.tencent.imsdk.v2.V2TIMAdvancedMsgListener;
import com.tencent.imsdk.v2.V2TIMCallback;
import com.tencent.imsdk.v2.V2TIMManager;
import com.tencent.imsdk.v2.V2TIMMessage;
import com.tencent.imsdk.v2.V2TIMSDKListener;
import com.tencent.imsdk.v2.V2TIMSendCallback;
import com.tencent.imsdk.v2.V2TIMUserFullInfo;

import org.greenrobot.eventbus.EventBus;

/**
 * 腾讯云IM管理: 初始化、登录、消息监听(新消息与撤回转发到EventBus)、单聊发送、会话删除与已读
 */
public class TimManager {
    private static final int SDK_APP_ID = 1400000000;
    /** 单聊消息默认优先级 */
    private static final int PRIORITY_DEFAULT = 0;

    /**
     * One shared instance, so removeAdvancedMsgListener removes exactly what
     * addAdvancedMsgListener added.
     */
    private static final V2TIMAdvancedMsgListener advancedMsgListener = new V2TIMAdvancedMsgListener() {
        @Override
        public void onRecvNewMessage(V2TIMMessage msg) {
            EventBus.getDefault().post(msg);
        }

        @Override
        public void onRecvMessageRevoked(String msgID) {
            // A revoked message arrives as a bare String id, so any String subscriber on the
            // default bus receives it too.
            EventBus.getDefault().post(msgID);
        }
    };

    public static void initTimSdk(Context context, V2TIMSDKListener listener) {
        V2TIMManager.getInstance().initSDK(context, SDK_APP_ID, listener);
    }

    public static void login(String userId, String userSig, V2TIMCallback callback) {
        V2TIMManager.getInstance().login(userId, userSig, callback);
    }

    //同一个监听只添加一次
    public static void addAdvancedMsgListener() {
        V2TIMManager.getMessageManager().addAdvancedMsgListener(advancedMsgListener);
    }

    public static void removeAdvancedMsgListener() {
        V2TIMManager.getMessageManager().removeAdvancedMsgListener(advancedMsgListener);
    }

    public static void setSelfInfo(V2TIMUserFullInfo info) {
        // No callback is passed, so the success or failure of the profile update is not reported.
        V2TIMManager.getInstance().setSelfInfo(info, null);
    }

    public static void sendC2CCustomMessage(V2TIMMessage message, String userId, V2TIMSendCallback<V2TIMMessage> callback) {
        // The arguments mean no group id, default priority, not online-only, and no offline push
        // info.
        V2TIMManager.getMessageManager().sendMessage(message, userId, null, PRIORITY_DEFAULT, false, null, callback);
    }

    public static void sendC2CCustomMessage(byte[] data, String userId, V2TIMSendCallback<V2TIMMessage> callback) {
        // Wraps raw bytes, such as those from TimMessage.MessageCreate, into a custom message
        // before sending.
        sendC2CCustomMessage(V2TIMManager.getMessageManager().createCustomMessage(data), userId, callback);
    }

    public static void deleteConversation(String conversationId, String userId, V2TIMCallback callback) {
        V2TIMManager.getConversationManager().deleteConversation(conversationId, callback);
    }

    public static void markC2CMessageAsRead(String userId, V2TIMCallback callback) {
        V2TIMManager.getMessageManager().markC2CMessageAsRead(userId, callback);
    }

    //表情符号 [xx] 对应的图片
    public static int getEmoJi(String token) {
        return R.drawable.icon_im_emoji;
    }
}
