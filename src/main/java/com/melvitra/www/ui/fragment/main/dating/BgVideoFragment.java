/*
 * Shows a vertically paged feed of profile background videos. The feed starts from the person
 * passed in and grows with paged server requests. Arguments from newInstance seed the list and
 * choose the feed type, and onCreateThisFragment binds the views, installs the pager and click
 * listeners, then sends the first request. Page callbacks pick the video display type and start
 * playback. Item buttons open the profile, chat, share, gift, report or call flows, each acting on
 * the tapped item. The gift and call flows post to the server first and, on success, send a signed
 * custom IM message to the receiver.
 */
package com.melvitra.www.ui.fragment.main.dating;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import androidx.recyclerview.widget.OrientationHelper;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import cn.jzvd.Jzvd;

import com.access.common.app.CommonBaseFragment;
import com.access.common.tools.ToolsDownTimer;
import com.blankj.utilcode.util.GsonUtils;
import com.blankj.utilcode.util.ObjectUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.melvitra.www.R;
import com.melvitra.www.adapter.BgVideoAdapter;
import com.melvitra.www.app.ChuYuOlGlobal;
import com.melvitra.www.entity.ShareBean;
import com.melvitra.www.entity.chat.ArgumentRtcLaunch;
import com.melvitra.www.entity.chat.ChatVideoCallBean;
import com.melvitra.www.entity.invite.SendGiftBean;
import com.melvitra.www.entity.message.MessageGiftBean;
import com.melvitra.www.entity.message.MessageRtcLaunchBean;
import com.melvitra.www.entity.response.FollowBean;
import com.melvitra.www.entity.response.GoddessBean;
import com.melvitra.www.entity.response.RecommendedBean;
import com.melvitra.www.listener.OnViewPagerListener;
import com.melvitra.www.ui.activity.ReportActivity;
import com.melvitra.www.ui.dialog.FillInQuestionnaireDialog;
import com.melvitra.www.ui.dialog.LoadingDialog;
import com.melvitra.www.ui.dialog.OpenVipDialog;
import com.melvitra.www.ui.dialog.OperationHintDialog;
import com.melvitra.www.ui.dialog.SendGiftDialog2;
import com.melvitra.www.ui.dialog.ShareDialog;
import com.melvitra.www.ui.dialog.web.FillInQuestionnaireWebDialog;
import com.melvitra.www.ui.fragment.approve.MineApproveFragment;
import com.melvitra.www.ui.fragment.information.UserToUserChatFragment;
import com.melvitra.www.ui.fragment.main.dating.personal.PersonalInfoFragment;
import com.melvitra.www.ui.fragment.my.MemberCenterFragment;
import com.melvitra.www.ui.fragment.rtc.RtcFragmentSender;
import com.melvitra.www.ui.view.JzvdStdTikTok;
import com.melvitra.www.ui.view.im.ViewImReceiveGift;
import com.melvitra.www.user.ChuYuOlUserData;
import com.melvitra.www.utils.ConstantUtils;
import com.melvitra.www.utils.DoubleUtil;
import com.melvitra.www.utils.HttpPostUtils;
import com.melvitra.www.utils.PermissionUtils;
import com.melvitra.www.utils.ViewPagerLayoutManager;
import com.melvitra.www.utils.tencent_im.TimManager;
import com.melvitra.www.utils.tencent_im.TimMessage;
import com.tencent.imsdk.v2.V2TIMMessage;
import com.tencent.imsdk.v2.V2TIMSendCallback;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 视频资料页
 */

public class BgVideoFragment extends CommonBaseFragment {

