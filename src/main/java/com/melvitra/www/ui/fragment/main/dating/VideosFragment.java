/*
 * Shows a vertically paged, full-screen list of videos and lets the user follow, like, share or
 * gift the poster, or call them. The list starts from the arguments and is then filled by paged
 * requests. onCreateThisFragment reads the arguments, builds the adapter and
 * ViewPagerLayoutManager, wires the listeners and fires the first request. The load-more listener
 * increments page and requests again, and onSuccess merges each page into videoList. Selecting a
 * page, or tapping like, share or gift, on an item whose is_vip_show is 0 opens the VIP dialog
 * instead. Gifts and calls go through an HTTP request whose reply supplies msg_time and msg_sign
 * for a custom IM message.
 */
package com.melvitra.www.ui.fragment.main.dating;

import android.app.Activity;
import android.os.Bundle;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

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
import com.melvitra.www.adapter.VideoAdapter;
import com.melvitra.www.app.ChuYuOlGlobal;
import com.melvitra.www.entity.ShareBean;
import com.melvitra.www.entity.chat.ArgumentRtcLaunch;
import com.melvitra.www.entity.chat.ChatVideoCallBean;
import com.melvitra.www.entity.invite.SendGiftBean;
import com.melvitra.www.entity.invite.VideoBean;
import com.melvitra.www.entity.message.MessageGiftBean;
import com.melvitra.www.entity.message.MessageRtcLaunchBean;
import com.melvitra.www.entity.response.FollowBean;
import com.melvitra.www.entity.response.PhotoLikeBean;
import com.melvitra.www.listener.OnViewPagerListener;
import com.melvitra.www.ui.dialog.FillInQuestionnaireDialog;
import com.melvitra.www.ui.dialog.LoadingDialog;
import com.melvitra.www.ui.dialog.OpenVipDialog;
import com.melvitra.www.ui.dialog.OperationHintDialog;
import com.melvitra.www.ui.dialog.SendGiftDialog2;
import com.melvitra.www.ui.dialog.ShareDialog;
import com.melvitra.www.ui.dialog.web.FillInQuestionnaireWebDialog;
import com.melvitra.www.ui.fragment.approve.MineApproveFragment;
import com.melvitra.www.ui.fragment.main.dating.personal.PersonalInfoFragment;
import com.melvitra.www.ui.fragment.my.MemberCenterFragment;
import com.melvitra.www.ui.fragment.rtc.RtcFragmentSender;
import com.melvitra.www.ui.view.JzvdStdTikTok;
import com.melvitra.www.ui.view.im.ViewImReceiveGift;
import com.melvitra.www.user.ChuYuOlUserData;
import com.melvitra.www.utils.ConstantUtils;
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
 * Everything runs inside the single RecyclerView bound to rv_album, with one page per item.
 */
public class VideosFragment extends CommonBaseFragment {
    public static int countdown = 3000;
    @BindView(R.id.rv_album)
    RecyclerView rvAlbum;
    @BindView(R.id.rl_goback)
    RelativeLayout rlGoback;
    /**
     * Set by ButterKnife.bind in onCreateThisFragment and released in onDestroyView, so it is only
     * valid between those two calls.
     */
    Unbinder unbinder;
    private VideoAdapter adapter;
    private ViewPagerLayoutManager mViewPagerLayoutManager;
    /**
     * Index of the page the user last moved to; it starts at 0 and is updated only by
     * onPageSelected.
     */
    private int currentPosition;
    private ArrayList<VideoBean.DataBean.video> videoList;
    /**
     * Page number sent to the server; it starts from the "page" argument and grows by one on each
     * load-more.
     */
    private int page;
    /**
     * Sent as a string, so the server is asked for pages of 20 items.
     */
    private String limit = "20";
    /**
     * Taken from the "id" argument and sent as "id" in both the video-list request and the gift
     * request.
     */
    private String id;
    private ToolsDownTimer toolsDownTimer;
    private OperationHintDialog operationHintDialog;
    private SendGiftDialog2 sendGiftDialog;
    private LoadingDialog loadingDialog;
    private ShareDialog shareDialog;
    private OpenVipDialog openVipDialog;
    private ViewImReceiveGift viewImReceiveGift;

