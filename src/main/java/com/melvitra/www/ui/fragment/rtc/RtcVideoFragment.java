/*
 * Runs the screen for one video call. It hosts a ViewRtcVideo and listens to its callback for
 * timer ticks, hangups, gifts and contact events, answering each with HTTP requests through
 * HttpPostUtils and custom C2C messages through TimManager. The caller binds the incoming
 * V2TIMMessage and the MessageRtcAnswerBean first; nearly every request and message reads the call
 * id and peer user id from that bean. Many branches depend on the signed-in user's sex value: 1 is
 * charged per minute and is offered gifts and contacts, while 2 is checked for call end and can
 * request gifts and send contacts. Ending a call runs postChatCloseCall, then exitRoom, then
 * startClearingFragment, which replaces this fragment with a clearing page and leaves the room.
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
import com.melvitra.www.entity.response.FollowBean;
import com.melvitra.www.ui.dialog.ContactInformationDialog;
import com.melvitra.www.ui.dialog.FillInQuestionnaireDialog;
import com.melvitra.www.ui.dialog.OperationHintDialog;
import com.melvitra.www.ui.dialog.OperationHintDialog2;
import com.melvitra.www.ui.dialog.ReceiveMadamRequestDialog;
import com.melvitra.www.ui.dialog.RequestGiftListDialog;
import com.melvitra.www.ui.dialog.SendContactTypeDialog;
import com.melvitra.www.ui.dialog.SendGiftDialog2;
import com.melvitra.www.ui.dialog.web.FillInQuestionnaireWebDialog;
import com.melvitra.www.ui.fragment.my.WebConsumerFragment;
import com.melvitra.www.ui.view.rtc.ViewRtcVideo;
import com.melvitra.www.user.ChuYuOlUserData;
import com.melvitra.www.utils.HttpPostUtils;
import com.melvitra.www.utils.ToolsStringBuffer;
import com.melvitra.www.utils.tencent_im.TimManager;
import com.melvitra.www.utils.tencent_im.TimMessage;
import com.tencent.imsdk.v2.V2TIMMessage;
import com.tencent.imsdk.v2.V2TIMSendCallback;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Holds the state of a single call. messageRtcAnswerBean must be bound before the view is created,
 * because bindViews either hands it to the view or reads its peer id in postWindow.
 */
