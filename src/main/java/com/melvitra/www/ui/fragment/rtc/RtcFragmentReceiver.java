/*
 * Shows an incoming call invitation and lets the user answer or decline. The caller's avatar and
 * nickname come from the IM message, the video or voice hint from the launch bean, and the
 * per-minute fee is shown only when the current user's sex is 1. Answering posts connect-call,
 * sends an answer custom message to the caller over IM, and on delivery replaces this screen with
 * the video or audio call fragment. Declining posts close-call, sends a decline message and pops.
 * An EventBus subscription catches the caller's cancel. isHandled makes answer, decline and cancel
 * mutually exclusive. Both bind methods must run before the view is created.
 */
package com.melvitra.www.ui.fragment.rtc;

import android.app.Activity;
import android.view.View;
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
import com.melvitra.www.entity.chat.CloseCallBean;
import com.melvitra.www.entity.chat.ConnectCallBean;
import com.melvitra.www.entity.message.MessageCommonBean;
import com.melvitra.www.entity.message.MessageRtcAnswerBean;
import com.melvitra.www.entity.message.MessageRtcDeclineBean;
import com.melvitra.www.entity.message.MessageRtcLaunchBean;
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

/**
 * 收到通话邀请的界面：接听或拒绝
 */
public class RtcFragmentReceiver extends CommonBaseFragment {

    /**
     * Invitation payload (call id, peer id, call type, fee, follow flag), read when the view is
     * created and by every request.
     */
    private MessageRtcLaunchBean messageRtcLaunchBean;
    /**
     * The IM message that carried the invitation; it supplies face URL and nickname and is handed
     * on to the call fragment.
     */
    private V2TIMMessage v2TIMMessage;
    /**
     * Set by whichever of answer, decline or peer cancel runs first, so a second tap or a cancel
     * arriving during a request returns early; cleared only when answering fails, so the decline
     * path can run.
     */
    private boolean isHandled = false;

    public static RtcFragmentReceiver newInstance() {
        return new RtcFragmentReceiver();
    }

    public void bindRtcLaunchBean(MessageRtcLaunchBean messageRtcLaunchBean) {
        this.messageRtcLaunchBean = messageRtcLaunchBean;
    }

    public void bindV2TIMMessage(V2TIMMessage v2TIMMessage) {
        this.v2TIMMessage = v2TIMMessage;
    }

    @Override
    public int getLayout() {
        return R.layout.fragment_rtc_receiver;
    }

    @Override
    protected void onCreateThisFragment() {
        ImageView ivAvatar = findViewById(R.id.iv_avatar);
        TextView tvNickname = findViewById(R.id.tv_nickname);
        TextView tvHint = findViewById(R.id.tv_hint);
        TextView tvFee = findViewById(R.id.tv_fee);
        ToolsImage.loadRadiusImage(ivAvatar, v2TIMMessage.getFaceUrl());
        tvNickname.setText(v2TIMMessage.getNickName());
        tvHint.setText(isVideo() ? "邀请你视频通话" : "邀请你语音通话");
        // 男性用户接听需要付费
        if (ChuYuOlUserData.newInstance().getSex() == 1) {
            // Fee line: a call fee of 10 shows as 10钻石/分钟.
            tvFee.setText(messageRtcLaunchBean.getCallFee() + "钻石/分钟");
        } else {
            tvFee.setVisibility(View.GONE);
        }
        // Debouncing drops rapid repeat taps; isHandled still guards against an answer and a
        // decline both going out.
        ClickUtils.applyGlobalDebouncing(findViewById(R.id.tv_answer), v -> postConnectCall());
        ClickUtils.applyGlobalDebouncing(findViewById(R.id.tv_decline), v -> postCloseCall());
        // Registered last, once the views and bound beans are ready; unregistered in
        // onDestroyView.
        EventBus.getDefault().register(this);
    }

    private boolean isVideo() {
        // Only the exact string "video" selects video; any other value, including null, is treated
        // as a voice call.
        return StringUtils.equals("video", messageRtcLaunchBean.getSelectRtcType());
    }