    /**
     * Packs every input into the arguments Bundle. onCreateThisFragment restores them, and
     * request() reads "page" and "position" from it again later, so these keys must not change
     * once the fragment is created.
     */
    public static VideosFragment newInstance(int page, String id, int is_follow, ArrayList<VideoBean.DataBean.video> videoList, int position) {
        Bundle args = new Bundle();
        args.putSerializable("videos", videoList);
        args.putString("id", id);
        args.putInt("page", page);
        args.putInt("position", position);
        args.putInt("is_follow", is_follow);
        VideosFragment fragment = new VideosFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * The order matters: ButterKnife must bind before rvAlbum and rlGoback are used, and the
     * adapter and layout manager must exist before initListener attaches to them.
     */
    @Override
    protected void onCreateThisFragment() {
        unbinder = ButterKnife.bind(this, viewInflater);
        initTitleBarBack(rlGoback);
        Bundle arguments = getArguments();
        // The "page" argument is read again in request() to recognise the first reply, so this
        // field and that argument match until the first load-more.
        page = arguments.getInt("page");
        id = arguments.getString("id");
        int setPlayPosition = arguments.getInt("position");
        int is_follow = arguments.getInt("is_follow");
        // The list comes out of the Bundle as Serializable and is cast back, so the caller must
        // have passed an ArrayList of this element type.
        videoList = (ArrayList<VideoBean.DataBean.video>) arguments.getSerializable("videos");
        adapter = new VideoAdapter(_mActivity, R.layout.item_video, videoList);
        adapter.setAnimationEnable(true);
        adapter.setIsFollow(is_follow);
        // The vertical ViewPagerLayoutManager makes each item fill the screen and reports page
        // changes to the OnViewPagerListener set in initListener.
        mViewPagerLayoutManager = new ViewPagerLayoutManager(_mActivity, LinearLayoutManager.VERTICAL);
        rvAlbum.setLayoutManager(mViewPagerLayoutManager);
        rvAlbum.setAdapter(adapter);
        // For example, position 4 shows the fifth video first; request() scrolls here again once
        // the opening page arrives.
        mViewPagerLayoutManager.scrollToPosition(setPlayPosition);
        autoPlayVideo(setPlayPosition);

        initListener();
        bindViews();
        // The profile passes only the tapped video, so the page it came from is loaded at once.
        request();
    }

    /**
     * The gift view is looked up here and used later: postSendGift plays its animation after a
     * gift message is sent, and onDestroyView releases it.
     */
    private void bindViews() {
        viewImReceiveGift = findViewById(R.id.view_im_receive_gift);
        viewImReceiveGift.isReceiveGiftMessage(false);
    }

    /**
     * Three listeners are wired here: page events from the layout manager, load-more from the
     * adapter, and child clicks on the ids listed below.
     */
    private void initListener() {
        mViewPagerLayoutManager.setOnViewPagerListener(new OnViewPagerListener() {
            @Override
            public void onInitComplete() {
                autoPlayVideo(0);
            }

            // Players are released only when the page being released is the current one, so the
            // player on the new page keeps running.
            @Override
            public void onPageRelease(boolean isNext, int position) {
                if (currentPosition == position) {
                    Jzvd.releaseAllVideos();
                }
            }

            // The same position is ignored. Otherwise a VIP-visible video (is_vip_show 1) starts
            // playing and any other opens the VIP dialog, and in both cases the position becomes
            // current.
            @Override
            public void onPageSelected(int position, boolean isBottom) {
                if (currentPosition == position) {
                    return;
                }
                if (videoList.get(position).getIs_vip_show() == 1) {
                    autoPlayVideo(position);
                } else {
                    showDialog();
                }
                currentPosition = position;
            }
        });
        // Each load-more call advances page before requesting, so page 3 asks for page 4.
        // onSuccess then ends or completes the load-more state.
        adapter.getLoadMoreModule().setOnLoadMoreListener(() -> {
            page++;
            request();
        });
        adapter.addChildClickViewIds(R.id.iv_follow, R.id.iv_like, R.id.iv_transpond, R.id.iv_gifts, R.id.iv_with_ta_video, R.id.rl_shade, R.id.iv_avatar, R.id.tv_nickname);
        // Each tap is dispatched on the clicked view id. Follow, avatar and call act at once, the
        // shade always opens the VIP dialog, and like, share and gift first check is_vip_show.
        adapter.setOnItemChildClickListener((adapter, view, position) -> {
            VideoBean.DataBean.video item = (VideoBean.DataBean.video) adapter.getData().get(position);
            switch (view.getId()) {
                case R.id.iv_follow:
                    addFollow(item);
                    break;
                case R.id.iv_like:
                    // An is_vip_show of 0 blocks the action with the VIP dialog. Any other value
                    // goes on to the like request, which gets the item's icon and count views so
                    // it can update them in place.
                    if (videoList.get(position).getIs_vip_show() == 0) {
                        showDialog();
                    } else {
                        like(item, ((ImageView) adapter.getViewByPosition(position, R.id.iv_like)), ((TextView) adapter.getViewByPosition(position, R.id.tv_like)));
                    }
                    break;
                case R.id.iv_transpond:
                    if (videoList.get(position).getIs_vip_show() == 0) {
                        showDialog();
                    } else {
                        ShareBean shareBean = new ShareBean();
                        shareBean.setTitle(item.getShare_title());
                        shareBean.setDesc(item.getShare_desc());
                        shareBean.setImg(item.getShare_icon());
                        shareBean.setShareTogether(item.getShare_url());
                        shareBean.setImageOrVideo("video");
                        // The share dialog is built once and later given new data through
                        // updateData, with the same type 2 used by the constructor.
                        if (shareDialog == null) {
                            shareDialog = new ShareDialog(_mActivity, this, this, 2, shareBean);
                        } else {
                            shareDialog.updateData(2, shareBean);
                        }
                        shareDialog.show();
                    }
                    break;
                case R.id.iv_gifts:
                    if (videoList.get(position).getIs_vip_show() == 0) {
                        showDialog();
                    } else {
                        openSendGiftDialog();
                    }
                    break;
                case R.id.rl_shade:
                    showDialog();
                    break;
                case R.id.iv_avatar:
                case R.id.tv_nickname:
                    // If a PersonalInfoFragment is already on the stack, the app pops back to it,
                    // and it is not rebuilt for this item's user.
                    PersonalInfoFragment personalInfoFragment = findFragment(PersonalInfoFragment.class);
                    if (ObjectUtils.isEmpty(personalInfoFragment)) {
                        personalInfoFragment = PersonalInfoFragment.newInstance();
                        // The profile is bound to the opposite sex of the current user: 1 binds 2
                        // and 2 binds 1. Any other value binds nothing.
                        switch (ChuYuOlUserData.newInstance().getSex()) {
                            case 1:
                                personalInfoFragment.bindUserSex(2);
                                break;
                            case 2:
                                personalInfoFragment.bindUserSex(1);
                                break;
                        }
                        personalInfoFragment.bindUserId(item.getId());
                        start(personalInfoFragment);
                    } else {
                        popTo(personalInfoFragment.getClass(), false);
                    }
                    break;
                case R.id.iv_with_ta_video:
                    // The call runs inside the permission callback. A video_status of 1 starts a
                    // "video" call and any other value starts an "audio" call.
                    PermissionUtils.requestRtcPermission(() -> {
                        if (item.getVideo_status() == 1) {
                            initiateVideoChat(item.getId(), "video");
                        } else {
                            initiateVideoChat(item.getId(), "audio");
                        }
                    });
                    break;
            }
        });
    }

    /**
     * The dialog is created once, but both listeners are set again on every open. Sending a gift
     * posts it and dismisses the dialog, and top-up records a source label and dismisses it.
     */
    private void openSendGiftDialog() {
        if (ObjectUtils.isEmpty(sendGiftDialog)) {
            sendGiftDialog = new SendGiftDialog2(this);
        }
        sendGiftDialog.setSendGiftListener(messageGiftBean -> {
            postSendGift(messageGiftBean);
            sendGiftDialog.dismiss();
        });
        sendGiftDialog.setTopUpListener(() -> {
            ChuYuOlGlobal.sourceContent = "资料页礼物钻石充值";
            sendGiftDialog.dismiss();
        });
        sendGiftDialog.show();
    }

    /**
     * The request carries the gift count, the gift id and the fragment's id. On success, either a
     * questionnaire is offered or a gift IM message is sent.
     */
    private void postSendGift(MessageGiftBean messageGiftBean) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("send_num", messageGiftBean.getGiftNum());
            jsonObject.put("gift_id", messageGiftBean.getGiftId());
            jsonObject.put("id", id);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        HttpPostUtils.Invite.postSendGift(activity, this, this, jsonObject, new HttpPostUtils.HttpCallBack<SendGiftBean.DataBean>() {
            @Override
            public void onSuccess(SendGiftBean.DataBean dataBean) {
                // The receiver id is taken from the server reply, and the IM message is addressed
                // to it.
                String receiverId = String.valueOf(dataBean.getReceiver_id());
                String questionnaireUrl = dataBean.getQuestionnaire_url();
                // A non-empty questionnaire_url replaces the IM send entirely. Only the "fill out
                // immediately" button opens the web dialog, bound to this fragment, the receiver
                // id and the link.
                if (ObjectUtils.isNotEmpty(questionnaireUrl)) {
                    FillInQuestionnaireDialog fillInQuestionnaireDialog = new FillInQuestionnaireDialog(_mActivity);
                    fillInQuestionnaireDialog.setSendGiftAnswerClickListener(clickId -> {
                        if (clickId == R.id.bt_fill_out_immediately) {
                            FillInQuestionnaireWebDialog fillInQuestionnaireWebDialog = new FillInQuestionnaireWebDialog(_mActivity);
                            fillInQuestionnaireWebDialog.bindSupportFragment(VideosFragment.this);
                            fillInQuestionnaireWebDialog.bindReceiverId(receiverId);
                            fillInQuestionnaireWebDialog.bindLink(questionnaireUrl);
                            fillInQuestionnaireWebDialog.show();
                        }
                    });
                    fillInQuestionnaireDialog.show();
                } else {
                    String msgTime = dataBean.getMsg_time();
                    String msgSign = dataBean.getMsg_sign();
                    // The IM gift message needs both msg_time and msg_sign from the reply. If
                    // either is empty, a toast is shown and nothing is sent.
                    if (ObjectUtils.isEmpty(msgTime)) {
                        ToastUtils.showLong("消息时间异常");
                        return;
                    }
                    if (ObjectUtils.isEmpty(msgSign)) {
                        ToastUtils.showLong("消息签名异常");
                        return;
                    }
                    TimManager.sendC2CCustomMessage(TimMessage.MessageCreate.createGiftMessage(messageGiftBean, msgTime, msgSign), receiverId, new V2TIMSendCallback<V2TIMMessage>() {
                        @Override
                        public void onProgress(int progress) {

                        }

                        @Override
                        public void onError(int code, String desc) {

                        }

                        @Override
                        public void onSuccess(V2TIMMessage v2TIMMessage) {
                            // The gift animation plays only after the IM send succeeds, and
                            // progress and error callbacks do nothing.
                            viewImReceiveGift.showGiftAnimation(v2TIMMessage);
                        }
                    });
                }
            }

            @Override
            public void onError(int code, String msg) {
                // Error code 12001 is the only one handled; it records a source label, and every
                // other code is ignored.
                if (code == 12001) {
                    ChuYuOlGlobal.sourceContent = "视频资料页送礼失败";
                }
            }
        });
    }

