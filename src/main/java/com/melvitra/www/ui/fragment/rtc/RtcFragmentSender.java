/*
 * Shows the caller's waiting screen after a call is started. It fills the receiver's avatar and
 * nickname, starts the local camera preview for video calls, listens on the EventBus for the
 * receiver's answer or decline, and arms a one-minute ring timeout. An answer for the same call id
 * replaces this screen with the video or audio call fragment. A decline closes it. Cancel, back or
 * timeout go through postCloseCall, which tells the server and then sends a cancel message to the
 * receiver. isClosing ensures that only the first of these outcomes acts.
 */
package com.melvitra.www.ui.fragment.rtc;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.access.common.app.CommonBaseFragment;
import com.access.common.tools.ToolsImage;
import com.blankj.utilcode.util.ClickUtils;
import com.blankj.utilcode.util.GsonUtils;
import com.blankj.utilcode.util.ObjectUtils;
import com.blankj.utilcode.util.StringUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.melvitra.www.R;
import com.melvitra.www.entity.chat.ChatVideoCallBean;
import com.melvitra.www.entity.chat.CloseCallBean;
import com.melvitra.www.entity.message.MessageCommonBean;
import com.melvitra.www.entity.message.MessageRtcAnswerBean;
import com.melvitra.www.entity.message.MessageRtcCancelBean;
import com.melvitra.www.user.ChuYuOlUserData;
import com.melvitra.www.utils.HttpPostUtils;
import com.melvitra.www.utils.tencent_im.TimManager;
import com.melvitra.www.utils.tencent_im.TimMessage;
import com.tencent.imsdk.v2.V2TIMMessage;
import com.tencent.imsdk.v2.V2TIMSendCallback;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONObject;

import rtcengine.RtcEngine;

/**
 * 发起通话后等待对方接听的界面
 */
public class RtcFragmentSender extends CommonBaseFragment {

    /**
     * 等待接听的时长，超时按未接通挂断
     */
    public static final long RING_TIMEOUT = 60 * 1000;

    /**
     * Server data for the started call (call id, receiver id, avatar, nickname, call type, fee,
     * sender follow flag); it must be bound before the view is created.
     */
    private ChatVideoCallBean.DataBean chatVideoCallBean;
    /**
     * Main-looper handler, so the timeout runs on the UI thread like the click and event handlers.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());
    /**
     * Kept as one instance so removeCallbacks can cancel exactly this pending timeout.
     */
    private final Runnable ringTimeout = () -> postCloseCall(true);
    /**
     * Set by the first of answer, decline, cancel or timeout; every later path returns early.
     */
    private boolean isClosing = false;
    /**
     * Held so onDestroyView stops the preview on the same container it started on.
     */
    private FrameLayout flLocalVideo;

    public static RtcFragmentSender newInstance() {
        return new RtcFragmentSender();
    }

    public void bindChatVideoCallBean(ChatVideoCallBean.DataBean chatVideoCallBean) {
        this.chatVideoCallBean = chatVideoCallBean;
    }

    @Override
    public int getLayout() {
        return R.layout.fragment_rtc_sender;
    }

    @Override
    protected void onCreateThisFragment() {
        ImageView ivAvatar = findViewById(R.id.iv_avatar);
        TextView tvNickname = findViewById(R.id.tv_nickname);
        TextView tvHint = findViewById(R.id.tv_hint);
        ToolsImage.loadRadiusImage(ivAvatar, chatVideoCallBean.getReceiver_avatar());
        tvNickname.setText(chatVideoCallBean.getReceiver_nickname());
        boolean isVideo = StringUtils.equals("video", chatVideoCallBean.getCall_type());
        tvHint.setText(isVideo ? "正在等待对方接受视频邀请..." : "正在等待对方接受语音邀请...");
        flLocalVideo = findViewById(R.id.fl_local_video);
        if (isVideo) {
            // Only video calls show the local camera while ringing.
            RtcEngine.sharedInstance().startLocalPreview(flLocalVideo);
        }
        ClickUtils.applyGlobalDebouncing(findViewById(R.id.tv_cancel), v -> postCloseCall(false));
        EventBus.getDefault().register(this);
        // If nothing else closes the call, postCloseCall(true) runs 60,000 ms after the view is
        // created; if an answer already set isClosing, it returns without a request.
        handler.postDelayed(ringTimeout, RING_TIMEOUT);
    }

