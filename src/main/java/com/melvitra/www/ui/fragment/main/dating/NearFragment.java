/*
 * Shows a paged list of nearby users under an ad banner, but only once fine-location permission is
 * granted and GPS is on. Otherwise it shows a panel that starts the permission and GPS-settings
 * flow. The device's fix is uploaded first (tracked by a global flag), and success loads page 1.
 * Pull-to-refresh and load-more go back through requestNearData using the shared page counter. Row
 * buttons open a chat, send a single greeting or start a call. The header button greets up to 20
 * online users at once. Dialogs, view bindings and the location client are released in
 * onDestroyView.
 */
package com.melvitra.www.ui.fragment.main.dating;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.LocationManager;
import android.os.Bundle;
import android.provider.Settings;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.access.common.app.CommonBaseFragment;
import com.access.common.tools.ToolsPermission;
import com.amap.api.location.AMapLocationClient;
import com.blankj.utilcode.util.GsonUtils;
import com.blankj.utilcode.util.ObjectUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.melvitra.www.R;
import com.melvitra.www.adapter.NearByAdapter;
import com.melvitra.www.app.ChuYuOlGlobal;
import com.melvitra.www.entity.chat.ArgumentRtcLaunch;
import com.melvitra.www.entity.chat.ChatVideoCallBean;
import com.melvitra.www.entity.message.MessageRtcLaunchBean;
import com.melvitra.www.entity.message.MessageTextBean;
import com.melvitra.www.entity.response.AdvertisingBean;
import com.melvitra.www.entity.response.ContactInviteBatchCallBean;
import com.melvitra.www.entity.response.GoddessBean;
import com.melvitra.www.entity.response.NearByBean;
import com.melvitra.www.entity.response.SearchHiBean;
import com.melvitra.www.ui.dialog.LoadingDialog;
import com.melvitra.www.ui.dialog.OperationHintDialog;
import com.melvitra.www.ui.dialog.UpgradeDialog;
import com.melvitra.www.ui.fragment.LinkWebFragment;
import com.melvitra.www.ui.fragment.MainFragment;
import com.melvitra.www.ui.fragment.approve.MineApproveFragment;
import com.melvitra.www.ui.fragment.information.UserToUserChatFragment;
import com.melvitra.www.ui.fragment.main.dating.personal.PersonalInfoFragment;
import com.melvitra.www.ui.fragment.rtc.RtcFragmentSender;
import com.melvitra.www.user.ChuYuOlUserData;
import com.melvitra.www.utils.AppEventUtils;
import com.melvitra.www.utils.ConstantUtils;
import com.melvitra.www.utils.HttpPostUtils;
import com.melvitra.www.utils.ImageLoaderUtils;
import com.melvitra.www.utils.LocationUtils;
import com.melvitra.www.utils.PermissionUtils;
import com.melvitra.www.utils.tencent_im.TimManager;
import com.melvitra.www.utils.tencent_im.TimMessage;
import com.tencent.imsdk.v2.V2TIMMessage;
import com.tencent.imsdk.v2.V2TIMSendCallback;
import com.youth.banner.Banner;
import com.youth.banner.BannerConfig;
import com.youth.banner.Transformer;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class NearFragment extends CommonBaseFragment {

    /**
     * Pages are 1-based. Pull-to-refresh resets to 1, and load-more increments before requesting;
     * a failed load-more steps it back, so the footer's retry asks for the same page.
     */
    private int page = 1;
    /**
     * Page size, sent to the server as a string. Whether more pages exist is decided from the
     * server's count and the loaded size, not from this value.
     */
    private String limit = "20";

    /**
     * Set by ButterKnife.bind in onCreateThisFragment and released in onDestroyView.
     */
    Unbinder unbinder;

    @BindView(R.id.srl_refresh)
    SwipeRefreshLayout srlRefresh;
    @BindView(R.id.ll_no_permission)
    LinearLayout llNoPermission;
    @BindView(R.id.rv_near_list)
    RecyclerView rvNearList;
    @BindView(R.id.iv_hi)
    ImageView ivHi;

    @BindView(R.id.bn_banner)
    Banner bnBanner;

    /**
     * The grandparent fragment. Every new screen is pushed through its startBrotherFragment, and
     * it is passed to each HTTP helper call.
     */
    private MainFragment mainFragment;
    /**
     * Stays null until uploadLocation runs. It is held so onDestroyView can destroy the client.
     */
    private AMapLocationClient locationClient;
    /**
     * Created on first use in postVideoCall and reused after that. onDestroyView cancels it and
     * sets it to null.
     */
    private OperationHintDialog operationHintDialog;
    /**
     * Shared by the call flow and the list callbacks. Those callbacks dismiss it only if it exists
     * and is showing.
     */
    LoadingDialog loadingDialog;

    /**
     * Backing list for the adapter. A page-1 response replaces this reference and hands the new
     * list to the adapter through setNewData; later pages append to it.
     */
    private List<GoddessBean> nearByList;
    private NearByAdapter adapter;
    /**
     * Ads shown by the banner. The banner click listener reads this field at click time, so it
     * sees whatever requestAdData last stored.
     */
    private List<AdvertisingBean.DataBean.ad> bannerImgs;

    /**
     * Matches the return from the system location-settings screen in onActivityResult.
     */
    private int GPS_REQUEST_CODE = 1;

    public static NearFragment newInstance() {
        Bundle args = new Bundle();
        NearFragment fragment = new NearFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public int getLayout() {
        return R.layout.fragment_near_ktalk;
    }

    @Override
    protected void onCreateThisFragment() {
        // Views must be bound before anything below touches them.
        unbinder = ButterKnife.bind(this, viewInflater);
        nearByList = new ArrayList<>();
        // Assumes this fragment sits two levels below MainFragment; the cast fails otherwise.
        mainFragment = (MainFragment) getParentFragment().getParentFragment();
        rvNearList.setOverScrollMode(View.OVER_SCROLL_NEVER);
        rvNearList.setLayoutManager(new LinearLayoutManager(_mActivity));
        // The adapter is created with the same list object held in nearByList.
        adapter = new NearByAdapter(_mActivity, R.layout.item_dating_near_ktalk, nearByList);
        rvNearList.setAdapter(adapter);

        // initListener must run after the adapter is created, because it registers click,
        // child-click and load-more listeners on it.
        initBanner();
        initListener();

        //请求广告栏位
        requestAdData();

        page = 1;
        // Both checks must pass. Permission granted with GPS off still shows the no-permission
        // panel. If the location was already uploaded earlier, the list loads at once; otherwise
        // the upload runs first and loads page 1 when it succeeds.
        if (ContextCompat.checkSelfPermission(_mActivity, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED && checkGpsIsOpen()) {
            if (ChuYuOlGlobal.isUploadLocation) {
                requestNearData();
            } else {
                uploadLocation();
            }
        } else {
            // Disabling pull-to-refresh keeps a refresh from requesting data before location is
            // usable. requestNearData turns it back on.
            srlRefresh.setEnabled(false);
            llNoPermission.setVisibility(View.VISIBLE);
        }

        // The greet-all button shows only when the config's one_call value is exactly 1.
        if (ChuYuOlGlobal.getConfigData().getOne_call() != 1) {
            ivHi.setVisibility(View.GONE);
        } else {
            ivHi.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onSupportVisible() {
        super.onSupportVisible();
        if (ContextCompat.checkSelfPermission(_mActivity, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED && checkGpsIsOpen()) {
            if (nearByList.isEmpty() && mainFragment.isLaunch) {
            }
        }

        // Logs an analytics event every time the fragment becomes visible.
        AppEventUtils.bindEventObject("app_nearbymale");
        if (adapter != null) {
            // Redraws rows on each return to the fragment, so changes to loaded beans show up.
            adapter.notifyDataSetChanged();
        }
    }

    private void initListener() {
        bnBanner.setOnBannerListener(position -> {
            //点击进行广告页面跳转
            if (bannerImgs.get(position).getLink() != null && !bannerImgs.get(position).getLink().isEmpty()) {
                AdvertisingBean.DataBean.ad adBean = bannerImgs.get(position);
                mainFragment.startBrotherFragment(LinkWebFragment.newInstance(adBean.getLink(), adBean.getTitle()));
            }
        });

        // 点击条目查看资料或背景视频
        adapter.setOnItemClickListener((adapter, view, position) -> {
            GoddessBean goddessBean = (GoddessBean) adapter.getData().get(position);
            // An empty background-video string opens the profile screen with sex and id. Anything
            // else opens the video screen tagged "nearBy".
            if (goddessBean.getBg_video().isEmpty()) {
                PersonalInfoFragment personalInfoFragment = PersonalInfoFragment.newInstance();
                personalInfoFragment.bindUserSex(goddessBean.getSex());
                personalInfoFragment.bindUserId(goddessBean.getId());
                mainFragment.startBrotherFragment(personalInfoFragment);
            } else {
                mainFragment.startBrotherFragment(BgVideoFragment.newInstance("nearBy", goddessBean));
            }
        });
        // 下拉刷新
        srlRefresh.setOnRefreshListener(() -> {
            // Refresh always restarts from the first page; the page-1 response replaces the list.
            page = 1;
            requestNearData();
        });
        // 上拉加载更多
        adapter.getLoadMoreModule().setOnLoadMoreListener(() -> {
            // Incremented before the request. requestNearData's error path steps it back.
            page++;
            requestNearData();
        });
        // 点击私聊事件
        adapter.addChildClickViewIds(R.id.iv_chat1_state, R.id.iv_chat2_state);
        adapter.setOnItemChildClickListener((adapter, view, position) -> {
            GoddessBean goddessBean = (GoddessBean) adapter.getData().get(position);
            switch (view.getId()) {
                case R.id.iv_chat1_state:
                    // is_hi 1 means this user was already greeted, so the chat opens directly.
                    // Otherwise sayHi runs, and it sets is_hi to 1 after the message is sent, so
                    // the next tap opens the chat.
                    if (goddessBean.getIs_hi() == 1) {
                        UserToUserChatFragment userToUserChatFragment = UserToUserChatFragment.newInstance();
                        userToUserChatFragment.bindReceiverUserId(String.valueOf(goddessBean.getId()));
                        userToUserChatFragment.isFromPersonalInfoFragment(false);

                        mainFragment.startBrotherFragment(userToUserChatFragment);
                    } else {
                        sayHi(goddessBean);
                    }
                    break;
                case R.id.iv_chat2_state:
                    // The call request is built only after RTC permissions are granted.
                    // video_status 1 selects a video call; any other value selects audio.
                    PermissionUtils.requestRtcPermission(() -> {
                        //权限通过
                        ArgumentRtcLaunch argumentRtcLaunch = new ArgumentRtcLaunch();
                        argumentRtcLaunch.setPeerUserId(goddessBean.getId());
                        if (goddessBean.getVideo_status() == 1) {
                            argumentRtcLaunch.setSelectRtcType("video");
                        } else {
                            argumentRtcLaunch.setSelectRtcType("audio");
                        }
                        //向服务器请求数据
                        postVideoCall(argumentRtcLaunch);
                    });
                    break;
                default:
                    break;
            }
        });
    }

    private void postVideoCall(ArgumentRtcLaunch argumentRtcLaunch) {
        // Gate before calling. Sex 2 without the goddess flag gets a hint dialog linking to the
        // approval screen. Sex 1 with VIP level 0 gets the upgrade dialog. Everyone else goes on
        // to the request.
        if (ChuYuOlUserData.newInstance().getSex() == 2 && ChuYuOlUserData.newInstance().getIs_goddess() != 1) {
            if (ObjectUtils.isEmpty(operationHintDialog)) {
                operationHintDialog = new OperationHintDialog(_mActivity);
            }
            // Button handlers are set again on every call, so the reused dialog always has current
            // actions.
            operationHintDialog.setPositiveClick("\u53bb\u8ba4\u8bc1", () -> mainFragment.startBrotherFragment(MineApproveFragment.newInstance()));
            operationHintDialog.setNegativeClick("\u53d6\u6d88", () -> {
            });
            operationHintDialog.setHintMessage("\u8bf7\u5148\u5347\u7ea7\u4e3a\u5973\u795e");
            operationHintDialog.show();
            return;
        }
        if (ChuYuOlUserData.newInstance().getSex() == 1 && ChuYuOlUserData.newInstance().getVipLevel() == 0) {
            new UpgradeDialog(_mActivity, mainFragment, mainFragment, "vip").show();
            return;
        }

        // The loading dialog cannot be dismissed by the user. Every exit path below, success or
        // failure, dismisses it explicitly.
        if (ObjectUtils.isEmpty(loadingDialog)) {
            loadingDialog = new LoadingDialog(_mActivity);
        }
        loadingDialog.setCanceledOnTouchOutside(false);
        loadingDialog.setCancelable(false);
        loadingDialog.show();
        JSONObject objectV = new JSONObject();
        // If building the JSON fails, the error is only logged and the request is still sent with
        // whatever fields were added.
        try {
            objectV.put("type", argumentRtcLaunch.getSelectRtcType());
            objectV.put("id", argumentRtcLaunch.getPeerUserId());
        } catch (Exception e) {
            e.printStackTrace();
        }
        HttpPostUtils.Chat.postVideoCall(_mActivity, this, mainFragment, objectV, new HttpPostUtils.HttpCallBack<ChatVideoCallBean.DataBean>() {

            @Override
            public void onSuccess(ChatVideoCallBean.DataBean data) {
                //发送消息给对方

                MessageRtcLaunchBean rtcLaunchBean = new MessageRtcLaunchBean();
                rtcLaunchBean.setSelectRtcType(data.getCall_type());
                rtcLaunchBean.setIsFollow(data.getSender_follow());
                rtcLaunchBean.setPeerVideoUrl(data.getBg_video());
                rtcLaunchBean.setCallFee(data.getCall_fee());
                rtcLaunchBean.setCallId(data.getCall_id());

                String toId = data.getReceiver_id();
                String msgTime = data.getMsg_time();
                String msgSign = data.getMsg_sign();

                // Each missing field (time, signature, receiver id) shows a toast, closes the
                // loading dialog and stops before any message is sent.
                if (ObjectUtils.isEmpty(msgTime)) {
                    ToastUtils.showLong("\u6d88\u606f\u65f6\u95f4\u5f02\u5e38");
                    loadingDialog.dismiss();
                    return;
                }

                if (ObjectUtils.isEmpty(msgSign)) {
                    ToastUtils.showLong("\u6d88\u606f\u7b7e\u540d\u5f02\u5e38");
                    loadingDialog.dismiss();
                    return;
                }

                if (ObjectUtils.isEmpty(toId)) {
                    ToastUtils.showLong("\u63a5\u6536\u8005ID\u5f02\u5e38");
                    loadingDialog.dismiss();
                    return;
                }

                // The launch message carries the call type, follow flag, peer video, fee and call
                // id, plus the server-issued time and signature.
                final V2TIMMessage message = TimMessage.MessageCreate.createRtcLaunchEvent(rtcLaunchBean, msgTime, msgSign);
                TimManager.sendC2CCustomMessage(message, toId, new V2TIMSendCallback<V2TIMMessage>() {

                    @Override
                    public void onSuccess(V2TIMMessage v2TIMMessage) {
                        // The sender screen opens only after the peer has been sent the launch
                        // message. An IM error only closes the dialog.
                        RtcFragmentSender rtcFragmentSender = RtcFragmentSender.newInstance();
                        rtcFragmentSender.bindChatVideoCallBean(data);
                        mainFragment.startBrotherFragment(rtcFragmentSender);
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
                // Only codes 12001 and 28002 write the global source string, chosen per call type.
                // Any other code or call type leaves it unchanged and just closes the dialog.
                switch (argumentRtcLaunch.getSelectRtcType()) {
                    case "video":
                        switch (code) {
                            case 12001:
                                ChuYuOlGlobal.sourceContent = "\u4f1a\u5458\u9644\u8fd1\u9875\u89c6\u9891\u9080\u8bf7";
                                break;
                            case 28002:
                                ChuYuOlGlobal.sourceContent = "\u975e\u4f1a\u5458\u9644\u8fd1\u9875\u89c6\u9891\u9080\u8bf7";
                                break;
                        }
                        break;
                    case "audio":
                        switch (code) {
                            case 12001:
                                ChuYuOlGlobal.sourceContent = "\u4f1a\u5458\u9644\u8fd1\u9875\u8bed\u97f3\u9080\u8bf7";
                                break;
                            case 28002:
                                ChuYuOlGlobal.sourceContent = "\u975e\u4f1a\u5458\u9644\u8fd1\u9875\u8bed\u97f3\u9080\u8bf7";
                                break;
                        }
                        break;
                    default:
                        break;
                }
                loadingDialog.dismiss();
            }
        });
    }

    private void initBanner() {
        // The banner starts with an empty list and is not started here; requestAdData calls
        // start() once ads arrive.
        bannerImgs = new ArrayList<>();
        //设置banner样式
        bnBanner.setBannerStyle(BannerConfig.NOT_INDICATOR);
        //设置图片加载器
        bnBanner.setImageLoader(new ImageLoaderUtils());
        //设置banner动画效果
        bnBanner.setBannerAnimation(Transformer.ZoomOutSlide);
        //设置轮播时间
        bnBanner.setDelayTime(3000);
        //设置是否为自动轮播
        bnBanner.isAutoPlay(true);
        //设置指示器的位置
        bnBanner.setIndicatorGravity(BannerConfig.CENTER);
        //设置图片集合
        bnBanner.setImages(bannerImgs);
    }

    @OnClick({R.id.bt_immediately_open, R.id.iv_hi})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.bt_immediately_open:
                //点击[立即开启]，申请定位权限
                requestPermission();
                break;

            case R.id.iv_hi:
                AppEventUtils.bindEventObject("nearbymale_ochat");
                // With location ready, VIP level 0 from the global member data gets the upgrade
                // dialog; any other level runs greetings. Without location, the permission flow
                // starts instead.
                if (ContextCompat.checkSelfPermission(_mActivity, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED && checkGpsIsOpen()) {
                    if (ChuYuOlGlobal.memberBean.getData().getVip_level() == 0) {
                        //非会员-弹出升级会员
                        new UpgradeDialog(_mActivity, mainFragment, mainFragment, "vip").show();
                    } else {
                        //群发打招呼
                        greetings();
                    }
                } else {
                    requestPermission();
                }
                break;

            default:
                break;
        }
    }

    /**
     * Reaching this method means location is usable, so the refresh gesture is re-enabled and the
     * no-permission panel hidden.
     */
    final void requestNearData() {
        srlRefresh.setEnabled(true);
        llNoPermission.setVisibility(View.GONE);
        try {
            JSONObject objectV = new JSONObject();
            // The current value of the shared page counter is sent as a string.
            objectV.put("page", page + "");
            objectV.put("limit", limit);
            HttpPostUtils.dating.postNearBy(_mActivity, this, mainFragment, objectV, new HttpPostUtils.HttpCallBack<NearByBean.DataBean>() {

                @Override
                public void onSuccess(NearByBean.DataBean data) {
                    if (null != loadingDialog && loadingDialog.isShowing()) {
                        loadingDialog.dismiss();
                    }
                    List<GoddessBean> list = data.getList();
                    // The branch follows the page number the server returns, not the local
                    // counter. Page 1 replaces the list; any other page appends to nearByList.
                    if (data.getPage() == 1) {
                        nearByList = list;
                        adapter.setNewData(nearByList);
                    } else {
                        nearByList.addAll(list);
                    }

                    // End detection: an empty later page ends loading; otherwise loading continues
                    // only while the server count exceeds the loaded size. Example with count 45:
                    // pages 1 and 2 give 20 and 40, so more can load; page 3 adds 5 to reach 45,
                    // which ends it.
                    if (data.getPage() != 1 && data.getList().isEmpty()) {
                        adapter.getLoadMoreModule().loadMoreEnd(true);
                    } else {
                        if (data.getCount() > nearByList.size()) {
                            adapter.getLoadMoreModule().loadMoreComplete();
                        } else {
                            adapter.getLoadMoreModule().loadMoreEnd(true);
                        }
                    }
                    adapter.notifyDataSetChanged();
                    // Stops the pull-to-refresh spinner after either a refresh or a load-more.
                    srlRefresh.setRefreshing(false);
                }

                @Override
                public void onError(int code, String msg) {
                    if (null != loadingDialog && loadingDialog.isShowing()) {
                        loadingDialog.dismiss();
                    }
                    // The load-more module is marked failed so the footer offers a retry, which
                    // asks for the failed page again. The spinner is stopped either way.
                    if (page > 1) {
                        page--;
                    }
                    adapter.getLoadMoreModule().loadMoreFail();
                    srlRefresh.setRefreshing(false);
                }
            });
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }


    /**
     * 请求系统广告栏展示广告
     */
    private void requestAdData() {
        try {
            JSONObject objectV = new JSONObject();
            // The "nearby" scene selects which ads the server returns for this screen.
            objectV.put("scene", "nearby");

            HttpPostUtils.dating.postAdvertising(_mActivity, this, mainFragment, objectV, new HttpPostUtils.HttpCallBack<AdvertisingBean.DataBean>() {
                @Override
                public void onError(int code, String msg) {
                }

                @Override
                public void onSuccess(AdvertisingBean.DataBean data) {
                    // The field is replaced so the click listener indexes the new list. Errors are
                    // ignored, leaving the banner empty and stopped.
                    bannerImgs = data.getList();
                    bnBanner.setImages(bannerImgs);
                    bnBanner.start();
                }
            });
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    private void requestPermission() {
        // Requests coarse and fine location together. A grant moves on to the GPS check; a denial
        // only shows a toast.
        ToolsPermission.requestPermission(new String[]{Manifest.permission.ACCESS_COARSE_LOCATION,
                Manifest.permission.ACCESS_FINE_LOCATION}, new ToolsPermission.OnGrantedCallBack() {

            @Override
            public void onGranted() {
                openGpsSetting();
            }

            @Override
            public void onDenied() {
                ToastUtils.showShort(R.string.open_location_permission);
            }
        });
    }

    private boolean checkGpsIsOpen() {
        LocationManager locationManager = (LocationManager) _mActivity.getSystemService(Context.LOCATION_SERVICE);
        // Only the GPS provider counts, so a device with only network location enabled is treated
        // as off.
        return locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER);
    }

    private void openGpsSetting() {
        if (checkGpsIsOpen()) {
            uploadLocation();
        } else {
            // Opens the system location settings. onActivityResult picks up the return by its
            // request code.
            startActivityForResult(new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS), GPS_REQUEST_CODE);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // resultCode is not consulted; the GPS state is read again instead. The panel is hidden
        // right away, before the upload finishes.
        if (requestCode == GPS_REQUEST_CODE && checkGpsIsOpen()) {
            uploadLocation();
            llNoPermission.setVisibility(View.GONE);
        }
    }

    private void uploadLocation() {

        // When the upload succeeds, the global flag is set and page 1 is loaded. A failed fix and
        // upload errors are ignored, so the list stays empty.
        locationClient = LocationUtils.getLocationClient(_mActivity, location -> {
            if (location.getErrorCode() != 0) return;
            try {
                JSONObject objectV = new JSONObject();
                // Longitude and latitude are sent as strings, and the district goes in the "area"
                // field.
                objectV.put("lng", location.getLongitude() + "");
                objectV.put("lat", location.getLatitude() + "");
                objectV.put("province", location.getProvince());
                objectV.put("city", location.getCity());
                objectV.put("area", location.getDistrict());

                HttpPostUtils.dating.postLocation(_mActivity, this, mainFragment, objectV, new HttpPostUtils.HttpCallBack<String>() {

                    @Override
                    public void onSuccess(String data) {
                        // The global flag is set only after the server accepts the upload, so
                        // later creations of this fragment skip straight to the list.
                        ChuYuOlGlobal.isUploadLocation = true;
                        page = 1;
                        requestNearData();
                    }

                    @Override
                    public void onError(int code, String msg) {
                    }
                });
            } catch (JSONException e) {
                e.printStackTrace();
            }
        });
    }

    /**
     * 立即私信
     */
    private void greetings() {
        // Shuffles a copy, so a random set is chosen while the displayed order stays as it is.
        ArrayList<GoddessBean> tempList = new ArrayList<>();
        tempList.addAll(nearByList);
        Collections.shuffle(tempList);
        // Maps numeric id to bean so the server's reply can be matched back to the rows it marks.
        Map<Integer, GoddessBean> hiMap = new HashMap<>();
        try {
            JSONArray idsArray = new JSONArray();
            for (GoddessBean itemBean : tempList) {
                // The length is checked before adding, so at most 20 ids are sent. Example: 50
                // loaded with 30 online gives 20 random online users; with none online an empty
                // array is still posted.
                if (idsArray.length() >= 20) break;
                if (itemBean.getIs_online() == 1) {
                    hiMap.put(Integer.parseInt(itemBean.getId()), itemBean);
                    idsArray.put(itemBean.getId());
                }
            }

            JSONObject params = new JSONObject();
            params.put("id", idsArray);

            HttpPostUtils.register.postBatchCall(_mActivity, this, mainFragment, params, new HttpPostUtils.HttpCallBack<String>() {
                @Override
                public void onSuccess(String response) {
                    // The raw response is parsed here. Messages go out first, then each returned
                    // to_member_id marks its row as greeted; ids not in the map are skipped.
                    ContactInviteBatchCallBean bean = GsonUtils.fromJson(response, ContactInviteBatchCallBean.class);
                    List<ContactInviteBatchCallBean.DataBean.CallListBean> callList = bean.getData().getCall_list();
                    sendTextArrayMessage(callList);
                    for (ContactInviteBatchCallBean.DataBean.CallListBean callListBean : callList) {
                        GoddessBean hiBean = hiMap.get(Integer.parseInt(String.valueOf(callListBean.getTo_member_id())));
                        if (hiBean != null) {
                            hiBean.setIs_hi(1);
                        }
                    }
                    adapter.notifyDataSetChanged();
                    // is_hi is set whatever the IM sends report, and the server's message is shown
                    // as a toast.
                    ToastUtils.showShort(bean.getMsg());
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
     * Sends each entry's text as a signed IM message in list order. The first entry with a missing
     * time, signature or receiver id shows a toast and returns, so later entries are not sent.
     * Entries with empty content are skipped, and send results are not handled.
     */
    public void sendTextArrayMessage(final List<ContactInviteBatchCallBean.DataBean.CallListBean> callListBeans) {
        for (ContactInviteBatchCallBean.DataBean.CallListBean callListBean : callListBeans) {
            String toId = String.valueOf(callListBean.getTo_member_id());
            String msgTime = callListBean.getMsg_time();
            String msgSign = callListBean.getMsg_sign();

            if (ObjectUtils.isEmpty(msgTime)) {
                ToastUtils.showLong("\u6d88\u606f\u65f6\u95f4\u5f02\u5e38");
                return;
            }

            if (ObjectUtils.isEmpty(msgSign)) {
                ToastUtils.showLong("\u6d88\u606f\u7b7e\u540d\u5f02\u5e38");
                return;
            }

            if (ObjectUtils.isEmpty(toId)) {
                ToastUtils.showLong("\u63a5\u6536\u8005ID\u5f02\u5e38");
                return;
            }

            String content = callListBean.getContent();
            if (ObjectUtils.isNotEmpty(content)) {
                MessageTextBean messageTextBean = new MessageTextBean();
                messageTextBean.setTextContent(content);
                final V2TIMMessage message = TimMessage.MessageCreate.createTextMessage(msgSign, msgTime, messageTextBean);
                TimManager.sendC2CCustomMessage(message, toId, new V2TIMSendCallback<V2TIMMessage>() {

                    @Override
                    public void onSuccess(V2TIMMessage v2TIMMessage) {
                    }

                    @Override
                    public void onError(int i, String s) {
                    }

                    @Override
                    public void onProgress(int i) {
                    }
                });
            }
        }
    }

    /**
     * Asks the server for a signed greeting for one user, then sends it over IM. The row is marked
     * greeted only after the IM send succeeds; HTTP and IM errors are ignored.
     */
    private void sayHi(GoddessBean goddessBean) {
        JSONObject objectV = new JSONObject();
        try {
            objectV.put("id", goddessBean.getId());
        } catch (JSONException e) {
            e.printStackTrace();
        }

        HttpPostUtils.postErrorHandling(_mActivity, this, mainFragment, ConstantUtils.Url.CALL, objectV, new HttpPostUtils.HttpCallBack<String>() {

            @Override
            public void onSuccess(String data) {
                // The raw response is parsed here; content, time, signature and receiver id all
                // come from its data block.
                SearchHiBean bean = GsonUtils.fromJson(data, SearchHiBean.class);
                final SearchHiBean.DataBean myData = bean.getData();
                String toId = String.valueOf(myData.getTo_member_id());
                String msgTime = myData.getMsg_time();
                String msgSign = myData.getMsg_sign();

                if (ObjectUtils.isEmpty(msgTime)) {
                    ToastUtils.showLong("\u6d88\u606f\u65f6\u95f4\u5f02\u5e38");
                    return;
                }

                if (ObjectUtils.isEmpty(msgSign)) {
                    ToastUtils.showLong("\u6d88\u606f\u7b7e\u540d\u5f02\u5e38");
                    return;
                }

                if (ObjectUtils.isEmpty(toId)) {
                    ToastUtils.showLong("\u63a5\u6536\u8005ID\u5f02\u5e38");
                    return;
                }

                // The same three field checks as in the call flow pass before the text message is
                // built.
                MessageTextBean messageTextBean = new MessageTextBean();
                messageTextBean.setTextContent(myData.getContent());
                final V2TIMMessage message = TimMessage.MessageCreate.createTextMessage(msgSign, msgTime, messageTextBean);
                TimManager.sendC2CCustomMessage(message, toId, new V2TIMSendCallback<V2TIMMessage>() {
                    @Override
                    public void onSuccess(V2TIMMessage v2TIMMessage) {
                        goddessBean.setIs_hi(1);
                        adapter.notifyDataSetChanged();
                        ToastUtils.showShort(R.string.say_hello_success);
                    }

                    @Override
                    public void onError(int i, String s) {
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

    @Override
    public Activity getThisActivity() {
        // Gives the base class the host activity this fragment was attached to.
        return _mActivity;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unbinding first releases the bound view references. The dialogs below are cancelled and
        // set to null so the next view creation builds new ones.
        unbinder.unbind();
        if (ObjectUtils.isNotEmpty(operationHintDialog)) {
            operationHintDialog.cancel();
            operationHintDialog = null;
        }

        if (ObjectUtils.isNotEmpty(loadingDialog)) {
            loadingDialog.cancel();
            loadingDialog = null;
        }

        // Present only if uploadLocation ran during this fragment's life.
        if (null != locationClient) {
            locationClient.onDestroy();
        }
    }
}