public class RtcVideoFragment extends CommonBaseFragment {
    private ViewRtcVideo viewRtcVideo;
    /**
     * The incoming call message, stored by bindV2TIMMessage and only passed through to
     * viewRtcVideo.bindViewRtcVideoSetting.
     */
    private V2TIMMessage v2TIMMessage;
    /**
     * The call data that supplies the call id, peer user id, fee and follow state for every
     * request and message below.
     */
    private MessageRtcAnswerBean messageRtcAnswerBean;
    /**
     * One dialog instance is shared by gift requests and contact offers. A new request dismisses a
     * showing one and reconfigures the same object. It is nulled in onDestroyView.
     */
    private ReceiveMadamRequestDialog receiveMadamRequestDialog = null;
    /**
     * Created lazily the first time a contact is viewed, then reused for later views.
     */
    private ContactInformationDialog contactInformationDialog = null;
    /**
     * Set only when the close request succeeds. exitRoom checks it to decide whether a hangup
     * message can be signed and sent.
     */
    private CloseCallBean.DataBean closeCallBean;//关闭聊天窗口数据
    /**
     * Filled only by a successful postWindow. While it is null the send-contact dialog does not
     * open, and sendContactTypeMessage reads its fees and seen flags.
     */
    private ChatWindowBean.DataBean chatWindowBean;
    /**
     * Routes every event the video view raises to a method of this fragment.
     */
    private ViewRtcVideo.ViewRtcVideoCallback viewRtcVideoCallback = new ViewRtcVideo.ViewRtcVideoCallback() {
        @Override
        public void receiveContactType(V2TIMMessage v2TIMMessage) {//收到交换联系方式
            switchContactType(v2TIMMessage);
        }

        @Override
        public void receiveRequestGift(V2TIMMessage v2TIMMessage) {//收到请求礼物
            openRequestGiftDialog(v2TIMMessage);
        }

        @Override
        public void oneMinuteDownTimer() {//倒计时减少一分钟
            // Once per minute, sex 2 asks the server whether the call is over, and any other value
            // tries to charge. postCallConsume itself acts only for sex 1, so users with neither
            // value do nothing on the tick.
            if (ChuYuOlUserData.newInstance().getSex() == 2) {
                postCheckCallConsume();
            } else {
                postCallConsume();
            }
        }

        @Override
        public void surplusNotEnough() {//余额不足
            // Reads the minute count from the answer bean bound at call start, not from the latest
            // consume response. The value must parse as an integer.
            int surplusMinutes = Integer.valueOf(messageRtcAnswerBean.getSurplusMinutes());
            sendSurplusMinutesNotEnoughHint(surplusMinutes);
        }

        @Override
        public void thisUserHangup() {//点击挂断
            // Asks for confirmation. Only the negative button closes the call, with the user's own
            // id as hanger; the positive button just dismisses the dialog.
            OperationHintDialog operationHintDialog = new OperationHintDialog(context);
            operationHintDialog.setHintMessage("不要离开，初次相遇也是一种缘分哦");
            operationHintDialog.setNegativeClick("狠心离开", () -> {
                int userId = ChuYuOlUserData.newInstance().getUserId();
                postChatCloseCall(String.valueOf(userId));
            });
            operationHintDialog.setPositiveClick("继续聊聊", () -> {
                operationHintDialog.dismiss();
            });
            operationHintDialog.show();
        }

        @Override
        public void peerUserHangup() {//对方挂断
            // When the peer hangs up, the peer's id is reported as the hanger.
            String peerUserId = messageRtcAnswerBean.getPeerUserId();
            postChatCloseCall(peerUserId);
        }

        @Override
        public void clickRequestGift() {//请求礼物
            int sex = ChuYuOlUserData.newInstance().getSex();
            // Only sex 2 can request gifts; for any other value the click does nothing.
            if (sex == 2) {//女性发送请求礼物
                String peerUserId = messageRtcAnswerBean.getPeerUserId();
                RequestGiftListDialog giftListDialog = new RequestGiftListDialog(_mActivity, RtcVideoFragment.this, RtcVideoFragment.this, peerUserId);
                giftListDialog.show();
            }
        }

        @Override
        public void clickSendContact() {//发送联系方式
            int sex = ChuYuOlUserData.newInstance().getSex();
            // Only sex 2 can send contacts, and openSendContactTypeDialog also needs the window
            // data to have loaded.
            if (sex == 2) {//女性发送联系方式
                openSendContactTypeDialog();
            }
        }

        @Override
        public void clickFollow() {//关注
            postAddFollow();
        }

        @Override
        public void clickGift() {//送礼物
            // The dialog closes after each pick. The chosen gift goes through postSendGift, the
            // same path used when accepting a peer's gift request.
            SendGiftDialog2 sendGiftDialog2 = new SendGiftDialog2(RtcVideoFragment.this);
            sendGiftDialog2.setSendGiftListener(giftBean -> {
                postSendGift(giftBean);
                sendGiftDialog2.dismiss();
            });
            sendGiftDialog2.show();
        }
    };

    public static RtcVideoFragment newInstance() {
        return new RtcVideoFragment();
    }

    /**
     * Only stores the message. It takes effect only if called before the view binds its settings.
     */
    public void bindV2TIMMessage(V2TIMMessage v2TIMMessage) {
        this.v2TIMMessage = v2TIMMessage;
    }

    public void bindRtcAnswerBean(MessageRtcAnswerBean messageRtcAnswerBean) {
        this.messageRtcAnswerBean = messageRtcAnswerBean;

    }

    @Override
    public int getLayout() {
        return R.layout.fragment_rtc_video;
    }

    @Override
    protected void onCreateThisFragment() {
        bindViews();
    }

    private void bindViews() {
        viewRtcVideo = findViewById(R.id.view_rtc_video);
        viewRtcVideo.setViewRtcVideoCallback(viewRtcVideoCallback);
        // Sex 1 binds the view at once. Everyone else gets it bound when postWindow returns; if
        // that request fails, the view is bound without the window data.
        if (ChuYuOlUserData.newInstance().getSex() == 1) {//男性直接设置视图
            viewRtcVideo.bindViewRtcVideoSetting(v2TIMMessage, messageRtcAnswerBean);
        } else {//女性请求数据
            postWindow();
        }
    }

