/*
 * Shows another user's profile page and turns its clicks into server requests and Tencent IM
 * custom messages. The caller binds the user id before the fragment is created.
 * onCreateThisFragment then binds the view, records a visit and loads the full profile, which is
 * pushed into ViewPersonalInfo and kept in centerAllDataBean for later navigation. Each handler in
 * the ViewPersonalInfo anonymous class opens another fragment or dialog, or calls a post* method.
 * Several post* methods check the returned msg_time and msg_sign before sending a matching C2C
 * message through TimManager, and every post* except the visitor record passes failures to
 * HttpInterface.handlingErrorCode.
 */
package com.melvitra.www.ui.fragment.main.dating.personal;

import android.app.Activity;
import android.content.pm.ActivityInfo;

import com.access.common.app.CommonBaseFragment;
import com.blankj.utilcode.util.ObjectUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.luck.picture.lib.PictureSelectionModel;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.entity.LocalMedia;
import com.melvitra.www.R;
import com.melvitra.www.app.ChuYuOlGlobal;
import com.melvitra.www.app.GlideEngine;
import com.melvitra.www.entity.chat.ChatVideoCallBean;
import com.melvitra.www.entity.invite.AddFriendsBean;
import com.melvitra.www.entity.invite.CenterAllBean;
import com.melvitra.www.entity.invite.PhotosBean;
import com.melvitra.www.entity.invite.SeeContact;
import com.melvitra.www.entity.invite.SendGiftBean;
import com.melvitra.www.entity.invite.VideoBean;
import com.melvitra.www.entity.message.MessageGiftBean;
import com.melvitra.www.entity.message.MessageRtcLaunchBean;
import com.melvitra.www.entity.message.MessageTextBean;
import com.melvitra.www.entity.report.ReportDetailsBean;
import com.melvitra.www.entity.response.SearchHiBean;
import com.melvitra.www.http.HttpInterface;
import com.melvitra.www.http.InterfaceInvite;
import com.melvitra.www.ui.dialog.ContactInformationDialog;
import com.melvitra.www.ui.dialog.FillInQuestionnaireDialog;
import com.melvitra.www.ui.dialog.LoadingDialog;
import com.melvitra.www.ui.dialog.PersonalMoreDialog;
import com.melvitra.www.ui.dialog.SendGiftDialog2;
import com.melvitra.www.ui.dialog.UpgradeDialog;
import com.melvitra.www.ui.dialog.dynamic.ReportDynamicDialog;
import com.melvitra.www.ui.dialog.web.FillInQuestionnaireWebDialog;
import com.melvitra.www.ui.fragment.approve.MineApproveFragment;
import com.melvitra.www.ui.fragment.information.UserToUserChatFragment;
import com.melvitra.www.ui.fragment.main.dating.PhotosFragment;
import com.melvitra.www.ui.fragment.main.dating.VideosFragment;
import com.melvitra.www.ui.fragment.rtc.RtcFragmentSender;
import com.melvitra.www.ui.view.main.dating.ViewPersonalInfo;
import com.melvitra.www.utils.HttpPostUtils;
import com.melvitra.www.utils.tencent_im.TimManager;
import com.melvitra.www.utils.tencent_im.TimMessage;
import com.tencent.imsdk.v2.V2TIMMessage;
import com.tencent.imsdk.v2.V2TIMSendCallback;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 个人资料
 */
public class PersonalInfoFragment extends CommonBaseFragment {

    /**
     * Self-reference assigned in bindViews and used as the owner for PictureSelector, several
     * dialogs and error handling, so it is null until onCreateThisFragment has run.
     */
    private PersonalInfoFragment fragment;

    /**
     * Full profile from the last successful postCenterAll. It stays null until that response
     * arrives and is never cleared on error. The photo and video detail handlers read the follow
     * flag from it.
     */
    private CenterAllBean.DataBean centerAllDataBean;

    /**
     * Id of the profile being viewed. The load, visitor, contact and gift calls send it as "id",
     * and those calls use it as the IM receiver. Because bindViews posts requests at once, it must
     * be set before the fragment is created.
     */
    private String userId;

    private int userSex;

    /**
     * Returns a bare instance. The caller must call bindUserId afterwards and before the fragment
     * is created, because nothing else sets the id that the first requests send.
     */
    public static PersonalInfoFragment newInstance() {
        return new PersonalInfoFragment();
    }

    public void bindUserSex(int userSex) {
        this.userSex = userSex;
    }

    /**
     * Must run before onCreateThisFragment. With a null id, JSONObject.put removes the mapping, so
     * the requests would go out without an "id" key.
     */
    public void bindUserId(String userId) {
        this.userId = userId;
    }

