/*
 * Voice-call screen plus the call room behind it. The view routes hang-up, more, request-gift,
 * send-contact and gift taps to ViewRtcAudioCallback. bindViewRtcAudioSetting fills the peer's
 * avatar, name and fee, decides which extra buttons show, and starts a CallSession. CallSession
 * enters the RTC room, counts seconds on the main thread, reports each full minute and a
 * low-balance warning, and dispatches the peer's custom messages from EventBus until exitRoom.
 */
package com.melvitra.www.ui.view.rtc;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.access.common.tools.ToolsImage;
import com.blankj.utilcode.util.ClickUtils;
import com.blankj.utilcode.util.GsonUtils;
import com.blankj.utilcode.util.ObjectUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.melvitra.www.R;
import com.melvitra.www.entity.chat.ChatWindowBean;
import com.melvitra.www.entity.message.MessageCommonBean;
import com.melvitra.www.entity.message.MessageRtcAnswerBean;
import com.melvitra.www.entity.message.MessageRtcLockHintBean;
import com.melvitra.www.ui.view.im.ViewImReceiveGift;
import com.melvitra.www.user.ChuYuOlUserData;
import com.tencent.imsdk.v2.V2TIMMessage;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import java.util.Locale;

import rtcengine.RtcEngine;

/**
 * 语音通话界面
 */
public class ViewRtcAudio extends FrameLayout {

    private ImageView ivAvatar;
    private TextView tvNickname;
    private TextView tvTimer;
    private TextView tvFee;
    private View tvRequestGift;
    private View tvSendContact;
    private ViewImReceiveGift viewImReceiveGift;

    private ViewRtcAudioCallback viewRtcAudioCallback;
    private CallSession callSession;

