/*
 * Runs the audio-call screen: it binds the call view, meters the call once a minute, handles gifts
 * and contact-card exchanges, and ends the call. `bindRtcAnswerBean` and `bindV2TIMMessage` must
 * be called before the view is created, because `bindViews` and almost every handler read both
 * fields. The view reports user and timer events through `viewRtcAudioCallback`, and each event
 * starts a server request through `HttpPostUtils`. After a successful request, the matching signed
 * custom message is sent to the peer with `TimManager`. Every path that ends the call finishes in
 * `startClearingFragment`, which replaces this fragment with a clearing screen and shuts down
 * local audio and the room.
 */
package com.melvitra.www.ui.fragment.rtc;

import android.app.Activity;
import android.view.View;

import com.access.common.app.CommonBaseFragment;
import com.blankj.utilcode.util.GsonUtils;
import com.blankj.utilcode.util.ObjectUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.melvitra.www.R;
import com.melvitra.www.entity.chat.ChatWindowBean;
import com.melvitra.www.entity.chat.CheckCallConsumeBean;
import com.melvitra.www.entity.chat.CloseCallBean;
import com.melvitra.www.entity.chat.ConsumeBean;
import com.melvitra.www.entity.chat.SendMessageBean;
import com.melvitra.www.entity.invite.SeeContact;
import com.melvitra.www.entity.invite.SendGiftBean;
import com.melvitra.www.entity.message.MessageCommonBean;
import com.melvitra.www.entity.message.MessageGiftBean;
import com.melvitra.www.entity.message.MessageRtcAnswerBean;
import com.melvitra.www.entity.message.MessageRtcHangUpBean;
import com.melvitra.www.entity.message.MessageRtcLockHintBean;
import com.melvitra.www.entity.message.MessageSendContactBean;
import com.melvitra.www.ui.dialog.ContactInformationDialog;
import com.melvitra.www.ui.dialog.FillInQuestionnaireDialog;
import com.melvitra.www.ui.dialog.OperationHintDialog;
import com.melvitra.www.ui.dialog.OperationHintDialog2;
import com.melvitra.www.ui.dialog.PersonalMoreDialog;
import com.melvitra.www.ui.dialog.ReceiveMadamRequestDialog;
import com.melvitra.www.ui.dialog.RequestGiftListDialog;
import com.melvitra.www.ui.dialog.SendContactTypeDialog;
import com.melvitra.www.ui.dialog.SendGiftDialog2;
import com.melvitra.www.ui.dialog.web.FillInQuestionnaireWebDialog;
import com.melvitra.www.ui.fragment.my.WebConsumerFragment;
import com.melvitra.www.ui.view.rtc.ViewRtcAudio;
import com.melvitra.www.user.ChuYuOlUserData;
import com.melvitra.www.utils.HttpPostUtils;
import com.melvitra.www.utils.ToolsStringBuffer;
import com.melvitra.www.utils.tencent_im.TimManager;
import com.melvitra.www.utils.tencent_im.TimMessage;
import com.tencent.imsdk.v2.V2TIMMessage;
import com.tencent.imsdk.v2.V2TIMSendCallback;

import me.yokeyword.fragmentation.SupportFragment;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

public class RtcAudioFragment extends CommonBaseFragment {

    /**
     * Set to this in `onCreateThisFragment`. It is passed to the HTTP helpers and to
     * `RequestGiftListDialog` as the owning fragment.
     */
    private SupportFragment jumpFragment;
    private ViewRtcAudio viewRtcAudio;

    /**
     * Incoming IM message that carries the peer's nickname and avatar. The header line of
     * `clickMore` reads it, and the view setup receives it.
     */
    private V2TIMMessage v2TIMMessage;
    /**
     * Call descriptor holding the call id, peer id, fee and remaining minutes. Nearly every
     * request and message in this class reads it, so it must be bound before the fragment starts.
     */
    private MessageRtcAnswerBean messageRtcAnswerBean;
    /**
     * Filled only when `postWindow` succeeds. `openSendContactTypeDialog` opens nothing while it
     * is null, and `sendContactTypeMessage` reads its fees and seen-flags.
     */
    private ChatWindowBean.DataBean chatWindowBean;
    /**
     * Server reply to the close-call request. `exitRoom` sends the signed hangup message only when
     * this is non-empty.
     */
    private CloseCallBean.DataBean closeCallBean;

    /**
     * Created lazily in `sendSeeContactTypeMessage` and reused for later contact reveals.
     * `onDestroyView` dismisses it and sets it to null.
     */
    private ContactInformationDialog contactInformationDialog = null;
    /**
     * Shared by the gift-request prompt and the contact-card prompt. Each new prompt closes a
     * visible one and then overwrites its texts and callback.
     */
    private ReceiveMadamRequestDialog receiveMadamRequestDialog = null;

    public static RtcAudioFragment newInstance() {
        return new RtcAudioFragment();
    }

    /**
     * Must run before the fragment is shown. `bindViews` passes this value on or uses its peer id
     * in `postWindow`, and the handlers later read it without null checks.
     */
    public void bindRtcAnswerBean(MessageRtcAnswerBean messageRtcAnswerBean) {
        this.messageRtcAnswerBean = messageRtcAnswerBean;
    }

