/*
 * Runs the main screen. It binds the bottom bar, routes incoming call messages from the
 * new-message view either to the call-receiver screen or to a delayed hang-up, and uploads the
 * user's location from GPS or, failing that, from an IP lookup. It also runs a timed
 * automatic-push schedule on a private HandlerThread. request() loads the server config and starts
 * one of three flows: VIP goddess text and video chains, staged call_list messages, or the per-day
 * scheme-two flow. Each step posts a delayed message to intelligentHandler, whose handling calls
 * the server and then posts the next step, so the fields stage_status, quantitySent,
 * sentWaistcoatList, goddessGreentingBean and intervalConfig are shared by the handler thread and
 * the HTTP callbacks. initHandler() must run before request(), and onDestroyView() clears the
 * queue before quitting the thread.
 */
package com.melvitra.www.ui.fragment;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.location.LocationManager;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.access.common.app.CommonBaseFragment;
import com.amap.api.location.AMapLocationClient;
import com.blankj.utilcode.util.GsonUtils;
import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.ObjectUtils;
import com.blankj.utilcode.util.SPStaticUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;
import com.melvitra.www.R;
import com.melvitra.www.app.ChuYuOlGlobal;
import com.melvitra.www.entity.GoddessGreentingBean;
import com.melvitra.www.entity.chat.ArgumentRtcLaunch;
import com.melvitra.www.entity.chat.ChatVideoCallBean;
import com.melvitra.www.entity.chat.CloseCallBean;
import com.melvitra.www.entity.message.MessageCommonBean;
import com.melvitra.www.entity.message.MessageRtcDeclineBean;
import com.melvitra.www.entity.message.MessageRtcLaunchBean;
import com.melvitra.www.entity.response.CallInviteBean;
import com.melvitra.www.entity.response.GoddessCallProBean;
import com.melvitra.www.entity.response.IntelligentBean;
import com.melvitra.www.entity.response.LocationBean;
import com.melvitra.www.entity.response.SendWaistcoatBean;
import com.melvitra.www.http.HttpPost;
import com.melvitra.www.ui.dialog.BindMobilePhoneNumberDialog;
import com.melvitra.www.ui.dialog.CallInviteDialog;
import com.melvitra.www.ui.dialog.LoadingDialog;
import com.melvitra.www.ui.dialog.OpenVipDialog;
import com.melvitra.www.ui.dialog.OperationHintDialog;
import com.melvitra.www.ui.fragment.approve.MineApproveFragment;
import com.melvitra.www.ui.fragment.main.dating.TabBoyDatingFragment;
import com.melvitra.www.ui.fragment.main.dating.TabGirlDatingFragment;
import com.melvitra.www.ui.fragment.my.MemberCenterFragment;
import com.melvitra.www.ui.fragment.my.TopUpFragment;
import com.melvitra.www.ui.fragment.my.WebConsumerFragment;
import com.melvitra.www.ui.fragment.rtc.RtcFragmentReceiver;
import com.melvitra.www.ui.fragment.rtc.RtcFragmentSender;
import com.melvitra.www.ui.view.im.ViewImShowNewMessage;
import com.melvitra.www.ui.view.main.ViewBottomBar;
import com.melvitra.www.user.ChuYuOlUserData;
import com.melvitra.www.utils.ConstantUtils;
import com.melvitra.www.utils.HttpPostUtils;
import com.melvitra.www.utils.LocationUtils;
import com.melvitra.www.utils.tencent_im.TimManager;
import com.melvitra.www.utils.tencent_im.TimMessage;
import com.tencent.imsdk.TIMManager;
import com.tencent.imsdk.TIMOfflinePushSettings;
import com.tencent.imsdk.v2.V2TIMMessage;
import com.tencent.imsdk.v2.V2TIMSendCallback;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

import me.yokeyword.fragmentation.SupportFragment;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 主页面fragment，承载底部导航与智能推送
 */
public class MainFragment extends CommonBaseFragment
{
    private static final int MESSAGE_TIME_OUT = 20000;

    /**
     * Created lazily the first time postVideoCall needs the "upgrade first" hint, reused after
     * that, and cancelled and nulled in onDestroyView.
     */
    private OperationHintDialog operationHintDialog;

    /**
     * Set by ButterKnife.bind in onCreateThisFragment and released as the last step of
     * onDestroyView, after the dialogs and the location client are torn down.
     */
    Unbinder unbinder;
    @BindView(R.id.iv_avatar)
    ImageView ivAvatar;
    @BindView(R.id.tv_nickname)
    TextView tvNickname;
    @BindView(R.id.tv_message)
    TextView tvMessage;
    /**
     * Delivers incoming call messages through the callback set in initShowNewMessage; released and
     * set to null in onDestroyView, so it must not be used after the view is destroyed.
     */
    @BindView(R.id.view_show_new_message)
    ViewImShowNewMessage viewImShowNewMessage;

    /**
     * One dialog instance is reused for every goddess video invite: it is created on first use,
     * then refilled with setNewData. The VIP_GODDESS_VIDEO case checks isShowing to postpone new
     * invites while it is on screen.
     */
    private CallInviteDialog callInviteDialog;
    private LoadingDialog loadingDialog;
    private OpenVipDialog openVipDialog;
    /**
     * Only assigned when fine-location permission is granted and the GPS provider is on; otherwise
     * it stays null, and onDestroyView skips it.
     */
    private AMapLocationClient locationClient;

    /**
     * Codes 1–5, 7 and 8 are handled only by intelligentHandler on the background thread;
     * HANG_UP_3_SECONDS is handled only by the main handler below, so the two handlers never see
     * each other's codes.
     */
    private final int START_WAISTCOAT = 1;          //类似开场白
    private final int SEND_WAISTCOAT_GREETING = 2;       //发开场白
    private final int SEND_GODDESS_GREETING = 3;     //发女神文字
    private final int VIP_GODDESS_GREETING = 4;     //vip发女神文字
    private final int VIP_GODDESS_VIDEO = 5;         //vip发女神视频
    private final int HANG_UP_3_SECONDS = 6;        //挂断电话

    private final int SCHEME2_GODDESS_CALL = 7;              //方案二女神文字
    private final int SCHEME2_VIDEO_INTERVAL_SEND = 8;       //方案二女神视频

    /**
     * Parsed from the INTELLIGENT response in request(). Its call_list shrinks as each entry's
     * first message is sent, and the whole bean is re-saved under "intelligent_config" after each
     * change.
     */
    private IntelligentBean intelligentBean;        //智能推送各项数据
    /**
     * Stays null until the first getUnsentWaistcoat call, which creates it. Entries are matched
     * with contains(), so equality of CallListBean decides what counts as already sent.
     */
    private List<IntelligentBean.DataBeanX.CallListBean> sentWaistcoatList; //已发送的List

    /**
     * The per-user day record for scheme two. It is loaded from and saved to the key userId +
     * "_scheme2_data", and holds the sent goddess ids, their per-goddess text and video counts,
     * and the over-limit id lists sent to the server.
     */
    private GoddessGreentingBean goddessGreentingBean; //方案二发送数据

    /**
     * Set directly by request() before the first startIntelligent call; after that,
     * startIntelligent only ever raises it, never lowers it.
     */
    private int stage_status; //推送阶段
    private IntelligentBean.DataBeanX.IntervalConfigBean intervalConfig;

    /**
     * In scheme one it counts call_list entries whose first message went out; in scheme two it
     * counts goddess texts. It is reset to 0 on a stage change and after a scheme-two video is
     * scheduled.
     */
    private int quantitySent = 0; //发送数量，达到间隔数量后才发送女神
    /**
     * Chosen per stage in startIntelligent and used in afterSendWaistcoatMsg as the modulus that
     * decides which sends also trigger a goddess text.
     */
    private int goddess_push_interval = 0; //女神发送间隔
    private HandlerThread intelligentThread;
    private Handler intelligentHandler;

    public boolean isLaunch = true;
    
    private ViewBottomBar viewBottomBar = new ViewBottomBar();