    public ViewRtcAudio(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.view_rtc_audio, this);
        ivAvatar = findViewById(R.id.iv_avatar);
        tvNickname = findViewById(R.id.tv_nickname);
        tvTimer = findViewById(R.id.tv_timer);
        tvFee = findViewById(R.id.tv_fee);
        tvRequestGift = findViewById(R.id.tv_request_gift);
        tvSendContact = findViewById(R.id.tv_send_contact);
        viewImReceiveGift = findViewById(R.id.view_im_receive_gift);
        // The overlay's own EventBus listening stays off; gifts reach it only through the
        // session's dispatch or showGiftAnimation.
        viewImReceiveGift.isReceiveGiftMessage(false);
        // Global debouncing shares one window across all five buttons, so a quick tap on another
        // button right after the first is dropped.
        ClickUtils.applyGlobalDebouncing(new View[]{findViewById(R.id.tv_hang_up), findViewById(R.id.tv_more)
                , tvRequestGift, tvSendContact, findViewById(R.id.tv_gift)}, onClickListener);
    }

    public void setViewRtcAudioCallback(ViewRtcAudioCallback viewRtcAudioCallback) {
        this.viewRtcAudioCallback = viewRtcAudioCallback;
    }

    /**
     * 男性用户
     */
    public void bindViewRtcAudioSetting(V2TIMMessage v2TIMMessage, MessageRtcAnswerBean messageRtcAnswerBean) {
        // Passing null chat data makes hasContact false, so the send-contact button is always
        // hidden on this path.
        bindViewRtcAudioSetting(v2TIMMessage, null, messageRtcAnswerBean);
    }

    /**
     * 女性用户，带聊天窗口数据
     */
    public void bindViewRtcAudioSetting(V2TIMMessage v2TIMMessage, ChatWindowBean.DataBean chatWindowBean
            , MessageRtcAnswerBean messageRtcAnswerBean) {
        ToolsImage.loadRadiusImage(ivAvatar, v2TIMMessage.getFaceUrl());
        tvNickname.setText(v2TIMMessage.getNickName());
        tvFee.setText(messageRtcAnswerBean.getCallFee() + "钻石/分钟");
        // A sex value of 2 shows request-gift; send-contact also needs at least one non-empty
        // sender contact field in the chat data.
        boolean isMadam = ChuYuOlUserData.newInstance().getSex() == 2;
        tvRequestGift.setVisibility(isMadam ? VISIBLE : GONE);
        boolean hasContact = ObjectUtils.isNotEmpty(chatWindowBean)
                && (ObjectUtils.isNotEmpty(chatWindowBean.getSender_contact_tel())
                || ObjectUtils.isNotEmpty(chatWindowBean.getSender_contact_wechat())
                || ObjectUtils.isNotEmpty(chatWindowBean.getSender_contact_qq()));
        tvSendContact.setVisibility(isMadam && hasContact ? VISIBLE : GONE);
        // Each bind starts a new session and enters the room. The session keeps the callback set
        // at this moment, so the callback must be set before binding.
        callSession = new CallSession(messageRtcAnswerBean, tvTimer, viewImReceiveGift, viewRtcAudioCallback);
    }

    private final OnClickListener onClickListener = v -> {
        if (ObjectUtils.isEmpty(viewRtcAudioCallback)) {
            return;
        }
        switch (v.getId()) {
            case R.id.tv_hang_up:
                viewRtcAudioCallback.thisUserHangup();
                break;
            case R.id.tv_more:
                viewRtcAudioCallback.clickMore();
                break;
            case R.id.tv_request_gift:
                viewRtcAudioCallback.clickRequestGift();
                break;
            case R.id.tv_send_contact:
                viewRtcAudioCallback.clickSendContact();
                break;
            case R.id.tv_gift:
                viewRtcAudioCallback.clickGift();
                break;
        }
    };

    /**
     * 通话时长 00:00:00
     */
    public String getTimerText() {
        // Before any bind there is no session, so the text is 00:00:00.
        return ObjectUtils.isEmpty(callSession) ? CallSession.format(0) : callSession.getTimerText();
    }

    public void showGiftAnimation(V2TIMMessage v2TIMMessage) {
        viewImReceiveGift.showGiftAnimation(v2TIMMessage);
    }

    public void stopLocalAudio() {
        RtcEngine.sharedInstance().stopLocalAudio();
    }

    public void exitRoom() {
        if (ObjectUtils.isNotEmpty(callSession)) {
            callSession.exitRoom();
        }
    }

    /**
     * Leaves the room first, then cancels the gift overlay's timer and its EventBus listening.
     */
    public void releaseViewRtcAudio() {
        exitRoom();
        viewImReceiveGift.releaseViewImReceiveGift();
    }

    /**
     * Extends CallSession.Events so the same object serves as the session's event sink.
     */
    public interface ViewRtcAudioCallback extends CallSession.Events {
        void thisUserHangup();

        void clickMore();

        void clickRequestGift();

        void clickSendContact();

        void clickGift();
    }

    /**
     * 通话房间：进房、计时、每分钟回调、余额提醒和对方消息的分发，语音和视频界面共用
     */
    public static class CallSession {

        /** What the session tells the call screen. */
        public interface Events {
            void receiveContactType(V2TIMMessage v2TIMMessage);

            void receiveRequestGift(V2TIMMessage v2TIMMessage);

            void oneMinuteDownTimer();

            void surplusNotEnough();

            void peerUserHangup();
        }

        private final Handler handler = new Handler(Looper.getMainLooper());
        private final String peerUserId;
        private final TextView timer;
        private final ViewImReceiveGift gifts;
        private final Events events;
        /**
         * -1 means no warning is pending. It becomes a count only for sex 1 with a
         * remaining-minute value, and goes back to -1 after one warning.
         */
        private int surplusMinutes = -1;
        private int seconds;
        private boolean inRoom;

        private final Runnable tick = new Runnable() {
            @Override
            public void run() {
                seconds++;
                timer.setText(getTimerText());
                // Every 60th tick reports a minute and rechecks the balance; at 120 seconds that
                // is the second report.
                if (seconds % 60 == 0) {
                    events.oneMinuteDownTimer();
                    checkSurplus();
                }
                // Rescheduling only while in the room ends the loop after exitRoom.
                if (inRoom) {
                    handler.postDelayed(this, 1000);
                }
            }
        };

        public CallSession(MessageRtcAnswerBean answerBean, TextView timer, ViewImReceiveGift gifts, Events events) {
            this.peerUserId = answerBean.getPeerUserId();
            this.timer = timer;
            this.gifts = gifts;
            this.events = events;
            // 只有付费的男性用户提醒余额
            if (ChuYuOlUserData.newInstance().getSex() == 1 && ObjectUtils.isNotEmpty(answerBean.getSurplusMinutes())) {
                // parseInt throws NumberFormatException if the value is not a whole number.
                surplusMinutes = Integer.parseInt(answerBean.getSurplusMinutes());
            }
            // The room is entered and inRoom set before registering and ticking, so the first
            // message or tick already sees inRoom as true.
            RtcEngine.sharedInstance().enterRoom(answerBean.getCallId());
            RtcEngine.sharedInstance().startLocalAudio();
            inRoom = true;
            EventBus.getDefault().register(this);
            timer.setText(getTimerText());
            handler.postDelayed(tick, 1000);
            // Checked once at connect, so a user with 0 or 1 minute left is warned right away.
            checkSurplus();
        }

        private void checkSurplus() {
            // Warns one minute before the balance runs out: with 5 minutes left it fires when
            // seconds/60 reaches 4, at the 240-second tick.
            if (surplusMinutes >= 0 && seconds / 60 >= surplusMinutes - 1) {
                surplusMinutes = -1;
                events.surplusNotEnough();
            }
        }

        static String format(int seconds) {
            // 3725 seconds formats as 01:02:05; hours do not wrap, so 360000 seconds shows
            // 100:00:00.
            return String.format(Locale.CHINA, "%02d:%02d:%02d", seconds / 3600, seconds / 60 % 60, seconds % 60);
        }

        public String getTimerText() {
            return format(seconds);
        }

        @Subscribe(threadMode = ThreadMode.MAIN)
        public void onReceiveMessage(V2TIMMessage message) {
            // 自己发出的消息也会广播，只处理对方发来的
            if (!inRoom || message.isSelf() || !peerUserId.equals(message.getUserID())
                    || ObjectUtils.isEmpty(message.getCustomElem())) {
                return;
            }
            // Uses the same two-level JSON envelope as the gift overlay: the outer type picks the
            // branch and the content string is parsed again for each type.
            MessageCommonBean commonBean = GsonUtils.fromJson(new String(message.getCustomElem().getData())
                    , MessageCommonBean.class);
            if (ObjectUtils.isEmpty(commonBean) || ObjectUtils.isEmpty(commonBean.getMessageType())) {
                return;
            }
            switch (commonBean.getMessageType()) {
                case "RTC_EVENT_LOCK_HINT":
                    MessageRtcLockHintBean lockHintBean = GsonUtils.fromJson(commonBean.getMessageContent(), MessageRtcLockHintBean.class);
                    ToastUtils.showLong("对方的钻石仅够通话" + lockHintBean.getSurplusMinutes() + "分钟");
                    break;
                case "RTC_EVENT_HANGUP_AUDIO":
                case "RTC_EVENT_HANGUP_VIDEO":
                    // Exits before notifying, so peerUserHangup runs with the timer already
                    // stopped and the room already left.
                    exitRoom();
                    events.peerUserHangup();
                    break;
                case "SEND_PHONE_MESSAGE":
                case "SEND_QQ_MESSAGE":
                case "SEND_WE_CHAT_MESSAGE":
                    events.receiveContactType(message);
                    break;
                case "REQUEST_GIFT_MESSAGE":
                    events.receiveRequestGift(message);
                    break;
                case "GIFT_MESSAGE":
                    gifts.showGiftAnimation(message);
                    break;
            }
        }

        public void exitRoom() {
            // The guard makes every call after the first do nothing, whether it comes from the
            // view, the peer hang-up branch or release.
            if (!inRoom) {
                return;
            }
            inRoom = false;
            // Ticks are removed before leaving the room, so the timer text stops changing once the
            // session ends.
            handler.removeCallbacks(tick);
            EventBus.getDefault().unregister(this);
            RtcEngine.sharedInstance().stopLocalAudio();
            RtcEngine.sharedInstance().exitRoom();
        }
    }
}