    /**
     * 对方取消了呼叫
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onReceiveMessage(V2TIMMessage message) {
        // Skips events once handled, the user's own messages (including the decline this fragment
        // reposts), messages from anyone but the caller, and messages with no custom element.
        if (isHandled || message.isSelf() || !StringUtils.equals(messageRtcLaunchBean.getPeerUserId(), message.getUserID())
                || ObjectUtils.isEmpty(message.getCustomElem())) {
            return;
        }
        // The custom element's bytes are decoded with the platform default charset and parsed as a
        // MessageCommonBean.
        MessageCommonBean commonBean = GsonUtils.fromJson(new String(message.getCustomElem().getData()), MessageCommonBean.class);
        // && binds tighter than ||, so either cancel type with a non-empty bean closes the screen;
        // any other type is ignored and leaves isHandled unchanged.
        if (ObjectUtils.isNotEmpty(commonBean) && StringUtils.equals("RTC_EVENT_CANCEL_AUDIO", commonBean.getMessageType())
                || ObjectUtils.isNotEmpty(commonBean) && StringUtils.equals("RTC_EVENT_CANCEL_VIDEO", commonBean.getMessageType())) {
            isHandled = true;
            ToastUtils.showShort("对方已取消");
            pop();
        }
    }

    private void postConnectCall() {
        if (isHandled) {
            return;
        }
        // Set before the request starts, so a decline tap or a cancel event during the request
        // does nothing.
        isHandled = true;
        JSONObject object = new JSONObject();
        try {
            object.put("call_id", messageRtcLaunchBean.getCallId());
        } catch (Exception e) {
            e.printStackTrace();
        }
        HttpPostUtils.Chat.postConnectCall(_mActivity, this, this, object, new HttpPostUtils.HttpCallBack<ConnectCallBean.DataBean>() {
            @Override
            public void onSuccess(ConnectCallBean.DataBean data) {
                // The answer bean copies the invitation's fields and adds the server's surplus
                // minutes; msg_time and msg_sign from the reply go into the created IM message.
                MessageRtcAnswerBean answerBean = new MessageRtcAnswerBean();
                answerBean.setSelectRtcType(messageRtcLaunchBean.getSelectRtcType());
                answerBean.setIsFollow(messageRtcLaunchBean.getIsFollow());
                answerBean.setCallFee(messageRtcLaunchBean.getCallFee());
                answerBean.setCallId(messageRtcLaunchBean.getCallId());
                answerBean.setSurplusMinutes(data.getSurplus_minutes());
                String peerUserId = messageRtcLaunchBean.getPeerUserId();
                TimManager.sendC2CCustomMessage(TimMessage.MessageCreate.createRtcAnswerEvent(answerBean
                        , data.getMsg_time(), data.getMsg_sign()), peerUserId, new V2TIMSendCallback<V2TIMMessage>() {
                    @Override
                    public void onSuccess(V2TIMMessage message) {
                        // The peer id is set only after sending, on the copy handed to the call
                        // fragment.
                        answerBean.setPeerUserId(peerUserId);
                        if (isVideo()) {
                            RtcVideoFragment fragment = RtcVideoFragment.newInstance();
                            fragment.bindRtcAnswerBean(answerBean);
                            fragment.bindV2TIMMessage(v2TIMMessage);
                            // startWithPop replaces this screen, so leaving the call does not
                            // return to the invitation.
                            startWithPop(fragment);
                        } else {
                            RtcAudioFragment fragment = RtcAudioFragment.newInstance();
                            fragment.bindRtcAnswerBean(answerBean);
                            fragment.bindV2TIMMessage(v2TIMMessage);
                            startWithPop(fragment);
                        }
                    }

                    @Override
                    public void onError(int code, String desc) {
                        // If the answer message cannot be delivered, the invitation closes and
                        // shows the SDK's error text.
                        ToastUtils.showShort(desc);
                        pop();
                    }

                    @Override
                    public void onProgress(int progress) {
                    }
                });
            }

            @Override
            public void onError(int code, String error) {
                // 接听失败按拒绝处理，通知对方
                isHandled = false;
                postCloseCall();
            }
        });
    }

    private void postCloseCall() {
        if (isHandled) {
            return;
        }
        isHandled = true;
        JSONObject object = new JSONObject();
        try {
            object.put("call_id", messageRtcLaunchBean.getCallId());
            // is_timeout is always "0" here, because this side declines only by choice; hanger_id
            // is the current user's id as a string.
            object.put("is_timeout", "0");
            object.put("hanger_id", String.valueOf(ChuYuOlUserData.newInstance().getUserId()));
        } catch (Exception e) {
            e.printStackTrace();
        }
        HttpPostUtils.Chat.postCloseCall(_mActivity, this, this, object, new HttpPostUtils.HttpCallBack<CloseCallBean.DataBean>() {
            @Override
            public void onSuccess(CloseCallBean.DataBean data) {
                MessageRtcDeclineBean declineBean = new MessageRtcDeclineBean();
                declineBean.setSelectRtcType(messageRtcLaunchBean.getSelectRtcType());
                declineBean.setIsFollow(messageRtcLaunchBean.getIsFollow());
                declineBean.setCallFee(messageRtcLaunchBean.getCallFee());
                declineBean.setCallId(messageRtcLaunchBean.getCallId());
                TimManager.sendC2CCustomMessage(TimMessage.MessageCreate.createRtcDeclineEvent(declineBean
                        , data.getMsg_time(), data.getMsg_sign()), messageRtcLaunchBean.getPeerUserId()
                        , new V2TIMSendCallback<V2TIMMessage>() {
                            @Override
                            public void onSuccess(V2TIMMessage message) {
                                // Publishes the sent decline on the EventBus; this fragment's own
                                // handler drops it because it is a self message.
                                EventBus.getDefault().post(message);
                            }

                            @Override
                            public void onError(int code, String desc) {
                            }

                            @Override
                            public void onProgress(int progress) {
                            }
                        });
                // pop runs right after the send starts, without waiting for the IM callback; the
                // error branch also pops, so declining always closes the screen.
                pop();
            }

            @Override
            public void onError(int code, String error) {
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
        super.onDestroyView();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public boolean onBackPressedSupport() {
        // Consumes back presses with no action, so the invitation can only be left by answering,
        // declining or the caller cancelling.
        return true;
    }
}