    /**
     * Bound to the looper of the thread that builds the fragment. For HANG_UP_3_SECONDS it checks,
     * in order, the member center, web consumer and top-up screens. If any is added and visible,
     * the call is declined with postChatCloseCall; only when none is visible does it open the
     * receiver screen. Returning false leaves the Handler's own handleMessage to run, which does
     * nothing here.
     */
    private Handler handler = new Handler(message -> {
        if (message.what == HANG_UP_3_SECONDS) {

            MemberCenterFragment memberCenterFragment = findFragment(MemberCenterFragment.class);
            if (ObjectUtils.isNotEmpty(memberCenterFragment) && memberCenterFragment.isAdded() && memberCenterFragment.isSupportVisible()) {
                //vip中心弹窗时,挂断电话.
                if (message.obj instanceof V2TIMMessage) {
                    postChatCloseCall((V2TIMMessage) message.obj);
                }
                return false;
            }
            WebConsumerFragment webConsumerFragment = findFragment(WebConsumerFragment.class);
            if (ObjectUtils.isNotEmpty(webConsumerFragment) && webConsumerFragment.isAdded() && webConsumerFragment.isSupportVisible()) {
                //web首充页弹窗时,挂断电话.
                if (message.obj instanceof V2TIMMessage) {
                    postChatCloseCall((V2TIMMessage) message.obj);
                }
                return false;
            }

            TopUpFragment topUpFragment = findFragment(TopUpFragment.class);
            if (ObjectUtils.isNotEmpty(topUpFragment) && topUpFragment.isAdded() && topUpFragment.isSupportVisible()) {
                //首充页弹窗时,挂断电话.
                if (message.obj instanceof V2TIMMessage) {
                    postChatCloseCall((V2TIMMessage) message.obj);
                }
                return false;
            }

            // No payment screen is visible, so the delayed call is treated like an ordinary
            // incoming call and opened.
            if (message.obj instanceof V2TIMMessage) {
                openRtcLaunchEvent((V2TIMMessage) message.obj);
            }
        }
        return false;
    });

    /**
     * Returns the fragment with an empty argument bundle; no arguments are read back in the shown
     * code.
     */
    public static MainFragment newInstance()
    {
        Bundle args = new Bundle();

        MainFragment fragment = new MainFragment();
        fragment.setArguments(args);
        return fragment;
    }


    @Override
    protected void onCreateThisFragment() {
        // Binding must come first, because initShowNewMessage and the bottom-bar setup below use
        // the injected views.
        unbinder = ButterKnife.bind(this, viewInflater);
        //设置离线推送
        TIMOfflinePushSettings settings = new TIMOfflinePushSettings();
        settings.setEnabled(true);
        TIMManager.getInstance().setOfflinePushSettings(settings);
        initShowNewMessage();
        initLocation();
        refreshMessageUnread();
        // The register message is sent once per install. The flag is set to 1 only in
        // sendRegisterMsg's success callback, so a failed attempt is retried the next time this
        // fragment is created.
        if (SPStaticUtils.getInt("is_send_register_msg", 0) == 0) {
            sendRegisterMsg();
        }

        // The fragment array must be bound before showPager reads getFragmentArray()[0].
        viewBottomBar.bindViews(viewInflater);
        viewBottomBar.bindMainBottomItemClick(this);
        viewBottomBar.bindFragmentArray(this);
        viewBottomBar.setUnreadCount();
        viewImShowNewMessage.bindMainFragment(this);
        // The automatic pushes start with the main screen; the server's config says which run.
        initIntelligent();
    }

    /**
     * Registers two callbacks. Intelligent call launches open only when the view allows it. User
     * call launches first clear the call history, then open at once or go through the 3-second
     * hang-up check.
     */
    private void initShowNewMessage() {
        viewImShowNewMessage.setViewImShowNewMessageCallback(new ViewImShowNewMessage.ViewImShowNewMessageCallback() {
            @Override
            public void receiveIntelligentRtcLaunch(V2TIMMessage message) {
                // When the view reports it should not open, the intelligent call message is
                // dropped with no reply to the sender.
                if (viewImShowNewMessage.isOpenIntelligentRtcLaunch(MainFragment.this)) {
                    openRtcLaunchEvent(message);
                }

            }

            @Override
            public void receiveUserRtcLaunch(V2TIMMessage obj) {
                viewImShowNewMessage.clearHistoryCall(MainFragment.this);
                // The message is delayed by 3000 ms and handled by HANG_UP_3_SECONDS, which checks
                // again at that moment whether a payment screen is visible before choosing between
                // declining and opening.
                if (viewImShowNewMessage.isCloseThisCall(MainFragment.this)) {
                    Message msg = Message.obtain();
                    msg.what = HANG_UP_3_SECONDS;
                    msg.obj = obj;
                    handler.sendMessageDelayed(msg,3 * 1000);//3秒后再处理
                } else {
                    openRtcLaunchEvent(obj);
                }
            }
        });
    }

    /**
     * 用户挂断的本地消息
     *
     * @param v2TIMMessage message
     */
    private void postChatCloseCall(V2TIMMessage v2TIMMessage) {
        // Parses the custom element's bytes as a MessageCommonBean, then its content as a
        // MessageRtcLaunchBean, to get the call id. It then posts a close request with is_timeout
        // "0" and the current user as hanger. Only after that succeeds does it send the peer a
        // decline event signed with the server's msg_time and msg_sign. Errors in either step are
        // ignored.
        MessageCommonBean commonBean = GsonUtils.fromJson(new String(v2TIMMessage.getCustomElem().getData()), MessageCommonBean.class);
        String data = commonBean.getMessageContent();
        MessageRtcLaunchBean launchBean = GsonUtils.fromJson(data, MessageRtcLaunchBean.class);
        launchBean.setPeerUserId(v2TIMMessage.getUserID());
        JSONObject jsonObject = new JSONObject();
        try {
            String hangerId = String.valueOf(ChuYuOlUserData.newInstance().getUserId());
            jsonObject.put("call_id", launchBean.getCallId());
            jsonObject.put("is_timeout", String.valueOf(0)); //主动挂断
            jsonObject.put("hanger_id", hangerId); //挂断id
        } catch (Exception e) {
            e.printStackTrace();
        }
        HttpPostUtils.Chat.postCloseCall(activity, this, this, jsonObject, new HttpPostUtils.HttpCallBack<CloseCallBean.DataBean>() {
            @Override
            public void onSuccess(CloseCallBean.DataBean data) {

                //发消息给对方,视频通话收到消息会关闭.
                MessageRtcDeclineBean messageRtcDeclineBean = new MessageRtcDeclineBean();
                // The decline carries the launch's rtc type, follow flag, fee and call id, so the
                // peer's call screen can match and close the same call.
                messageRtcDeclineBean.setSelectRtcType(launchBean.getSelectRtcType());
                messageRtcDeclineBean.setIsFollow(launchBean.getIsFollow());
                messageRtcDeclineBean.setCallFee(launchBean.getCallFee());
                messageRtcDeclineBean.setCallId(launchBean.getCallId());

                TimManager.sendC2CCustomMessage(TimMessage.MessageCreate.createRtcDeclineEvent(messageRtcDeclineBean, data.getMsg_time(), data.getMsg_sign()), v2TIMMessage.getUserID(), new V2TIMSendCallback<V2TIMMessage>() {
                    @Override
                    public void onError(int code, String desc) {

                    }

                    @Override
                    public void onSuccess(V2TIMMessage v2TIMMessage) {

                    }

                    @Override
                    public void onProgress(int i) {

                    }
                });
            }

            @Override
            public void onError(int code, String msg) {

            }
        });
    }