    /**
     * View helper whose callbacks are implemented here. It is bound to the inflated layout in
     * bindViews and released in onDestroyView. Each handler either navigates with start(...),
     * shows a dialog, or delegates to one of the post* methods below, which report results back
     * through setters such as setFollowStatus and setHiStatus.
     */
    private ViewPersonalInfo viewPersonalInfo = new ViewPersonalInfo() {
        @Override
        public void clickMore(String nickname, int isBlack) {
            // PersonalInfoFragment.this.userId is the bound profile id. The nickname and isBlack
            // after it are the arguments of this click.
            PersonalMoreDialog dialog = new PersonalMoreDialog(_mActivity, PersonalInfoFragment.this, PersonalInfoFragment.this, PersonalInfoFragment.this.userId, nickname, isBlack);
            // The more dialog reports the new black-list value through this listener, and it is
            // passed on to setIsBlack unchanged.
            dialog.setOnBlackResponce(newBlack -> {
                setIsBlack(newBlack);
            });
            dialog.show();
        }

        @Override
        public void clickRvDynamicImageItem(List<LocalMedia> mediaList) {
            // Builds the preview with the fragment field as owner, a fixed theme and the Glide
            // engine, locked to portrait. The first argument of openExternalPreview is 0, so the
            // preview always starts at the first item of mediaList, whichever image was tapped.
            PictureSelectionModel model = PictureSelector.create(PersonalInfoFragment.this.fragment)
                    .themeStyle(R.style.picture_WeChat_style)
                    .imageEngine(GlideEngine.createGlideEngine());
            model.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            model.openExternalPreview(0, mediaList);
            model.isNotPreviewDownload(false);
            model.isPreviewEggs(true);
        }

        @Override
        public void clickRvDynamicVideoItem(String url) {
            // Plays the given video URL in the picture library's external video player, owned by
            // the fragment field.
            PictureSelector.create(PersonalInfoFragment.this.fragment).externalPictureVideo(url);
        }

        @Override
        public void clickRvPhotoItem(int position, int isFollow, ArrayList<PhotosBean.DataBean.photo> dataList) {
            // Passes the whole list, the tapped position and the follow flag to PhotosFragment, so
            // the viewer receives both the items and where to start. The id is the field, not a
            // click argument.
            PersonalInfoFragment.this.start(PhotosFragment.newInstance(1, userId, isFollow, dataList, position));
        }

        @Override
        public void clickRvVideoItem(int position, int isFollow, ArrayList<VideoBean.DataBean.video> dataList) {
            // Same as the photo handler, but for the video list and VideosFragment.
            PersonalInfoFragment.this.start(VideosFragment.newInstance(1, userId, isFollow, dataList, position));
        }

        @Override
        public void clickVideoStatus(String id, String type) {
            // The type is forwarded as-is. postVideoCall's error branch only recognises "video"
            // and "audio" when choosing a sourceContent label.
            postVideoCall(id, type);
        }

        @Override
        public void clickLlIsShowWeChat() {
            // The three contact handlers reach methods that differ only in endpoint, message
            // factory, contact getter and dialog title.
            postSeeWeChat();
        }

        @Override
        public void clickLlIsShowTel() {
            postSeeTel();
        }

        @Override
        public void clickLlIsShowQQ() {
            postSeeQQ();
        }

        @Override
        public void clickIvDynamicDetails() {
            PersonalDynamicFragment personalDynamicFragment = PersonalDynamicFragment.newInstance();
            // The dynamic page gets the viewed user's id as its peer id.
            personalDynamicFragment.bindPeerUserId(userId);
            PersonalInfoFragment.this.start(personalDynamicFragment);
        }

        @Override
        public void clickIvPhotoDetails() {
            PersonalPhotoFragment personalPhotoFragment = PersonalPhotoFragment.newInstance();
            // Reads is_follow from centerAllDataBean, so this handler relies on postCenterAll
            // having succeeded first. The follow flag is the value from that load, not one updated
            // by postFollowOn or postFollowUn.
            personalPhotoFragment.bindIsFollow(centerAllDataBean.getInfo().getIs_follow());
            personalPhotoFragment.bindUserId(userId);
            PersonalInfoFragment.this.start(personalPhotoFragment);
        }

        @Override
        public void clickIvVideoDetails() {
            PersonalVideoFragment personalVideoFragment = PersonalVideoFragment.newInstance();
            // Same dependency on centerAllDataBean as the photo details handler.
            personalVideoFragment.bindIsFollow(centerAllDataBean.getInfo().getIs_follow());
            personalVideoFragment.bindUserId(userId);
            PersonalInfoFragment.this.start(personalVideoFragment);
        }

        @Override
        public void clickIvSeeGiftArkMore() {
            // Unlike the other detail pages, the gift ark page takes the user id through its
            // factory method rather than a bind call.
            PersonalGiftArkFragment personalGiftArkFragment = PersonalGiftArkFragment.newInstance(userId);
            PersonalInfoFragment.this.start(personalGiftArkFragment);
        }

        @Override
        public void clickUpVipLevel() {
            new UpgradeDialog(_mActivity, fragment, fragment, "vip").show();
        }

        @Override
        public void clickToApprove() {
            PersonalInfoFragment.this.start(MineApproveFragment.newInstance());
        }

        @Override
        public void clickDelFriend(String id) {
            // Here and in the three handlers below, the id comes from the view's click, not from
            // the userId field.
            postDelFriends(id);
        }

        @Override
        public void clickAddFriend(String id) {
            postAddFriends(id);
        }

        @Override
        public void clickFollowOn(String userId) {
            postFollowOn(userId);
        }

        @Override
        public void clickFollowUn(String userId) {
            postFollowUn(userId);
        }

        @Override
        public void clickVideoHint(String receiverUserId) {
            UserToUserChatFragment userToUserChatFragment = UserToUserChatFragment.newInstance();
            // Marks the chat as opened from this page. clickText below builds an identical chat
            // fragment.
            userToUserChatFragment.isFromPersonalInfoFragment(true);
            userToUserChatFragment.bindReceiverUserId(receiverUserId);
            PersonalInfoFragment.this.start(userToUserChatFragment);
        }

        @Override
        public void clickReport(String userId) {
            // The report dialog's callback stamps the clicked user id onto the bean before
            // postReport, because postReport reads "id" from the bean rather than from the userId
            // field.
            ReportDynamicDialog reportDynamicDialog = new ReportDynamicDialog(fragment);
            reportDynamicDialog.bindReportDialogCallback(reportDetailsBean -> {
                reportDetailsBean.setUserId(userId);
                postReport(reportDetailsBean);
            });
            reportDynamicDialog.show();
        }

        @Override
        public void clickText(String receiverUserId) {
            UserToUserChatFragment userToUserChatFragment = UserToUserChatFragment.newInstance();
            userToUserChatFragment.isFromPersonalInfoFragment(true);
            userToUserChatFragment.bindReceiverUserId(receiverUserId);
            PersonalInfoFragment.this.start(userToUserChatFragment);
        }

        @Override
        public void clickHi(String userId) {
            // postCall sends the greeting request, and the page's hi status is changed there.
            postCall(userId);
        }

        @Override
        public void clickGift() {
            openGiftDialog();
        }

        @Override
        public void clickBack() {
            // Leaves the profile page by popping this fragment off the stack.
            pop();
        }
    };