    public void bindV2TIMMessage(V2TIMMessage v2TIMMessage) {
        this.v2TIMMessage = v2TIMMessage;
    }

    @Override
    public int getLayout() {
        return R.layout.fragment_rtc_audio;
    }

    @Override
    protected void onCreateThisFragment() {
        // Kept as a field so that lambdas and anonymous callbacks can hand this fragment to
        // helpers.
        jumpFragment = this;
        bindViews();
    }

    private void bindViews() {
        viewRtcAudio = findViewById(R.id.view_rtc_audio);
        // The callback is registered before any binding, so timer and hangup events from the view
        // always reach this fragment.
        viewRtcAudio.setViewRtcAudioCallback(viewRtcAudioCallback);
        //确认是否男性用户
        if (ChuYuOlUserData.newInstance().getSex() == 1) {
            viewRtcAudio.bindViewRtcAudioSetting(v2TIMMessage, messageRtcAnswerBean);
        } else {
            postWindow();
        }
    }

    // ============================================================================================= 点击事件

    private ViewRtcAudio.ViewRtcAudioCallback viewRtcAudioCallback = new ViewRtcAudio.ViewRtcAudioCallback() {
        @Override
        public void receiveContactType(V2TIMMessage v2TIMMessage) {
            switchContactType(v2TIMMessage);
        }

        @Override
        public void receiveRequestGift(V2TIMMessage v2TIMMessage) {
            openRequestGiftDialog(v2TIMMessage);
        }

        // Called by the view's one-minute timer. Sex value 2 asks the server whether the call is
        // over, and any other value runs the balance check in `postCallConsume`. Each of those
        // methods checks the sex value again and does nothing on a mismatch.
        @Override
        public void oneMinuteDownTimer() {
            if (ChuYuOlUserData.newInstance().getSex() == 2) {
                postCheckCallConsume();
            } else {
                postCallConsume();
            }
        }

        @Override
        public void surplusNotEnough() {
            // The remaining minutes arrive as a string in the call descriptor and are parsed here
            // before the hint is sent.
            int surplusMinutes = Integer.valueOf(messageRtcAnswerBean.getSurplusMinutes());
            sendSurplusMinutesNotEnoughHint(surplusMinutes);
        }

        @Override
        public void thisUserHangup() {
            // Passing this user's own id as the hanger id records that the hangup came from this
            // side.
            postChatCloseCall(String.valueOf(ChuYuOlUserData.newInstance().getUserId()));
        }

        @Override
        public void peerUserHangup() {
            // The peer has already ended the call, so no close request is sent and the screen goes
            // straight to clearing.
            startClearingFragment();
        }

        @Override
        public void clickMore() {
            // The peer id comes from the call descriptor, but the nickname comes from the incoming
            // IM message.
            PersonalMoreDialog personalMoreDialog = new PersonalMoreDialog(_mActivity
                    , messageRtcAnswerBean.getPeerUserId(), v2TIMMessage.getNickName());
            personalMoreDialog.show();
        }

        @Override
        public void clickRequestGift() {
            RequestGiftListDialog requestGiftListDialog =
                    new RequestGiftListDialog(_mActivity, jumpFragment,
                            jumpFragment, messageRtcAnswerBean.getPeerUserId());
            requestGiftListDialog.show();
        }

        @Override
        public void clickSendContact() {
            openSendContactTypeDialog();
        }

        @Override
        public void clickGift() {
            SendGiftDialog2 sendGiftDialog = new SendGiftDialog2(RtcAudioFragment.this);
            // The listener sends the chosen gift through the same server-then-IM path as an
            // accepted gift request, and then closes the picker.
            sendGiftDialog.setSendGiftListener(messageGiftBean -> {
                postSendGift(messageGiftBean);
                sendGiftDialog.dismiss();
            });
            sendGiftDialog.show();
        }
    };

    // ============================================================================================= 网络请求