    /**
     * 对方接听或拒绝
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onReceiveMessage(V2TIMMessage message) {
        // Skips events once closing, the user's own messages (including the cancel this fragment
        // reposts), messages from anyone but the receiver, and messages with no custom element.
        if (isClosing || message.isSelf() || !StringUtils.equals(chatVideoCallBean.getReceiver_id(), message.getUserID())
                || ObjectUtils.isEmpty(message.getCustomElem())) {
            return;
        }
        MessageCommonBean commonBean = GsonUtils.fromJson(new String(message.getCustomElem().getData()), MessageCommonBean.class);
        // A body that does not parse, or one without a message type, is ignored.
        if (ObjectUtils.isEmpty(commonBean) || ObjectUtils.isEmpty(commonBean.getMessageType())) {
            return;
        }
        switch (commonBean.getMessageType()) {
            case "RTC_EVENT_ANSWER":
                MessageRtcAnswerBean answerBean = GsonUtils.fromJson(commonBean.getMessageContent(), MessageRtcAnswerBean.class);
                // An answer carrying a different call id belongs to another call and is ignored.
                if (!StringUtils.equals(chatVideoCallBean.getCall_id(), answerBean.getCallId())) {
                    return;
                }
                // Set so that the pending timeout or a back press cannot send a close request for
                // an answered call.
                isClosing = true;
                // The receiver id from the server data is set as the peer on the bean given to the
                // call fragment.
                answerBean.setPeerUserId(chatVideoCallBean.getReceiver_id());
                if (StringUtils.equals("video", chatVideoCallBean.getCall_type())) {
                    RtcVideoFragment fragment = RtcVideoFragment.newInstance();
                    fragment.bindRtcAnswerBean(answerBean);
                    // Passes the answer message itself, not an invitation, to the call fragment.
                    fragment.bindV2TIMMessage(message);
                    startWithPop(fragment);
                } else {
                    RtcAudioFragment fragment = RtcAudioFragment.newInstance();
                    fragment.bindRtcAnswerBean(answerBean);
                    fragment.bindV2TIMMessage(message);
                    startWithPop(fragment);
                }
                break;
            // Either decline type ends the wait; other message types fall through the switch
            // untouched.
            case "RTC_EVENT_DECLINE_AUDIO":
            case "RTC_EVENT_DECLINE_VIDEO":
                isClosing = true;
                ToastUtils.showShort("对方已拒绝");
                pop();
                break;
        }
    }

    /**
     * 取消呼叫或超时未接听
     */
    private void postCloseCall(boolean isTimeout) {
        if (isClosing) {
            return;
        }
        isClosing = true;
        // Removed here so a manual cancel does not also fire the timeout close.
        handler.removeCallbacks(ringTimeout);
        JSONObject object = new JSONObject();
        try {
            object.put("call_id", chatVideoCallBean.getCall_id());
            // "1" marks an unanswered timeout and "0" a cancel by the caller; hanger_id is the
            // current user's id as a string.
            object.put("is_timeout", isTimeout ? "1" : "0");
            object.put("hanger_id", String.valueOf(ChuYuOlUserData.newInstance().getUserId()));
        } catch (Exception e) {
            e.printStackTrace();
        }
        HttpPostUtils.Chat.postCloseCall(_mActivity, this, this, object, new HttpPostUtils.HttpCallBack<CloseCallBean.DataBean>() {
            @Override
            public void onSuccess(CloseCallBean.DataBean data) {
                MessageRtcCancelBean cancelBean = new MessageRtcCancelBean();
                cancelBean.setSelectRtcType(chatVideoCallBean.getCall_type());
                cancelBean.setIsFollow(chatVideoCallBean.getSender_follow());
                cancelBean.setCallFee(chatVideoCallBean.getCall_fee());
                cancelBean.setCallId(chatVideoCallBean.getCall_id());
                TimManager.sendC2CCustomMessage(TimMessage.MessageCreate.createRtcCancelEvent(cancelBean
                        , data.getMsg_time(), data.getMsg_sign()), chatVideoCallBean.getReceiver_id()
                        , new V2TIMSendCallback<V2TIMMessage>() {
                            @Override
                            public void onSuccess(V2TIMMessage v2TIMMessage) {
                                // Publishes the sent cancel on the EventBus; this fragment's own
                                // handler drops it because it is a self message.
                                EventBus.getDefault().post(v2TIMMessage);
                            }

                            @Override
                            public void onError(int code, String desc) {
                            }

                            @Override
                            public void onProgress(int progress) {
                            }
                        });
                // Only a timeout tells the user the other side could not answer; a manual cancel
                // closes silently.
                if (isTimeout) {
                    ToastUtils.showShort("对方暂时无法接听");
                }
                pop();
            }

            @Override
            public void onError(int code, String error) {
                // A failed close request still pops, so the waiting screen never stays open after
                // cancel or timeout.
                pop();
            }
        });
    }

    @Override
    public Activity getThisActivity() {
        return _mActivity;
    }

    @Override
    public void onDestroyView() {
        // Stops the preview on the stored container before the view is torn down.
        RtcEngine.sharedInstance().stopLocalPreview(flLocalVideo);
        super.onDestroyView();
        // Also covers answer and decline, which close without postCloseCall, so the timeout never
        // runs after the view is gone.
        handler.removeCallbacks(ringTimeout);
        EventBus.getDefault().unregister(this);
    }

    @Override
    public boolean onBackPressedSupport() {
        // Back counts as a manual cancel and is always consumed; a repeat press returns early
        // through isClosing.
        postCloseCall(false);
        return true;
    }
}