    /**
     * Requests the viewed user's WeChat contact. On success both msg_time and msg_sign must be
     * non-empty; otherwise a toast is shown and neither the message nor the dialog appears. When
     * both are present, the see-WeChat custom message is sent to userId and the contact dialog
     * opens straight away.
     */
    private void postSeeWeChat() {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("id", userId);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        InterfaceInvite.postSeeWeChat(jsonObject, new HttpInterface.HttpInterfaceCallback<SeeContact.DataBean>() {
            @Override
            public void onError(int errorCode, String errorMessage) {
                // For error 12001 only, a sourceContent label is stored in ChuYuOlGlobal before
                // the shared handler runs; other codes leave the global unchanged.
                if (errorCode == 12001) {
                    ChuYuOlGlobal.sourceContent = "会员聊天页看联系";
                }
                HttpInterface.handlingErrorCode(fragment, errorCode, errorMessage);
            }

            @Override
            public void onSuccess(SeeContact.DataBean dataBean) {
                String msg_time = dataBean.getMsg_time();
                String msg_sign = dataBean.getMsg_sign();
                if (ObjectUtils.isEmpty(msg_time)) {
                    ToastUtils.showLong("消息时间异常");
                    return;
                }
                if (ObjectUtils.isEmpty(msg_sign)) {
                    ToastUtils.showLong("消息签名异常");
                    return;
                }
                // All three send callbacks are empty, so the dialog below is shown whatever the IM
                // result is, and a failed send leaves no trace.
                TimManager.sendC2CCustomMessage(TimMessage.MessageCreate.createSeeWeChatMessage(msg_time, msg_sign), userId, new V2TIMSendCallback<V2TIMMessage>() {
                    @Override
                    public void onError(int code, String desc) {

                    }

                    @Override
                    public void onProgress(int progress) {

                    }

                    @Override
                    public void onSuccess(V2TIMMessage v2TIMMessage) {

                    }
                });
                // Shows the WeChat value from the response under a fixed title. Only this value
                // differs from the phone and QQ variants.
                ContactInformationDialog contactInformationDialog = new ContactInformationDialog(context);
                contactInformationDialog.setContact(dataBean.getContact_wechat());
                contactInformationDialog.setTitle("微信号");
                contactInformationDialog.show();
            }
        });
    }

