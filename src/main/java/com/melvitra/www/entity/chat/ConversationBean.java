/*
 * Describes one row of the conversation detail list by a single int layout key, which the
 * multi-item adapter reads through getItemType. Its constants have the same names and values as
 * those in ChatMessageBean, but it holds no message object, only the key. No two of its constants
 * share a value, and the key is stored without being checked against them.
 */
package com.melvitra.www.entity.chat;

import com.chad.library.adapter.base.entity.MultiItemEntity;

/**
 * 聊天详细界面---消息条目对象
 */

public class ConversationBean implements MultiItemEntity {

    /**
     * 空的消息
     */
    public static final int CENTER_NULL_MESSAGE = 0;
    /**
     * 左边文字
     */
    public static final int LEFT_TEXT_MESSAGE = 2;
    /**
     * 左边图片
     */
    public static final int LEFT_IMAGE_MESSAGE = 4;
    /**
     * 左边微信的消息
     */
    public static final int LEFT_SEE_WE_CHAT_MESSAGE = 8;
    /**
     * 左边QQ的消息
     */
    public static final int LEFT_SEE_QQ_MESSAGE = 10;
    /**
     * 左边手机的消息
     */
    public static final int LEFT_SEE_PHONE_MESSAGE = 6;
    /**
     * 左边发送QQ的消息
     */
    public static final int LEFT_SEND_QQ_MESSAGE = 18;
    /**
     * 左边发送手机的消息
     */
    public static final int LEFT_SEND_PHONE_MESSAGE = 20;

    /**
     * 赠送礼物展示
     */
    public static final int LEFT_GIFT_MESSAGE = 12;
    /**
     * 左边索要礼物
     */
    public static final int LEFT_REQUEST_GIFT_MESSAGE = 16;

    /**
     * 本地消息-》收费
     */
    public static final int LOCAL_CHARGE_MESSAGE = -2;
    /**
     * 本地消息-》撤回
     */
    public static final int LOCAL_RIGHT_REVOKED = -3;
    /**
     * Both sets of constants are written out separately, so a key changed here must also be
     * changed in ChatMessageBean for the two classes to keep matching.
     */
    public static final int LOCAL_LEFT_REVOKED = -4;
    /**
     * -5 is the smallest key, and every local key is negative, below CENTER_NULL_MESSAGE at 0.
     */
    public static final int LOCAL_TIME_MESSAGE = -5;

    /**
     * 右边语音
     */
    public static final int RIGHT_AUDIO_MESSAGE = 7;

    /**
     * 左边语音
     */
    public static final int LEFT_AUDIO_MESSAGE = 14;

    /**
     * 右边礼物
     */
    public static final int RIGHT_GIFT_MESSAGE = 5;

    /**
     * 左边发送微信的消息
     */
    public static final int LEFT_SEND_WE_CHAT_MESSAGE = 22;

    /**
     * 右边文字
     */
    public static final int RIGHT_TEXT_MESSAGE = 1;
    /**
     * 右边图片
     */
    public static final int RIGHT_IMAGE_MESSAGE = 3;


    /**
     * 右边查看微信
     */
    public static final int RIGHT_SEE_WE_CHAT = 25;
    /**
     * 右边发送QQ的消息
     */
    public static final int RIGHT_SEND_QQ_MESSAGE = 9;

    /**
     * 右边查看QQ
     */
    public static final int RIGHT_SEE_QQ = 29;

    /**
     * 右边发送手机的消息
     */
    public static final int RIGHT_SEND_PHONE_MESSAGE = 11;
    /**
     * 右边查看手机
     */
    public static final int RIGHT_SEE_PHONE = 27;
    /**
     * 右边发送微信的消息
     */
    public static final int RIGHT_SEND_WE_CHAT_MESSAGE = 13;
    /**
     * 右边索要礼物
     */
    public static final int RIGHT_REQUEST_GIFT_MESSAGE = 15;

