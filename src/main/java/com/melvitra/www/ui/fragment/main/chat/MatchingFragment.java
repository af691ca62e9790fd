/*
 * Searches for a chat partner of the chosen type during a 60-second countdown, retrying on
 * even-numbered seconds. Each attempt cancels earlier requests tagged with this fragment before
 * posting a new match request. Any reply stops the countdown. A match passes through
 * postVideoCall, which checks sex and membership, posts the call, requires time, sign and receiver
 * id in the reply, sends a custom IM message to the peer, and on send success replaces this screen
 * with RtcFragmentSender. A match or call failure goes to errorCode, which either pops at once or
 * shows a dialog; the hint and notice dialogs pop this fragment when they close.
 */
package com.melvitra.www.ui.fragment.main.chat;

import android.app.Activity;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.access.common.app.CommonBaseFragment;
import com.access.common.tools.ToolsDownTimer;
import com.blankj.utilcode.util.ObjectUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.melvitra.www.R;
import com.melvitra.www.app.ChuYuOlGlobal;
import com.melvitra.www.entity.chat.ArgumentRtcLaunch;
import com.melvitra.www.entity.chat.ChatVideoCallBean;
import com.melvitra.www.entity.message.MessageRtcLaunchBean;
import com.melvitra.www.entity.response.MatchingBean;
import com.melvitra.www.http.HttpPost;
import com.melvitra.www.ui.dialog.HintDialog;
import com.melvitra.www.ui.dialog.LoadingDialog;
import com.melvitra.www.ui.dialog.NoticeDialog;
import com.melvitra.www.ui.dialog.OperationHintDialog;
import com.melvitra.www.ui.dialog.UpgradeDialog;
import com.melvitra.www.ui.fragment.MainFragment;
import com.melvitra.www.ui.fragment.approve.MineApproveFragment;
import com.melvitra.www.ui.fragment.my.WebConsumerFragment;
import com.melvitra.www.ui.fragment.rtc.RtcFragmentSender;
import com.melvitra.www.ui.view.FlowLikeView;
import com.melvitra.www.user.ChuYuOlUserData;
import com.melvitra.www.utils.AppEventUtils;
import com.melvitra.www.utils.HttpPostUtils;
import com.melvitra.www.utils.tencent_im.TimManager;
import com.melvitra.www.utils.tencent_im.TimMessage;
import com.tencent.imsdk.v2.V2TIMMessage;
import com.tencent.imsdk.v2.V2TIMSendCallback;

import org.json.JSONException;
import org.json.JSONObject;

public class MatchingFragment extends CommonBaseFragment implements DialogInterface.OnDismissListener {
    /**
     * Read from the arguments and sent as the type of both the match request and the call request.
     */
    private String type;


    private HintDialog hintDialog;
    private LoadingDialog loadingDialog;
    private OperationHintDialog operationHintDialog;
    private NoticeDialog noticeDialog;
    /**
     * Found in the fragment stack and used as the host for UpgradeDialog.
     */
    private MainFragment mainFragment;

    @BindView(R.id.flv_heart)
    FlowLikeView flvHeart;
    @BindView(R.id.tv_count_down)
    TextView tvCountDown;

    Unbinder unbinder;

    /**
     * 60000 ms in total, ticking every 1000 ms.
     */
    private int DOWN_TIME = 60 * 1000;
    private ToolsDownTimer downTimer;