    /**
     * The position argument is not read. The player started is the one inside the RecyclerView's
     * first attached child, and nothing happens if there is no child or no jstt_video view.
     */
    private void autoPlayVideo(int position) {
        if (rvAlbum != null && rvAlbum.getChildAt(0) != null) {
            JzvdStdTikTok jzvd = rvAlbum.getChildAt(0).findViewById(R.id.jstt_video);
            if (jzvd != null) {
                jzvd.startVideoAfterPreloading();
            }
        }
    }

    /**
     * This runs only while the fragment is attached, because getString and _mActivity need it. The
     * dialog instance is shared with postVideoCall, so whichever path creates it first supplies
     * the constructor arguments.
     */
    private void showDialog() {
        if (isAdded()) {
            if (openVipDialog == null) {
                openVipDialog = new OpenVipDialog(_mActivity, getString(R.string.video_is_vip_viewing_only));
            }
            openVipDialog.show();
            // The upgrade callback is set on every call and opens the member centre with "vip".
            openVipDialog.setOnUpgradeClick(new OpenVipDialog.OnUpgradeCallBack() {
                @Override
                public void onUpgradeClick() {
                    start(MemberCenterFragment.newInstance("vip"));
                }
            });
        }
    }

    /**
     * Fetches one page of videos for id, starting from the current page field. It is called once
     * at creation and again on every load-more.
     */
    private void request() {
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("id", id);
            // Page is sent as a string, for example "3".
            jsonObject.put("page", page + "");
            jsonObject.put("limit", limit);
            HttpPostUtils.Invite.postPersonalVideos(_mActivity, this, this, jsonObject, new HttpPostUtils.HttpCallBack<VideoBean.DataBean>() {
                @Override
                public void onSuccess(VideoBean.DataBean dataBean) {
                    ArrayList<VideoBean.DataBean.video> list = dataBean.getList();
                    // New items are appended to videoList and the whole list is redrawn. The
                    // opening page replaces the tapped video and is shown at its position.
                    boolean openingPage = page == getArguments().getInt("page") && !list.isEmpty();
                    if (openingPage) {
                        videoList.clear();
                    }
                    videoList.addAll(list);
                    // An empty page ends load-more for good. Any other page marks the current load
                    // as complete so the next scroll can trigger another.
                    if (list.isEmpty()) {
                        adapter.getLoadMoreModule().loadMoreEnd(true);
                    } else {
                        adapter.getLoadMoreModule().loadMoreComplete();
                    }
                    adapter.notifyDataSetChanged();
                    if (openingPage) {
                        // The list has just been replaced, so the view is scrolled back to the
                        // "position" argument, keeping the tapped video in view.
                        mViewPagerLayoutManager.scrollToPosition(getArguments().getInt("position"));
                    }
                }

                @Override
                public void onError(int code, String msg) {

                }
            });
        } catch (JSONException e) {
            e.printStackTrace();
        }

    }

    /**
     * The follow state is whatever the server returns, not a local toggle. The item is updated
     * from it and the whole list redrawn so the icon follows.
     */
    private void addFollow(VideoBean.DataBean.video item) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("id", item.getId());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        HttpPostUtils.Invite.postAddFollow(_mActivity, this, this, jsonObject, new HttpPostUtils.HttpCallBack<FollowBean.DataBean>() {
            @Override
            public void onSuccess(FollowBean.DataBean dataBean) {
                // An is_follow of 1 shows the success toast, and any other value shows the failure
                // toast.
                item.setIs_follow(dataBean.getIs_follow());
                if (dataBean.getIs_follow() == 1) {
                    ToastUtils.showShort(R.string.follow_success);
                } else {
                    ToastUtils.showShort(R.string.follow_failed);
                }
                adapter.notifyDataSetChanged();
            }

            @Override
            public void onError(int code, String msg) {

            }
        });
    }

    /**
     * The reply is parsed by hand with Gson into PhotoLikeBean, and the passed views are updated
     * directly without redrawing the list.
     */
    private void like(VideoBean.DataBean.video item, ImageView ivLike, TextView tvLike) {
        try {
            JSONObject jsonObject = new JSONObject();
            // The video id is sent as a string.
            jsonObject.put("video_id", item.getVideo_id() + "");
            HttpPostUtils.postErrorHandling(_mActivity, this, this, ConstantUtils.Url.VIDEO_LIKE, jsonObject, new HttpPostUtils.HttpCallBack<String>() {
                @Override
                public void onSuccess(String object) {
                    PhotoLikeBean photoLikeBean = GsonUtils.fromJson(object, PhotoLikeBean.class);
                    PhotoLikeBean.DataBean data = photoLikeBean.getData();
                    item.setLike_status(data.getLike_status());
                    // The count moves by one in the returned direction. With like_num 5, a
                    // like_status of 1 shows 6 and the "on" icon, and any other status shows 4 and
                    // the "un" icon.
                    if (data.getLike_status() == 1) {
                        ivLike.setImageResource(R.mipmap.icon_like_on);
                        item.setLike_num(item.getLike_num() + 1);
                    } else {
                        ivLike.setImageResource(R.mipmap.icon_like_un);
                        item.setLike_num(item.getLike_num() - 1);
                    }
                    tvLike.setText(item.getLike_num() + "");
                }

                @Override
                public void onError(int code, String msg) {

                }
            });
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * The peer id and call type ("video" or "audio") are packed into an ArgumentRtcLaunch and
     * passed to postVideoCall.
     */
    private void initiateVideoChat(String id, String chatType) {
        ArgumentRtcLaunch argumentRtcLaunch = new ArgumentRtcLaunch();
        argumentRtcLaunch.setSelectRtcType(chatType);
        argumentRtcLaunch.setPeerUserId(id);
        postVideoCall(argumentRtcLaunch);
    }

    /**
     * Two user checks may stop the call before any request: first the goddess check for sex 2,
     * then the VIP check for sex 1. Only if both pass is the call requested and the IM launch
     * event sent.
     */
    private void postVideoCall(final ArgumentRtcLaunch argumentRtcLaunch) {
        // A sex-2 user whose is_goddess is not 1 gets a hint dialog. Its positive button opens
        // MineApproveFragment, and its negative button does nothing.
        if (ChuYuOlUserData.newInstance().getSex() == 2 && ChuYuOlUserData.newInstance().getIs_goddess() != 1) {
            if (ObjectUtils.isEmpty(operationHintDialog)) {
                operationHintDialog = new OperationHintDialog(getThisActivity());
            }
            operationHintDialog.setPositiveClick("去认证", () -> {
                start(MineApproveFragment.newInstance());
            });
            operationHintDialog.setNegativeClick("取消", () -> {
            });
            operationHintDialog.setHintMessage("请先升级为女神");
            operationHintDialog.show();
            return;
        }

        // A sex-1 user with vipLevel 0 gets the VIP dialog with its content replaced, and
        // upgrading opens the member centre and records a source label.
        if (ChuYuOlUserData.newInstance().getSex() == 1
                && ChuYuOlUserData.newInstance().getVipLevel() == 0) {
            if (ObjectUtils.isEmpty(openVipDialog)) {
                openVipDialog = new OpenVipDialog(activity);
            }
            openVipDialog.setOpenVipDialogCallback(new OpenVipDialog.OpenVipDialogCallback() {
                @Override
                public void clickUpVipLevel() {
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

        // Like the other dialogs, the loading dialog is created once and reused until
        // onDestroyView clears it.
        if (ObjectUtils.isEmpty(loadingDialog)) {
            loadingDialog = new LoadingDialog(getThisActivity());
        }
        // The loading dialog cannot be dismissed by the user; every exit below closes it, whether
        // the request, the checks or the IM send end it.
        loadingDialog.setCanceledOnTouchOutside(false);
        loadingDialog.setCancelable(false);
        loadingDialog.show();
        JSONObject jsonObject = new JSONObject();
        try {
            // The server is sent the call type and the peer id from the launch arguments.
            jsonObject.put("type", argumentRtcLaunch.getSelectRtcType());
            jsonObject.put("id", argumentRtcLaunch.getPeerUserId());
        } catch (Exception e) {
            e.printStackTrace();
        }
        HttpPostUtils.Chat.postVideoCall(getThisActivity(), this, this, jsonObject, new HttpPostUtils.HttpCallBack<ChatVideoCallBean.DataBean>() {
            @Override
            public void onSuccess(final ChatVideoCallBean.DataBean dataBean) {
                MessageRtcLaunchBean messageRtcLaunchBean = new MessageRtcLaunchBean();
                messageRtcLaunchBean.setSelectRtcType(dataBean.getCall_type());
                messageRtcLaunchBean.setIsFollow(dataBean.getSender_follow());
                messageRtcLaunchBean.setPeerVideoUrl(dataBean.getBg_video());
                messageRtcLaunchBean.setCallFee(dataBean.getCall_fee());
                messageRtcLaunchBean.setCallId(dataBean.getCall_id());
                // The reply builds the RTC launch message from call type, follow flag, background
                // video, fee and call id. The receiver id comes from the reply too, not from the
                // peer id sent.
                String receiverId = dataBean.getReceiver_id();

                String msgTime = dataBean.getMsg_time();
                String msgSign = dataBean.getMsg_sign();
                // The three fields are checked in order: msg_time, msg_sign, then receiver id. The
                // first empty one shows its toast, closes the loading dialog and stops.
                if (ObjectUtils.isEmpty(msgTime)) {
                    ToastUtils.showLong("消息时间异常");
                    loadingDialog.dismiss();
                    return;
                }
                if (ObjectUtils.isEmpty(msgSign)) {
                    ToastUtils.showLong("消息签名异常");
                    loadingDialog.dismiss();
                    return;
                }
                if (ObjectUtils.isEmpty(receiverId)) {
                    ToastUtils.showLong("接收者ID异常");
                    loadingDialog.dismiss();
                    return;
                }
                // The launch event is signed with msg_time and msg_sign from the reply before it
                // is sent as a custom one-to-one IM message.
                V2TIMMessage v2TIMMessage = TimMessage.MessageCreate.createRtcLaunchEvent(messageRtcLaunchBean, msgTime, msgSign);
                TimManager.sendC2CCustomMessage(v2TIMMessage, receiverId, new V2TIMSendCallback<V2TIMMessage>() {
                    @Override
                    public void onProgress(int i) {

                    }

                    @Override
                    public void onError(int i, String s) {
                        loadingDialog.dismiss();
                    }

                    @Override
                    public void onSuccess(V2TIMMessage v2TIMMessage) {
                        // Only after the IM send succeeds does the caller screen open, bound to
                        // the full server reply.
                        RtcFragmentSender fragmentSender = RtcFragmentSender.newInstance();
                        fragmentSender.bindChatVideoCallBean(dataBean);
                        start(fragmentSender);
                        loadingDialog.dismiss();
                    }
                });
            }

            @Override
            public void onError(int code, String msg) {
                // On a failed request the loading dialog is closed and nothing else happens.
                loadingDialog.dismiss();
            }
        });
    }

    /**
     * Playback resumes whenever the fragment becomes visible again, for example when returning
     * from a profile page.
     */
    @Override
    public void onSupportVisible() {
        super.onSupportVisible();
        JzvdStdTikTok.goOnPlayOnResume();
    }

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

    @Override
    public Activity getThisActivity() {
        return _mActivity;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
        if (!Jzvd.backPress()) {
            JzvdStdTikTok.releaseAllVideos();
        }
        // Each dialog field is cancelled and set to null, so a new view creates fresh dialogs
        // instead of reusing ones tied to the old view.
        if (ObjectUtils.isNotEmpty(toolsDownTimer)) {
            toolsDownTimer.cancel();
            toolsDownTimer = null;
        }
        if (ObjectUtils.isNotEmpty(operationHintDialog)) {
            operationHintDialog.cancel();
            operationHintDialog = null;
        }
        if (ObjectUtils.isNotEmpty(sendGiftDialog)) {
            sendGiftDialog.cancel();
            sendGiftDialog = null;
        }
        if (ObjectUtils.isNotEmpty(loadingDialog)) {
            loadingDialog.cancel();
            loadingDialog = null;
        }
        if (ObjectUtils.isNotEmpty(openVipDialog)) {
            openVipDialog.cancel();
            openVipDialog = null;
        }
        if (ObjectUtils.isNotEmpty(shareDialog)) {
            shareDialog.cancel();
            shareDialog = null;
        }
        // The gift view is released last.
        viewImReceiveGift.releaseViewImReceiveGift();
    }

    @Override
    public int getLayout() {
        return R.layout.fragment_album;
    }
}