    /**
     * Same flow as postSeeWeChat, with the phone endpoint, createSeePhoneMessage and
     * getContact_tel.
     */
    private void postSeeTel() {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("id", userId);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        InterfaceInvite.postSeeTel(jsonObject, new HttpInterface.HttpInterfaceCallback<SeeContact.DataBean>() {
            @Override
            public void onError(int errorCode, String errorMessage) {
                // Same 12001 rule and label as postSeeWeChat.
                if (errorCode == 12001) {
                    ChuYuOlGlobal.sourceContent = "会员聊天页看联系";
                }
                HttpInterface.handlingErrorCode(fragment, errorCode, errorMessage);
            }

            @Override
            public void onSuccess(SeeContact.DataBean dataBean) {
                String msg_time = dataBean.getMsg_time();
                String msg_sign = dataBean.getMsg_sign();
                if (ObjectUtils.isEmpty(msg_time)) {
                    ToastUtils.showLong("消息时间异常");
                    return;
                }
                if (ObjectUtils.isEmpty(msg_sign)) {
                    ToastUtils.showLong("消息签名异常");
                    return;
                }
                // As with WeChat, the send result is not waited for before the dialog opens.
                TimManager.sendC2CCustomMessage(TimMessage.MessageCreate.createSeePhoneMessage(msg_time, msg_sign), userId, new V2TIMSendCallback<V2TIMMessage>() {
                    @Override
                    public void onError(int code, String desc) {

                    }

                    @Override
                    public void onProgress(int progress) {

                    }

                    @Override
                    public void onSuccess(V2TIMMessage v2TIMMessage) {

                    }
                });
                ContactInformationDialog contactInformationDialog = new ContactInformationDialog(context);
                contactInformationDialog.setContact(dataBean.getContact_tel());
                contactInformationDialog.setTitle("手机号");
                contactInformationDialog.show();
            }
        });
    }

    /**
     * Same flow as postSeeWeChat, with the QQ endpoint, createSeeQQMessage and getContact_qq.
     */
    private void postSeeQQ() {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("id", userId);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        InterfaceInvite.postSeeQQ(jsonObject, new HttpInterface.HttpInterfaceCallback<SeeContact.DataBean>() {
            @Override
            public void onError(int errorCode, String errorMessage) {
                // Same 12001 rule and label as the other two contact requests.
                if (errorCode == 12001) {
                    ChuYuOlGlobal.sourceContent = "会员聊天页看联系";
                }
                HttpInterface.handlingErrorCode(fragment, errorCode, errorMessage);
            }

            @Override
            public void onSuccess(SeeContact.DataBean dataBean) {
                String msg_time = dataBean.getMsg_time();
                String msg_sign = dataBean.getMsg_sign();
                if (ObjectUtils.isEmpty(msg_time)) {
                    ToastUtils.showLong("消息时间异常");
                    return;
                }
                if (ObjectUtils.isEmpty(msg_sign)) {
                    ToastUtils.showLong("消息签名异常");
                    return;
                }
                TimManager.sendC2CCustomMessage(TimMessage.MessageCreate.createSeeQQMessage(msg_time, msg_sign), userId, new V2TIMSendCallback<V2TIMMessage>() {
                    @Override
                    public void onError(int code, String desc) {

                    }

                    @Override
                    public void onProgress(int progress) {

                    }

                    @Override
                    public void onSuccess(V2TIMMessage v2TIMMessage) {

                    }
                });
                ContactInformationDialog contactInformationDialog = new ContactInformationDialog(context);
                contactInformationDialog.setContact(dataBean.getContact_qq());
                contactInformationDialog.setTitle("ＱＱ号");
                contactInformationDialog.show();
            }
        });
    }

    /**
     * Picking a gift posts it and closes the dialog at once, before the server replies, so any
     * later outcome appears as a toast, questionnaire or animation on this page. The top-up action
     * only stores a sourceContent label and closes the dialog.
     */
    private void openGiftDialog() {
        SendGiftDialog2 dialog = new SendGiftDialog2(this);
        dialog.setSendGiftListener(messageGiftBean -> {
            postSendGift(messageGiftBean);
            dialog.dismiss();
        });
        dialog.setTopUpListener(() -> {
            ChuYuOlGlobal.sourceContent = "资料页礼物钻石充值";
            dialog.dismiss();
        });
        dialog.show();
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Lets the view helper release what it holds together with the fragment's view. super runs
        // first.
        viewPersonalInfo.releaseViewPersonalBase();
    }

    @Override
    public int getLayout() {
        return R.layout.fragment_personal_info;
    }

    @Override
    public Activity getThisActivity() {
        return _mActivity;
    }

