/*
 * Builds the app's custom IM messages. Every builder goes through createData, which sets the type,
 * time and sign and serializes the content bean to a string first, so the content appears escaped
 * inside the outer JSON. Builders that return bytes suit TimManager.sendC2CCustomMessage(byte[],
 * ...); the others return a ready V2TIMMessage. Call-event types get an _AUDIO or _VIDEO suffix
 * from the bean's selectRtcType, while the answer and lock-hint types get none.
 */
package com.melvitra.www.utils.tencent_im;

import com.blankj.utilcode.util.GsonUtils;
import com.melvitra.www.entity.message.MessageCommonBean;
import com.melvitra.www.entity.message.MessageGiftBean;
import com.melvitra.www.entity.message.MessageRtcAnswerBean;
import com.melvitra.www.entity.message.MessageRtcCancelBean;
import com.melvitra.www.entity.message.MessageRtcDeclineBean;
import com.melvitra.www.entity.message.MessageRtcHangUpBean;
import com.melvitra.www.entity.message.MessageRtcLaunchBean;
import com.melvitra.www.entity.message.MessageRtcLockHintBean;
import com.melvitra.www.entity.message.MessageSendContactBean;
import com.melvitra.www.entity.message.MessageTextBean;
import com.tencent.imsdk.v2.V2TIMManager;
import com.tencent.imsdk.v2.V2TIMMessage;

import java.nio.charset.StandardCharsets;

/**
 * 腾讯云IM自定义消息: 数据为 MessageCommonBean 的JSON, 其 messageContent 为内层消息的JSON
 */
public class TimMessage {

    public static class MessageCreate {

        /** 自定义消息数据 */
        public static byte[] createData(String messageType, Object content, String time, String sign) {
            MessageCommonBean commonBean = new MessageCommonBean();
            commonBean.setMessageType(messageType);
            // A null content becomes "{}", so messageContent is never null. The type string is
            // stored as given, so sender and receiver must agree on the exact spelling.
            commonBean.setMessageContent(content == null ? "{}" : GsonUtils.toJson(content));
            commonBean.setMessageTime(time);
            commonBean.setMessageSign(sign);
            // Encoded as UTF-8 so that non-ASCII text in the content survives the byte round trip.
            return GsonUtils.toJson(commonBean).getBytes(StandardCharsets.UTF_8);
        }

        public static V2TIMMessage createCustomMessage(String messageType, Object content, String time, String sign) {
            return V2TIMManager.getMessageManager().createCustomMessage(createData(messageType, content, time, sign));
        }

        /**
         * Only the exact string "audio" gives _AUDIO; anything else, null included, gives _VIDEO.
         * For example, "audio" turns RTC_EVENT_LAUNCH into RTC_EVENT_LAUNCH_AUDIO.
         */
        private static String rtcSuffix(String selectRtcType) {
            return "audio".equals(selectRtcType) ? "_AUDIO" : "_VIDEO";
        }

        /**
         * Takes sign before time, the reverse of the other builders, so check the argument order
         * when calling.
         */
        public static V2TIMMessage createTextMessage(String sign, String time, MessageTextBean textBean) {
            return createCustomMessage("TEXT_MESSAGE", textBean, time, sign);
        }

        public static V2TIMMessage createRtcLaunchEvent(MessageRtcLaunchBean bean, String time, String sign) {
            // bean must be non-null, since its selectRtcType is read for the suffix; the cancel,
            // decline and hangup builders need the same.
            return createCustomMessage("RTC_EVENT_LAUNCH" + rtcSuffix(bean.getSelectRtcType()), bean, time, sign);
        }

        public static V2TIMMessage createRtcAnswerEvent(MessageRtcAnswerBean bean, String time, String sign) {
            // No suffix: the answer type is the same for audio and video calls.
            return createCustomMessage("RTC_EVENT_ANSWER", bean, time, sign);
        }

        public static V2TIMMessage createRtcCancelEvent(MessageRtcCancelBean bean, String time, String sign) {
            return createCustomMessage("RTC_EVENT_CANCEL" + rtcSuffix(bean.getSelectRtcType()), bean, time, sign);
        }

        public static V2TIMMessage createRtcDeclineEvent(MessageRtcDeclineBean bean, String time, String sign) {
            return createCustomMessage("RTC_EVENT_DECLINE" + rtcSuffix(bean.getSelectRtcType()), bean, time, sign);
        }

        public static V2TIMMessage createRtcHangupEvent(MessageRtcHangUpBean bean, String time, String sign) {
            return createCustomMessage("RTC_EVENT_HANGUP" + rtcSuffix(bean.getSelectRtcType()), bean, time, sign);
        }

        public static V2TIMMessage createRtcTopUpHintEvent(MessageRtcLockHintBean bean) {
            // Sent with empty time and sign.
            return createCustomMessage("RTC_EVENT_LOCK_HINT", bean, "", "");
        }

        public static byte[] createGiftMessage(MessageGiftBean bean, String time, String sign) {
            return createData("GIFT_MESSAGE", bean, time, sign);
        }

        public static V2TIMMessage createRequestGiftMessage(MessageGiftBean bean, String time, String sign) {
            return createCustomMessage("REQUEST_GIFT_MESSAGE", bean, time, sign);
        }

        public static byte[] createDeclineRequestGiftMessage() {
            // No content, so messageContent is "{}", and time and sign are empty.
            return createData("DECLINE_REQUEST_GIFT_MESSAGE", null, "", "");
        }

        public static byte[] createSeeWeChatMessage(String time, String sign) {
            // The three see-contact builders differ only in type and carry no content; the
            // send-contact builders below attach a MessageSendContactBean.
            return createData("SEE_WE_CHAT_MESSAGE", null, time, sign);
        }

        public static byte[] createSeePhoneMessage(String time, String sign) {
            return createData("SEE_PHONE_MESSAGE", null, time, sign);
        }

        public static byte[] createSeeQQMessage(String time, String sign) {
            return createData("SEE_QQ_MESSAGE", null, time, sign);
        }

        public static byte[] createSendWeChatMessage(MessageSendContactBean bean, String time, String sign) {
            return createData("SEND_WE_CHAT_MESSAGE", bean, time, sign);
        }

        public static byte[] createSendPhoneMessage(MessageSendContactBean bean, String time, String sign) {
            return createData("SEND_PHONE_MESSAGE", bean, time, sign);
        }

        public static byte[] createSendQQMessage(MessageSendContactBean bean, String time, String sign) {
            return createData("SEND_QQ_MESSAGE", bean, time, sign);
        }

        public static V2TIMMessage createAddFriendMessage(String time, String sign) {
            return createCustomMessage("ADD_FRIEND_MESSAGE", null, time, sign);
        }
    }
}