    //扣费
    private void postCallConsume() {
        // Charges only for sex 1; any other value returns without a request.
        int current_login_user_sex = ChuYuOlUserData.newInstance().getSex();
        if (current_login_user_sex == 1) {
            // A JSONException is only logged, and the request is still sent with whatever params
            // were set.
            JSONObject params = new JSONObject();
            try {
                String callId = this.messageRtcAnswerBean.getCallId();
                params.put("call_id", callId);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            HttpPostUtils.Chat.postCallConsume(_mActivity, this, this, params, new HttpPostUtils.HttpCallBack<ConsumeBean.DataBean>() {
                @Override
                public void onSuccess(ConsumeBean.DataBean consumeBean) {
                    // Both fields must be present. Example: surplus_minutes "3" and video_examine
                    // "5" gives 5 > 3, so the low-balance hint goes out with 3. Equal values send
                    // nothing.
                    if (ObjectUtils.isNotEmpty(consumeBean.getSurplus_minutes()) && ObjectUtils.isNotEmpty(consumeBean.getVideo_examine())) {
                        int surplusMinutes = Integer.valueOf(consumeBean.getSurplus_minutes());
                        int videoMinute = Integer.valueOf(consumeBean.getVideo_examine());
                        if (videoMinute > surplusMinutes) {
                            sendSurplusMinutesNotEnoughHint(surplusMinutes);
                        }
                    }
                }

                @Override
                public void onError(int code, String errorInfo) {
                    // A failed charge ends the call, naming the user's own id as hanger.
                    postChatCloseCall(String.valueOf(ChuYuOlUserData.newInstance().getUserId()));
                }
            });
        }
    }

    //是否扣费
    private void postCheckCallConsume() {
        // Runs the check only for sex 2.
        int current_login_user_sex = ChuYuOlUserData.newInstance().getSex();
        if (current_login_user_sex == 2) {//女性检测
            JSONObject params = new JSONObject();
            try {
                String callId = this.messageRtcAnswerBean.getCallId();
                params.put("call_id", callId);
            } catch (Exception e) {
                e.printStackTrace();
            }
            HttpPostUtils.Chat.postCheckCallConsume(_mActivity, params, this, this, new HttpPostUtils.HttpCallBack<CheckCallConsumeBean.DataBean>() {
                @Override
                public void onSuccess(CheckCallConsumeBean.DataBean checkCallConsumeBean) {
                    // is_over equal to 1 ends the call with the peer as hanger, and any other
                    // value lets it continue. A request error ends it too.
                    if (checkCallConsumeBean.getIs_over() == 1) {
                        postChatCloseCall(messageRtcAnswerBean.getPeerUserId());
                    }
                }

                @Override
                public void onError(int code, String errorInfo) {
                    postChatCloseCall(messageRtcAnswerBean.getPeerUserId());
                }
            });
        }
    }

    //发送余额不足提示，男性显示充值提示框
    private void sendSurplusMinutesNotEnoughHint(int surplusMinutes) {
        // Sends the peer a top-up hint carrying the minute count, ignoring the result, then shows
        // a recharge dialog for sex 1. An empty peer id shows a toast and returns, so no message
        // is sent and no dialog appears.
        MessageRtcLockHintBean messageRtcLockHintBean = new MessageRtcLockHintBean();
        messageRtcLockHintBean.setSurplusMinutes(String.valueOf(surplusMinutes));
        String receiverId = messageRtcAnswerBean.getPeerUserId();
        if (ObjectUtils.isEmpty(receiverId)) {
            ToastUtils.showLong("接收者ID异常");
            return;
        }
        //余额不足
        TimManager.sendC2CCustomMessage(TimMessage.MessageCreate.createRtcTopUpHintEvent(messageRtcLockHintBean), receiverId, new V2TIMSendCallback<V2TIMMessage>() {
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
        int current_login_user_sex = ChuYuOlUserData.newInstance().getSex();
        if (current_login_user_sex == 1) {//显示充值提示框
            OperationHintDialog2 operationHintDialog = new OperationHintDialog2(_mActivity);
            // Shows one minute more than the count. Example: surplusMinutes 2 makes the text say 3
            // minutes.
            String hintMessage = "您的钻石已不足" + (surplusMinutes + 1) + "分钟\n请尽快充值";
            operationHintDialog.setPositiveClick("马上充值", () -> {
                // start pushes the recharge page on top of this fragment, so the call screen stays
                // in the back stack.
                start(WebConsumerFragment.newInstance("diamond"));
            });
            operationHintDialog.setNegativeClick("继续聊天");
            operationHintDialog.setHintMessage(hintMessage);
            operationHintDialog.show();
        }
    }

    //发送礼物
    private void postSendGift(MessageGiftBean messageGiftBean) {
        // Missing bean fields are put as they are; a JSONException is only logged before the
        // request is sent.
        JSONObject params = new JSONObject();
        try {
            String callId = this.messageRtcAnswerBean.getCallId();
            String peerUserId = this.messageRtcAnswerBean.getPeerUserId();
            String giftId = messageGiftBean.getGiftId();
            String num = messageGiftBean.getGiftNum();
            params.put("call_id", callId);
            params.put("id", peerUserId);
            params.put("send_num", num);
            params.put("gift_id", giftId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        HttpPostUtils.Invite.postSendGift(activity, this, this, params, new HttpPostUtils.HttpCallBack<SendGiftBean.DataBean>() {
            @Override
            public void onSuccess(SendGiftBean.DataBean sendGiftBean) {
                // A non-empty questionnaire url shows the questionnaire dialog and returns. In
                // that case no gift message is sent and no animation plays.
                if (ObjectUtils.isNotEmpty(sendGiftBean) && ObjectUtils.isNotEmpty(sendGiftBean.getQuestionnaire_url())) {
                    FillInQuestionnaireDialog fillInQuestionnaireDialog = new FillInQuestionnaireDialog(_mActivity);
                    fillInQuestionnaireDialog.setSendGiftAnswerClickListener(viewId -> {
                        switch (viewId) {
                            // Only the fill-out button is handled; other view ids are ignored.
                            case R.id.bt_fill_out_immediately://立即填写
                                FillInQuestionnaireWebDialog fillInQuestionnaireWebDialog = new FillInQuestionnaireWebDialog(_mActivity);
                                fillInQuestionnaireWebDialog.bindReceiverId(String.valueOf(sendGiftBean.getReceiver_id()));
                                fillInQuestionnaireWebDialog.bindSupportFragment(RtcVideoFragment.this);
                                fillInQuestionnaireWebDialog.bindLink(sendGiftBean.getQuestionnaire_url());
                                fillInQuestionnaireWebDialog.show();
                                break;
                        }
                    });
                    fillInQuestionnaireDialog.show();
                    return;
                }
                byte[] sendMessage = null;
                String receiverId = String.valueOf(sendGiftBean.getReceiver_id());
                String msgTime = sendGiftBean.getMsg_time();
                String msgSign = sendGiftBean.getMsg_sign();
                // Time, signature and receiver are checked in that order, and the first empty one
                // shows a toast and stops before any message is built.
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
                // The gift message combines the gift bean with the server's msg_time and msg_sign.
                sendMessage = TimMessage.MessageCreate.createGiftMessage(messageGiftBean, msgTime, msgSign);
                //赠送礼物
                TimManager.sendC2CCustomMessage(sendMessage, receiverId, new V2TIMSendCallback<V2TIMMessage>() {
                    @Override
                    public void onSuccess(V2TIMMessage v2TIMMessage) {
                        // After delivery the gift animation plays, and the sent message is posted
                        // on EventBus for other subscribers. Send failures are silent.
                        viewRtcVideo.showGiftAnimation(v2TIMMessage);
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

            // A server error on the gift request is ignored, so the user sees no feedback.
            @Override
            public void onError(int code, String errorInfo) {

            }
        });
    }

    //关闭聊天
    private void postChatCloseCall(String hangerId) {
        // hangerId names who ended the call, and is_timeout is always "0" here. Success and error
        // both lead to exitRoom, so the screen closes either way; only success keeps the response.
        JSONObject params = new JSONObject();
        try {
            params.put("call_id", this.messageRtcAnswerBean.getCallId());
            params.put("is_timeout", String.valueOf(0));
            params.put("hanger_id", hangerId);
        } catch (Exception e) {
            e.printStackTrace();
        }
        HttpPostUtils.Chat.postCloseCall(activity, this, this, params, new HttpPostUtils.HttpCallBack<CloseCallBean.DataBean>() {
            @Override
            public void onError(int code, String errorInfo) {
                exitRoom();
            }

            @Override
            public void onSuccess(CloseCallBean.DataBean closeCallBean) {
                // Stored before exitRoom runs, because exitRoom reads it to sign the hangup
                // message.
                RtcVideoFragment.this.closeCallBean = closeCallBean;
                exitRoom();
            }
        });
    }

    //退出房间
    private void exitRoom() {
        // The hangup message is sent only after the close request has returned data. Each early
        // return below skips the message but still opens the clearing page.
        if (ObjectUtils.isNotEmpty(closeCallBean)) {
            // Copies the call fields and the view's timer text into the hangup message. This
            // happens before startClearingFragment makes the view leave the room.
            MessageRtcHangUpBean messageRtcHangUpBean = new MessageRtcHangUpBean();
            messageRtcHangUpBean.setSelectRtcType(messageRtcAnswerBean.getSelectRtcType());
            messageRtcHangUpBean.setPeerUserId(messageRtcAnswerBean.getPeerUserId());
            messageRtcHangUpBean.setIsFollow(messageRtcAnswerBean.getIsFollow());
            messageRtcHangUpBean.setCallFee(messageRtcAnswerBean.getCallFee());
            messageRtcHangUpBean.setCallId(messageRtcAnswerBean.getCallId());
            messageRtcHangUpBean.setTime(viewRtcVideo.getTimerText());
            String peerUserId = messageRtcAnswerBean.getPeerUserId();
            String msgSign = closeCallBean.getMsg_sign();
            String msgTime = closeCallBean.getMsg_time();
            if (ObjectUtils.isEmpty(msgTime)) {
                ToastUtils.showLong("消息时间异常");
                startClearingFragment();
                return;
            }
            if (ObjectUtils.isEmpty(msgSign)) {
                ToastUtils.showLong("消息签名异常");
                startClearingFragment();
                return;
            }
            if (ObjectUtils.isEmpty(peerUserId)) {
                ToastUtils.showLong("接收者ID异常");
                startClearingFragment();
                return;
            }
            // The send is asynchronous and startClearingFragment runs right after, so the clearing
            // page opens without waiting for delivery.
            TimManager.sendC2CCustomMessage(TimMessage.MessageCreate.createRtcHangupEvent(messageRtcHangUpBean, msgTime, msgSign), peerUserId, new V2TIMSendCallback<V2TIMMessage>() {
                @Override
                public void onSuccess(V2TIMMessage v2TIMMessage) {
                    EventBus.getDefault().post(v2TIMMessage);//广播已发送的挂断消息
                }

                @Override
                public void onError(int code, String desc) {
                }

                @Override
                public void onProgress(int progress) {

                }
            });
        }
        //銷毀这个窗口
        startClearingFragment();
    }

    //获取聊天窗口数据
    private void postWindow() {
        // Requests the window data for the peer; a JSONException is only logged.
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("receiver_id", this.messageRtcAnswerBean.getPeerUserId());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        HttpPostUtils.Chat.postWindow(_mActivity, this, this, jsonObject, new HttpPostUtils.HttpCallBack<ChatWindowBean.DataBean>() {
            @Override
            public void onSuccess(ChatWindowBean.DataBean dataBean) {
                // The data is stored before binding the view. On the error path below it stays
                // null, which keeps the send-contact dialog closed for the rest of the call.
                chatWindowBean = dataBean;
                viewRtcVideo.bindViewRtcVideoSetting(v2TIMMessage, messageRtcAnswerBean);
            }

            @Override
            public void onError(int code, String errorInfo) {
                viewRtcVideo.bindViewRtcVideoSetting(v2TIMMessage, messageRtcAnswerBean);
            }
        });
    }

    //添加关注
    private void postAddFollow() {
        // Follows the peer, using the peer user id as the id param.
        JSONObject params = new JSONObject();
        try {
            params.put("id", this.messageRtcAnswerBean.getPeerUserId());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        HttpPostUtils.Invite.postAddFollow(_mActivity, this, this, params, new HttpPostUtils.HttpCallBack<FollowBean.DataBean>() {
            @Override
            public void onSuccess(FollowBean.DataBean followBean) {
                // is_follow equal to 1 shows the success toast and any other value the failure
                // toast. Request errors show nothing.
                if (followBean.getIs_follow() == 1) {
                    ToastUtils.showShort(R.string.follow_success);
                } else {
                    ToastUtils.showShort(R.string.follow_failed);
                }
            }

            @Override
            public void onError(int code, String errorInfo) {

            }
        });
    }

    //男性收到请求礼物
    private void openRequestGiftDialog(V2TIMMessage v2TIMMessage) {
        // The payload is decoded twice. The custom element bytes become a MessageCommonBean, and
        // its messageContent string is parsed again as a MessageGiftBean.
        String messageContentData = new String(v2TIMMessage.getCustomElem().getData());
        MessageCommonBean messageCustomBean = GsonUtils.fromJson(messageContentData, MessageCommonBean.class);
        String messageContent = messageCustomBean.getMessageContent();
        MessageGiftBean messageGiftBean = GsonUtils.fromJson(messageContent, MessageGiftBean.class);
        // Creates the shared dialog on first use; otherwise closes a showing one before
        // reconfiguring it.
        if (ObjectUtils.isEmpty(receiveMadamRequestDialog)) {
            receiveMadamRequestDialog = new ReceiveMadamRequestDialog(_mActivity);
        } else if (receiveMadamRequestDialog.isShowing()) {
            receiveMadamRequestDialog.dismiss();
            receiveMadamRequestDialog.cancel();
        }
        receiveMadamRequestDialog.setHintMessage("赏赐她" + messageGiftBean.getGiftNum() + messageGiftBean.getGiftUnit() + messageGiftBean.getGiftName() + "增加感情");
        receiveMadamRequestDialog.setContactType(R.mipmap.icon_request_text);
        receiveMadamRequestDialog.setAvatarUrl(v2TIMMessage.getFaceUrl());
        receiveMadamRequestDialog.setNickName(v2TIMMessage.getNickName());
        receiveMadamRequestDialog.setPositiveText("立即打赏");
        receiveMadamRequestDialog.setNegativeText("下次吧");
        int giftPriceInt = Integer.valueOf(messageGiftBean.getGiftPrice());
        int giftNumInt = Integer.valueOf(messageGiftBean.getGiftNum());
        // The cost is count times unit price. Example: price "10" and num "3" give 30 diamonds.
        // Both strings must parse as integers.
        int priceInt = giftNumInt * giftPriceInt;
        receiveMadamRequestDialog.setHintPriceMessage("您需要花费" + priceInt + "个钻石");
        receiveMadamRequestDialog.setReceiveMadamRequestDialogCallback(new ReceiveMadamRequestDialog.ReceiveMadamRequestDialogCallback() {
            @Override
            public void clickNegative() {
                //拒绝请求
                String peerUserId = messageRtcAnswerBean.getPeerUserId();
                // Declining sends a decline message to the peer and posts the sent message on
                // EventBus. An empty peer id only shows a toast.
                if (ObjectUtils.isEmpty(peerUserId)) {
                    ToastUtils.showLong("接收者ID异常");
                    return;
                }
                TimManager.sendC2CCustomMessage(TimMessage.MessageCreate.createDeclineRequestGiftMessage(), peerUserId, new V2TIMSendCallback<V2TIMMessage>() {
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
                // Accepting reuses postSendGift with the requested gift, so the questionnaire and
                // signature checks there apply too.
                postSendGift(messageGiftBean);
            }
        });
        receiveMadamRequestDialog.show();
    }

    //销毁窗口，打开结算页面
    private void startClearingFragment() {
        // Sex 2 gets the madam clearing page and every other value the man clearing page. Both
        // receive the answer bean, and startWithPop removes this fragment.
        int current_login_user_sex = ChuYuOlUserData.newInstance().getSex();
        if (current_login_user_sex == 2) {
            startWithPop(RtcFragmentMadamClearing.newInstance(messageRtcAnswerBean));
        } else {
            startWithPop(RtcFragmentManClearing.newInstance(messageRtcAnswerBean));
        }
        // Local audio is stopped and the room left after the navigation call.
        viewRtcVideo.stopLocalAudio();
        viewRtcVideo.exitRoom();
    }

    //男性收到交换联系方式
    private void switchContactType(V2TIMMessage message) {
        // Uses the same two-step decode as the gift request: custom element bytes to
        // MessageCommonBean, then messageContent to MessageSendContactBean.
        String messageContentCustomData = new String(message.getCustomElem().getData());
        MessageCommonBean messageCommonBean = GsonUtils.fromJson(messageContentCustomData, MessageCommonBean.class);
        MessageSendContactBean messageSendContactBean =
                GsonUtils.fromJson(messageCommonBean.getMessageContent(), MessageSendContactBean.class);
        if (ObjectUtils.isEmpty(receiveMadamRequestDialog)) {
            receiveMadamRequestDialog = new ReceiveMadamRequestDialog(_mActivity);
        } else if (receiveMadamRequestDialog.isShowing()) {
            receiveMadamRequestDialog.dismiss();
            receiveMadamRequestDialog.cancel();
        }
        // isCheck true clears the price line; otherwise the check fee sent by the peer is shown.
        if (messageSendContactBean.isCheck()) {
            receiveMadamRequestDialog.setHintPriceMessage("");
        } else {
            receiveMadamRequestDialog.setHintPriceMessage("您需要花费" + messageSendContactBean.getCheckFee() + "钻石");
        }
        // The three known types each set an icon and hint text. Any other type sets neither on the
        // shared dialog.
        switch (messageCommonBean.getMessageType()) {
            case "SEND_WE_CHAT_MESSAGE":
                receiveMadamRequestDialog.setContactType(R.mipmap.icon_white_we_chat);
                receiveMadamRequestDialog.setHintMessage("偷偷给您说我的微信号");
                break;
            case "SEND_PHONE_MESSAGE":
                receiveMadamRequestDialog.setContactType(R.mipmap.icon_white_phone);
                receiveMadamRequestDialog.setHintMessage("偷偷给您说我的手机号");
                break;
            case "SEND_QQ_MESSAGE":
                receiveMadamRequestDialog.setContactType(R.mipmap.icon_white_qq);
                receiveMadamRequestDialog.setHintMessage("偷偷给您说我的QQ号");
                break;
            default:
                break;
        }
        receiveMadamRequestDialog.setAvatarUrl(message.getFaceUrl());
        receiveMadamRequestDialog.setNickName(message.getNickName());
        receiveMadamRequestDialog.setPositiveText("立即查看");
        receiveMadamRequestDialog.setNegativeText("下次吧");
        receiveMadamRequestDialog.setReceiveMadamRequestDialogCallback(new ReceiveMadamRequestDialog.ReceiveMadamRequestDialogCallback() {
            @Override
            public void clickPositive() {
                // Each SEND_ type maps to its matching SEE_ type before the view request. Unknown
                // types do nothing, and the negative button does nothing.
                String messageType = messageCommonBean.getMessageType();
                switch (messageType) {
                    case "SEND_WE_CHAT_MESSAGE":
                        sendSeeContactTypeMessage("SEE_WE_CHAT_MESSAGE");
                        break;
                    case "SEND_PHONE_MESSAGE":
                        sendSeeContactTypeMessage("SEE_PHONE_MESSAGE");
                        break;
                    case "SEND_QQ_MESSAGE":
                        sendSeeContactTypeMessage("SEE_QQ_MESSAGE");
                        break;
                    default:
                        break;
                }
            }

            @Override
            public void clickNegative() {

            }

        });
        receiveMadamRequestDialog.show();
    }

    //查看联系方式
    private void sendSeeContactTypeMessage(String contactType) {
        // Asks the server for the peer's contact of the given SEE_ type.
        JSONObject params = new JSONObject();
        try {
            String peerUserId = this.messageRtcAnswerBean.getPeerUserId();
            params.put("id", peerUserId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        HttpPostUtils.Invite.postSeeContact(activity, this, this, params, contactType, new HttpPostUtils.HttpCallBack<SeeContact.DataBean>() {
            @Override
            public void onSuccess(SeeContact.DataBean dataBean) {
                String contact = null;
                String contactTypeChinese = null;
                // The default branch covers SEE_QQ_MESSAGE and any other value, so unknown types
                // are treated as QQ.
                switch (contactType) {
                    case "SEE_WE_CHAT_MESSAGE":
                        contactTypeChinese = "微信";
                        contact = dataBean.getContact_wechat();
                        break;
                    case "SEE_PHONE_MESSAGE":
                        contactTypeChinese = "手机";
                        contact = dataBean.getContact_tel();
                        break;
                    default:
                        contactTypeChinese = "QQ";
                        contact = dataBean.getContact_qq();
                        break;
                }
                byte[] sendMessage = null;
                String msgTime = dataBean.getMsg_time();
                String msgSign = dataBean.getMsg_sign();
                // Both server fields are required before a signed message can be built; a missing
                // one shows a toast and stops.
                if (ObjectUtils.isEmpty(msgTime)) {
                    ToastUtils.showLong("消息时间异常");
                    return;
                }
                if (ObjectUtils.isEmpty(msgSign)) {
                    ToastUtils.showLong("消息签名异常");
                    return;
                }
                // Created once and reused; only its contact and title are replaced on later views.
                if (ObjectUtils.isEmpty(contactInformationDialog)) {
                    contactInformationDialog = new ContactInformationDialog(_mActivity);
                }
                switch (contactType) {
                    case "SEE_WE_CHAT_MESSAGE":
                        sendMessage = TimMessage.MessageCreate.createSeeWeChatMessage(msgTime, msgSign);
                        contactInformationDialog.setContact(contact);
                        contactInformationDialog.setTitle("微信号");
                        break;
                    case "SEE_PHONE_MESSAGE":
                        sendMessage = TimMessage.MessageCreate.createSeePhoneMessage(msgTime, msgSign);
                        contactInformationDialog.setContact(contact);
                        contactInformationDialog.setTitle("手机号");
                        break;
                    default:
                        sendMessage = TimMessage.MessageCreate.createSeeQQMessage(msgTime, msgSign);
                        contactInformationDialog.setContact(contact);
                        contactInformationDialog.setTitle("ＱＱ号");
                        break;
                }
                String noticeText = ToolsStringBuffer.getString("您将离开平台，与用户在", contactTypeChinese, "联系，请谨防对方利用恋爱、裸聊、约炮等名义诈骗！");
                // The contact dialog is not shown here. openNoticeDialog shows it only after the
                // view message has been delivered to the peer.
                openNoticeDialog(contactInformationDialog, sendMessage, noticeText);
            }

            @Override
            public void onError(int code, String errorInfo) {

            }
        });
    }

    //查看联系方式提示框
    private void openNoticeDialog(ContactInformationDialog contactInformationDialog, byte[] msgContent, String hintMessage) {
        // Pressing the single button sends msgContent to the peer. The contact dialog opens only
        // on successful delivery; on error nothing is shown.
        OperationHintDialog operationHintDialog = new OperationHintDialog(_mActivity);
        operationHintDialog.setPositiveClick("知道了", () -> {
            TimManager.sendC2CCustomMessage(msgContent, messageRtcAnswerBean.getPeerUserId(), new V2TIMSendCallback<V2TIMMessage>() {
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
            });
        });
        // Hiding the negative button and the divider leaves "知道了" as the only choice.
        operationHintDialog.setNegativeVisibility(View.GONE);
        operationHintDialog.setLineVisibility(View.GONE);
        operationHintDialog.setHintMessage(hintMessage);
        operationHintDialog.show();
    }

    //女性打开发送联系方式
    private void openSendContactTypeDialog() {
        // Does nothing until postWindow has stored the window data, because the dialog is built
        // from it.
        if (ObjectUtils.isNotEmpty(chatWindowBean)) {
            SendContactTypeDialog sendContactTypeDialog = new SendContactTypeDialog(_mActivity, chatWindowBean);
            sendContactTypeDialog.sendContactTypeClick(viewId -> {
                switch (viewId) {
                    case R.id.iv_send_contact_wechat://发送微信
                        sendContactTypeMessage("SEND_WE_CHAT_MESSAGE");
                        break;
                    case R.id.iv_send_contact_phone_number://发送手机号
                        sendContactTypeMessage("SEND_PHONE_MESSAGE");
                        break;
                    case R.id.iv_send_contact_qq://发送QQ号
                        sendContactTypeMessage("SEND_QQ_MESSAGE");
                        break;
                    default:
                        break;
                }
                // The dialog is dismissed after any click, including unhandled view ids.
                sendContactTypeDialog.dismiss();
            });
            sendContactTypeDialog.show();
        }
    }

    //发送联系方式
    private void sendContactTypeMessage(String msgType) {
        // Registers the contact send with the server first, then sends the signed IM message to
        // the peer.
        String peerUserId = messageRtcAnswerBean.getPeerUserId();
        JSONObject params = new JSONObject();
        try {
            params.put("receiver_id", peerUserId);
            params.put("msg_type", msgType);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        HttpPostUtils.Chat.postSendMsg(activity, this, this, params, new HttpPostUtils.HttpCallBack<SendMessageBean.DataBean>() {
            @Override
            public void onSuccess(SendMessageBean.DataBean dataBean) {
                byte[] sendMessage = null;
                String msgTime = dataBean.getMsg_time();
                String msgSign = dataBean.getMsg_sign();
                if (ObjectUtils.isEmpty(msgTime)) {
                    ToastUtils.showLong("消息时间异常");
                    return;
                }
                if (ObjectUtils.isEmpty(msgSign)) {
                    ToastUtils.showLong("消息签名异常");
                    return;
                }
                MessageSendContactBean messageSendContactBean = new MessageSendContactBean();
                // The fee follows the type. SEND_PHONE_MESSAGE takes the tel fee,
                // SEND_WE_CHAT_MESSAGE the wechat fee, and any other value the QQ fee.
                messageSendContactBean.setCheckFee(msgType.equals("SEND_PHONE_MESSAGE") ? chatWindowBean.getSender_contact_tel_diamond() : msgType.equals("SEND_WE_CHAT_MESSAGE") ? chatWindowBean.getSender_contact_wechat_diamond() : chatWindowBean.getSender_contact_qq_diamond());
                // The fee and the seen flag follow the contact type; isCheck true (already
                // bought) makes the receiving side show no price.
                boolean isCheck = (msgType.equals("SEND_PHONE_MESSAGE") ? chatWindowBean.getIs_see_contact_tel() : msgType.equals("SEND_WE_CHAT_MESSAGE") ? chatWindowBean.getIs_see_contact_wechat() : chatWindowBean.getIs_see_contact_qq()) == 1;
                messageSendContactBean.setCheck(isCheck);
                // The default branch builds a QQ message for any type other than WeChat or phone.
                switch (msgType) {
                    case "SEND_WE_CHAT_MESSAGE":
                        sendMessage = TimMessage.MessageCreate.createSendWeChatMessage(messageSendContactBean, msgTime, msgSign);
                        break;
                    case "SEND_PHONE_MESSAGE":
                        sendMessage = TimMessage.MessageCreate.createSendPhoneMessage(messageSendContactBean, msgTime, msgSign);
                        break;
                    default:
                        sendMessage = TimMessage.MessageCreate.createSendQQMessage(messageSendContactBean, msgTime, msgSign);
                        break;
                }
                // Delivery results are ignored, so a failed send leaves no local trace.
                TimManager.sendC2CCustomMessage(sendMessage, peerUserId, new V2TIMSendCallback<V2TIMMessage>() {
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
            }

            @Override
            public void onError(int code, String errorInfo) {

            }
        });
    }

    //父类回调，获取当前窗口
    @Override
    public Activity getThisActivity() {
        // Returns the host activity to the base class.
        return _mActivity;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The shared dialogs are closed and nulled so no dialog is left open after the view is
        // gone. The video view is then released.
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
        if (ObjectUtils.isNotEmpty(viewRtcVideo)) {
            viewRtcVideo.releaseViewRtcVideo();
        }
    }

    @Override
    public boolean onBackPressedSupport() {
        // Returning true consumes the back press, so the call screen can be left only through a
        // hangup path.
        return true;
    }

}