    @Override
    protected void onCreateThisFragment() {
        // bindViews is the only setup step. Requests start as soon as the fragment is created.
        bindViews();
    }

    private void bindViews() {
        // Order matters here. The view is bound before postCenterAll's callback can push data into
        // it, and fragment is set before any request whose error handler passes it on. The visitor
        // record and the profile load are sent back to back without waiting for each other.
        viewPersonalInfo.bindViews(viewInflater);
        fragment = this;
        postMemberVisitorCount();
        postCenterAll();
    }

    //获取其他用户基本信息
    private void postCenterAll() {
        // The loading dialog cannot be cancelled by touch or back, so the page stays blocked until
        // one of the two callbacks dismisses it.
        LoadingDialog loadingDialog = new LoadingDialog(context);
        loadingDialog.setCanceledOnTouchOutside(false);
        loadingDialog.setCancelable(false);
        loadingDialog.show();
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("id", userId);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        // On success, every section of the response is handed to the view, with tags bound
        // together with info, and only then is the bean saved. On error, centerAllDataBean keeps
        // its previous value, which is null on first load.
        InterfaceInvite.postCenterAll(jsonObject, new HttpInterface.HttpInterfaceCallback<CenterAllBean.DataBean>() {
            @Override
            public void onError(int errorCode, String errorMessage) {
                HttpInterface.handlingErrorCode(fragment, errorCode, errorMessage);
                loadingDialog.dismiss();
            }

            @Override
            public void onSuccess(CenterAllBean.DataBean dataBean) {
                viewPersonalInfo.bindCenterAllDataInfoBean(dataBean.getInfo());
                viewPersonalInfo.bindCenterAllDataGiftListBeanList(dataBean.getGift_list());
                viewPersonalInfo.bindCenterAllDataBaseInfoBean(dataBean.getBaseInfo());
                viewPersonalInfo.bindCenterAllDataContactBean(dataBean.getContact());
                viewPersonalInfo.bindCenterAllDataSpaceBean(dataBean.getSpace());
                viewPersonalInfo.bindCenterAllDataPhotoBean(dataBean.getPhoto());
                viewPersonalInfo.bindCenterAllDataVideoBean(dataBean.getVideo());
                // bindTag needs info as well as the tag data.
                viewPersonalInfo.bindTag(dataBean.getInfo(), dataBean.getTag());
                centerAllDataBean = dataBean;
                loadingDialog.dismiss();
            }
        });
    }

    /**
     * 记录访客
     */
    private void postMemberVisitorCount() {
        // Fire-and-forget. Both callbacks are empty, so a failed visit record is silent and the
        // page does not depend on it.
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("id", userId);
        } catch (Exception e) {
            e.printStackTrace();
        }