    @BindView(R.id.srl_refresh)
    SwipeRefreshLayout srlRefresh;
    @BindView(R.id.rv_video)
    RecyclerView rvVideo;
    /**
     * Kept so onDestroyView can release the bindings after the views go away.
     */
    Unbinder unbinder;
    private BgVideoAdapter adapter;
    /**
     * Passed to the adapter at creation; request() inserts into it and then notifies the adapter,
     * and the child click handler reads items back by position.
     */
    private ArrayList<GoddessBean> goddessList;
    /**
     * One-based page number, incremented before every request by both pull-down and load-more, so
     * both directions share one counter.
     */
    private int page;
    private String type;
    /**
     * Either "pullUp" (append and drive the load-more state) or "pullDown" (insert at the top);
     * onSuccess reads it when the response arrives, so it reflects the latest trigger.
     */
    private String loadType;
    /**
     * The person the screen was opened for; it is the first item of the list and its id is sent
     * with every page request.
     */
    private GoddessBean goddess;
    /**
     * Index of the page now playing; -1 means none yet, so the first onPageSelected for position 0
     * is not skipped.
     */
    private int currentPosition = -1;
    private ToolsDownTimer toolsDownTimer;
    public static int countdown = 3000;
    private ViewImReceiveGift viewImReceiveGift;
    private SendGiftDialog2 sendGiftDialog;
    private OperationHintDialog operationHintDialog;
    private OpenVipDialog openVipDialog;
    private LoadingDialog loadingDialog;
    private ShareDialog shareDialog;

    /**
     * Page size, sent as a string with every request.
     */
    private String limit = "20";

    private ViewPagerLayoutManager mViewPagerLayoutManager;

