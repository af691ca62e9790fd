/*
 * Reuses the gift picker to ask the call peer for a gift instead of sending one. initView relabels
 * the send button and hides top-up, and onGiftSelected replaces the base listener hand-off: it
 * first posts a REQUEST_GIFT_MESSAGE record to the server, then sends a signed custom message
 * through Tencent IM to peerUserId using the time and signature the server returns.
 */
package com.melvitra.www.ui.dialog;

import android.app.Activity;

import com.blankj.utilcode.util.ObjectUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.melvitra.www.entity.chat.SendMessageBean;
import com.melvitra.www.entity.message.MessageGiftBean;
import com.melvitra.www.utils.HttpPostUtils;
import com.melvitra.www.utils.tencent_im.TimManager;
import com.melvitra.www.utils.tencent_im.TimMessage;
import com.tencent.imsdk.v2.V2TIMMessage;
import com.tencent.imsdk.v2.V2TIMSendCallback;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONObject;

import me.yokeyword.fragmentation.SupportFragment;

/**
 * 通话中向对方索要礼物
 */
public class RequestGiftListDialog extends SendGiftDialog2 {

    private final String peerUserId;

    public RequestGiftListDialog(Activity activity, SupportFragment tagFragment, SupportFragment jumpFragment, String peerUserId) {
        super(activity, tagFragment, jumpFragment);
        this.peerUserId = peerUserId;
    }

    @Override
    public void initView() {
        // Keeps the base grid and count setup, then hides top-up and relabels send.
        super.initView();
        setSendText("索要");
    }

    @Override
    protected void onGiftSelected(MessageGiftBean messageGiftBean) {
        JSONObject object = new JSONObject();
        try {
            object.put("receiver_id", peerUserId);
            object.put("msg_type", "REQUEST_GIFT_MESSAGE");
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Because this override does not call super, a SendGiftListener set on this dialog is
        // never called.
        HttpPostUtils.Chat.postSendMsg(activity, tagFragment, jumpFragment, object, new HttpPostUtils.HttpCallBack<SendMessageBean.DataBean>() {
            @Override
            public void onSuccess(SendMessageBean.DataBean data) {
                // Either value missing stops the send with a long toast, since the IM message is
                // built from both.
                if (ObjectUtils.isEmpty(data.getMsg_time()) || ObjectUtils.isEmpty(data.getMsg_sign())) {
                    ToastUtils.showLong("消息签名异常");
                    return;
                }
                TimManager.sendC2CCustomMessage(TimMessage.MessageCreate.createRequestGiftMessage(messageGiftBean
                        , data.getMsg_time(), data.getMsg_sign()), peerUserId, new V2TIMSendCallback<V2TIMMessage>() {
                    @Override
                    public void onSuccess(V2TIMMessage v2TIMMessage) {
                        // The sent V2TIMMessage is broadcast on the default EventBus, then the
                        // dialog closes; a failure in either step leaves it open with no message.
                        EventBus.getDefault().post(v2TIMMessage);
                        ToastUtils.showShort("已向对方索要礼物");
                        dismiss();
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
            public void onError(int code, String error) {
            }
        });
    }
}