    public static MatchingFragment newInstance(String selectRtcType) {
        Bundle args = new Bundle();
        args.putString("type", selectRtcType);
        MatchingFragment fragment = new MatchingFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected void onCreateThisFragment() {
        unbinder = ButterKnife.bind(this, viewInflater);

        mainFragment = findFragment(MainFragment.class);
        // newInstance always supplies a bundle; a fragment created any other way would have no
        // arguments here.
        type = getArguments().getString("type");

        startDownTimer();
    }

    @Override
    public int getLayout() {
        return R.layout.fragment_matching;
    }

    @Override
    public void onSupportVisible() {
        super.onSupportVisible();
        // Logs an event each time the screen becomes visible, not only on creation.
        AppEventUtils.bindEventObject("app_schat");
    }

    @OnClick({R.id.giv_heart, R.id.iv_close})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.giv_heart:
                flvHeart.addLikeView();
                break;
            case R.id.iv_close:
                // Popping ends this screen, and onDestroyView then stops the countdown.
                pop();
                break;
        }
    }

    /**
     * 倒计时，每两秒发起一次匹配
     */
    private void startDownTimer() {
        downTimer = new ToolsDownTimer(DOWN_TIME, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                // Integer division turns milliseconds into whole seconds: 58400 ms gives 58, shown
                // as "58S" and even, so a request is sent; 57400 ms gives 57, which only updates
                // the text.
                long time = (millisUntilFinished / 1000);
                tvCountDown.setText(time + "S");
                flvHeart.addLikeView();

                if (time % 2 == 0) {
                    // Cancels any request still tagged with this fragment, so only the newest
                    // match attempt can answer.
                    HttpPost.cancelTag(MatchingFragment.this);
                    requestMatching();
                }
            }

            // When time runs out, no further attempt is made and the screen stays open until the
            // user leaves.
            @Override
            public void onFinish() {

            }
        }.start();

    }

    /**
     * 匹配聊天请求
     */
    private void requestMatching() {

        try {
            // The match request body carries only the type.
            JSONObject object = new JSONObject();
            object.put("type", type);
            HttpPostUtils.flashChat.postMatching(_mActivity, this, this, object,
                    new HttpPostUtils.HttpCallBack<MatchingBean.DataBean>() {
                        @Override
                        public void onError(int errorCode, String errorMsg) {

                            // Shows the dialog for the error code, then stops the countdown so no
                            // more attempts are sent.
                            errorCode(errorCode, errorMsg, type);
                            downTimer.cancel();
                        }

                        @Override
                        public void onSuccess(MatchingBean.DataBean dataBean) {

                            // The matched user id and the chosen type become the argument for the
                            // call request.
                            ArgumentRtcLaunch argument = new ArgumentRtcLaunch();
                            argument.setPeerUserId(dataBean.getReceive_id());
                            argument.setSelectRtcType(type);

                            postVideoCall(argument);

                            // Stopping the countdown after the first match ensures no new match
                            // request replaces this one.
                            downTimer.cancel();
                        }
                    });

        } catch (JSONException e) {
            e.printStackTrace();
        }

    }

    /**
     * 通知对方准备好接收音视频通话
     */
    private void postVideoCall(ArgumentRtcLaunch argumentRtcLaunch) {

        // Sex value 2 with is_goddess other than 1 gets the approval hint; sex value 1 with
        // vipLevel 0 gets the upgrade dialog; only the remaining users go on to place the call.
        if (2 == ChuYuOlUserData.newInstance().getSex() && ChuYuOlUserData.newInstance().getIs_goddess() != 1) {
            if (ObjectUtils.isEmpty(operationHintDialog)) {
                operationHintDialog = new OperationHintDialog(_mActivity);
            }
            operationHintDialog.setPositiveClick("去认证", () -> {
                start(MineApproveFragment.newInstance());
            });
            // The cancel handler does nothing extra, and the fragment stays open with the
            // countdown already stopped.
            operationHintDialog.setNegativeClick("取消", () -> {

            });
            operationHintDialog.setHintMessage("请先升级为女神");
            operationHintDialog.show();

        } else if (1 == ChuYuOlUserData.newInstance().getSex() && ChuYuOlUserData.newInstance().getVipLevel() == 0) {
            // A new upgrade dialog is made each time, hosted by the MainFragment found at
            // creation.
            new UpgradeDialog(_mActivity, mainFragment, mainFragment, "vip").show();
        } else {

            if (ObjectUtils.isEmpty(loadingDialog)) {
                loadingDialog = new LoadingDialog(_mActivity);
            }
            // The dialog cannot be dismissed by the user while the call is being set up. It is
            // dismissed when the message send succeeds or fails, a reply field is empty or the
            // call request fails.
            loadingDialog.setCanceledOnTouchOutside(false);
            loadingDialog.setCancelable(false);
            loadingDialog.show();

            // A failure while building the JSON is only logged, so the request can go out with
            // part of its body.
            JSONObject object = new JSONObject();
            try {
                object.put("type", argumentRtcLaunch.getSelectRtcType());
                object.put("id", argumentRtcLaunch.getPeerUserId());
            } catch (Exception e) {
                e.printStackTrace();
            }
            HttpPostUtils.Chat.postVideoCall(_mActivity, this, this, object, new HttpPostUtils.HttpCallBack<ChatVideoCallBean.DataBean>() {
                @Override
                public void onSuccess(ChatVideoCallBean.DataBean dataBean) {
                    // Copies the call type, follow flag, background video, fee and call id into
                    // the bean that the IM message carries.
                    MessageRtcLaunchBean bean = new MessageRtcLaunchBean();
                    bean.setSelectRtcType(dataBean.getCall_type());
                    bean.setIsFollow(dataBean.getSender_follow());
                    bean.setPeerVideoUrl(dataBean.getBg_video());
                    bean.setCallFee(dataBean.getCall_fee());
                    bean.setCallId(dataBean.getCall_id());

                    // 创建消息
                    String peerUserId = dataBean.getReceiver_id();
                    String time = dataBean.getMsg_time();
                    String sign = dataBean.getMsg_sign();
                    // Time, sign and receiver id are each required; if any is empty, a toast is
                    // shown, the loading dialog is dismissed and no message is sent.
                    if (ObjectUtils.isEmpty(time)) {
                        ToastUtils.showLong("消息时间异常");
                        loadingDialog.dismiss();
                        return;
                    }
                    if (ObjectUtils.isEmpty(sign)) {
                        ToastUtils.showLong("消息签名异常");
                        loadingDialog.dismiss();
                        return;
                    }
                    if (ObjectUtils.isEmpty(peerUserId)) {
                        ToastUtils.showLong("接收者ID异常");
                        loadingDialog.dismiss();
                        return;
                    }
                    // The custom message is built from the bean plus the server's time and sign,
                    // then sent one-to-one to the receiver.
                    TimManager.sendC2CCustomMessage(TimMessage.MessageCreate.createRtcLaunchEvent(bean, time, sign), peerUserId, new V2TIMSendCallback<V2TIMMessage>() {
                        @Override
                        public void onProgress(int progress) {

                        }

                        @Override
                        public void onSuccess(V2TIMMessage v2TIMMessage) {

                            // The sender screen gets the full call reply and takes the place of
                            // this fragment in the stack.
                            RtcFragmentSender rtcFragmentSender = RtcFragmentSender.newInstance();
                            rtcFragmentSender.bindChatVideoCallBean(dataBean);
                            startWithPop(rtcFragmentSender);

                            loadingDialog.dismiss();
                        }

                        @Override
                        public void onError(int code, String desc) {
                            // A send failure only hides the loading dialog, leaving this screen
                            // open with the countdown stopped.
                            loadingDialog.dismiss();
                        }
                    });
                }

                @Override
                public void onError(int errorCode, String errorMsg) {
                    // Call failures use the same error-code handling as match failures, with the
                    // call's own type.
                    errorCode(errorCode, errorMsg, argumentRtcLaunch.getSelectRtcType());
                    loadingDialog.dismiss();
                }
            });
        }
    }

    /**
     * 按错误码提示充值、升级或公告
     */
    private void errorCode(int errorCode, String errorMsg, final String type) {
        // Codes 11001 and 12001 show the shared hint dialog, 29101 shows an upgrade dialog, 29102
        // shows a new notice dialog, and any other code pops this fragment at once.
        switch (errorCode) {
            case 11001:
                // The hint dialog is created once; on later errors only its message text is
                // replaced.
                if (hintDialog == null) {
                    hintDialog = new HintDialog(_mActivity, errorMsg);
                } else {
                    hintDialog.setHint(errorMsg);
                }
                hintDialog.setDetermineClick(new HintDialog.HintCallBack() {
                    @Override
                    public void determineClick() {

                        // Confirming replaces this fragment with the web page opened with
                        // "liaoBi".
                        startWithPop(WebConsumerFragment.newInstance("liaoBi"));//聊币
                    }
                });
                // Closing the hint dialog, by any means, pops this fragment through onDismiss.
                hintDialog.setOnDismissListener(this);
                hintDialog.show();
                break;


            case 12001:
                if (hintDialog == null) {
                    hintDialog = new HintDialog(_mActivity, errorMsg);
                } else {
                    hintDialog.setHint(errorMsg);
                }
                hintDialog.setDetermineClick(() -> {

                    startWithPop(WebConsumerFragment.newInstance("diamond"));//钻石
                    // Sets the global source text only for "video" or "audio"; any other type
                    // leaves it unchanged.
                    switch (type) {
                        case "video":
                            ChuYuOlGlobal.sourceContent = "会员视频闪聊";
                            break;
                        case "audio":
                            ChuYuOlGlobal.sourceContent = "会员语音闪聊";
                            break;
                    }

                });
                hintDialog.setOnDismissListener(this);
                hintDialog.show();

                break;

            case 29101:
                // This dialog gets no dismiss listener, so the fragment stays open after it
                // closes.
                new UpgradeDialog(_mActivity, mainFragment, mainFragment, "vip").show();

                break;
            case 29102:
                // A new notice dialog replaces the field each time, and its dismissal pops this
                // fragment.
                noticeDialog = new NoticeDialog(_mActivity, errorMsg);
                noticeDialog.setOnDismissListener(this);
                noticeDialog.show();
                break;
            default:
                pop();
                break;
        }
    }


    /**
     * 对话框消失时退出
     */
    @Override
    public void onDismiss(DialogInterface dialog) {
        // Any dialog that registered this fragment as its dismiss listener ends the matching
        // screen when it closes.
        pop();
    }

    @Override
    public Activity getThisActivity() {
        return _mActivity;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Stopping the countdown first keeps later ticks from writing to views that are about to
        // be unbound.
        if (downTimer != null) {
            downTimer.cancel();
        }

        if (ObjectUtils.isNotEmpty(operationHintDialog)) {
            operationHintDialog.cancel();
            operationHintDialog = null;
        }
        if (ObjectUtils.isNotEmpty(loadingDialog)) {
            loadingDialog.cancel();
            loadingDialog = null;
        }
        if (ObjectUtils.isNotEmpty(noticeDialog)) {
            noticeDialog.cancel();
            noticeDialog = null;
        }
        if (ObjectUtils.isNotEmpty(hintDialog)) {
            hintDialog.cancel();
            hintDialog = null;
        }
        // Unbinding comes last, after the timer and every dialog have been cancelled.
        unbinder.unbind();
    }
}