    /**
     * The goddess must be serializable to go into the Bundle; a type of "recommend" selects one
     * video endpoint in request(), and any other value selects the other.
     */
    public static BgVideoFragment newInstance(String type, GoddessBean goddess) {
        Bundle args = new Bundle();
        args.putSerializable("goddess", goddess);
        args.putString("type", type);
        BgVideoFragment fragment = new BgVideoFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected void onCreateThisFragment() {
        // Binding must happen before initListener and request touch srlRefresh and rvVideo.
        unbinder = ButterKnife.bind(this, viewInflater);

        Bundle arguments = getArguments();
        type = arguments.getString("type");
        goddess = (GoddessBean) arguments.getSerializable("goddess");
        page = 1;
        loadType = "pullUp";

        goddessList = new ArrayList<>();
        // Seeding the list with the passed-in person lets the first video show at position 0
        // before any page has loaded.
        goddessList.add(goddess);

        adapter = new BgVideoAdapter(_mActivity, R.layout.item_bg_video, goddessList);
        mViewPagerLayoutManager = new ViewPagerLayoutManager(_mActivity, OrientationHelper.VERTICAL);
        rvVideo.setLayoutManager(mViewPagerLayoutManager);
        rvVideo.setAdapter(adapter);

        // Called after the adapter and layout manager exist, because the listeners are attached to
        // both.
        initListener();
        request();
        bindViews();
    }

    @Override
    public int getLayout() {
        return R.layout.fragment_bg_video;
    }

    private void bindViews() {
        viewImReceiveGift = findViewById(R.id.view_im_receive_gift);
        // Gift animations on this screen are started directly by showGiftAnimation after a gift
        // send succeeds.
        viewImReceiveGift.isReceiveGiftMessage(false);
    }

    private void initListener() {
        mViewPagerLayoutManager.setOnViewPagerListener(new OnViewPagerListener() {
            @Override
            public void onInitComplete() {
                //自动播放第一个视频
                autoPlayVideo(0);
            }

            @Override
            public void onPageRelease(boolean isNext, int position) {
                // Only the page that was playing releases the players; releasing a page that never
                // started does nothing here.
                if (currentPosition == position) {
                    Jzvd.releaseAllVideos();
                }
            }

            @Override
            public void onPageSelected(int position, boolean isBottom) {
                // Re-selecting the page already playing is ignored so the video does not restart.
                if (currentPosition == position) return;
                //判断当前页面类型应该全屏适配还是居中适配
                GoddessBean goddessBean = goddessList.get(position);

                // A zero width or height skips the ratio and falls back to the adapter type.
                // Otherwise, height/width of 1.7 or more picks fill-crop: 1080x1920 gives about
                // 1.78 (fill-crop), and 720x1080 gives 1.5 (adapter). The type is static, so it is
                // set before playback starts.
                if (goddessBean.getBg_video_width() != 0
                        && goddessBean.getBg_video_height() != 0 &&
                        DoubleUtil.div(goddessBean.getBg_video_height(), goddessBean.getBg_video_width()) >= 1.7) {
                    JzvdStdTikTok.setVideoImageDisplayType(Jzvd.VIDEO_IMAGE_DISPLAY_TYPE_FILL_SCROP);
                } else {
                    JzvdStdTikTok.setVideoImageDisplayType(Jzvd.VIDEO_IMAGE_DISPLAY_TYPE_ADAPTER);
                }

                // autoPlayVideo does not use the position; it plays whichever item view is
                // attached first.
                autoPlayVideo(position);

                // Set after playback starts so a repeat callback for the same page returns early.
                currentPosition = position;
            }
        });

        // Pull-down also advances the shared page counter, and the result is inserted above the
        // current items; after the first load, a pull-down asks for page 2.
        srlRefresh.setOnRefreshListener(() -> {
            loadType = "pullDown";
            page++;
            request();
        });

        // Load-more appends the next page; the load-more state is then set to complete or ended in
        // request().
        adapter.getLoadMoreModule().setOnLoadMoreListener(() -> {
            loadType = "pullUp";
            page++;
            request();
        });

        // Only taps on these registered child ids reach the listener below.
        adapter.addChildClickViewIds(R.id.iv_avatar, R.id.iv_follow, R.id.iv_close, R.id.iv_chat, R.id.iv_transpond,
                R.id.iv_gifts, R.id.ll_video, R.id.iv_report);
        adapter.setOnItemChildClickListener((adapter, view, position) -> {
            // This local shadows the field and is the item at the tapped position. Every case
            // below acts on this item.
            GoddessBean goddess = (GoddessBean) adapter.getData().get(position);
            switch (view.getId()) {
                case R.id.iv_avatar:
                    PersonalInfoFragment personalInfoFragment = PersonalInfoFragment.newInstance();
                    personalInfoFragment.bindUserSex(goddess.getSex());
                    personalInfoFragment.bindUserId(goddess.getId());
                    start(personalInfoFragment);
                    break;
                case R.id.iv_chat:
                    UserToUserChatFragment userToUserChatFragment = UserToUserChatFragment.newInstance();
                    userToUserChatFragment.bindReceiverUserId(String.valueOf(goddess.getId()));
                    userToUserChatFragment.isFromPersonalInfoFragment(false);
                    start(userToUserChatFragment);
                    break;
                case R.id.iv_transpond:
                    ShareBean shareBean = new ShareBean();
                    shareBean.setTitle(goddess.getShare_title());
                    shareBean.setDesc(goddess.getShare_desc());
                    shareBean.setImg(goddess.getShare_icon());
                    shareBean.setShareTogether(goddess.getShare_url());
                    shareBean.setImageOrVideo("video");

                    // The share dialog is created once and reused; on later taps updateData swaps
                    // in the tapped item's share content.
                    if (shareDialog == null) {
                        shareDialog = new ShareDialog(_mActivity, this, this, 2, shareBean);
                    } else {
                        shareDialog.updateData(2, shareBean);
                    }
                    shareDialog.show();
                    break;
                case R.id.iv_gifts:
                    openSendGiftDialog(goddess);
                    break;
                case R.id.ll_video:
                    // The call is posted only from the permission callback, so nothing is sent
                    // when the permission request does not complete.
                    PermissionUtils.requestRtcPermission(() -> {
                        ArgumentRtcLaunch argumentRtcLaunch = new ArgumentRtcLaunch();
                        argumentRtcLaunch.setPeerUserId(goddess.getId());
                        // A video_status of 1 launches a video call; any other value falls back to
                        // audio.
                        if (goddess.getVideo_status() == 1) {
                            argumentRtcLaunch.setSelectRtcType("video");
                        } else {
                            argumentRtcLaunch.setSelectRtcType("audio");
                        }
                        postVideoCall(argumentRtcLaunch);
                    });
                    break;
                case R.id.iv_follow:
                    addFollow(goddess);
                    break;
                case R.id.iv_close:
                    // This goes through the pop override below, which also releases the player.
                    pop();
                    break;
                case R.id.iv_report:
                    Intent intent = new Intent(_mActivity, ReportActivity.class);
                    // The report screen receives the tapped person's id as the "id" extra.
                    intent.putExtra("id", goddess.getId());
                    startActivity(intent);
                    break;
            }
        });
    }

    /**
     * The dialog instance is reused, but both listeners are set again on every open, so the
     * captured goddess is always the item most recently tapped.
     */
    private void openSendGiftDialog(GoddessBean goddess) {
        //送礼物
        if (ObjectUtils.isEmpty(sendGiftDialog)) {
            sendGiftDialog = new SendGiftDialog2(BgVideoFragment.this);
        }
        sendGiftDialog.setSendGiftListener(selectedMessageGiftBean -> {
            postSendGift(selectedMessageGiftBean, goddess);
            sendGiftDialog.dismiss();
        });
        sendGiftDialog.setTopUpListener(() -> {
            // Top-up only records a source tag in the shared global and closes the dialog; the
            // recharge flow itself is not started here.
            ChuYuOlGlobal.sourceContent = "资料页礼物钻石充值";
            sendGiftDialog.dismiss();
        });
        sendGiftDialog.show();
    }

    /**
     * The server call comes first; the IM gift message is sent only from its success callback,
     * with time and signature values returned by the server.
     */
    private void postSendGift(MessageGiftBean messageGiftBean, GoddessBean goddess) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("send_num", messageGiftBean.getGiftNum());
            jsonObject.put("gift_id", messageGiftBean.getGiftId());
            // The gift goes to the person whose video was tapped.
            jsonObject.put("id", goddess.getId());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // The receiver id for the IM message comes from the response, not from the tapped item.
        HttpPostUtils.Invite.postSendGift(activity, BgVideoFragment.this, BgVideoFragment.this, jsonObject, new HttpPostUtils.HttpCallBack<SendGiftBean.DataBean>() {
            @Override
            public void onSuccess(SendGiftBean.DataBean bean) {
                String receiverId = String.valueOf(bean.getReceiver_id());
                String questionnaire_url = bean.getQuestionnaire_url();
                // A non-empty questionnaire URL replaces the IM message: the user is asked to fill
                // in the questionnaire, and no gift message or animation follows.
                if (ObjectUtils.isNotEmpty(questionnaire_url)) {
                    FillInQuestionnaireDialog fillInQuestionnaireDialog = new FillInQuestionnaireDialog(_mActivity);
                    fillInQuestionnaireDialog.setSendGiftAnswerClickListener(id -> {
                        // Only the fill-out button opens the web questionnaire; any other click id
                        // just leaves the prompt dialog's own handling.
                        if (id == R.id.bt_fill_out_immediately) {
                            FillInQuestionnaireWebDialog fillInQuestionnaireWebDialog = new FillInQuestionnaireWebDialog(_mActivity);
                            fillInQuestionnaireWebDialog.bindSupportFragment(BgVideoFragment.this);
                            fillInQuestionnaireWebDialog.bindReceiverId(receiverId);
                            fillInQuestionnaireWebDialog.bindLink(questionnaire_url);
                            fillInQuestionnaireWebDialog.show();
                        }
                    });
                    fillInQuestionnaireDialog.show();
                } else {
                    String msg_time = bean.getMsg_time();
                    String msg_sign = bean.getMsg_sign();
                    // Both the message time and the signature are required to build the message;
                    // if either is missing, a toast is shown and nothing is sent.
                    if (ObjectUtils.isEmpty(msg_time)) {
                        ToastUtils.showLong("消息时间异常");
                        return;
                    }
                    if (ObjectUtils.isEmpty(msg_sign)) {
                        ToastUtils.showLong("消息签名异常");
                        return;
                    }

                    byte[] message = TimMessage.MessageCreate.createGiftMessage(messageGiftBean, msg_time, msg_sign);
                    TimManager.sendC2CCustomMessage(message, receiverId, new V2TIMSendCallback<V2TIMMessage>() {
                        @Override
                        public void onSuccess(V2TIMMessage v2TIMMessage) {
                            // The local gift animation plays only after the IM send reports
                            // success; send errors are silently ignored.
                            viewImReceiveGift.showGiftAnimation(v2TIMMessage);
                        }

                        @Override
                        public void onError(int code, String desc) {
                        }

                        @Override
                        public void onProgress(int progress) {
                        }
                    });
                }
            }

            @Override
            public void onError(int code, String msg) {
                // Only this error code records a source tag; other failures leave the global
                // untouched.
                if (code == 12001) {
                    ChuYuOlGlobal.sourceContent = "视频资料页送礼失败";
                }
            }
        });
    }