    /**
     * 对方发起的,以接听的方式来到IM
     *
     * @param v2TIMMessage message
     */
    private void openRtcLaunchEvent(V2TIMMessage v2TIMMessage) {
        // Builds the receiver screen from an incoming launch message. The message type can
        // override the payload's rtc type: RTC_EVENT_LAUNCH_AUDIO forces "audio",
        // RTC_EVENT_CANCEL_VIDEO forces "video", and any other type keeps the value parsed from
        // the payload. Both the parsed bean and the raw IM message are handed to
        // RtcFragmentReceiver before it is started.
        MessageCommonBean commonBean = GsonUtils.fromJson(new String(v2TIMMessage.getCustomElem().getData()), MessageCommonBean.class);
        String data = commonBean.getMessageContent();

        MessageRtcLaunchBean launchBean = GsonUtils.fromJson(data, MessageRtcLaunchBean.class);
        launchBean.setPeerUserId(v2TIMMessage.getUserID());
        switch (commonBean.getMessageType()) {
            case "RTC_EVENT_LAUNCH_AUDIO":
                //类型必定是audio,所以赋值了
                launchBean.setSelectRtcType("audio");
                break;
            case "RTC_EVENT_CANCEL_VIDEO":
                //类型必定是video,所以赋值了
                launchBean.setSelectRtcType("video");
                break;
            default:
                break;
        }

        RtcFragmentReceiver fragmentReceiver = RtcFragmentReceiver.newInstance();
        fragmentReceiver.bindRtcLaunchBean(launchBean);
        fragmentReceiver.bindV2TIMMessage(v2TIMMessage);

        start(fragmentReceiver);
    }

    /**
     * Shows the bind-phone dialog only when getForceBindTel() returns 1. A new dialog is built on
     * each call, and onSupportVisible calls this every time the screen becomes visible.
     */
    private void bindPhoneNum() {
        if (ChuYuOlUserData.newInstance().getForceBindTel() == 1) {
            BindMobilePhoneNumberDialog bindMobilePhoneNumberDialog = new BindMobilePhoneNumberDialog(_mActivity, this, this);
            bindMobilePhoneNumberDialog.show();
        }
    }

    @Override
    public void onSupportVisible() {
        super.onSupportVisible();
        bindPhoneNum();
    }

    /**
     * GPS is used only when fine-location permission is granted and the GPS provider is enabled;
     * anything else falls back to the IP lookup. Inside the location callback, error code 0
     * uploads the coordinates and any other code falls back to IP as well.
     */
    private void initLocation() {
        if (ContextCompat.checkSelfPermission(_mActivity, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED && checkGpsIsOpen()) {
            locationClient = LocationUtils.getLocationClient(_mActivity, aMapLocation -> {
                if (aMapLocation.getErrorCode() == 0) {
                    String lng = String.valueOf(aMapLocation.getLongitude());
                    String lat = String.valueOf(aMapLocation.getLatitude());
                    String province = aMapLocation.getProvince();
                    String city = aMapLocation.getCity();
                    String area = aMapLocation.getDistrict();
                    uploadLocation(lng, lat, province, city, area);
                } else {
                    getIpLocation();
                }
            });
        } else {
            getIpLocation();
        }
    }

    private void initHandler() {
        // All push steps run one at a time on this single "intelligent" thread, so the handler
        // cases below never run concurrently with each other, though HTTP callbacks can still
        // touch the same fields.
        intelligentThread = new HandlerThread("intelligent");
        intelligentThread.start();
        intelligentHandler = new Handler(intelligentThread.getLooper()) {
            @SuppressLint("StaticFieldLeak")
            @Override
            public void handleMessage(@NonNull Message msg) {
                super.handleMessage(msg);
                switch (msg.what) {
                    case START_WAISTCOAT: //类似开场白
                        // Starts the message sequence of one call_list entry: resets its index to
                        // 0 and schedules its first message after that message's duration in
                        // seconds (duration 3 gives 3000 ms).
                        IntelligentBean.DataBeanX.CallListBean startWaistcoatBean = (IntelligentBean.DataBeanX.CallListBean) msg.obj;
                        startWaistcoatBean.setSendIndex(0);
                        Message message = new Message();
                        message.what = SEND_WAISTCOAT_GREETING;
                        message.obj = startWaistcoatBean;
                        IntelligentBean.DataBeanX.CallListBean.msgBean msgBean = startWaistcoatBean.getData().get(startWaistcoatBean.getSendIndex());
                        intelligentHandler.sendMessageDelayed(message, msgBean.getDuration() * 1000);
                        break;

                    case SEND_WAISTCOAT_GREETING: //发男神开场白
                        IntelligentBean.DataBeanX.CallListBean sendWaistcoatBean = (IntelligentBean.DataBeanX.CallListBean) msg.obj;
                        // The index must be inside the entry's data list and point at a non-null
                        // message; otherwise nothing is sent and this entry's chain ends.
                        if (sendWaistcoatBean.getData().size() > sendWaistcoatBean.getSendIndex() && sendWaistcoatBean.getData().get(sendWaistcoatBean.getSendIndex()) != null) {
                            new SendWaistcoatMsgTask(sendWaistcoatBean).execute();
                        }
                        break;

                    case SEND_GODDESS_GREETING: //发女神文字
                        new SendGoddessMsgTask().execute();
                        break;

                    case VIP_GODDESS_VIDEO: //vip发女神视频
                        // While the invite dialog is on screen, a new random delay in the goddess
                        // video range is drawn and the step is retried; nothing is sent until the
                        // dialog is gone.
                        if (callInviteDialog != null) {
                            if (callInviteDialog.isShowing()) {
                                int rand = getRand(intervalConfig.getGoddess_video_call_start(), intervalConfig.getGoddess_video_call_end());
                                //弹窗仍在显示，延后再推送
                                intelligentHandler.sendEmptyMessageDelayed(VIP_GODDESS_VIDEO, rand);
                            } else {
                                //弹窗未显示，直接推送
                                new VipSendGoddessVideoTask().execute();
                            }
                        } else {
                            new VipSendGoddessVideoTask().execute();
                        }
                        break;

                    case VIP_GODDESS_GREETING: //vip女神文字
                        new VipSendGoddessMsgTask().execute();
                        break;

                    // The two scheme-two steps make their HTTP calls directly, without an
                    // AsyncTask.
                    case SCHEME2_GODDESS_CALL:
                        scheme2GoddessCall();
                        break;
                    case SCHEME2_VIDEO_INTERVAL_SEND:
                        scheme2GoddessVideoCall();
                        break;
                }
            }
        };
    }

    /**
     * initHandler must run first, because request's success callback posts to intelligentHandler.
     */
    public void initIntelligent() {
        initHandler();
        request();
    }

    /**
     * Switches the bottom bar to tab flag. For tab 0 it also resets the first tab's inner pager to
     * page 0: users whose sex is not 2 get TabBoyDatingFragment, sex 2 gets TabGirlDatingFragment,
     * and the cast assumes fragment 0 is of that type.
     */
    public void showPager(int flag) {
        viewBottomBar.clickMainBottomViewPosition(this,flag);
        if (flag == 0) {
            if (ChuYuOlUserData.newInstance().getSex() != 2) {
                ((TabBoyDatingFragment) viewBottomBar.getFragmentArray()[0]).setShowPager(0);
            } else {
                ((TabGirlDatingFragment) viewBottomBar.getFragmentArray()[0]).setShowPager(0);
            }
        }
    }

    /**
     * Checks only the GPS provider; network-based location being on does not count.
     */
    private boolean checkGpsIsOpen() {
        LocationManager locationManager = (LocationManager) _mActivity.getSystemService(Context.LOCATION_SERVICE);
        return locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER);
    }

    private void getIpLocation() {
        // The IP comes from the global config. When it is empty, or when the lookup body is empty
        // or errcode is not 0, no location is uploaded at all.
        String ip = ChuYuOlGlobal.getConfigData().getClient_ip_address();
        if (ObjectUtils.isNotEmpty(ip)) {
            LocationUtils.GetLocationByIP(_mActivity, ip, new StringCallback() {
                @Override
                public void onSuccess(Response<String> response) {
                    if (!response.body().isEmpty()) {
                        LocationBean locationBean = GsonUtils.fromJson(response.body(), LocationBean.class);
                        if (locationBean.getErrcode() == 0) {
                            LocationBean.DataBean dataBean = locationBean.getData();
                            String lng = dataBean.getLng();
                            String lat = dataBean.getLat();
                            String province = dataBean.getPcd().getProvince();
                            String city = dataBean.getPcd().getCity();
                            String area = dataBean.getPcd().getCounty();
                            uploadLocation(lng, lat, province, city, area);
                        }
                    }
                }
            });
        }
    }