        InterfaceInvite.postMemberVisitorCount(jsonObject, new HttpInterface.HttpInterfaceCallback<String>() {
            @Override
            public void onError(int errorCode, String errorMessage) {

            }

            @Override
            public void onSuccess(String s) {

            }
        });
    }

    /**
     * Unlike the other posts, the request is sent inside the try, so a JSONException while
     * building the body means nothing is sent.
     */
    private void postReport(ReportDetailsBean reportDetailsBean) {
        LoadingDialog loadingDialog = new LoadingDialog(context);
        loadingDialog.setCanceledOnTouchOutside(false);
        loadingDialog.setCancelable(false);
        loadingDialog.show();
        JSONObject jsonObject = new JSONObject();

        try {
            // Every field comes from the report dialog's bean. The black-list flag, picture array
            // and type array are passed through as the bean supplies them.
            jsonObject.put("is_pull_black", reportDetailsBean.getIsPullBlack());
            jsonObject.put("pictures", reportDetailsBean.getPictureArray());
            jsonObject.put("type", reportDetailsBean.getTypeJsonArray());
            jsonObject.put("content", reportDetailsBean.getReportContent());
            // The reported user id was set on the bean in clickReport.
            jsonObject.put("id", reportDetailsBean.getUserId());

            InterfaceInvite.postReport(jsonObject, new HttpInterface.HttpInterfaceCallback<String>() {
                @Override
                public void onError(int errorCode, String errorMessage) {
                    HttpInterface.handlingErrorCode(fragment, errorCode, errorMessage);
                    loadingDialog.dismiss();
                }

                @Override
                public void onSuccess(String s) {
                    ToastUtils.showLong("举报成功");
                    loadingDialog.dismiss();
                }
            });
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * 发送礼物
     */
    private void postSendGift(MessageGiftBean messageGiftBean) {
        // The body carries the gift count and gift id from the dialog and the viewed userId as
        // receiver. No loading dialog is shown for this request.
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("send_num", messageGiftBean.getGiftNum());
            jsonObject.put("gift_id", messageGiftBean.getGiftId());
            jsonObject.put("id", userId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        HttpInterface.Invite.postSendGift(jsonObject, new HttpPostUtils.HttpCallBack<SendGiftBean.DataBean>() {
            @Override
            public void onError(int errorCode, String errorMessage) {
                HttpInterface.handlingErrorCode(PersonalInfoFragment.this, errorCode, errorMessage);
            }

            @Override
            public void onSuccess(SendGiftBean.DataBean bean) {
                // A non-empty questionnaire_url takes precedence: the questionnaire prompt is
                // shown and the method returns, so no gift message or animation follows, even if
                // msg_time and msg_sign are present.
                String questionnaire_url = bean.getQuestionnaire_url();
                if (ObjectUtils.isNotEmpty(questionnaire_url)) {
                    FillInQuestionnaireDialog fillInQuestionnaireDialog = new FillInQuestionnaireDialog(_mActivity);
                    fillInQuestionnaireDialog.setSendGiftAnswerClickListener(id -> {
                        // Only the fill-out button opens the web questionnaire, bound to this
                        // fragment, the returned link and the receiver id. Other ids do nothing in
                        // this listener.
                        if (id == R.id.bt_fill_out_immediately) {
                            FillInQuestionnaireWebDialog fillInQuestionnaireWebDialog = new FillInQuestionnaireWebDialog(_mActivity);
                            fillInQuestionnaireWebDialog.bindSupportFragment(PersonalInfoFragment.this);
                            fillInQuestionnaireWebDialog.bindLink(questionnaire_url);
                            fillInQuestionnaireWebDialog.bindReceiverId(userId);
                            fillInQuestionnaireWebDialog.show();
                        }
                    });
                    fillInQuestionnaireDialog.show();
                    return;
                }

                // Reached only without a questionnaire. The usual time and signature checks gate
                // the IM send.
                String msg_time = bean.getMsg_time();
                String msg_sign = bean.getMsg_sign();
                if (ObjectUtils.isEmpty(msg_time)) {
                    ToastUtils.showLong("消息时间异常");
                    return;
                }
                if (ObjectUtils.isEmpty(msg_sign)) {
                    ToastUtils.showLong("消息签名异常");
                    return;
                }
                // The gift animation plays only after the IM send succeeds, using the sent
                // message. If the send fails, nothing is shown even though the server accepted the
                // gift.
                TimManager.sendC2CCustomMessage(TimMessage.MessageCreate.createGiftMessage(messageGiftBean, msg_time, msg_sign), userId, new V2TIMSendCallback<V2TIMMessage>() {
                    @Override
                    public void onError(int code, String desc) {

                    }

                    @Override
                    public void onProgress(int progress) {

                    }

                    @Override
                    public void onSuccess(V2TIMMessage v2TIMMessage) {
                        viewPersonalInfo.showGiftAnimation(v2TIMMessage);
                    }
                });
            }
        });
    }

    /**
     * The parameter userId shadows the field. Both the request and the IM receiver use the id
     * passed from the view's click.
     */
    private void postAddFriends(String userId) {
        LoadingDialog loadingDialog = new LoadingDialog(context);
        loadingDialog.setCanceledOnTouchOutside(false);
        loadingDialog.setCancelable(false);
        loadingDialog.show();
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("id", userId);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        HttpInterface.Invite.postAddFriends(jsonObject, new HttpPostUtils.HttpCallBack<AddFriendsBean.DataBean>() {
            @Override
            public void onError(int errorCode, String errorMessage) {
                HttpInterface.handlingErrorCode(PersonalInfoFragment.this, errorCode, errorMessage);
                loadingDialog.dismiss();
            }

            @Override
            public void onSuccess(AddFriendsBean.DataBean dataBean) {
                // The loading dialog closes as soon as the server replies, so the checks and the
                // IM send below run without blocking the page.
                loadingDialog.dismiss();
                String msg_time = dataBean.getMsg_time();
                String msg_sign = dataBean.getMsg_sign();
                if (ObjectUtils.isEmpty(msg_time)) {
                    ToastUtils.showLong("消息时间异常");
                    return;
                }
                if (ObjectUtils.isEmpty(msg_sign)) {
                    ToastUtils.showLong("消息签名异常");
                    return;
                }
                // Checks the parameter, not the field, before using it as the receiver, so an
                // empty click id stops here after the server has already accepted the request.
                if (ObjectUtils.isEmpty(userId)) {
                    ToastUtils.showLong("接收者ID异常");
                    return;
                }

                // The toast waits for this send's onSuccess.
                TimManager.sendC2CCustomMessage(TimMessage.MessageCreate.createAddFriendMessage(msg_time, msg_sign), userId, new V2TIMSendCallback<V2TIMMessage>() {
                    @Override
                    public void onError(int code, String desc) {
                    }

                    @Override
                    public void onProgress(int progress) {

                    }

                    @Override
                    public void onSuccess(V2TIMMessage v2TIMMessage) {
                        ToastUtils.showShort("申请成功，请耐心等待回复");
                        loadingDialog.dismiss();
                    }
                });
            }
        });
    }

    /**
     * 删除好友
     */
    private void postDelFriends(String userId) {
        // The parameter shadows the userId field. No IM message is sent for a delete, only the
        // server request.
        LoadingDialog loadingDialog = new LoadingDialog(context);
        loadingDialog.setCanceledOnTouchOutside(false);
        loadingDialog.setCancelable(false);
        loadingDialog.show();
        JSONObject jsonObject = new JSONObject();

        try {
            jsonObject.put("id", userId);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        HttpInterface.Invite.postDelFriends(jsonObject, new HttpPostUtils.HttpCallBack<String>() {
            @Override
            public void onError(int errorCode, String errorMessage) {
                HttpInterface.handlingErrorCode(PersonalInfoFragment.this, errorCode, errorMessage);
                loadingDialog.dismiss();
            }

            @Override
            public void onSuccess(String s) {
                try {
                    // The toast shows the "msg" field parsed from the raw response string. If the
                    // string is not JSON, the toast is skipped but the dialog below still closes.
                    ToastUtils.showShort(new JSONObject(s).optString("msg"));
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                loadingDialog.dismiss();
            }
        });
    }

    //关注
    private void postFollowOn(String userId) {
        LoadingDialog loadingDialog = new LoadingDialog(context);
        loadingDialog.setCanceledOnTouchOutside(false);
        loadingDialog.setCancelable(false);
        loadingDialog.show();
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("id", userId);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        // On success the view is set to followed (1) locally instead of reloading the profile.
        // centerAllDataBean is not updated.
        HttpInterface.Invite.postFollowOn(jsonObject, new HttpPostUtils.HttpCallBack<String>() {
            @Override
            public void onError(int errorCode, String errorMessage) {
                HttpInterface.handlingErrorCode(PersonalInfoFragment.this, errorCode, errorMessage);
                loadingDialog.dismiss();
            }

            @Override
            public void onSuccess(String s) {
                viewPersonalInfo.setFollowStatus(1);
                loadingDialog.dismiss();
            }
        });
    }

    //取消关注
    private void postFollowUn(String userId) {
        LoadingDialog loadingDialog = new LoadingDialog(context);
        loadingDialog.setCanceledOnTouchOutside(false);
        loadingDialog.setCancelable(false);
        loadingDialog.show();
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("id", userId);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        // Mirror of postFollowOn: on success the view's follow status becomes 0.
        HttpInterface.Invite.postFollowUn(jsonObject, new HttpPostUtils.HttpCallBack<String>() {
            @Override
            public void onError(int errorCode, String errorMessage) {
                HttpInterface.handlingErrorCode(PersonalInfoFragment.this, errorCode, errorMessage);
                loadingDialog.dismiss();
            }

            @Override
            public void onSuccess(String s) {
                viewPersonalInfo.setFollowStatus(0);
                loadingDialog.dismiss();
            }
        });
    }

    //发送招呼
    private void postCall(String id) {
        // The id sent is the clicked user, but the greeting message goes to to_member_id from the
        // response, so the two can differ if the server says so.
        LoadingDialog loadingDialog = new LoadingDialog(context);
        loadingDialog.setCanceledOnTouchOutside(false);
        loadingDialog.setCancelable(false);
        loadingDialog.show();
        JSONObject jsonObject = new JSONObject();

        try {
            jsonObject.put("id", id);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        HttpInterface.Invite.postCall(jsonObject, new HttpPostUtils.HttpCallBack<SearchHiBean.DataBean>() {
            @Override
            public void onSuccess(SearchHiBean.DataBean bean) {
                // As in postAddFriends, the loading dialog closes before the checks, so early
                // returns only show a toast.
                loadingDialog.dismiss();
                String receiverId = String.valueOf(bean.getTo_member_id());
                String msg_time = bean.getMsg_time();
                String msg_sign = bean.getMsg_sign();
                if (ObjectUtils.isEmpty(msg_time)) {
                    ToastUtils.showLong("消息时间异常");
                    return;
                }
                if (ObjectUtils.isEmpty(msg_sign)) {
                    ToastUtils.showLong("消息签名异常");
                    return;
                }
                if (ObjectUtils.isEmpty(receiverId)) {
                    ToastUtils.showLong("接收者ID异常");
                    return;
                }

                MessageTextBean messageBean = new MessageTextBean();
                // The greeting text comes from the server's content field, not from anything typed
                // on this page.
                messageBean.setTextContent(bean.getContent());
                // Unlike the other factories, createTextMessage takes the signature before the
                // time, so the argument order must stay as written.
                TimManager.sendC2CCustomMessage(TimMessage.MessageCreate.createTextMessage(msg_sign, msg_time, messageBean), String.valueOf(bean.getTo_member_id()), new V2TIMSendCallback<V2TIMMessage>() {
                    @Override
                    public void onError(int code, String desc) {
                    }

                    @Override
                    public void onProgress(int progress) {

                    }

                    @Override
                    public void onSuccess(V2TIMMessage v2TIMMessage) {
                        ToastUtils.showShort("招呼成功");
                        viewPersonalInfo.setHiStatus(1);
                    }
                });
                // The hi status changes only in the send's onSuccess.
            }

            @Override
            public void onError(int errorCode, String errorMessage) {
                HttpInterface.handlingErrorCode(PersonalInfoFragment.this, errorCode, errorMessage);
                loadingDialog.dismiss();
            }
        });
    }

    //通话
    private void postVideoCall(String id, String type) {
        // The id and type come from the view's click. The type also selects the error label below.
        LoadingDialog loadingDialog = new LoadingDialog(context);
        loadingDialog.setCanceledOnTouchOutside(false);
        loadingDialog.setCancelable(false);
        loadingDialog.show();
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("id", id);
            jsonObject.put("type", type);
        } catch (Exception e) {
            e.printStackTrace();
        }

        HttpInterface.Chat.postVideoCall(jsonObject, new HttpPostUtils.HttpCallBack<ChatVideoCallBean.DataBean>() {
            @Override
            public void onSuccess(ChatVideoCallBean.DataBean dataBean) {
                loadingDialog.dismiss();
                // Builds the launch payload from the server response: follow flag as a string,
                // call type, background video, fee and call id.
                MessageRtcLaunchBean bean = new MessageRtcLaunchBean();
                bean.setIsFollow(String.valueOf(dataBean.getSender_follow()));
                bean.setSelectRtcType(dataBean.getCall_type());
                bean.setPeerVideoUrl(dataBean.getBg_video());
                bean.setCallFee(dataBean.getCall_fee());
                bean.setCallId(dataBean.getCall_id());
                String receiver_id = dataBean.getReceiver_id();
                String msg_time = dataBean.getMsg_time();
                String msg_sign = dataBean.getMsg_sign();
                if (ObjectUtils.isEmpty(msg_time)) {
                    ToastUtils.showLong("消息时间异常");
                    return;
                }
                if (ObjectUtils.isEmpty(msg_sign)) {
                    ToastUtils.showLong("消息签名异常");
                    return;
                }
                if (ObjectUtils.isEmpty(receiver_id)) {
                    ToastUtils.showLong("接收者ID异常");
                    return;
                }

                // The invitation goes to receiver_id from the response. Only after it is sent does
                // the sender call screen open, fed with the raw response bean rather than the
                // launch payload.
                TimManager.sendC2CCustomMessage(TimMessage.MessageCreate.createRtcLaunchEvent(bean, msg_time, msg_sign), receiver_id, new V2TIMSendCallback<V2TIMMessage>() {
                    @Override
                    public void onError(int code, String desc) {

                    }

                    @Override
                    public void onProgress(int progress) {

                    }

                    @Override
                    public void onSuccess(V2TIMMessage v2TIMMessage) {
                        RtcFragmentSender rtcFragmentSender = RtcFragmentSender.newInstance();
                        rtcFragmentSender.bindChatVideoCallBean(dataBean);
                        PersonalInfoFragment.this.start(rtcFragmentSender);
                    }
                });
            }

            @Override
            public void onError(int errorCode, String errorMessage) {
                HttpInterface.handlingErrorCode(PersonalInfoFragment.this, errorCode, errorMessage);
                // After the shared handler, codes 12001 and 28002 pick a sourceContent label by
                // call type. For example, type "audio" with error 28002 stores the second audio
                // label. Any other type or code leaves the global unchanged.
                switch (type) {
                    case "video":
                        if (errorCode == 12001) {
                            ChuYuOlGlobal.sourceContent = "会员资料页视频邀请";
                        } else if (errorCode == 28002) {
                            ChuYuOlGlobal.sourceContent = "非会员资料页视频邀请";
                        }
                        break;
                    case "audio":
                        if (errorCode == 12001) {
                            ChuYuOlGlobal.sourceContent = "会员资料页语音邀请";
                        } else if (errorCode == 28002) {
                            ChuYuOlGlobal.sourceContent = "非会员资料页语音邀请";
                        }
                        break;
                }
                // The dialog is dismissed last, after the shared handler and the label choice, on
                // every error path.
                loadingDialog.dismiss();
            }
        });
    }

}