    /**
     * Two gates run before any request. A user with sex 2 who is not a goddess gets a
     * certification prompt. A user with sex 1 whose VIP level is 0 gets a VIP prompt. Any other
     * combination goes straight to the call request.
     */
    private void postVideoCall(ArgumentRtcLaunch argumentRtcLaunch) {
        if (ChuYuOlUserData.newInstance().getSex() == 2
                && ChuYuOlUserData.newInstance().getIs_goddess() != 1) {
            //去认证
            if (ObjectUtils.isEmpty(operationHintDialog)) {
                operationHintDialog = new OperationHintDialog(_mActivity);
            }
            // Click handlers are set again each time because the hint dialog is reused across
            // taps.
            operationHintDialog.setPositiveClick("去认证", () -> {
                start(MineApproveFragment.newInstance());
            });
            operationHintDialog.setNegativeClick("取消", () -> {
            });
            operationHintDialog.setHintMessage("请先升级为女神");
            operationHintDialog.show();
            return;
        }
        if (ChuYuOlUserData.newInstance().getSex() == 1
                && ChuYuOlUserData.newInstance().getVipLevel() == 0) {
            //男士非会员
            if (ObjectUtils.isEmpty(openVipDialog)) {
                openVipDialog = new OpenVipDialog(activity);
            }
            openVipDialog.setOpenVipDialogCallback(new OpenVipDialog.OpenVipDialogCallback() {
                @Override
                public void clickUpVipLevel() {
                    // Opens the member center on its "vip" entry and records a source tag for that
                    // visit.
                    start(MemberCenterFragment.newInstance("vip"));
                    ChuYuOlGlobal.sourceContent = "非会员聊天页发照片";
                }

                @Override
                public void clickDismiss() {
                }
            });
            openVipDialog.setContent("请升级VIP");
            openVipDialog.show();
            return;
        }

        if (ObjectUtils.isEmpty(loadingDialog)) {
            loadingDialog = new LoadingDialog(_mActivity);
        }
        // The loading dialog cannot be dismissed by the user, so every exit of the request below
        // dismisses it itself: the three validation returns, both IM callbacks and the HTTP error.
        loadingDialog.setCanceledOnTouchOutside(false);
        loadingDialog.setCancelable(false);
        loadingDialog.show();

        JSONObject jsonObject = new JSONObject();
        try {
            // Sends the chosen call type and the peer id; both come from the tapped item in the
            // ll_video handler.
            jsonObject.put("type", argumentRtcLaunch.getSelectRtcType());
            jsonObject.put("id", argumentRtcLaunch.getPeerUserId());
        } catch (Exception e) {
            e.printStackTrace();
        }

        HttpPostUtils.Chat.postVideoCall(_mActivity, BgVideoFragment.this, BgVideoFragment.this,
                jsonObject, new HttpPostUtils.HttpCallBack<ChatVideoCallBean.DataBean>() {
                    @Override
                    public void onSuccess(ChatVideoCallBean.DataBean dataBean) {
                        // Copies the server's call details into the launch event that the receiver
                        // gets over IM.
                        MessageRtcLaunchBean messageRtcLaunchBean = new MessageRtcLaunchBean();
                        messageRtcLaunchBean.setSelectRtcType(dataBean.getCall_type());
                        messageRtcLaunchBean.setIsFollow(dataBean.getSender_follow());
                        messageRtcLaunchBean.setPeerVideoUrl(dataBean.getBg_video());
                        messageRtcLaunchBean.setCallFee(dataBean.getCall_fee());
                        messageRtcLaunchBean.setCallId(dataBean.getCall_id());

                        String receiver_id = dataBean.getReceiver_id();
                        String msg_time = dataBean.getMsg_time();
                        String msg_sign = dataBean.getMsg_sign();
                        if (ObjectUtils.isEmpty(msg_time)) {
                            ToastUtils.showLong("消息时间异常");
                            loadingDialog.dismiss();
                            return;
                        }
                        if (ObjectUtils.isEmpty(msg_sign)) {
                            ToastUtils.showLong("消息签名异常");
                            loadingDialog.dismiss();
                            return;
                        }
                        // The receiver id is checked here too, because the message is addressed to
                        // it; empty values stop the flow with a toast.
                        if (ObjectUtils.isEmpty(receiver_id)) {
                            ToastUtils.showLong("接收者ID异常");
                            loadingDialog.dismiss();
                            return;
                        }

                        V2TIMMessage message = TimMessage.MessageCreate.createRtcLaunchEvent(messageRtcLaunchBean, msg_time, msg_sign);
                        TimManager.sendC2CCustomMessage(message, receiver_id, new V2TIMSendCallback<V2TIMMessage>() {
                            @Override
                            public void onSuccess(V2TIMMessage v2TIMMessage) {
                                // The sender call screen opens only after the launch event is
                                // sent, and it gets the full server response.
                                RtcFragmentSender rtcFragmentSender = RtcFragmentSender.newInstance();
                                rtcFragmentSender.bindChatVideoCallBean(dataBean);
                                start(rtcFragmentSender);
                                loadingDialog.dismiss();
                            }

                            @Override
                            public void onError(int code, String desc) {
                                loadingDialog.dismiss();
                            }

                            @Override
                            public void onProgress(int progress) {
                            }
                        });
                    }

                    @Override
                    public void onError(int code, String msg) {
                        // The source tag depends on both the call type and the error code; for
                        // example, an audio call failing with 28002 records the non-member audio
                        // tag, and other codes record nothing.
                        switch (argumentRtcLaunch.getSelectRtcType()) {
                            case "video":
                                if (code == 12001) {
                                    ChuYuOlGlobal.sourceContent = "会员视频资料页视频邀约";
                                } else if (code == 28002) {
                                    ChuYuOlGlobal.sourceContent = "非会员视频资料页视频邀约";
                                }
                                break;
                            case "audio":
                                if (code == 12001) {
                                    ChuYuOlGlobal.sourceContent = "会员视频资料页语音邀约";
                                } else if (code == 28002) {
                                    ChuYuOlGlobal.sourceContent = "非会员视频资料页语音邀约";
                                }
                                break;
                        }
                        loadingDialog.dismiss();
                    }
                });
    }