    /**
     * Uploads the five values as strings. ChuYuOlGlobal.isUploadLocation is set only on success
     * and is never reset here.
     */
    private void uploadLocation(String lng, String lat, String province, String city, String area) {
        JSONObject jsonObject = null;
        try {
            jsonObject = new JSONObject();
            jsonObject.put("lng", lng);
            jsonObject.put("lat", lat);
            jsonObject.put("province", province);
            jsonObject.put("city", city);
            jsonObject.put("area", area);
            HttpPostUtils.dating.postLocation(_mActivity, this, this, jsonObject, new HttpPostUtils.HttpCallBack<String>() {
                @Override
                public void onSuccess(String data) {
                    ChuYuOlGlobal.isUploadLocation = true;
                }

                @Override
                public void onError(int code, String msg) {
                }
            });
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    private void request() {
        // The raw response is cached under "intelligent_config" before parsing. The scheme-one
        // switch is checked first: VIP users (level above 0) get only the goddess chains, and
        // others start the staged flow from the server's stage. Scheme two is considered only when
        // the scheme-one switch is not 1, and when neither switch is 1 nothing is scheduled.
        // vipIdentity is saved in every case.
        HttpPostUtils.postErrorHandling(_mActivity, this, this, ConstantUtils.Url.INTELLIGENT, new JSONObject(), new HttpPostUtils.HttpCallBack<String>() {
            @Override
            public void onSuccess(String data) {
                SPStaticUtils.put("intelligent_config", data);
                intelligentBean = GsonUtils.fromJson(data, IntelligentBean.class);
                intervalConfig = intelligentBean.getData().getInterval_config();
                if (intervalConfig.getIntelligent_call_project_one_switch() == 1) {  //方案一
                    if (ChuYuOlUserData.newInstance().getVipLevel() > 0) { //只启动女神
                        startGoddess();
                    } else { //开始智能方案一
                        stage_status = intelligentBean.getData().getStage_status();
                        startIntelligent(stage_status);
                    }
                } else if (intervalConfig.getIntelligent_call_project_two_switch() == 1) { //方案二
                    startGoddessGreeting();
                }

                SPStaticUtils.put("vipIdentity", ChuYuOlUserData.newInstance().getVipLevel());
            }

            @Override
            public void onError(int code, String msg) {
            }
        });
    }

    //查询推送阶段
    private void checkPushPhase() {
        HttpPost.postJson(this, ConstantUtils.Url.QUERY_PUSH_PHASE, new JSONObject().toString(), new HttpPost.JsonCallBack() {
            @Override
            public void onSuccess(String data) {
                try {
                    JSONObject jsonObject = new JSONObject(data);
                    JSONObject dataJsonObject = jsonObject.optJSONObject("data");
                    stage_status = dataJsonObject.optInt("stage_status");
                    intelligentBean.getData().setStage_status(stage_status);
                    startIntelligent(stage_status);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(int code, String msg) {
            }
        });
    }

    //方案二女神动态
    private void startGoddessGreeting() {
        // Restores the day record or starts a new one with timestamp 0 and empty lists. Because 0
        // never equals the server's day, a new record always goes through initScheme2Data's
        // new-day branch. The first text is scheduled only if initScheme2Data allows it.
        String scheme2Data = SPStaticUtils.getString(ChuYuOlUserData.newInstance().getUserId() + "_scheme2_data");
        if (scheme2Data == null || scheme2Data.isEmpty()) {           //没有缓存记录时新建
            goddessGreentingBean = new GoddessGreentingBean();
            goddessGreentingBean.setGoddess_sent(new ArrayList<Integer>());
            goddessGreentingBean.setTimestamp(0);
            LogUtils.e("!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!\u7a7a\u7a7a\u7a7a\u7a7a\u7a7a\u7a7a\u7a7a\u7a7a\u7a7a", goddessGreentingBean.getTimestamp());
            goddessGreentingBean.setGoddessData(new ArrayList<GoddessGreentingBean.GoddessData>());
        } else {
            goddessGreentingBean = GsonUtils.fromJson(scheme2Data, GoddessGreentingBean.class);
            LogUtils.e("!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!\u7f13\u5b58\u65f6\u95f4\u7f13\u5b58\u65f6\u95f4", goddessGreentingBean.getTimestamp());
        }

        if (initScheme2Data(intervalConfig.getToday())) {
            // getRand works in seconds and returns milliseconds, so the config range [text_time,
            // text_time_end] is in seconds.
            int rand = getRand(intervalConfig.getIntelligent_call_project_two_text_time(), intervalConfig.getIntelligent_call_project_two_text_time_end());
            LogUtils.e("!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!\u5f00\u59cb\u8ba1\u65f6\u5f00\u59cb\u5f00\u59cb\u5f00\u59cb\u5f00\u59cb\u5f00\u59cb\u5f00\u59cb\u5f00\u59cb\u5f00\u59cb\u5f00\u59cb\u5f00\u59cb\u5f00\u59cb", rand);
            intelligentHandler.sendEmptyMessageDelayed(SCHEME2_GODDESS_CALL, rand);
        }
    }

    //按推送阶段安排下一次推送
    private synchronized void startIntelligent(int stage_status) {
        if (this.stage_status != stage_status) {
            if (stage_status > this.stage_status) {
                this.stage_status = stage_status;
            }
        }
        intervalConfig = intelligentBean.getData().getInterval_config();
        switch (this.stage_status) {
            case 1:
            case 2:
            case 3:
                // An empty call_list ends the staged flow for stages 1–3; it also keeps
                // getUnsentWaistcoat's get(0) within bounds.
                if (!intelligentBean.getData().getCall_list().isEmpty()) {
                    IntelligentBean.DataBeanX.CallListBean unsentWaistcoat = getUnsentWaistcoat();
                    if (unsentWaistcoat != null) {
                        // The entry is marked as sent before it is scheduled, so a second
                        // startIntelligent call arriving before the first send picks a different
                        // entry.
                        sentWaistcoatList.add(unsentWaistcoat);

                        int rand = 0;
                        int rand1 = 0;
                        if (this.stage_status == 1) {
                            goddess_push_interval = intervalConfig.getIntelligent_call_one_goddess_push();
                            rand = intervalConfig.getIntelligent_call_one_start();
                            rand1 = intervalConfig.getIntelligent_call_one_end();
                        } else if (this.stage_status == 2) {
                            goddess_push_interval = intervalConfig.getIntelligent_call_two_goddess_push();
                            rand = intervalConfig.getIntelligent_call_two_start();
                            rand1 = intervalConfig.getIntelligent_call_two_end();
                        } else if (this.stage_status == 3) {
                            goddess_push_interval = intervalConfig.getIntelligent_call_three_goddess_push();
                            rand = intervalConfig.getIntelligent_call_three_start();
                            rand1 = intervalConfig.getIntelligent_call_three_end();
                        }

                        unsentWaistcoat.setSendIndex(0);
                        Message message = Message.obtain();
                        message.what = START_WAISTCOAT;
                        message.obj = unsentWaistcoat;
                        // The per-stage start and end values are seconds; for example start 5 and
                        // end 10 give a delay between 5000 and 10000 ms.
                        rand = getRand(rand, rand1);
                        intelligentHandler.sendMessageDelayed(message, rand);
                    }
                }
                break;

            // Only one goddess text is scheduled here. It is followed up only if SendGoddessMsgTask
            // reports a different stage.
            case 4: //阶段统一发送状态4女神
                int rand = getRand(intervalConfig.getIntelligent_call_four_start(), intervalConfig.getIntelligent_call_four_end());
                intelligentHandler.sendEmptyMessageDelayed(SEND_GODDESS_GREETING, rand);
                break;
        }
    }

    //取一个没发送男神开场白的数据
    private IntelligentBean.DataBeanX.CallListBean getUnsentWaistcoat() {
        // The first call creates sentWaistcoatList and returns the first call_list entry without
        // checking. Later calls return the first entry not yet in sentWaistcoatList, or null when
        // every remaining entry has been sent, which ends the staged chain.
        IntelligentBean.DataBeanX.CallListBean sendWaistcoatBean = null;

        if (sentWaistcoatList != null) {
            for (IntelligentBean.DataBeanX.CallListBean bean : intelligentBean.getData().getCall_list()) {
                if (sentWaistcoatList.contains(bean)) {
                    continue;
                }
                sendWaistcoatBean = bean;
                break;
            }
        } else { //sentWaistcoatList 为空时创建并取第一条
            sentWaistcoatList = new ArrayList<>();
            sendWaistcoatBean = intelligentBean.getData().getCall_list().get(0);
        }

        return sendWaistcoatBean;
    }


    //启动vip女神电话
    private void startGoddess() {
        // Starts two independent chains, goddess text and goddess video, each with its own random
        // delay; each chain reschedules itself from its own task.
        intervalConfig = intelligentBean.getData().getInterval_config();
        int rand = getRand(intervalConfig.getGoddess_call_start(), intervalConfig.getGoddess_call_end());
        intelligentHandler.sendEmptyMessageDelayed(VIP_GODDESS_GREETING, rand);

        rand = getRand(intervalConfig.getGoddess_video_call_start(), intervalConfig.getGoddess_video_call_end());
        intelligentHandler.sendEmptyMessageDelayed(VIP_GODDESS_VIDEO, rand);
    }

    //发送男神消息后的回调，
    private void afterSendWaistcoatMsg(int stage_status, IntelligentBean.DataBeanX.CallListBean sendWaistcoatBean) {

        // A stage change from the server resets the counter and lets startIntelligent schedule the
        // next entry under the new stage; the current entry still continues with its next message
        // below.
        if (stage_status != this.stage_status) { //重新计算
            quantitySent = 0;
            startIntelligent(stage_status);
        } else {
            // Only the first message of an entry (index 0) schedules the next entry and counts
            // toward the goddess interval, so later messages of the same entry never start new
            // entries.
            if (sendWaistcoatBean.getSendIndex() == 0) {
                startIntelligent(stage_status);  //计算下一轮

                quantitySent++;
                // With an interval of 3, counts 3, 6 and 9 each start one goddess text and counts
                // 4 and 5 do not.
                if (quantitySent >= goddess_push_interval) {
                    if (quantitySent % goddess_push_interval == 0) { //每达到间隔数量发送女神文字
                        new SendGoddessMsgTask().execute();
                    }
                }
            }
        }

        // Index advances after every send, whether it succeeded or not, so a failed message is
        // skipped rather than retried; the next message follows after its own duration.
        sendWaistcoatBean.setSendIndex(sendWaistcoatBean.getSendIndex() + 1); //发送更新索引
        if (sendWaistcoatBean.getData().size() > sendWaistcoatBean.getSendIndex() && sendWaistcoatBean.getData().get(sendWaistcoatBean.getSendIndex()) != null) {

            Message message = new Message();
            message.what = SEND_WAISTCOAT_GREETING;
            message.obj = sendWaistcoatBean;

            IntelligentBean.DataBeanX.CallListBean.msgBean msgBean = sendWaistcoatBean.getData().get(sendWaistcoatBean.getSendIndex());
            intelligentHandler.sendMessageDelayed(message, msgBean.getDuration() * 1000);
        }
    }

    /**
     * Runs on the UI thread. If the top fragment is the top-up, member center or web consumer
     * screen, the invite is refused at once without any dialog. Otherwise the reused dialog gets
     * this invite's data and a fresh listener, replacing any earlier one. In every case the next
     * VIP_GODDESS_VIDEO step is scheduled.
     */
    private void afterGoddessVideo(String data) {
        CallInviteBean callInviteBean = GsonUtils.fromJson(data, CallInviteBean.class);
        CallInviteBean.DataBean dataBean = callInviteBean.getData();

        if (getTopFragment().equals(findFragment(TopUpFragment.class)) || getTopFragment().equals(findFragment(MemberCenterFragment.class)) || getTopFragment().equals(findFragment(WebConsumerFragment.class))) {
            refuseGoddessVideo(String.valueOf(dataBean.getId()), dataBean.getType());
        } else {
            if (callInviteDialog == null) {
                callInviteDialog = new CallInviteDialog(_mActivity, dataBean);
            } else {
                callInviteDialog.setNewData(dataBean);
            }

            callInviteDialog.setCallInviteListener(accepted -> {
                if (accepted) {
                    initiateVideoChat(String.valueOf(dataBean.getId()), dataBean.getType());
                    // sourceContent is set only after the chat request is started, labelled by
                    // whether the member's vip_level is 0.
                    if (ChuYuOlGlobal.memberBean.getData().getVip_level() == 0) {
                        ChuYuOlGlobal.sourceContent = "非会员真人视频邀约失败";
                    } else {
                        ChuYuOlGlobal.sourceContent = "会员真人视频邀约失败";
                    }
                } else {
                    refuseGoddessVideo(String.valueOf(dataBean.getId()), dataBean.getType());
                }
            });
            callInviteDialog.show();
        }

        intelligentHandler.sendEmptyMessageDelayed(VIP_GODDESS_VIDEO, getRand(intervalConfig.getGoddess_video_call_start(), intervalConfig.getGoddess_video_call_end()));
    }

    //马上拒绝女神视频发送请求
    private void refuseGoddessVideo(String id, String type) {
        // The refusal is sent without waiting for or using its result.
        JSONObject jsonObject = null;
        try {
            jsonObject = new JSONObject();
            jsonObject.put("id", id);
            jsonObject.put("type", type);
            HttpPost.postJson(this, ConstantUtils.Url.REFUSE_GODDESS_VIDEO, jsonObject.toString(), new HttpPost.JsonCallBack() {
                @Override
                public void onSuccess(String data) {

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
     * Returns true when the record's day already matches today. On a new day it stores the new
     * day, then, if the number of distinct goddesses sent is at most the member limit, rebuilds
     * both over-limit lists from the per-goddess counts, saves the record and returns true. Above
     * the limit it returns false without saving. goddess_sent and the per-goddess counts are not
     * cleared here.
     */
    private boolean initScheme2Data(int today) {
        if (goddessGreentingBean.getTimestamp() != today) {//日期不一样 则清空list 更新时间 拿每个女神的发送量判断哪些不让发 得到了最后用户要看到的数据 存储本地
            LogUtils.e("!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!日期不一致日期不一致", today, goddessGreentingBean.getTimestamp());
            ArrayList<Integer> text_over_limit = new ArrayList<>();
            ArrayList<Integer> video_over_limit = new ArrayList<>();
            goddessGreentingBean.setTimestamp(today);
            LogUtils.e("!!!!!!!!!!!!!!!!!!!!!" + goddessGreentingBean.getGoddess_sent().size() + "  " + intervalConfig.getIntelligent_call_project_two_member_limit());
            if (goddessGreentingBean.getGoddess_sent().size() <= intervalConfig.getIntelligent_call_project_two_member_limit()) {   //未超过上限
                for (GoddessGreentingBean.GoddessData goddessData : goddessGreentingBean.getGoddessData()) { //逐个女神判断是否超过上限
                    LogUtils.e("!!!!!!!!!!!!!!!!!!!!!" + goddessData.getId() + "  " + goddessData.getText_sent_quantity() + "  " + intervalConfig.getIntelligent_call_project_two_girl_to_boy_text_limit());
                    // Example: with a text limit of 2, a goddess whose text_sent_quantity is 2
                    // goes into text_over_limit, and one at 1 does not.
                    if (goddessData.getText_sent_quantity() >= intervalConfig.getIntelligent_call_project_two_girl_to_boy_text_limit()) {
                        text_over_limit.add(goddessData.getId());
                    }
                    LogUtils.e("!!!!!!!!!!!!!!!!!!!!!" + goddessData.getId() + "  " + goddessData.getVideo_sent_quantity() + "  " + intervalConfig.getIntelligent_call_project_two_girl_to_boy_video_limit());
                    if (goddessData.getVideo_sent_quantity() >= intervalConfig.getIntelligent_call_project_two_girl_to_boy_video_limit()) {
                        video_over_limit.add(goddessData.getId());
                    }
                }

                goddessGreentingBean.setText_over_limit(text_over_limit);
                LogUtils.e("!!!!!!!!!!!!!!!!!!!!!!!!!!!!", text_over_limit.toString());
                goddessGreentingBean.setVideo_over_limit(video_over_limit);
                LogUtils.e("!!!!!!!!!!!!!!!!!!!!!!!!!!!!", video_over_limit.toString());
                SPStaticUtils.put(ChuYuOlUserData.newInstance().getUserId() + "_scheme2_data", GsonUtils.toJson(goddessGreentingBean));
                return true;
            } else {
                LogUtils.e("!!!!!!!!!!!!!!!!!!!!!!!!!!!!超过上限超过上限");
                return false;
            }
        } else { //同一天，直接返回true
            LogUtils.e("!!!!!!!!!!!!!!!!!!!!!!!!!!!!今天今天今天今天今天");
            return true;
        }
    }


    //方案二文字
    private void scheme2GoddessCall() {
        // Sends the ids in text_over_limit as strings, plus the client's day. On success the
        // server's day replaces the day in both the config and the record, the goddess is added or
        // her text count increased, and her id joins text_over_limit so the next request excludes
        // her. Both records are then saved.
        JSONObject jsonObject = new JSONObject();
        try {
            JSONArray array = new JSONArray();
            for (int id : goddessGreentingBean.getText_over_limit()) {
                array.put(String.valueOf(id));
            }
            jsonObject.put("goddess_call_push", array);
            jsonObject.put("client_today", String.valueOf(intervalConfig.getToday()));
            LogUtils.e("!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!", jsonObject);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        HttpPost.postJson(this, ConstantUtils.Url.SCHEME_2_GODDESS_CALL, jsonObject.toString(), new HttpPost.JsonCallBack() {
            @Override
            public void onSuccess(String data) {
                GoddessCallProBean goddessCallProBean = GsonUtils.fromJson(data, GoddessCallProBean.class);
                GoddessCallProBean.DataBean dataBean = goddessCallProBean.getData();
                intervalConfig.setToday(dataBean.getToday());
                SPStaticUtils.put("intelligent_config", GsonUtils.toJson(intelligentBean));
                goddessGreentingBean.setTimestamp(dataBean.getToday());
                if (!goddessGreentingBean.getGoddess_sent().contains(dataBean.getId())) {
                    goddessGreentingBean.getGoddess_sent().add(dataBean.getId());
                    GoddessGreentingBean.GoddessData goddessData = new GoddessGreentingBean.GoddessData();
                    goddessData.setId(dataBean.getId());
                    goddessData.setText_sent_quantity(1);
                    goddessGreentingBean.getGoddessData().add(goddessData);
                } else {
                    for (GoddessGreentingBean.GoddessData goddessData : goddessGreentingBean.getGoddessData()) {
                        if (goddessData.getId() == dataBean.getId()) {
                            goddessData.setText_sent_quantity(goddessData.getText_sent_quantity() + 1);
                        }
                    }
                }

                if (!goddessGreentingBean.getText_over_limit().contains(dataBean.getId())) {
                    goddessGreentingBean.getText_over_limit().add(dataBean.getId());
                }

                LogUtils.e("!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!文字 文字 文字 文字 更新列表", goddessGreentingBean.getVideo_over_limit().toString());

                SPStaticUtils.put(ChuYuOlUserData.newInstance().getUserId() + "_scheme2_data", GsonUtils.toJson(goddessGreentingBean));

                // The record's day was just set to dataBean.getToday(), so this check takes the
                // same-day branch and returns true.
                if (initScheme2Data(dataBean.getToday())) {
                    LogUtils.e(initScheme2Data(dataBean.getToday()) + "   !!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!" + dataBean.getToday());

                    quantitySent++;
                    // With a video interval of 3 and a delay of 10, every third text resets the
                    // count and schedules one scheme-two video 10000 ms later.
                    if (quantitySent >= intervalConfig.getIntelligent_call_project_two_video_interval()) {
                        quantitySent = 0;
                        intelligentHandler.sendEmptyMessageDelayed(SCHEME2_VIDEO_INTERVAL_SEND, intervalConfig.getIntelligent_call_project_two_video_delay() * 1000);
                    }
                    // Texts continue only while fewer distinct goddesses than the member limit
                    // have been sent; once the limit is reached, this chain stops scheduling
                    // texts.
                    if (intervalConfig.getIntelligent_call_project_two_member_limit() > goddessGreentingBean.getGoddess_sent().size()) { //未达到上限时继续
                        int rand = getRand(intervalConfig.getIntelligent_call_project_two_text_time(), intervalConfig.getIntelligent_call_project_two_text_time_end());
                        intelligentHandler.sendEmptyMessageDelayed(SCHEME2_GODDESS_CALL, rand);
                    }
                }
            }

            @Override
            public void onError(int code, String msg) {
                // 61001 stops every pending step. 61000 stops them and starts the staged flow,
                // which moves to stage 1 only if the current stage is lower. Any other error
                // retries the text after a new random delay.
                if (code == 61001) {
                    removeAllIntelligent();
                } else if (code == 61000) { //启动男神智能推送
                    removeAllIntelligent();
                    startIntelligent(1);
                } else {
                    int rand = getRand(intervalConfig.getIntelligent_call_project_two_text_time(), intervalConfig.getIntelligent_call_project_two_text_time_end());
                    intelligentHandler.sendEmptyMessageDelayed(SCHEME2_GODDESS_CALL, rand);
                }
            }
        });
    }

    //方案二视频
    private void scheme2GoddessVideoCall() {
        // Same bookkeeping as scheme2GoddessCall but for video counts and video_over_limit. The
        // dialog is refilled and shown only when it is not already showing, so an invite arriving
        // while another is on screen is recorded but never shown. Errors other than 61001 and
        // 61000 do not reschedule, so the next video depends on the text counter.
        JSONObject jsonObject = new JSONObject();
        try {
            JSONArray array = new JSONArray();
            for (Integer integer : goddessGreentingBean.getVideo_over_limit()) {
                array.put(String.valueOf(integer));
            }
            jsonObject.put("goddess_video_call_push", array);
            jsonObject.put("client_today", String.valueOf(intervalConfig.getToday()));
            LogUtils.e("!!!!!!!!!!!!!!!!!!!!!!!!!!!!", jsonObject);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        HttpPost.postJson(this, ConstantUtils.Url.SCHEME_2_GODDESS_VIDEO_CALL, jsonObject.toString(), new HttpPost.JsonCallBack() {
            @Override
            public void onSuccess(String data) {
                CallInviteBean callInviteBean = GsonUtils.fromJson(data, CallInviteBean.class);
                CallInviteBean.DataBean dataBean = callInviteBean.getData();
                intervalConfig.setToday(dataBean.getToday());
                SPStaticUtils.put("intelligent_config", GsonUtils.toJson(intelligentBean));
                goddessGreentingBean.setTimestamp(dataBean.getToday());

                if (!goddessGreentingBean.getGoddess_sent().contains(dataBean.getId())) {
                    goddessGreentingBean.getGoddess_sent().add(dataBean.getId());
                    GoddessGreentingBean.GoddessData goddessData = new GoddessGreentingBean.GoddessData();
                    goddessData.setId(dataBean.getId());
                    goddessData.setVideo_sent_quantity(1);
                    goddessGreentingBean.getGoddessData().add(goddessData);
                } else {
                    for (GoddessGreentingBean.GoddessData goddessData : goddessGreentingBean.getGoddessData()) {
                        if (goddessData.getId() == dataBean.getId()) {
                            goddessData.setVideo_sent_quantity(goddessData.getVideo_sent_quantity() + 1);
                        }
                    }
                }

                if (!goddessGreentingBean.getVideo_over_limit().contains(dataBean.getId())) {
                    goddessGreentingBean.getVideo_over_limit().add(dataBean.getId());
                }

                LogUtils.e("!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!视频视频视频视频视频更新列表", goddessGreentingBean.getVideo_over_limit().toString());

                SPStaticUtils.put(ChuYuOlUserData.newInstance().getUserId() + "_scheme2_data", GsonUtils.toJson(goddessGreentingBean));
                if (getTopFragment().equals(findFragment(TopUpFragment.class)) || getTopFragment().equals(findFragment(MemberCenterFragment.class)) || getTopFragment().equals(findFragment(WebConsumerFragment.class))) {
                    scheme2RefuseGoddessVideo(String.valueOf(dataBean.getId()), dataBean.getType());
                } else {
                    if (callInviteDialog == null) {
                        callInviteDialog = new CallInviteDialog(_mActivity, dataBean);
                    } else if (!callInviteDialog.isShowing()) {
                        callInviteDialog.setNewData(dataBean);
                    }
                    if ((!callInviteDialog.isShowing())) {
                        callInviteDialog.setCallInviteListener(accepted -> {
                            if (accepted) {
                                initiateVideoChat(String.valueOf(dataBean.getId()), dataBean.getType());
                                if (ChuYuOlGlobal.memberBean.getData().getVip_level() == 0) {
                                    ChuYuOlGlobal.sourceContent = "非会员真人视频邀约失败";
                                } else {
                                    ChuYuOlGlobal.sourceContent = "会员真人视频邀约失败";
                                }
                            } else {
                                scheme2RefuseGoddessVideo(String.valueOf(dataBean.getId()), dataBean.getType());
                            }
                        });
                        callInviteDialog.show();
                    }
                }
            }

            @Override
            public void onError(int code, String msg) {
                if (code == 61001) {
                    removeAllIntelligent();
                } else if (code == 61000) { //启动男神智能推送
                    removeAllIntelligent();
                    startIntelligent(1);
                }
            }
        });
    }


    //方案二拒绝视频请求
    private void scheme2RefuseGoddessVideo(String id, String type) {
        // The refusal result is not used; errors are ignored.
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("id", id);
            jsonObject.put("type", type);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        HttpPost.postJson(this, ConstantUtils.Url.SCHEME_2_REFUSE_GODDESS_VIDEO, jsonObject.toString(), new HttpPost.JsonCallBack() {
            @Override
            public void onSuccess(String data) {

            }

            @Override
            public void onError(int code, String msg) {
            }
        });
    }

    /**
     * The goddess id is used as the peer user id and the invite's type as the rtc type.
     */
    private void initiateVideoChat(String id, String type) {
        ArgumentRtcLaunch argumentRtcLaunch = new ArgumentRtcLaunch();
        argumentRtcLaunch.setSelectRtcType(type);
        argumentRtcLaunch.setPeerUserId(id);
        postVideoCall(argumentRtcLaunch);
    }

    /**
     * Two checks can stop the call before any request: sex 2 without goddess status shows the
     * approval hint, and sex 1 with vip level 0 shows the VIP dialog. Otherwise a non-cancellable
     * loading dialog is shown and the call is posted. After that, msg_time, msg_sign and
     * receiver_id must all be non-empty before the IM launch event is sent, and the sender screen
     * opens only after that send succeeds.
     */
    private void postVideoCall(ArgumentRtcLaunch argumentRtcLaunch) {
        //去认证
        if (ChuYuOlUserData.newInstance().getSex() == 2 && ChuYuOlUserData.newInstance().getIs_goddess() != 1) {
            if (ObjectUtils.isEmpty(operationHintDialog)) {
                operationHintDialog = new OperationHintDialog(_mActivity);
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

        //升级为VIP
        if (ChuYuOlUserData.newInstance().getSex() == 1 && ChuYuOlUserData.newInstance().getVipLevel() == 0) {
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

        if (ObjectUtils.isEmpty(loadingDialog)) {
            loadingDialog = new LoadingDialog(_mActivity);
        }
        // The loading dialog cannot be cancelled by the user. It is dismissed on every exit below:
        // an HTTP error, a missing field, or the IM launch message sent or failed.
        loadingDialog.setCanceledOnTouchOutside(false);
        loadingDialog.setCancelable(false);
        loadingDialog.show();


        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("type", argumentRtcLaunch.getSelectRtcType());
            jsonObject.put("id", argumentRtcLaunch.getPeerUserId());
        } catch (Exception e) {
            e.printStackTrace();
        }

        HttpPostUtils.Chat.postVideoCall(_mActivity, this, this, jsonObject, new HttpPostUtils.HttpCallBack<ChatVideoCallBean.DataBean>() {
            @Override
            public void onSuccess(ChatVideoCallBean.DataBean dataBean) {

                MessageRtcLaunchBean messageRtcLaunchBean = new MessageRtcLaunchBean();
                messageRtcLaunchBean.setSelectRtcType(dataBean.getCall_type());
                messageRtcLaunchBean.setIsFollow(dataBean.getSender_follow());
                messageRtcLaunchBean.setPeerVideoUrl(dataBean.getBg_video());
                messageRtcLaunchBean.setCallFee(dataBean.getCall_fee());
                messageRtcLaunchBean.setCallId(dataBean.getCall_id());

                String receiverId = dataBean.getReceiver_id();
                String msgTime = dataBean.getMsg_time();
                String msgSign = dataBean.getMsg_sign();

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

                // The launch event is signed with the server-issued time and signature and sent
                // directly to the receiver id returned by the server.
                TimManager.sendC2CCustomMessage(TimMessage.MessageCreate.createRtcLaunchEvent(messageRtcLaunchBean, msgTime, msgSign), receiverId, new V2TIMSendCallback<V2TIMMessage>() {
                    @Override
                    public void onSuccess(V2TIMMessage v2TIMMessage) {
                        RtcFragmentSender fragmentSender = RtcFragmentSender.newInstance();
                        fragmentSender.bindChatVideoCallBean(dataBean);
                        start(fragmentSender);
                        loadingDialog.dismiss();
                    }

                    @Override
                    public void onError(int i, String s) {
                        loadingDialog.dismiss();
                    }

                    @Override
                    public void onProgress(int i) {

                    }
                });
            }

            @Override
            public void onError(int code, String msg) {
                loadingDialog.dismiss();
            }
        });
    }

    /**
     * Returns milliseconds from a range given in seconds: nextInt(endRand) gives 0..endRand-1, the
     * modulo folds it into 0..(end-start), and start is added. Example: start 5, end 10 gives 0..9
     * % 6 = 0..5, plus 5 = 5..10, times 1000 = 5000..10000 ms. endRand must be positive, because
     * nextInt throws IllegalArgumentException otherwise.
     */
    private int getRand(int startRand, int endRand) {
        Random rand = new Random();
        //产生随机数
        int s = rand.nextInt(endRand) % (endRand - startRand + 1) + startRand;
        return s * 1000;
    }

    private void sendRegisterMsg() {
        // Sends an empty body; only a success sets the once-only flag checked in
        // onCreateThisFragment.
        HttpPost.postJson(this, ConstantUtils.Url.SEND_REGISTRT_MSG, new JSONObject().toString(), new HttpPost.JsonCallBack() {
            @Override
            public void onSuccess(String data) {
                SPStaticUtils.put("is_send_register_msg", 1);
            }

            @Override
            public void onError(int code, String msg) {

            }
        });
    }

    /**
     * A null token removes every pending message and callback on intelligentHandler. Since each
     * step is posted by the one before it, this stops every chain, but an HTTP callback already in
     * flight can still post a new step.
     */
    public void removeAllIntelligent() {
        if (intelligentHandler != null) {
            intelligentHandler.removeCallbacksAndMessages(null);
        }
    }

    /**
     * Also called from onCreateThisFragment; the bottom bar is built at field initialisation, so
     * the check only guards against it being empty.
     */
    public void refreshMessageUnread() {
        if (ObjectUtils.isNotEmpty(viewBottomBar)) {
            viewBottomBar.setUnreadCount();
        }
    }
    
    /**
     * Lets child screens push a fragment onto this fragment's stack.
     */
    public void startBrotherFragment(SupportFragment fragment) {
        start(fragment);
    }

    @Override
    public Activity getThisActivity() {
        return getActivity();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Pending steps are cleared before the thread quits, so no queued step runs on a looper
        // that is shutting down.
        if (intelligentHandler != null) {
            intelligentHandler.removeCallbacksAndMessages(null);
        }
        if (intelligentThread != null) {
            intelligentThread.quit();
        }

        if (ObjectUtils.isNotEmpty(viewImShowNewMessage)) {
            viewImShowNewMessage.releaseViewShowNewMessage();
            viewImShowNewMessage = null;
        }

        // Dialogs are cancelled and nulled so that, if the view is created again, the lazy checks
        // build new ones.
        if (callInviteDialog != null) {
            callInviteDialog.cancel();
            callInviteDialog = null;
        }

        if (locationClient != null) {
            locationClient.onDestroy();
            locationClient = null;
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

        unbinder.unbind();
    }

    @Override
    public int getLayout() {
        return R.layout.fragment_main;
    }

    /**
     * Posts the goddess video request from the background thread and moves the success handling to
     * the UI thread, because afterGoddessVideo shows a dialog. 60008 stops all steps, 60007
     * switches to the scheme-two flow, 60004 and 60005 end the video chain without rescheduling,
     * and any other error retries after a new random delay.
     */
    class VipSendGoddessVideoTask extends AsyncTask<Void, Void, Void> {

        @Override
        protected Void doInBackground(Void... voids) {
            HttpPost.postJson(this, ConstantUtils.Url.GODDESS_VIDEO_CALL, new JSONObject().toString(), new HttpPost.JsonCallBack() {
                @Override
                public void onSuccess(String data) {
                    _mActivity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            afterGoddessVideo(data);
                        }
                    });
                }

                @Override
                public void onError(int code, String msg) {
                    if (code == 60008) {
                        removeAllIntelligent();
                    } else if (code == 60007) { //启动方案二女神推送
                        removeAllIntelligent();
                        startGoddessGreeting();
                    } else if (code == 60004 || code == 60005) {
                        //无法发送视频通话
                    } else {
                        int rand = getRand(intervalConfig.getGoddess_video_call_start(), intervalConfig.getGoddess_video_call_end());
                        intelligentHandler.sendEmptyMessageDelayed(VIP_GODDESS_VIDEO, rand);
                    }
                }
            });
            return null;
        }
    }

    /**
     * Success schedules the next VIP goddess text after a random delay in the goddess call range.
     * Errors are handled as in the video task: 60004 and 60005 end this chain, and other codes
     * retry.
     */
    class VipSendGoddessMsgTask extends AsyncTask<Void, Void, Void> {

        @Override
        protected Void doInBackground(Void... voids) {
            HttpPost.postJson(this, ConstantUtils.Url.GODDESS_CALL, new JSONObject().toString(), new HttpPost.JsonCallBack() {
                @Override
                public void onSuccess(String data) {
                    int rand = getRand(intervalConfig.getGoddess_call_start(), intervalConfig.getGoddess_call_end());
                    intelligentHandler.sendEmptyMessageDelayed(VIP_GODDESS_GREETING, rand);
                }

                @Override
                public void onError(int code, String msg) {
                    if (code == 60008) {
                        removeAllIntelligent();
                    } else if (code == 60007) { //启动方案二女神推送
                        removeAllIntelligent();
                        startGoddessGreeting();
                    } else if (code == 60004 || code == 60005) {
                        //无法发送消息
                    } else {
                        int rand = getRand(intervalConfig.getGoddess_call_start(), intervalConfig.getGoddess_call_end());
                        intelligentHandler.sendEmptyMessageDelayed(VIP_GODDESS_GREETING, rand);
                    }
                }
            });
            return null;
        }
    }

    /**
     * Used in two places: as the stage-4 step and every goddess_push_interval entries in scheme
     * one. On success it acts only when the server reports a different stage, resetting the
     * counter and rescheduling. Errors other than 60008 and 60007 are not retried, so in stage 4
     * the chain stops there.
     */
    class SendGoddessMsgTask extends AsyncTask<Void, Void, Void> {

        @Override
        protected Void doInBackground(Void... voids) {
            HttpPost.postJson(this, ConstantUtils.Url.SEND_GODDESS_MSG, new JSONObject().toString(), new HttpPost.JsonCallBack() {
                @Override
                public void onSuccess(String data) {
                    try {
                        JSONObject jsonObject = new JSONObject(data);
                        JSONObject dataJsonObject = jsonObject.optJSONObject("data");
                        // optInt returns 0 when the field is absent, and any value other than the
                        // current stage triggers startIntelligent, which still never lowers the
                        // stage.
                        int stage_status = dataJsonObject.optInt("stage_status");
                        if (stage_status != MainFragment.this.stage_status) {
                            quantitySent = 0;
                            startIntelligent(stage_status);
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onError(int code, String msg) {
                    if (code == 60008) {
                        removeAllIntelligent();
                    } else if (code == 60007) { //启动方案二女神推送
                        removeAllIntelligent();
                        startGoddessGreeting();
                    }
                }
            });
            return null;
        }
    }

    /**
     * Sends one message of a call_list entry. sort is read in the constructor, on the handler
     * thread, so it belongs to the index the handler just checked, even though
     * afterSendWaistcoatMsg later advances the index.
     */
    class SendWaistcoatMsgTask extends AsyncTask<Void, Void, Void> {
        private IntelligentBean.DataBeanX.CallListBean sendWaistcoatBean;
        private int sort;

        public SendWaistcoatMsgTask(IntelligentBean.DataBeanX.CallListBean sendWaistcoatBean) {
            this.sendWaistcoatBean = sendWaistcoatBean;
            sort = sendWaistcoatBean.getData().get(sendWaistcoatBean.getSendIndex()).getSort();
        }

        @Override
        protected Void doInBackground(Void... voids) {
            try {
                JSONObject jsonObject = new JSONObject();
                // Both id and sort are sent as strings.
                jsonObject.put("id", sendWaistcoatBean.getId() + "");
                jsonObject.put("sort", sort + "");

                if (sendWaistcoatBean.getSendIndex() == 0) { //第一次发送马甲 不再获取计划 删除
                    // Removing the entry on its first message means a saved config no longer lists
                    // it; sentWaistcoatList still holds it, so getUnsentWaistcoat skips it either
                    // way.
                    intelligentBean.getData().getCall_list().remove(sendWaistcoatBean);
                    SPStaticUtils.put("intelligent_config", GsonUtils.toJson(intelligentBean));
                }

                HttpPost.postJson(this, ConstantUtils.Url.SEND_WAISTCOAT_MSG, jsonObject.toString(), new HttpPost.JsonCallBack() {
                    @Override
                    public void onSuccess(String data) {
                        SendWaistcoatBean sendWaistcoatBean1 = GsonUtils.fromJson(data, SendWaistcoatBean.class);
                        // The server's stage drives afterSendWaistcoatMsg, so a stage change
                        // reported here reschedules under the new stage.
                        afterSendWaistcoatMsg(sendWaistcoatBean1.getData().getStage_status(), sendWaistcoatBean);
                    }

                    @Override
                    public void onError(int code, String msg) {
                        if (code == 60008) {
                            removeAllIntelligent();
                        } else if (code == 60007) { //启动方案二女神推送
                            removeAllIntelligent();
                            startGoddessGreeting();
                        } else {
                            // Other errors pass the current stage, so the flow carries on as if
                            // the send succeeded and moves to the next message.
                            afterSendWaistcoatMsg(stage_status, sendWaistcoatBean);
                        }
                    }
                });
            } catch (JSONException e) {
                e.printStackTrace();
            }

            return null;
        }
    }
}
