/*
 * Shows a video call: the peer's avatar and name, the remote and local camera pictures, a call
 * timer and action buttons. The host sets a ViewRtcVideoCallback, then calls
 * bindViewRtcVideoSetting once the call is answered. Binding fills in the peer's details, applies
 * the stored beauty levels, starts local and remote video, and builds the CallSession, which is
 * given the timer view, the gift view and the callback. Button taps go through one debounced
 * listener to the callback. exitRoom or releaseViewRtcVideo end the session and the local preview.
 */
package com.melvitra.www.ui.view.rtc;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.access.common.tools.ToolsImage;
import com.blankj.utilcode.util.ClickUtils;
import com.blankj.utilcode.util.ObjectUtils;
import com.blankj.utilcode.util.SPStaticUtils;
import com.blankj.utilcode.util.StringUtils;
import com.melvitra.www.R;
import com.melvitra.www.entity.message.MessageRtcAnswerBean;
import com.melvitra.www.ui.view.im.ViewImReceiveGift;
import com.melvitra.www.user.ChuYuOlUserData;
import com.melvitra.www.utils.ConstantUtils;
import com.tencent.imsdk.v2.V2TIMMessage;

import rtcengine.RtcEngine;

/**
 * 视频通话界面
 */
public class ViewRtcVideo extends FrameLayout {

    private FrameLayout flRemoteVideo;
    private FrameLayout flLocalVideo;
    private ImageView ivAvatar;
    private TextView tvNickname;
    private TextView tvTimer;
    private View tvFollow;
    private View tvRequestGift;
    private View tvSendContact;
    private ViewImReceiveGift viewImReceiveGift;

    private ViewRtcVideoCallback viewRtcVideoCallback;
    /**
     * Null until bindViewRtcVideoSetting runs; getTimerText and exitRoom both check for that case.
     */
    private ViewRtcAudio.CallSession callSession;

    public ViewRtcVideo(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.view_rtc_video, this);
        flRemoteVideo = findViewById(R.id.fl_remote_video);
        flLocalVideo = findViewById(R.id.fl_local_video);
        ivAvatar = findViewById(R.id.iv_avatar);
        tvNickname = findViewById(R.id.tv_nickname);
        tvTimer = findViewById(R.id.tv_timer);
        tvFollow = findViewById(R.id.tv_follow);
        tvRequestGift = findViewById(R.id.tv_request_gift);
        tvSendContact = findViewById(R.id.tv_send_contact);
        viewImReceiveGift = findViewById(R.id.view_im_receive_gift);
        viewImReceiveGift.isReceiveGiftMessage(false);
        // The hang-up and gift buttons are looked up inline because no field keeps them. All five
        // views share one listener that dispatches on view id, with blankj's global debouncing so
        // rapid repeat taps are dropped.
        ClickUtils.applyGlobalDebouncing(new View[]{findViewById(R.id.tv_hang_up), tvFollow
                , tvRequestGift, tvSendContact, findViewById(R.id.tv_gift)}, onClickListener);
    }

    public void setViewRtcVideoCallback(ViewRtcVideoCallback viewRtcVideoCallback) {
        this.viewRtcVideoCallback = viewRtcVideoCallback;
    }

    /**
     * setViewRtcVideoCallback must be called first, because the callback reference held at this
     * moment is handed to the CallSession and a later setter call does not reach it.
     */
    public void bindViewRtcVideoSetting(V2TIMMessage v2TIMMessage, MessageRtcAnswerBean messageRtcAnswerBean) {
        ToolsImage.loadRadiusImage(ivAvatar, v2TIMMessage.getFaceUrl());
        tvNickname.setText(v2TIMMessage.getNickName());
        // The follow button is hidden only when isFollow is exactly "1"; any other value, null
        // included, shows it.
        tvFollow.setVisibility(StringUtils.equals("1", messageRtcAnswerBean.getIsFollow()) ? GONE : VISIBLE);
        // Read from the stored user JSON: when sex is 2 both extra buttons are shown, otherwise
        // both are hidden.
        boolean isMadam = ChuYuOlUserData.newInstance().getSex() == 2;
        tvRequestGift.setVisibility(isMadam ? VISIBLE : GONE);
        tvSendContact.setVisibility(isMadam ? VISIBLE : GONE);
        // A new session is created on every bind and replaces any earlier one held here.
        callSession = new ViewRtcAudio.CallSession(messageRtcAnswerBean, tvTimer, viewImReceiveGift, viewRtcVideoCallback);
        // 美颜设置保存在 chuYuOlBeautyData：美白,磨皮,红润
        String[] beauty = SPStaticUtils.getString(ConstantUtils.SPKey.chuYuOlBeautyData, "0,0,0").split(",");
        // Stored as three comma-separated integers, e.g. "3,5,1" passes 3, 5 and 1 in that order,
        // and with nothing stored all three are 0. Fewer than three parts throws
        // ArrayIndexOutOfBoundsException, and a non-number throws NumberFormatException. The
        // levels are set before the preview starts.
        RtcEngine.sharedInstance().setBeautyLevel(Integer.parseInt(beauty[0]), Integer.parseInt(beauty[1])
                , Integer.parseInt(beauty[2]));
        RtcEngine.sharedInstance().startLocalPreview(flLocalVideo);
        // The remote picture is keyed by the answer bean's peer user id.
        RtcEngine.sharedInstance().startRemoteView(messageRtcAnswerBean.getPeerUserId(), flRemoteVideo);
    }

    /**
     * Without a callback every tap is ignored.
     */
    private final OnClickListener onClickListener = v -> {
        if (ObjectUtils.isEmpty(viewRtcVideoCallback)) {
            return;
        }
        switch (v.getId()) {
            case R.id.tv_hang_up:
                viewRtcVideoCallback.thisUserHangup();
                break;
            case R.id.tv_follow:
                viewRtcVideoCallback.clickFollow();
                break;
            case R.id.tv_request_gift:
                viewRtcVideoCallback.clickRequestGift();
                break;
            case R.id.tv_send_contact:
                viewRtcVideoCallback.clickSendContact();
                break;
            case R.id.tv_gift:
                viewRtcVideoCallback.clickGift();
                break;
        }
    };

    public String getTimerText() {
        // Before binding there is no session, so this returns CallSession.format(0) and callers
        // always get a string.
        return ObjectUtils.isEmpty(callSession) ? ViewRtcAudio.CallSession.format(0) : callSession.getTimerText();
    }

    public void showGiftAnimation(V2TIMMessage v2TIMMessage) {
        viewImReceiveGift.showGiftAnimation(v2TIMMessage);
    }

    public void stopLocalAudio() {
        RtcEngine.sharedInstance().stopLocalAudio();
    }

    /**
     * 离开房间并关闭本地画面
     */
    public void exitRoom() {
        // Does nothing before bindViewRtcVideoSetting, since no session or preview exists yet.
        if (ObjectUtils.isNotEmpty(callSession)) {
            callSession.exitRoom();
            RtcEngine.sharedInstance().stopLocalPreview(flLocalVideo);
        }
    }

    public void releaseViewRtcVideo() {
        // Ends the call first, then releases the gift view; call this when the view is being
        // discarded.
        exitRoom();
        viewImReceiveGift.releaseViewImReceiveGift();
    }

    /**
     * Also receives the CallSession events, because the same object is passed to CallSession as
     * its listener.
     */
    public interface ViewRtcVideoCallback extends ViewRtcAudio.CallSession.Events {
        void thisUserHangup();

        void clickRequestGift();

        void clickSendContact();

        void clickFollow();

        void clickGift();
    }
}