    /**
     * rtc 语音挂断
     */
    public static final int RIGHT_RTC_AUDIO_HANGUP = 23;
    /**
     * Audio hangup pairs 23 on the right with 40 on the left, a gap of 17, and video hangup has
     * the same gap with 21 and 38.
     */
    public static final int LEFT_RTC_AUDIO_HANGUP = 40;
    /**
     * rtc 视频挂断
     */
    public static final int RIGHT_RTC_VIDEO_HANGUP = 21;
    public static final int LEFT_RTC_VIDEO_HANGUP = 38;

    /**
     * rtc 语音取消
     */
    public static final int RIGHT_RTC_AUDIO_CANCEL = 17;
    /**
     * Cancels use a gap of 13 instead: 17 to 30 for audio and 19 to 32 for video. Because the gaps
     * differ, no single offset turns a right key into its left key.
     */
    public static final int LEFT_RTC_AUDIO_CANCEL = 30;
    /**
     * rtc 视频取消
     */
    public static final int RIGHT_RTC_VIDEO_CANCEL = 19;
    public static final int LEFT_RTC_VIDEO_CANCEL = 32;
    /**
     * rtc 拒绝
     */
    public static final int RIGHT_RTC_VIDEO_DECLINE = 33;
    /**
     * Declines keep the gap of 13: 33 to 46 for video and 35 to 48 for audio.
     */
    public static final int LEFT_RTC_VIDEO_DECLINE = 46;
    public static final int RIGHT_RTC_AUDIO_DECLINE = 35;
    public static final int LEFT_RTC_AUDIO_DECLINE = 48;

    /**
     * rtc 智能呼叫
     */
    public static final int LEFT_RTC_INTELLIGENT_EVENT_LAUNCH_AUDIO = 50;
    /**
     * Intelligent-call and offer keys exist only on the left side.
     */
    public static final int LEFT_RTC_INTELLIGENT_EVENT_LAUNCH_VIDEO = 52;

    /**
     * 左边rtc邀请
     */
    public static final int LEFT_RTC_EVENT_OFFER_VIDEO = 54;
    public static final int LEFT_RTC_EVENT_OFFER_AUDIO = 56;


    /**
     * 左边添加好友
     */
    public static final int LEFT_ADD_FRIEND_MESSAGE = 24;
    /**
     * 左边同意添加好友
     */
    public static final int LEFT_AGREE_ADD_FRIEND_MESSAGE = 28;
    /**
     * 左边拒绝添加好友
     */
    public static final int LEFT_REFUSE_ADD_FRIEND_MESSAGE = 26;
    /**
     * 视频消息
     */
    public static final int RIGHT_VIDEO_MESSAGE = 31;
    public static final int LEFT_VIDEO_MESSAGE = 44;

    /**
     * 左边位置消息
     */
    public static final int LEFT_LOCATION_MESSAGE = 42;
    /**
     * 左边客服图文消息
     */
    public static final int LEFT_SERVICE_IMAGE_TEXT_MESSAGE = 58;

    /**
     * Even, like every left-side key except LEFT_LIKE_DYNAMIC at 63.
     */
    public static final int LEFT_DE_STORY_ACCOUNT = 60;


    /**
     * 左边动态审核失败
     */
    public static final int LEFT_AUDIT_FAILURE_DYNAMIC = 62;

    /**
     * 左边动态点赞
     */
    public static final int LEFT_LIKE_DYNAMIC = 63;

    /**
     * Layout key for the row. It reads 0 (CENTER_NULL_MESSAGE) until setItemType is called.
     */
    private int itemType;

    /**
     * Accepts any int, including values not listed above, and the adapter then receives that value
     * unchanged.
     */
    public void setItemType(int itemType) {
        this.itemType = itemType;
    }

    /**
     * The adapter picks the row layout from this value.
     */
    @Override
    public int getItemType() {
        return itemType;
    }
}