    private void postChatCloseCall(String hangerId) {
        // Builds the close-call body. A JSON error is only printed, so the request is still sent
        // with whatever fields were set.
        JSONObject object = new JSONObject();
        try {
            object.put("call_id", messageRtcAnswerBean.getCallId());
            // Always reports a non-timeout close. Timeouts are not reported through this method.
            object.put("is_timeout", String.valueOf(0));
            object.put("hanger_id", hangerId);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Both outcomes lead to `exitRoom`, so the call always ends locally. On error,
        // `closeCallBean` keeps its earlier value, which is null unless a previous close
        // succeeded, and `exitRoom` then only clears the screen.
        HttpPostUtils.Chat.postCloseCall(activity, this, jumpFragment
                , object, new HttpPostUtils.HttpCallBack<CloseCallBean.DataBean>() {
                    @Override
                    public void onSuccess(CloseCallBean.DataBean dataBean) {
                        closeCallBean = dataBean;
                        exitRoom();
                    }

                    @Override
                    public void onError(int errorCode, String errorMessage) {
                        exitRoom();
                    }
                });
    }

    private void exitRoom() {
        // The hangup message needs a server-issued time and signature, so it is built only when
        // the close reply is present.
        if (ObjectUtils.isNotEmpty(closeCallBean)) {

            MessageRtcHangUpBean messageRtcHangUpBean = new MessageRtcHangUpBean();
            messageRtcHangUpBean.setSelectRtcType(messageRtcAnswerBean.getSelectRtcType());
            messageRtcHangUpBean.setPeerUserId(messageRtcAnswerBean.getPeerUserId());
            messageRtcHangUpBean.setIsFollow(messageRtcAnswerBean.getIsFollow());
            messageRtcHangUpBean.setCallFee(messageRtcAnswerBean.getCallFee());
            messageRtcHangUpBean.setCallId(messageRtcAnswerBean.getCallId());
            // Uses the call duration shown on the view, so the peer's hangup message carries the
            // same timer text the user saw.
            messageRtcHangUpBean.setTime(viewRtcAudio.getTimerText());

            String toUserID = messageRtcAnswerBean.getPeerUserId();
            String timeMsgSign = closeCallBean.getMsg_sign();
            String timeMsgTime = closeCallBean.getMsg_time();

            if (ObjectUtils.isEmpty(timeMsgTime)) {
                ToastUtils.showLong("消息时间异常");
                startClearingFragment();
                return;
            }
            if (ObjectUtils.isEmpty(timeMsgSign)) {
                ToastUtils.showLong("消息签名异常");
                startClearingFragment();
                return;
            }
            // Returning on an empty time, signature or peer ID skips the hangup message, but the
            // clearing screen still opens.
            if (ObjectUtils.isEmpty(toUserID)) {
                ToastUtils.showLong("接收者ID异常");
                startClearingFragment();
                return;
            }
            // Sends the signed hangup event to the peer. This is not awaited, and the clearing
            // screen opens right after, whether or not the send succeeds.
            TimManager.sendC2CCustomMessage(TimMessage.MessageCreate
                    .createRtcHangupEvent(messageRtcHangUpBean, timeMsgTime, timeMsgSign), toUserID
                    , new V2TIMSendCallback<V2TIMMessage>() {
                        @Override
                        public void onSuccess(V2TIMMessage v2TIMMessage) {
                            // On success, the sent message is posted on the default EventBus so
                            // that other subscribers can show it.
                            EventBus.getDefault().post(v2TIMMessage);
                        }

                        @Override
                        public void onError(int code, String desc) {
                        }

                        @Override
                        public void onProgress(int progress) {
                        }
                    });
        }
        // Reached when there was no close reply, or when the hangup message was handed off. Each
        // early return above calls `startClearingFragment` itself, so every path runs it exactly
        // once.
        startClearingFragment();
    }


    /**
     * Shared by the gift picker and accepted gift requests. The server charges the gift and
     * returns a time and signature, and only then is the gift message sent to the receiver by IM.
     */
    private void postSendGift(MessageGiftBean messageGiftBean) {
        JSONObject object = new JSONObject();
        try {
            object.put("call_id", messageRtcAnswerBean.getCallId());
            object.put("id", messageRtcAnswerBean.getPeerUserId());
            object.put("send_num", messageGiftBean.getGiftNum());
            object.put("gift_id", messageGiftBean.getGiftId());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        HttpPostUtils.Invite.postSendGift(activity, this, jumpFragment, object
                , new HttpPostUtils.HttpCallBack<SendGiftBean.DataBean>() {
                    @Override
                    public void onSuccess(SendGiftBean.DataBean dataBean) {
                        // A questionnaire link in the reply replaces the usual flow. The user is
                        // offered the questionnaire, the method returns, and no gift message is
                        // sent over IM.
                        if (ObjectUtils.isNotEmpty(dataBean) && ObjectUtils.isNotEmpty(dataBean.getQuestionnaire_url())) {
                            FillInQuestionnaireDialog dialog = new FillInQuestionnaireDialog(_mActivity);
                            dialog.setSendGiftAnswerClickListener(viewId -> {
                                // Only the "fill out immediately" button opens the web form. Any
                                // other button just closes the prompt.
                                if (viewId == R.id.bt_fill_out_immediately) {
                                    FillInQuestionnaireWebDialog fillInQuestionnaireWebDialog =
                                            new FillInQuestionnaireWebDialog(_mActivity);
                                    fillInQuestionnaireWebDialog.bindReceiverId(String.valueOf(dataBean.getReceiver_id()));
                                    fillInQuestionnaireWebDialog.bindSupportFragment(RtcAudioFragment.this);
                                    fillInQuestionnaireWebDialog.bindLink(dataBean.getQuestionnaire_url());
                                    fillInQuestionnaireWebDialog.show();
                                }
                            });
                            dialog.show();
                            return;
                        }
                        String receiverId = String.valueOf(dataBean.getReceiver_id());
                        String msgTime = dataBean.getMsg_time();
                        String msgSign = dataBean.getMsg_sign();
                        // Each required field is checked in turn. The first empty one shows a
                        // toast and stops the send.
                        if (ObjectUtils.isEmpty(msgTime)) {
                            ToastUtils.showLong("消息时间异常");
                            return;
                        }
                        if (ObjectUtils.isEmpty(msgSign)) {
                            ToastUtils.showLong("消息签名异常");
                            return;
                        }
                        if (ObjectUtils.isEmpty(receiverId)) {
                            ToastUtils.showLong("接收者ID异常");
                            return;
                        }
                        // The gift bean from the picker or request is combined with the server's
                        // time and signature into the custom message payload.
                        byte[] data = TimMessage.MessageCreate.createGiftMessage(messageGiftBean, msgTime, msgSign);
                        TimManager.sendC2CCustomMessage(data, receiverId, new V2TIMSendCallback<V2TIMMessage>() {
                            @Override
                            public void onSuccess(V2TIMMessage v2TIMMessage) {
                                // The send may finish after the view is gone, so the gift
                                // animation is shown only if the view reference still exists.
                                if (ObjectUtils.isNotEmpty(viewRtcAudio)) {
                                    viewRtcAudio.showGiftAnimation(v2TIMMessage);
                                }
                            }

                            @Override
                            public void onError(int code, String desc) {

                            }

                            @Override
                            public void onProgress(int progress) {

                            }
                        });
                    }

                    @Override
                    public void onError(int errorCode, String errorMessage) {
                    }
                });
    }

    /**
     * Fetches the chat-window data for the peer. Both outcomes bind the view, so the screen sets
     * itself up even when the request fails.
     */
    private void postWindow() {
        JSONObject object = new JSONObject();
        try {
            object.put("receiver_id", messageRtcAnswerBean.getPeerUserId());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        HttpPostUtils.Chat.postWindow(_mActivity, this, jumpFragment, object
                , new HttpPostUtils.HttpCallBack<ChatWindowBean.DataBean>() {
                    @Override
                    public void onSuccess(ChatWindowBean.DataBean data) {
                        // Stored for the send-contact flow, which needs the contact fees and
                        // seen-flags from this reply.
                        chatWindowBean = data;
                        viewRtcAudio.bindViewRtcAudioSetting(v2TIMMessage, data, messageRtcAnswerBean);
                    }

                    @Override
                    public void onError(int errorCode, String errorMessage) {
                        // Falls back to the same binding used by sex value 1, and `chatWindowBean`
                        // stays null.
                        viewRtcAudio.bindViewRtcAudioSetting(v2TIMMessage, messageRtcAnswerBean);
                    }
                });
    }

    /**
     * 检测女用户通话消费状态
     */
    private void postCheckCallConsume() {
        // This check repeats the caller's sex test, so a direct call by any other user sends
        // nothing.
        if (ChuYuOlUserData.newInstance().getSex() == 2) {
            JSONObject object = new JSONObject();
            try {
                object.put("call_id", messageRtcAnswerBean.getCallId());
            } catch (Exception e) {
                e.printStackTrace();
            }
            HttpPostUtils.Chat.postCheckCallConsume(_mActivity, object, this, this,
                    new HttpPostUtils.HttpCallBack<CheckCallConsumeBean.DataBean>() {
                        @Override
                        public void onSuccess(CheckCallConsumeBean.DataBean dataBean) {
                            // Only `is_over` equal to 1 ends the call. Any other value lets the
                            // call continue until the next timer tick.
                            if (dataBean.getIs_over() == 1) {
                                // Passes the peer's id as the hanger, unlike `thisUserHangup`,
                                // because this end is caused by the other side's balance.
                                postChatCloseCall(messageRtcAnswerBean.getPeerUserId());
                            }
                        }

                        @Override
                        public void onError(int errorCode, String errorMessage) {
                            // A failed check also ends the call, so the call never continues
                            // without a successful check.
                            postChatCloseCall(messageRtcAnswerBean.getPeerUserId());
                        }
                    });
        }
    }

    /**
     * 检测男用户的通话消费状态
     */
    private void postCallConsume() {
        // Runs only for sex value 1. It charges the current minute and warns when the balance is
        // running low.
        if (ChuYuOlUserData.newInstance().getSex() == 1) {
            JSONObject object = new JSONObject();
            try {
                object.put("call_id", messageRtcAnswerBean.getCallId());
            } catch (JSONException e) {
                e.fillInStackTrace();
            }
            HttpPostUtils.Chat.postCallConsume(_mActivity, this, jumpFragment, object
                    , new HttpPostUtils.HttpCallBack<ConsumeBean.DataBean>() {
                        @Override
                        public void onSuccess(ConsumeBean.DataBean data) {
                            // Both numbers must be present before parsing. A missing field skips
                            // the warning for this minute.
                            if (ObjectUtils.isNotEmpty(data.getSurplus_minutes())
                                    && ObjectUtils.isNotEmpty(data.getVideo_examine())) {

                                int surplusMinutes = Integer.valueOf(data.getSurplus_minutes());
                                int reminderMinutes = Integer.valueOf(data.getVideo_examine());
                                // For example, a balance of 2 minutes with a threshold of 3 gives
                                // 3 > 2, so the hint is sent with 2. Equal values, such as 3 and
                                // 3, send nothing.
                                if (reminderMinutes > surplusMinutes) {
                                    sendSurplusMinutesNotEnoughHint(surplusMinutes);
                                }
                            }
                        }

                        @Override
                        public void onError(int errorCode, String errorMessage) {
                            // If charging fails, the call is closed with this user's own id as the
                            // hanger.
                            postChatCloseCall(String.valueOf(ChuYuOlUserData.newInstance().getUserId()));
                        }
                    });
        }
    }

    /**
     * 发送消息
     */
    private void openSendContactTypeDialog() {
        // Does nothing unless `postWindow` succeeded. Sex value 1 users never call `postWindow`,
        // so for them this dialog does not open.
        if (ObjectUtils.isNotEmpty(chatWindowBean)) {
            SendContactTypeDialog sendContactTypeDialog = new SendContactTypeDialog(_mActivity, chatWindowBean);
            sendContactTypeDialog.sendContactTypeClick(viewId -> {
                // The tapped icon picks the message type. An unmatched id sends nothing, but the
                // dialog is still dismissed.
                switch (viewId) {
                    case R.id.iv_send_contact_phone_number:
                        sendContactTypeMessage("SEND_PHONE_MESSAGE");
                        break;
                    case R.id.iv_send_contact_qq:
                        sendContactTypeMessage("SEND_QQ_MESSAGE");
                        break;
                    case R.id.iv_send_contact_wechat:
                        sendContactTypeMessage("SEND_WE_CHAT_MESSAGE");
                        break;
                }
                sendContactTypeDialog.dismiss();
            });
            sendContactTypeDialog.show();
        }
    }

    /**
     * Asks the server to record a contact-card message and to return a time and signature. The
     * custom IM payload is built only from a successful reply.
     */
    private void sendContactTypeMessage(String messageType) {
        String receiverId = messageRtcAnswerBean.getPeerUserId();
        JSONObject object = new JSONObject();
        try {
            object.put("receiver_id", receiverId);
            object.put("msg_type", messageType);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        HttpPostUtils.Chat.postSendMsg(activity, this, this, object
                , new HttpPostUtils.HttpCallBack<SendMessageBean.DataBean>() {
                    @Override
                    public void onSuccess(SendMessageBean.DataBean dataBean) {
                        String sendTime = dataBean.getMsg_time();
                        String sendSign = dataBean.getMsg_sign();
                        if (ObjectUtils.isEmpty(sendTime)) {
                            ToastUtils.showLong("消息时间异常");
                            return;
                        }
                        if (ObjectUtils.isEmpty(sendSign)) {
                            ToastUtils.showLong("消息签名异常");
                            return;
                        }

                        byte[] data;
                        MessageSendContactBean messageSendContactBean = new MessageSendContactBean();
                        // The default branch treats any type other than phone or WeChat as QQ. The
                        // fee and the already-seen flag come from `chatWindowBean`, which the
                        // caller has checked is non-null.
                        switch (messageType) {
                            case "SEND_PHONE_MESSAGE":
                                messageSendContactBean.setCheckFee(chatWindowBean.getSender_contact_tel_diamond());
                                // A flag value of 1 marks the contact as already seen. The
                                // receiver's prompt then shows no price, as handled in
                                // `switchContactType`.
                                messageSendContactBean.setCheck(chatWindowBean.getIs_see_contact_tel() == 1);
                                data = TimMessage.MessageCreate.createSendPhoneMessage(messageSendContactBean, sendTime, sendSign);
                                break;
                            case "SEND_WE_CHAT_MESSAGE":
                                messageSendContactBean.setCheckFee(chatWindowBean.getSender_contact_wechat_diamond());
                                messageSendContactBean.setCheck(chatWindowBean.getIs_see_contact_wechat() == 1);
                                data = TimMessage.MessageCreate.createSendWeChatMessage(messageSendContactBean, sendTime, sendSign);
                                break;
                            case "SEND_QQ_MESSAGE":
                            default:
                                messageSendContactBean.setCheckFee(chatWindowBean.getSender_contact_qq_diamond());
                                messageSendContactBean.setCheck(chatWindowBean.getIs_see_contact_qq() == 1);
                                data = TimMessage.MessageCreate.createSendQQMessage(messageSendContactBean, sendTime, sendSign);
                                break;
                        }

                        TimManager.sendC2CCustomMessage(data, receiverId, new V2TIMSendCallback<V2TIMMessage>() {
                            @Override
                            public void onSuccess(V2TIMMessage v2TIMMessage) {
                                // The toast shows only after IM delivery succeeds. Server success
                                // alone is not enough.
                                ToastUtils.showLong("发送成功");
                            }

                            @Override
                            public void onError(int code, String desc) {

                            }

                            @Override
                            public void onProgress(int progress) {

                            }
                        });
                    }

                    @Override
                    public void onError(int errorCode, String errorMessage) {
                    }
                });
    }

    /**
     * 发送用户钻石不足的消息
     *
     * @param minutes 分钟数
     */
    private void sendSurplusMinutesNotEnoughHint(int minutes) {
        // 发送消息提示钻石余额还可通过时间
        MessageRtcLockHintBean messageRtcLockHintBean = new MessageRtcLockHintBean();
        // Tells the peer how many minutes the balance still covers, and for sex value 1 also
        // offers a recharge. This is reached from the view's low-balance event and from
        // `postCallConsume`.
        messageRtcLockHintBean.setSurplusMinutes(String.valueOf(minutes));
        String receiverId = messageRtcAnswerBean.getPeerUserId();
        // Without a peer id, neither the IM hint nor the recharge dialog is shown.
        if (ObjectUtils.isEmpty(receiverId)) {
            ToastUtils.showLong("接收者ID异常");
            return;
        }
        // The lock hint is sent without a server time or signature, unlike the gift and contact
        // messages.
        TimManager.sendC2CCustomMessage(TimMessage.MessageCreate
                        .createRtcTopUpHintEvent(messageRtcLockHintBean), receiverId
                , new V2TIMSendCallback<V2TIMMessage>() {
                    @Override
                    public void onSuccess(V2TIMMessage v2TIMMessage) {
                    }

                    @Override
                    public void onError(int code, String desc) {
                    }

                    @Override
                    public void onProgress(int progress) {
                    }
                });
        // 判断性别
        int sex = ChuYuOlUserData.newInstance().getSex();
        // 男用户需要显示：余额提示，充值弹窗
        if (sex == 1) {
            OperationHintDialog2 operationHintDialog = new OperationHintDialog2(_mActivity);
            // The dialog shows `minutes + 1`. For example, `minutes` of 2 reads as a shortfall of
            // 3 minutes.
            String messageSub = "您的钻石已不足" + (minutes + 1) + "分钟\n请尽快充值";
            // `start` pushes the recharge page on top of this fragment, so the call screen stays
            // on the back stack. "Continue chatting" just closes the dialog.
            operationHintDialog.setPositiveClick("马上充值", () -> start(WebConsumerFragment.newInstance("diamond")));
            operationHintDialog.setNegativeClick("继续聊天");
            operationHintDialog.setHintMessage(messageSub);
            operationHintDialog.show();
        }
    }

    private void startClearingFragment() {
        // Sex value 2 gets the madam clearing screen, and every other value, including 1, gets the
        // man clearing screen. Both receive the call descriptor.
        if (ChuYuOlUserData.newInstance().getSex() != 2) {
            // `startWithPop` removes this fragment as it opens the clearing screen. The local
            // audio and room exit run after it is scheduled.
            startWithPop(RtcFragmentManClearing.newInstance(messageRtcAnswerBean));
        } else {
            startWithPop(RtcFragmentMadamClearing.newInstance(messageRtcAnswerBean));
        }
        viewRtcAudio.stopLocalAudio();
        viewRtcAudio.exitRoom();
    }

    private void openRequestGiftDialog(V2TIMMessage v2TIMMessage) {

        // The custom message is parsed in two steps. First the outer common bean is read, then its
        // `messageContent` string is read as a gift bean.
        byte[] data = v2TIMMessage.getCustomElem().getData();
        String dataMessage = new String(data);

        MessageCommonBean messageCommonBean = GsonUtils.fromJson(dataMessage, MessageCommonBean.class);
        String messageContentData = messageCommonBean.getMessageContent();
        MessageGiftBean messageGiftBean = GsonUtils.fromJson(messageContentData, MessageGiftBean.class);

        // A visible earlier prompt is dismissed and cancelled before it is reused, so only one
        // prompt shows at a time.
        if (ObjectUtils.isEmpty(receiveMadamRequestDialog)) {
            receiveMadamRequestDialog = new ReceiveMadamRequestDialog(_mActivity);
        } else {
            if (receiveMadamRequestDialog.isShowing()) {
                receiveMadamRequestDialog.dismiss();
                receiveMadamRequestDialog.cancel();
            }
        }
        String hintMessage = "赏赐她" + messageGiftBean.getGiftNum() + messageGiftBean.getGiftUnit()
                + messageGiftBean.getGiftName() + "增加感情";
        receiveMadamRequestDialog.setHintMessage(hintMessage);
        receiveMadamRequestDialog.setContactType(R.mipmap.icon_request_text);
        receiveMadamRequestDialog.setAvatarUrl(v2TIMMessage.getFaceUrl());
        receiveMadamRequestDialog.setNickName(v2TIMMessage.getNickName());
        receiveMadamRequestDialog.setPositiveText("立即打赏");
        receiveMadamRequestDialog.setNegativeText("下次吧");

        // The displayed cost is the gift price times the count. For example, a price of 10 and a
        // count of 3 shows 30 diamonds.
        int priceNum = Integer.valueOf(messageGiftBean.getGiftPrice());
        int giftNum = Integer.valueOf(messageGiftBean.getGiftNum());
        int requestFee = priceNum * giftNum;
        String hintRequestFee = "您需要花费" + requestFee + "个钻石";
        receiveMadamRequestDialog.setHintPriceMessage(hintRequestFee);

        receiveMadamRequestDialog.setReceiveMadamRequestDialogCallback(new ReceiveMadamRequestDialog
                .ReceiveMadamRequestDialogCallback() {
            @Override
            public void clickNegative() {
                // Declining sends a decline message to the peer, and EventBus posts the sent
                // message on success. There is no server call for a decline.
                String userId = messageRtcAnswerBean.getPeerUserId();
                if (ObjectUtils.isEmpty(userId)) {
                    ToastUtils.showLong("接收者ID异常");
                    return;
                }
                byte[] messageData = TimMessage.MessageCreate.createDeclineRequestGiftMessage();
                TimManager.sendC2CCustomMessage(messageData, userId, new V2TIMSendCallback<V2TIMMessage>() {
                    @Override
                    public void onSuccess(V2TIMMessage v2TIMMessage) {
                        EventBus.getDefault().post(v2TIMMessage);
                    }

                    @Override
                    public void onError(int code, String desc) {
                    }

                    @Override
                    public void onProgress(int progress) {
                    }
                });
            }

            @Override
            public void clickPositive() {
                // Accepting sends exactly the requested gift, using the same charge-then-IM path
                // as the gift picker.
                postSendGift(messageGiftBean);
            }
        });
        receiveMadamRequestDialog.show();
    }

    private void switchContactType(V2TIMMessage v2TIMMessage) {
        // Reads the peer's contact-card message, using the same two-step parsing as
        // `openRequestGiftDialog`.
        byte[] data = v2TIMMessage.getCustomElem().getData();
        String dataMessage = new String(data);
        MessageCommonBean messageCommonBean = GsonUtils.fromJson(dataMessage, MessageCommonBean.class);

        String messageContentData = messageCommonBean.getMessageContent();
        MessageSendContactBean messageSendContactBean =
                GsonUtils.fromJson(messageContentData, MessageSendContactBean.class);

        if (ObjectUtils.isEmpty(receiveMadamRequestDialog)) {
            receiveMadamRequestDialog = new ReceiveMadamRequestDialog(_mActivity);
        } else {
            if (receiveMadamRequestDialog.isShowing()) {
                receiveMadamRequestDialog.dismiss();
                receiveMadamRequestDialog.cancel();
            }
        }

        // An already-seen contact shows an empty price line. Otherwise the fee from the message is
        // shown.
        String hintMessage = messageSendContactBean.isCheck() ? "" : "您需要花费" + messageSendContactBean.getCheckFee() + "钻石";
        receiveMadamRequestDialog.setHintPriceMessage(hintMessage);
        receiveMadamRequestDialog.setAvatarUrl(v2TIMMessage.getFaceUrl());
        receiveMadamRequestDialog.setNickName(v2TIMMessage.getNickName());
        receiveMadamRequestDialog.setPositiveText("立即查看");
        receiveMadamRequestDialog.setNegativeText("下次吧");

        // An unmatched type sets no icon or headline, so those parts keep whatever the shared
        // dialog showed last.
        switch (messageCommonBean.getMessageType()) {
            case "SEND_PHONE_MESSAGE":
                receiveMadamRequestDialog.setContactType(R.mipmap.icon_white_phone);
                receiveMadamRequestDialog.setHintMessage("偷偷给您说我的手机号");
                break;
            case "SEND_WE_CHAT_MESSAGE":
                receiveMadamRequestDialog.setContactType(R.mipmap.icon_white_we_chat);
                receiveMadamRequestDialog.setHintMessage("偷偷给您说我的微信号");
                break;
            case "SEND_QQ_MESSAGE":
                receiveMadamRequestDialog.setContactType(R.mipmap.icon_white_qq);
                receiveMadamRequestDialog.setHintMessage("偷偷给您说我的QQ号");
                break;
        }
        receiveMadamRequestDialog.setReceiveMadamRequestDialogCallback(new ReceiveMadamRequestDialog
                .ReceiveMadamRequestDialogCallback() {
            @Override
            public void clickPositive() {
                // Maps each received SEND type to the matching SEE request. Any other type does
                // nothing on confirm.
                switch (messageCommonBean.getMessageType()) {
                    case "SEND_PHONE_MESSAGE":
                        sendSeeContactTypeMessage("SEE_PHONE_MESSAGE");
                        break;
                    case "SEND_WE_CHAT_MESSAGE":
                        sendSeeContactTypeMessage("SEE_WE_CHAT_MESSAGE");
                        break;
                    case "SEND_QQ_MESSAGE":
                        sendSeeContactTypeMessage("SEE_QQ_MESSAGE");
                        break;
                }
            }

            @Override
            public void clickNegative() {
            }
        });
        receiveMadamRequestDialog.show();
    }

    /**
     * Asks the server to reveal the peer's contact of the given type. On success, the payload is
     * built and a warning notice is shown before anything is sent or displayed.
     */
    private void sendSeeContactTypeMessage(String sendContactType) {
        JSONObject object = new JSONObject();
        try {
            object.put("id", messageRtcAnswerBean.getPeerUserId());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        HttpPostUtils.Invite.postSeeContact(activity, this, jumpFragment
                , object, sendContactType, new HttpPostUtils.HttpCallBack<SeeContact.DataBean>() {
                    @Override
                    public void onSuccess(SeeContact.DataBean dataBean) {

                        byte[] data;
                        String contact;
                        String postfix;
                        // The default branch treats any unmatched type as QQ, both here and in the
                        // payload switch below.
                        switch (sendContactType) {
                            case "SEE_PHONE_MESSAGE":
                                contact = dataBean.getContact_tel();
                                postfix = "手机";
                                break;
                            case "SEE_WE_CHAT_MESSAGE":
                                contact = dataBean.getContact_wechat();
                                postfix = "微信";
                                break;
                            case "SEE_QQ_MESSAGE":
                            default:
                                contact = dataBean.getContact_qq();
                                postfix = "QQ";
                                break;
                        }

                        String timestamp = dataBean.getMsg_time();
                        String signature = dataBean.getMsg_sign();
                        // A missing time or signature aborts the reveal, and the contact value is
                        // not shown.
                        if (ObjectUtils.isEmpty(timestamp)) {
                            ToastUtils.showLong("消息时间异常");
                            return;
                        }
                        if (ObjectUtils.isEmpty(signature)) {
                            ToastUtils.showLong("消息签名异常");
                            return;
                        }

                        if (ObjectUtils.isEmpty(contactInformationDialog)) {
                            contactInformationDialog = new ContactInformationDialog(_mActivity);
                        }
                        // The same type picks the IM payload and the dialog title. The contact
                        // text is set now but is shown only after the notice is confirmed.
                        switch (sendContactType) {
                            case "SEE_PHONE_MESSAGE":
                                data = TimMessage.MessageCreate.createSeePhoneMessage(timestamp, signature);
                                contactInformationDialog.setContact(contact);
                                contactInformationDialog.setTitle("手机号");
                                break;
                            case "SEE_WE_CHAT_MESSAGE":
                                data = TimMessage.MessageCreate.createSeeWeChatMessage(timestamp, signature);
                                contactInformationDialog.setContact(contact);
                                contactInformationDialog.setTitle("微信号");
                                break;
                            case "SEE_QQ_MESSAGE":
                            default:
                                data = TimMessage.MessageCreate.createSeeQQMessage(timestamp, signature);
                                contactInformationDialog.setContact(contact);
                                contactInformationDialog.setTitle("ＱＱ号");
                                break;
                        }

                        // Builds the off-platform warning with the channel name, such as phone,
                        // WeChat or QQ, inserted in the middle.
                        String dialogMsg = ToolsStringBuffer.getString("您将离开平台，与用户在", postfix
                                , "联系，请谨防对方利用恋爱、" +
                                        "裸聊、约炮等名义诈骗！");
                        openNoticeDialog(contactInformationDialog, data, dialogMsg);
                    }

                    @Override
                    public void onError(int errorCode, String errorMessage) {
                    }
                });
    }

    /**
     * The contact dialog is shown only after the user confirms the notice and the SEE message
     * reaches the peer. If the send fails, nothing is shown.
     */
    private void openNoticeDialog(ContactInformationDialog contactInformationDialog,
                                  byte[] data, String noticeMsg) {
        OperationHintDialog operationHintDialog = new OperationHintDialog(_mActivity);
        operationHintDialog.setPositiveClick("知道了", () -> TimManager.sendC2CCustomMessage(data, messageRtcAnswerBean.getPeerUserId()
                , new V2TIMSendCallback<V2TIMMessage>() {
                    @Override
                    public void onSuccess(V2TIMMessage v2TIMMessage) {
                        contactInformationDialog.show();
                    }

                    @Override
                    public void onError(int code, String desc) {
                    }

                    @Override
                    public void onProgress(int progress) {
                    }
                }));
        // Hiding the negative button and the divider leaves a single acknowledge button.
        operationHintDialog.setNegativeVisibility(View.GONE);
        operationHintDialog.setLineVisibility(View.GONE);
        operationHintDialog.setHintMessage(noticeMsg);
        operationHintDialog.show();
    }

    @Override
    public Activity getThisActivity() {
        return _mActivity;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Releases the call view and closes both reusable dialogs. Setting the dialogs to null
        // means any later use creates fresh instances.
        if (ObjectUtils.isNotEmpty(viewRtcAudio)) {
            viewRtcAudio.releaseViewRtcAudio();
        }
        if (ObjectUtils.isNotEmpty(receiveMadamRequestDialog)) {
            receiveMadamRequestDialog.dismiss();
            receiveMadamRequestDialog.cancel();
            receiveMadamRequestDialog = null;
        }
        if (ObjectUtils.isNotEmpty(contactInformationDialog)) {
            contactInformationDialog.dismiss();
            contactInformationDialog.cancel();
            contactInformationDialog = null;
        }
    }

    @Override
    public boolean onBackPressedSupport() {
        // Returning true consumes the back press. The call screen can only be left through the
        // hangup and clearing paths.
        return true;
    }
}