    /**
     * Sends the seed person's id, the current page and the limit, and merges the page into
     * goddessList according to loadType.
     */
    private void request() {
        try {
            String apiUrl;
            // Only an exact "recommend" selects the show endpoint; any other type, null included,
            // uses the near endpoint.
            if ("recommend".equals(type)) {
                apiUrl = ConstantUtils.Url.SHOW_VIDEO;
            } else {
                apiUrl = ConstantUtils.Url.NEAR_VIDEO;
            }

            JSONObject jsonObject = new JSONObject();
            jsonObject.put("id", goddess.getId());
            jsonObject.put("page", "" + page);
            jsonObject.put("limit", limit);

            HttpPostUtils.postErrorHandling(_mActivity, BgVideoFragment.this, BgVideoFragment.this, apiUrl, jsonObject, new HttpPostUtils.HttpCallBack<String>() {
                @Override
                public void onError(int code, String msg) {
                    adapter.getLoadMoreModule().loadMoreFail();
                    srlRefresh.setRefreshing(false);
                }

                @Override
                public void onSuccess(String jsonData) {
                    RecommendedBean recommendedBean = GsonUtils.fromJson(jsonData, RecommendedBean.class);
                    RecommendedBean.DataBean bean = recommendedBean.getData();
                    if ("pullDown".equals(loadType)) {
                        // Pull-down pages are inserted at index 0, above everything already shown.
                        goddessList.addAll(0, bean.getList());
                        srlRefresh.setRefreshing(false);
                        // The size compared with count includes the seed item. With count 20 and a
                        // first pull-down returning 20 items, the size becomes 21, so "no more" is
                        // shown.
                        if (bean.getCount() <= goddessList.size()) {
                            ToastUtils.showShort(R.string.no_more);
                        }
                    } else {
                        goddessList.addAll(bean.getList());
                        // The first page, or any page with items, compares the total: with count
                        // 45 and 41 items it reports complete, and the next page of 5 brings the
                        // size to 46 and ends loading. An empty later page ends loading at once.
                        if (bean.getPage() == 1 || !bean.getList().isEmpty()) {
                            if (bean.getCount() <= goddessList.size()) {
                                adapter.getLoadMoreModule().loadMoreEnd(true);
                            } else {
                                adapter.getLoadMoreModule().loadMoreComplete();
                            }
                        } else {
                            adapter.getLoadMoreModule().loadMoreEnd(true);
                        }
                    }
                    // A full notify covers both the insert at the top and the append.
                    adapter.notifyDataSetChanged();
                }
            });
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Posts the person's id; the server answers with the resulting follow state, which is written
     * onto the shown item.
     */
    private void addFollow(GoddessBean goddess) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("id", goddess.getId());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        HttpPostUtils.Invite.postAddFollow(_mActivity, BgVideoFragment.this, BgVideoFragment.this, jsonObject, new HttpPostUtils.HttpCallBack<FollowBean.DataBean>() {
            @Override
            public void onSuccess(FollowBean.DataBean bean) {
                // The local item is updated from the response rather than toggled, so the UI
                // matches whatever state the server reports.
                goddess.setIs_follow(bean.getIs_follow());
                if (bean.getIs_follow() == 1) {
                    //关注成功
                    ToastUtils.showShort(R.string.follow_success);
                } else {
                    //取消关注
                    ToastUtils.showShort(R.string.follow_failed);
                }
                // A full notify redraws the follow icon of the changed item.
                adapter.notifyDataSetChanged();
            }

            @Override
            public void onError(int code, String msg) {

            }
        });
    }

    /**
     * The position argument is not read; the player is found by id inside the first attached child
     * of the RecyclerView, and nothing happens if the view or that child is absent.
     */
    private void autoPlayVideo(int position) {
        //自动播放
        if (rvVideo != null && rvVideo.getChildAt(0) != null) {
            JzvdStdTikTok view = rvVideo.getChildAt(0).findViewById(R.id.jstt_video);
            if (view != null) {
                view.startVideoAfterPreloading();
            }
        }
    }

    /**
     * The player resume and pause calls are static, so they act on the shared player state rather
     * than on one item view.
     */
    @Override
    public void onSupportVisible() {
        super.onSupportVisible();
        JzvdStdTikTok.goOnPlayOnResume();
    }

    /**
     * Leaving the foreground releases every player instead of pausing it, so playback restarts
     * when the screen returns.
     */
    @Override
    public void onPause() {
        super.onPause();
        JzvdStdTikTok.releaseAllVideos();
    }

    @Override
    public void onSupportInvisible() {
        super.onSupportInvisible();
        JzvdStdTikTok.goOnPlayOnPause();
    }

    /**
     * If the player did not handle the back press itself, all videos are released before the
     * normal back handling runs.
     */
    @Override
    public boolean onBackPressedSupport() {
        if (!Jzvd.backPress()) {
            JzvdStdTikTok.releaseAllVideos();
        }
        return super.onBackPressedSupport();
    }

    @Override
    public void pop() {
        super.pop();
        if (!Jzvd.backPress()) {
            JzvdStdTikTok.releaseAllVideos();
        }
    }

    @Override
    public Activity getThisActivity() {
        return _mActivity;
    }

    /**
     * Releases the players, cancels the timer, stops the gift view, cancels every dialog and
     * clears its field so a later view creation builds new ones, then unbinds the views last.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (!Jzvd.backPress()) {
            JzvdStdTikTok.releaseAllVideos();
        }
        if (toolsDownTimer != null) {
            toolsDownTimer.cancel();
            toolsDownTimer = null;
        }
        if (ObjectUtils.isNotEmpty(viewImReceiveGift)) {
            viewImReceiveGift.releaseViewImReceiveGift();
        }
        if (ObjectUtils.isNotEmpty(sendGiftDialog)) {
            sendGiftDialog.cancel();
            sendGiftDialog = null;
        }
        if (ObjectUtils.isNotEmpty(operationHintDialog)) {
            operationHintDialog.cancel();
            operationHintDialog = null;
        }
        if (ObjectUtils.isNotEmpty(openVipDialog)) {
            openVipDialog.cancel();
            openVipDialog = null;
        }
        if (ObjectUtils.isNotEmpty(loadingDialog)) {
            loadingDialog.cancel();
            loadingDialog = null;
        }
        if (ObjectUtils.isNotEmpty(shareDialog)) {
            shareDialog.cancel();
            shareDialog = null;
        }
        unbinder.unbind();
    }
}
