/*
 * Wraps the app's server endpoints as static calls that post JSON or files through HttpPost,
 * decode the JSON reply with GsonUtils into a bean, and report to an HttpCallBack, usually with
 * just the bean's data part. The calls are grouped by feature into nested interfaces. Most of them
 * send a failure code through responceError, which, depending on the code, shows one of three
 * reused dialogs, shows a toast, or forces a return to login. The dialogs and the loading spinner
 * live in static fields shared by every call, and each is rebuilt only when the requesting
 * Activity differs from the one it was built on. A few calls also change global state: the stored
 * config, the global member bean, the saved VIP level and the IM login.
 */
package com.melvitra.www.utils;

import android.app.Activity;
import android.app.AlertDialog;
import android.os.Handler;
import android.os.Message;

import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.FileUtils;
import com.blankj.utilcode.util.GsonUtils;
import com.blankj.utilcode.util.ObjectUtils;
import com.blankj.utilcode.util.SPStaticUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.lzy.okgo.model.HttpParams;
import com.melvitra.www.R;
import com.melvitra.www.app.ChuYuOlGlobal;
import com.melvitra.www.entity.MemberBean;
import com.melvitra.www.entity.SysBlackBean;
import com.melvitra.www.entity.chat.BeanCallOver;
import com.melvitra.www.entity.chat.ChatVideoCallBean;
import com.melvitra.www.entity.chat.ChatWindowBean;
import com.melvitra.www.entity.chat.CheckCallConsumeBean;
import com.melvitra.www.entity.chat.CloseCallBean;
import com.melvitra.www.entity.chat.ConnectCallBean;
import com.melvitra.www.entity.chat.ConsumeBean;
import com.melvitra.www.entity.chat.GetKeywordListBean;
import com.melvitra.www.entity.chat.SendMessageBean;
import com.melvitra.www.entity.invite.AddFriendsBean;
import com.melvitra.www.entity.invite.AgreeFriendApplyBean;
import com.melvitra.www.entity.invite.GiftAnswerBean;
import com.melvitra.www.entity.invite.PhotosBean;
import com.melvitra.www.entity.invite.RefuseFriendApplyBean;
import com.melvitra.www.entity.invite.SeeContact;
import com.melvitra.www.entity.invite.SendGiftBean;
import com.melvitra.www.entity.invite.UnFollowBean;
import com.melvitra.www.entity.invite.VideoBean;
import com.melvitra.www.entity.login.PublicLoginBean;
import com.melvitra.www.entity.member.BeanCallLog;
import com.melvitra.www.entity.member.BeanCert;
import com.melvitra.www.entity.member.BeanConsume;
import com.melvitra.www.entity.member.BeanSaveCert;
import com.melvitra.www.entity.member.DeviceGetFaceid;
import com.melvitra.www.entity.member.GoddessCertificationBean;
import com.melvitra.www.entity.member.GoddessContactBean;
import com.melvitra.www.entity.member.GoddessGetFaceIdBean;
import com.melvitra.www.entity.member.GoddessPhotosBean;
import com.melvitra.www.entity.member.QueryGoddessBean;
import com.melvitra.www.entity.member.SaveDeviceMark;
import com.melvitra.www.entity.member.SaveGoddessCertification;
import com.melvitra.www.entity.member.SaveGoddessFaceBean;
import com.melvitra.www.entity.publics.ConfigBean;
import com.melvitra.www.entity.response.AdvertisingBean;
import com.melvitra.www.entity.response.AlbumBean;
import com.melvitra.www.entity.response.ChatBean;
import com.melvitra.www.entity.response.ContactPublicNicknameBean;
import com.melvitra.www.entity.response.ContactUploadBean;
import com.melvitra.www.entity.response.CurrencyBean;
import com.melvitra.www.entity.response.EditBaseBean;
import com.melvitra.www.entity.response.FollowBean;
import com.melvitra.www.entity.response.GiftBean;
import com.melvitra.www.entity.response.MatchingBean;
import com.melvitra.www.entity.response.MemberInfoBean;
import com.melvitra.www.entity.response.NearByBean;
import com.melvitra.www.entity.response.PaymentConfigBean;
import com.melvitra.www.entity.response.ProductBean;
import com.melvitra.www.entity.response.SearchBean;
import com.melvitra.www.entity.upload.ChatBatchUploadBean;
import com.melvitra.www.http.HttpPost;
import com.melvitra.www.ui.activity.LoginActivity;
import com.melvitra.www.ui.dialog.HintDialog;
import com.melvitra.www.ui.dialog.LoadingDialog;
import com.melvitra.www.ui.dialog.NoticeDialog;
import com.melvitra.www.ui.dialog.OpenVipDialog;
import com.melvitra.www.ui.fragment.AppealFragment;
import com.melvitra.www.ui.fragment.MainFragment;
import com.melvitra.www.ui.fragment.main.chat.MatchingFragment;
import com.melvitra.www.ui.fragment.my.MemberCenterFragment;
import com.melvitra.www.ui.fragment.my.WebConsumerFragment;
import com.melvitra.www.user.ChuYuOlUserData;
import com.melvitra.www.utils.tencent_im.TimManager;
import com.tencent.imsdk.v2.V2TIMCallback;
import com.tencent.imsdk.v2.V2TIMManager;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import me.yokeyword.fragmentation.SupportFragment;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Holds only static members: the shared error dispatcher, the cached dialogs, and nested
 * interfaces whose static methods each wrap one endpoint. Callers write
 * HttpPostUtils.Chat.postSendMsg(...) and never create an instance.
 */
public final class HttpPostUtils {

    /**
     * Dialog used by goRemind for the many codes that only need a message shown. One instance is
     * kept and its text replaced while the same Activity keeps asking; it is rebuilt when the
     * Activity changes.
     */
    private static NoticeDialog noticeDialog;
    /**
     * Dialog used by goOpenVip. Like the other cached dialogs it is tied to the Activity whose
     * context built it, and its upgrade action is reset on each use.
     */
    private static OpenVipDialog openVipDialog;
    /**
     * Shared by goAppeal and goTopUp: whichever ran last decides its button texts and click
     * action, so each of them sets both every time instead of relying on what the other left
     * behind.
     */
    private static HintDialog hintDialog;
    /**
     * Spinner for the loading form of postErrorHandling. Because it is a single static,
     * overlapping loading requests from the same Activity share it, and the first one to finish
     * dismisses it for all of them.
     */
    private static LoadingDialog loadingDialog;

    // 统一处理请求错误码
    public static void postErrorHandling(Activity activity, SupportFragment tagFragment, SupportFragment jumpFragment, String URL, JSONObject jsonObj, HttpCallBack<String> httpCallBack) {
        // On failure, the user-facing handling in responceError runs before the caller's onError,
        // so a caller learns of the code after any dialog or toast is already up. On success the
        // raw JSON string is passed on undecoded, which leaves parsing to wrappers such as
        // postAdvertising.
        HttpPost.postJson(tagFragment, URL, jsonObj.toString(), new HttpPost.JsonCallBack() {

            @Override
            public void onSuccess(String response) {
                httpCallBack.onSuccess(response);
            }

            @Override
            public void onError(int code, String msg) {
                responceError(activity, jumpFragment, code, msg);
                // Every code reaches the caller here, including the ones responceError
                // deliberately shows nothing for.
                httpCallBack.onError(code, msg);
            }
        });
    }

    // 统一处理请求错误码
    public static void postErrorHandling(boolean isShowLoading, Activity activity, SupportFragment tagFragment, SupportFragment jumpFragment, String URL, JSONObject jsonObj, HttpCallBack<String> httpCallBack) {
        // With isShowLoading false, the spinner is never created, shown or dismissed, and the
        // method behaves like the overload above.
        if (isShowLoading) {
            // The cached spinner is reused only if it was built on this same Activity;
            // ActivityUtils.getActivityByContext recovers that Activity from the dialog's context.
            // An empty field or a different Activity, for example after moving to a new screen,
            // builds a fresh LoadingDialog bound to the current one.
            if (ObjectUtils.isEmpty(loadingDialog) || !activity.equals(ActivityUtils.getActivityByContext(loadingDialog.getContext()))) {
                loadingDialog = new LoadingDialog(activity);
            }
            // On a finishing Activity only the showing is skipped: the request is still sent and
            // its callback still runs.
            if (!activity.isFinishing()) {
                loadingDialog.show();
            }
        }
        HttpPost.postJson(tagFragment, URL, jsonObj.toString(), new HttpPost.JsonCallBack() {

            @Override
            public void onSuccess(String response) {
                // The caller's callback runs first and the spinner is dismissed after it, so any
                // work done in onSuccess happens while the spinner is still visible.
                httpCallBack.onSuccess(response);
                // isShowLoading is checked again so that a request started without the spinner
                // never dismisses one that another request put up in the same shared field.
                if (isShowLoading && !ObjectUtils.isEmpty(loadingDialog) && loadingDialog.isShowing()) {
                    loadingDialog.dismiss();
                }
            }

            @Override
            public void onError(int code, String msg) {
                // Same order as the success path: responceError first, then the caller, then
                // dismissal of the spinner.
                responceError(activity, jumpFragment, code, msg);
                httpCallBack.onError(code, msg);
                if (isShowLoading && !ObjectUtils.isEmpty(loadingDialog) && loadingDialog.isShowing()) {
                    loadingDialog.dismiss();
                }
            }
        });
    }

    /**
     * Maps a server error code to one UI reaction, with several codes sharing each branch: appeal
     * dialog, plain notice, long toast, VIP upgrade dialog, top-up dialog with a currency type,
     * forced logout, or nothing at all. Any code not listed falls to a short toast of msg.
     * Wrappers that want to handle a code themselves filter it out before calling here, as
     * postMatching does with 12001 and 11001.
     */
    public static void responceError(Activity activity, SupportFragment jumpFragment, int code, String msg) {
        switch (code) {
            // These three codes lead to the appeal dialog, whose confirm button starts
            // AppealFragment from jumpFragment. jumpFragment must therefore not be null by the
            // time the user confirms.
            case 10001:
            case 10002:
            case 10006:
                //申诉
                goAppeal(activity, jumpFragment, msg);
                break;
            // Codes here and in the 25001 group below get the same goRemind notice. They only show
            // msg in the reused NoticeDialog, with no navigation attached.
            case 10007:
            case 13001:
            case 22103:
            case 26003:
            case 28001:
            case 28006:
            case 28003:
            case 28004:
            case 28005:
            case 28007:
            case 28008:
            case 29100:
            case 29103:
            case 29201:
            case 30004:
            case 30005:
            case 41002:
            case 41005:
            case 23000:
            case 27000:
            case 22102:
            case 20200:
            case 20402:
                goRemind(activity, msg);
                break;
            // 29101 and 29102 show nothing. Each wrapper still passes them to its caller's
            // onError, which is the only place they can be reacted to.
            case 29101:
            case 29102:
                break;
            // These two codes use a long toast rather than a dialog; no other branch does.
            case 24003:
            case 24004:
                ToastUtils.showLong(msg);
                break;
            case 25001:
            case 25002:
            case 25003:
            case 25004:
            case 29003:
            case 29005:
            case 29004:
            case 28015:
            case 28016:
            case 28017:
            case 28018:
                goRemind(activity, msg);
                break;
            // VIP-gated codes: the upgrade dialog, once confirmed, starts MemberCenterFragment
            // with "vip" from jumpFragment.
            case 23001:
            case 25000:
            case 28002:
            case 29002:
            case 22000:
                goOpenVip(activity, jumpFragment, msg);
                break;
            // The two currency codes differ only in the type handed to goTopUp, which becomes the
            // WebConsumerFragment argument: 11001 passes "liaoBi" and 12001 passes "diamond".
            case 11001:
                goTopUp(activity, jumpFragment, msg, "liaoBi");
                break;
            // Neither type contains "vip", so both go to WebConsumerFragment rather than to the
            // member centre.
            case 12001:
                goTopUp(activity, jumpFragment, msg, "diamond");
                break;
            case 19000:
            case 19001:
                // 清空本地数据并回到登录页，保留 scheme 数据和配置数据
                ToastUtils.showShort(msg);
                // The key and both saved values are read before clear() wipes storage; read
                // afterwards, there would be nothing to restore. For a user id of 42 the key is
                // "42_scheme2_data".
                String schemeKey = ChuYuOlUserData.newInstance().getUserId() + "_scheme2_data";
                String scheme_data = SPStaticUtils.getString(schemeKey);
                String configData = SPStaticUtils.getString("chuYuOlConfigData");
                // clear() removes every SPStaticUtils entry, and then the two saved strings are
                // written back. This user's scheme data and the server config survive the logout
                // while everything else is dropped.
                SPStaticUtils.clear();
                // The in-memory share URL is dropped as well, since it is global state not held in
                // SPStaticUtils.
                ChuYuOlGlobal.shareUrlBean = null;
                SPStaticUtils.put(schemeKey, scheme_data);
                SPStaticUtils.put("chuYuOlConfigData", configData);
                // LoginActivity is started before the current Activity is finished. The key
                // removals and the listener cleanup that follow run in the same pass, after both
                // calls.
                ActivityUtils.startActivity(LoginActivity.class);
                ActivityUtils.finishActivity(activity);
                SPStaticUtils.remove("chuYuOlBeautyData");
                SPStaticUtils.remove("ChuYuOlSystemData");
                SPStaticUtils.remove("chuYuOlUserData");
                // As the last logout step, the IM message listener is unregistered through
                // TimManager.
                TimManager.removeAdvancedMsgListener();
                break;
            default:
                // Covers every other code, including any that a wrapper has let through without
                // filtering.
                ToastUtils.showShort(msg);
                break;
        }
    }

    /**
     * Builds or reuses the shared HintDialog with msg, an appeal label and a confirm label, binds
     * confirm to start AppealFragment from jumpFragment, and shows the dialog unless the Activity
     * is finishing.
     */
    public static void goAppeal(Activity activity, SupportFragment jumpFragment, String msg) {
        // The reuse test is the same for every cached dialog: it must have been built on this
        // Activity. Otherwise a new dialog replaces the field, and the old one is no longer
        // referenced from here.
        if (ObjectUtils.isEmpty(hintDialog) || !activity.equals(ActivityUtils.getActivityByContext(hintDialog.getContext()))) {
            hintDialog = new HintDialog(activity, msg, activity.getString(R.string.appeal), activity.getString(R.string.determine));
        } else {
            hintDialog.setHint(msg, activity.getString(R.string.appeal), activity.getString(R.string.determine));
        }
        // The click action is set on every call because hintDialog is shared with goTopUp. Without
        // this, a reused dialog could still run the top-up navigation from an earlier call.
        hintDialog.setDetermineClick(new HintDialog.HintCallBack() {
            @Override
            public void determineClick() {
                jumpFragment.start(AppealFragment.newInstance());
            }
        });
        if (!activity.isFinishing()) {
            hintDialog.show();
        }
    }

    /**
     * Same HintDialog reuse as goAppeal, but with confirm and cancel labels; type picks the
     * destination page. For example, type "diamond" opens
     * WebConsumerFragment.newInstance("diamond"), while any type containing "vip" opens
     * MemberCenterFragment with "vip".
     */
    public static void goTopUp(Activity activity, SupportFragment jumpFragment, String msg, String type) {
        if (ObjectUtils.isEmpty(hintDialog) || !activity.equals(ActivityUtils.getActivityByContext(hintDialog.getContext()))) {
            hintDialog = new HintDialog(activity, msg, activity.getString(R.string.determine), activity.getString(R.string.cancel));
        } else {
            hintDialog.setHint(msg, activity.getString(R.string.determine), activity.getString(R.string.cancel));
        }
        hintDialog.setDetermineClick(new HintDialog.HintCallBack() {
            @Override
            public void determineClick() {
                // contains is a substring test, so "vip", "svip" or "vip_month" would all go to
                // the member centre. responceError only ever passes "liaoBi" or "diamond".
                if (type.contains("vip")) {
                    jumpFragment.start(MemberCenterFragment.newInstance("vip"));
                } else {
                    jumpFragment.start(WebConsumerFragment.newInstance(type));
                }
            }
        });
        hintDialog.show();
    }

    /**
     * responceError passes its jumpFragment into the parameter named tagFragment here, so the
     * member centre is started from the jump fragment.
     */
    public static void goOpenVip(Activity activity, SupportFragment tagFragment, String msg) {
        if (ObjectUtils.isEmpty(openVipDialog) || !activity.equals(ActivityUtils.getActivityByContext(openVipDialog.getContext()))) {
            openVipDialog = new OpenVipDialog(activity, msg);
        } else {
            openVipDialog.setContent(msg);
        }
        // The lambda captures this call's fragment and is reassigned each time, so a reused dialog
        // never navigates from a fragment captured by an earlier call.
        openVipDialog.setOnUpgradeClick(() -> tagFragment.start(MemberCenterFragment.newInstance("vip")));
        if (!activity.isFinishing()) {
            openVipDialog.show();
        }
    }

    /**
     * Shows msg in the cached NoticeDialog with no action attached. This is the target of most of
     * the listed codes.
     */
    public static void goRemind(Activity activity, String msg) {
        if (ObjectUtils.isEmpty(noticeDialog) || !activity.equals(ActivityUtils.getActivityByContext(noticeDialog.getContext()))) {
            noticeDialog = new NoticeDialog(activity, msg);
        } else {
            noticeDialog.setNotice(msg);
        }
        if (!activity.isFinishing()) {
            noticeDialog.show();
        }
    }

    /**
     * Result contract for every wrapper: T is either the decoded data bean or the raw JSON string,
     * and onError receives the server code and message. Some wrappers take a raw HttpCallBack, and
     * onSuccess then receives whatever object they decode, with no compile-time type check.
     */
    public interface HttpCallBack<T> {
        void onSuccess(T data);

        void onError(int code, String error);
    }

    //===================闪聊===================
    public interface flashChat {
        /**
         * Posts an empty JSON object to FAST_CHAT and hands the caller the data part of the
         * ChatBean reply. Errors go to responceError first, then to the caller.
         */
        static void postFastChat(Activity activity, SupportFragment tagFragment, SupportFragment jumpFragment, HttpCallBack<ChatBean.DataBean> httpCallBack) {
            HttpPost.postJson(tagFragment, ConstantUtils.flashChat.FAST_CHAT, new JSONObject().toString(), new HttpPost.JsonCallBack() {
                @Override
                public void onSuccess(String response) {
                    ChatBean chatBean = GsonUtils.fromJson(response, ChatBean.class);
                    httpCallBack.onSuccess(chatBean.getData());
                }

                @Override
                public void onError(int code, String msg) {
                    responceError(activity, jumpFragment, code, msg);
                    httpCallBack.onError(code, msg);
                }
            });
        }

        static void postMatching(Activity activity, SupportFragment tagFragment, SupportFragment jumpFragment, JSONObject jsonObject, HttpCallBack<MatchingBean.DataBean> httpCallBack) {
            // jsonObject is turned into a string at call time, so the caller's later changes to it
            // do not affect this request.
            HttpPost.postJson(tagFragment, ConstantUtils.flashChat.MATCHING, jsonObject.toString(), new HttpPost.JsonCallBack() {
                @Override
                public void onSuccess(String response) {
                    MatchingBean bean = GsonUtils.fromJson(response, MatchingBean.class);
                    httpCallBack.onSuccess(bean.getData());
                }

                @Override
                public void onError(int code, String msg) {
                    // 11001 and 12001 are the codes responceError would turn into a top-up dialog.
                    // They are kept out of it here so the caller decides how to handle a short
                    // balance during matching, while every other code gets the usual dialog or
                    // toast. The caller's onError still receives all codes.
                    if (code != 12001 && code != 11001) {
                        responceError(activity, jumpFragment, code, msg);
                    }
                    httpCallBack.onError(code, msg);

                }
            });
        }

        /**
         * Same pattern as postFastChat but against SIT_CHAT; both decode the reply as ChatBean.
         */
        static void postSitChat(Activity activity, SupportFragment tagFragment, SupportFragment jumpFragment, HttpCallBack<ChatBean.DataBean> httpCallBack) {
            HttpPost.postJson(tagFragment, ConstantUtils.flashChat.SIT_CHAT, new JSONObject().toString(), new HttpPost.JsonCallBack() {
                @Override
                public void onSuccess(String response) {
                    ChatBean chatBean = GsonUtils.fromJson(response, ChatBean.class);
                    httpCallBack.onSuccess(chatBean.getData());
                }

                @Override
                public void onError(int code, String msg) {
                    responceError(activity, jumpFragment, code, msg);
                    httpCallBack.onError(code, msg);
                }
            });
        }

        /**
         * The caller chooses the URL, so one method can serve several toggle endpoints; the reply
         * is forwarded as a raw string.
         */
        static void postSitChatSwitch(Activity activity, SupportFragment tagFragment, SupportFragment jumpFragment, String URL, HttpCallBack<String> httpCallBack) {
            HttpPost.postJson(tagFragment, URL, new JSONObject().toString(), new HttpPost.JsonCallBack() {
                @Override
                public void onSuccess(String response) {
                    httpCallBack.onSuccess(response);
                }

                @Override
                public void onError(int code, String msg) {
                    responceError(activity, jumpFragment, code, msg);
                    httpCallBack.onError(code, msg);
                }
            });
        }
    }

    //===================探探===================
    public interface dating {
        /**
         * Posts the caller's jsonObj unchanged to SEARCH and returns the data part of SearchBean.
         */
        static void postSearch(Activity activity, SupportFragment tagFragment, SupportFragment jumpFragment, JSONObject jsonObj, HttpCallBack<SearchBean.DataBean> httpCallBack) {
            HttpPost.postJson(tagFragment, ConstantUtils.dating.SEARCH, jsonObj.toString(), new HttpPost.JsonCallBack() {
                @Override
                public void onSuccess(String response) {
                    SearchBean searchBean = GsonUtils.fromJson(response, SearchBean.class);
                    httpCallBack.onSuccess(searchBean.getData());
                }

                @Override
                public void onError(int code, String msg) {
                    responceError(activity, jumpFragment, code, msg);
                    httpCallBack.onError(code, msg);
                }
            });
        }

        /**
         * The reply is not decoded; the caller receives the JSON string.
         */
        static void postShow(Activity activity, SupportFragment tagFragment, SupportFragment jumpFragment, JSONObject jsonObj, HttpCallBack<String> httpCallBack) {
            HttpPost.postJson(tagFragment, ConstantUtils.dating.SHOW, jsonObj.toString(), new HttpPost.JsonCallBack() {
                @Override
                public void onSuccess(String response) {
                    httpCallBack.onSuccess(response);
                }

                @Override
                public void onError(int code, String msg) {
                    responceError(activity, jumpFragment, code, msg);
                    httpCallBack.onError(code, msg);
                }
            });
        }

        /**
         * Posts the caller's filters to NEAR_BY and returns the data part of NearByBean.
         */
        static void postNearBy(Activity activity, SupportFragment tagFragment, SupportFragment jumpFragment, JSONObject jsonObj, HttpCallBack<NearByBean.DataBean> httpCallBack) {
            HttpPost.postJson(tagFragment, ConstantUtils.dating.NEAR_BY, jsonObj.toString(), new HttpPost.JsonCallBack() {
                @Override
                public void onSuccess(String response) {
                    NearByBean nearByBean = GsonUtils.fromJson(response, NearByBean.class);
                    httpCallBack.onSuccess(nearByBean.getData());
                }

                @Override
                public void onError(int code, String msg) {
                    responceError(activity, jumpFragment, code, msg);
                    httpCallBack.onError(code, msg);
                }
            });
        }

        static void postAdvertising(Activity activity, SupportFragment tagFragment, SupportFragment jumpFragment, JSONObject jsonObj, HttpCallBack<AdvertisingBean.DataBean> httpCallBack) {
            // Goes through postErrorHandling, so failures have already reached responceError
            // there. The inner onError is empty, so the caller's httpCallBack hears only of
            // success.
            HttpPostUtils.postErrorHandling(activity, tagFragment, jumpFragment, ConstantUtils.Url.ADVERTISING, jsonObj, new HttpCallBack<String>() {
                @Override
                public void onSuccess(String response) {
                    AdvertisingBean advertisingBean = GsonUtils.fromJson(response, AdvertisingBean.class);
                    AdvertisingBean.DataBean dataBean = advertisingBean.getData();
                    httpCallBack.onSuccess(dataBean);
                }

                @Override
                public void onError(int code, String msg) {

                }
            });
        }

        static void postLocation(Activity activity, SupportFragment tagFragment, SupportFragment jumpFragment, JSONObject object, HttpCallBack<String> httpCallBack) {
            // Failures here reach neither responceError nor the caller; only a successful reply is
            // forwarded, as a raw string.
            HttpPost.postJson(tagFragment, ConstantUtils.Url.LOCATION, object.toString(), new HttpPost.JsonCallBack() {
                @Override
                public void onSuccess(String response) {
                    httpCallBack.onSuccess(response);
                }

                @Override
                public void onError(int code, String msg) {

                }
            });
        }
    }

    //===================注册===================
    public interface register {
        static void postBatchCall(Activity activity, SupportFragment tagFragment, SupportFragment jumpFragment, JSONObject jsonObject, HttpCallBack<String> httpCallBack) {
            // Posts the caller's payload to SAY_HELLO through postErrorHandling. Errors are shown
            // by responceError and not forwarded; success is forwarded raw.
            HttpPostUtils.postErrorHandling(activity, tagFragment, jumpFragment, ConstantUtils.Url.SAY_HELLO, jsonObject, new HttpCallBack<String>() {
                @Override
                public void onSuccess(String response) {
                    httpCallBack.onSuccess(response);
                }

                @Override
                public void onError(int code, String msg) {

                }
            });
        }

    }

    //===================提示===================
    public interface Help {
        /**
         * Takes no request fields: an empty JSON object is sent, and the data part of
         * GetKeywordListBean is returned.
         */
        static void postGetKeywordList(Activity activity, SupportFragment tagFragment, SupportFragment jumpFragment, HttpCallBack<GetKeywordListBean.DataBean> httpCallBack) {
            HttpPost.postJson(tagFragment, ConstantUtils.Help.getKeywordList, new JSONObject().toString(), new HttpPost.JsonCallBack() {
                @Override
                public void onSuccess(String response) {
                    GetKeywordListBean keywordListBean = GsonUtils.fromJson(response, GetKeywordListBean.class);
                    httpCallBack.onSuccess(keywordListBean.getData());
                }

                @Override
                public void onError(int code, String msg) {
                    responceError(activity, jumpFragment, code, msg);
                    httpCallBack.onError(code, msg);
                }
            });
        }

        /**
         * Forwards the reply as a raw string. The error path is the usual one: responceError
         * first, then the caller.
         */
        static void postAutoReply(Activity activity, SupportFragment tagFragment, SupportFragment jumpFragment, JSONObject jsonObj, HttpCallBack<String> httpCallBack) {
            HttpPost.postJson(tagFragment, ConstantUtils.Help.autoReply, jsonObj.toString(), new HttpPost.JsonCallBack() {
                @Override
                public void onSuccess(String response) {
                    httpCallBack.onSuccess(response);
                }

                @Override
                public void onError(int code, String msg) {
                    responceError(activity, jumpFragment, code, msg);
                    httpCallBack.onError(code, msg);
                }
            });
        }

    }

    //===================邀请===================
    public interface Invite {
        /**
         * Decodes AddFriendsBean and returns its data part; any error code, the currency ones
         * included, goes through responceError.
         */
        static void postAddFriends(Activity activity, SupportFragment tagFragment, SupportFragment jumpFragment, JSONObject jsonObj, HttpCallBack<AddFriendsBean.DataBean> httpCallBack) {
            HttpPost.postJson(tagFragment, ConstantUtils.Invite.addFriends, jsonObj.toString(), new HttpPost.JsonCallBack() {
                @Override
                public void onSuccess(String response) {
                    AddFriendsBean addFriendsBean = GsonUtils.fromJson(response, AddFriendsBean.class);
                    httpCallBack.onSuccess(addFriendsBean.getData());
                }

                @Override
                public void onError(int code, String msg) {
                    responceError(activity, jumpFragment, code, msg);
                    httpCallBack.onError(code, msg);
                }
            });
        }

        /**
         * Reports through a Handler instead of HttpCallBack. Both outcomes send a plain Message
         * with what 0: on success obj is a GiftAnswerBean.DataBean, and on failure obj is the
         * error String, so the receiver must tell them apart by the type of obj. Loading is off,
         * and responceError still runs before the error message is posted.
         */
        static void postGiftAnswer(Activity activity, SupportFragment tagFragment, SupportFragment jumpFragment, JSONObject jsonObj, Handler handler) {
            HttpPostUtils.postErrorHandling(false, activity, tagFragment, jumpFragment, ConstantUtils.Invite.giftAnswer, jsonObj, new HttpCallBack<String>() {
                @Override
                public void onError(int code, String msg) {
                    // Message.obtain takes a message from the shared pool, and sendMessage queues
                    // it on the Handler's Looper, so handling happens on that Looper's thread.
                    Message message = Message.obtain();
                    message.obj = msg;
                    handler.sendMessage(message);
                }

                @Override
                public void onSuccess(String result) {
                    GiftAnswerBean.DataBean giftAnswerBean = GsonUtils.fromJson(result, GiftAnswerBean.class).getData();
                    Message message = Message.obtain();
                    message.obj = giftAnswerBean;
                    handler.sendMessage(message);
                }
            });
        }

        /**
         * type selects the endpoint: "SEE_WE_CHAT_MESSAGE" goes to seeWeChat, "SEE_PHONE_MESSAGE"
         * to seeTel, and every other string to seeQQ. A null type makes the String switch throw
         * NullPointerException before any request is sent.
         */
        static void postSeeContact(Activity activity, SupportFragment tagFragment, SupportFragment jumpFragment, JSONObject jsonObject, String type, HttpCallBack<SeeContact.DataBean> httpCallBack) {
            String URL;
            switch (type) {
                case "SEE_WE_CHAT_MESSAGE":
                    URL = ConstantUtils.Invite.seeWeChat;
                    break;
                case "SEE_PHONE_MESSAGE":
                    URL = ConstantUtils.Invite.seeTel;
                    break;
                default:
                    URL = ConstantUtils.Invite.seeQQ;
                    break;
            }
            HttpPost.postJson(tagFragment, URL, jsonObject.toString(), new HttpPost.JsonCallBack() {
                @Override
                public void onSuccess(String response) {
                    SeeContact.DataBean seeContact = GsonUtils.fromJson(response, SeeContact.class).getData();
                    httpCallBack.onSuccess(seeContact);
                }

                @Override
                public void onError(int code, String msg) {
                    responceError(activity, jumpFragment, code, msg);
                    httpCallBack.onError(code, msg);
                }
            });
        }

        /**
         * Decodes SendGiftBean. Unlike the matching and call wrappers it filters no codes, so
         * 11001 or 12001 here opens the top-up dialog.
         */
        static void postSendGift(Activity activity, SupportFragment tagFragment, SupportFragment jumpFragment, JSONObject jsonObj, HttpCallBack<SendGiftBean.DataBean> httpCallBack) {
            HttpPost.postJson(tagFragment, ConstantUtils.Invite.sendGift, jsonObj.toString(), new HttpPost.JsonCallBack() {
                @Override
                public void onError(int code, String msg) {
                    responceError(activity, jumpFragment, code, msg);
                    httpCallBack.onError(code, msg);
                }

                @Override
                public void onSuccess(String response) {
                    SendGiftBean sendGiftBean = GsonUtils.fromJson(response, SendGiftBean.class);
                    httpCallBack.onSuccess(sendGiftBean.getData());
                }
            });
        }

        /**
         * Refuses a friend request and returns the data part of RefuseFriendApplyBean.
         */
        static void postRefuseFriendApply(Activity activity, SupportFragment tagFragment, SupportFragment jumpFragment, JSONObject jsonObj, HttpCallBack<RefuseFriendApplyBean.DataBean> httpCallBack) {
            HttpPost.postJson(tagFragment, ConstantUtils.Invite.refuseFriendApply, jsonObj.toString(), new HttpPost.JsonCallBack() {
                @Override
                public void onError(int code, String msg) {
                    responceError(activity, jumpFragment, code, msg);
                    httpCallBack.onError(code, msg);
                }

                @Override
                public void onSuccess(String response) {
                    RefuseFriendApplyBean refuseFriendApplyBean = GsonUtils.fromJson(response, RefuseFriendApplyBean.class);
                    httpCallBack.onSuccess(refuseFriendApplyBean.getData());
                }
            });
        }

        /**
         * Accepts a friend request and returns the data part of AgreeFriendApplyBean.
         */
        static void postAgreeFriendApply(Activity activity, SupportFragment tagFragment, SupportFragment jumpFragment, JSONObject jsonObj, HttpCallBack<AgreeFriendApplyBean.DataBean> httpCallBack) {
            HttpPost.postJson(tagFragment, ConstantUtils.Invite.agreeFriendApply, jsonObj.toString(), new HttpPost.JsonCallBack() {
                @Override
                public void onSuccess(String response) {
                    AgreeFriendApplyBean agreeFriendApplyBean = GsonUtils.fromJson(response, AgreeFriendApplyBean.class);
                    httpCallBack.onSuccess(agreeFriendApplyBean.getData());
                }

                @Override
                public void onError(int code, String msg) {
                    responceError(activity, jumpFragment, code, msg);
                    httpCallBack.onError(code, msg);
                }
            });
        }


        /**
         * Follows a user and returns the data part of FollowBean, the same bean type that
         * postFollowStatus decodes.
         */
        static void postAddFollow(Activity activity, SupportFragment tagFragment, SupportFragment jumpFragment, JSONObject jsonObj, HttpCallBack<FollowBean.DataBean> httpCallBack) {
            HttpPost.postJson(tagFragment, ConstantUtils.Invite.addFollow, jsonObj.toString(), new HttpPost.JsonCallBack() {
                @Override
                public void onError(int code, String msg) {
                    responceError(activity, jumpFragment, code, msg);
                    httpCallBack.onError(code, msg);
                }

                @Override
                public void onSuccess(String response) {
                    FollowBean followBean = GsonUtils.fromJson(response, FollowBean.class);
                    FollowBean.DataBean dataBean = followBean.getData();
                    httpCallBack.onSuccess(dataBean);
                }
            });
        }

        /**
         * Returns the data part of UnFollowBean; errors take the usual responceError path.
         */
        static void postUnFollow(Activity activity, SupportFragment tagFragment, SupportFragment jumpFragment, JSONObject jsonObj, HttpCallBack<UnFollowBean.DataBean> httpCallBack) {
            HttpPost.postJson(tagFragment, ConstantUtils.Invite.unFollow, jsonObj.toString(), new HttpPost.JsonCallBack() {
                @Override
                public void onError(int code, String msg) {
                    responceError(activity, jumpFragment, code, msg);
                    httpCallBack.onError(code, msg);
                }

                @Override
                public void onSuccess(String response) {
                    UnFollowBean unFollowBean = GsonUtils.fromJson(response, UnFollowBean.class);
                    UnFollowBean.DataBean dataBean = unFollowBean.getData();
                    httpCallBack.onSuccess(dataBean);
                }
            });
        }

        /**
         * The reply is forwarded raw, and the caller parses it if needed.
         */
        static void postDelFriends(Activity activity, SupportFragment tagFragment, SupportFragment jumpFragment, JSONObject jsonObj, HttpCallBack<String> httpCallBack) {
            HttpPost.postJson(tagFragment, ConstantUtils.Invite.delFriends, jsonObj.toString(), new HttpPost.JsonCallBack() {
                @Override
                public void onError(int code, String msg) {
                    responceError(activity, jumpFragment, code, msg);
                    httpCallBack.onError(code, msg);
                }

                @Override
                public void onSuccess(String response) {
                    httpCallBack.onSuccess(response);
                }
            });
        }

        /**
         * Posts to the checkBlack URL of the Chat group and returns the whole SysBlackBean rather
         * than just a data part.
         */
        static void checkBlack(Activity activity, SupportFragment tagFragment, SupportFragment jumpFragment, JSONObject jsonObject, HttpCallBack<SysBlackBean> httpCallBack) {
            HttpPost.postJson(tagFragment, ConstantUtils.Chat.checkBlack, jsonObject.toString(), new HttpPost.JsonCallBack() {
                @Override
                public void onError(int code, String msg) {
                    responceError(activity, jumpFragment, code, msg);
                    httpCallBack.onError(code, msg);
                }

                @Override
                public void onSuccess(String result) {
                    SysBlackBean blackBean = GsonUtils.fromJson(result, SysBlackBean.class);
                    httpCallBack.onSuccess(blackBean);
                }
            });
        }

        /**
         * Unwraps two levels, the AdvertisingBean data and then its list, so the caller gets the
         * ad list directly. It uses Invite.ad, not the ADVERTISING URL that dating.postAdvertising
         * uses.
         */
        static void postAD(Activity activity, SupportFragment tagFragment, SupportFragment jumpFragment, JSONObject jsonObj, HttpCallBack<List<AdvertisingBean.DataBean.ad>> httpCallBack) {
            HttpPost.postJson(tagFragment, ConstantUtils.Invite.ad, jsonObj.toString(), new HttpPost.JsonCallBack() {
                @Override
                public void onSuccess(String result) {
                    AdvertisingBean advertisingBeans = GsonUtils.fromJson(result, AdvertisingBean.class);
                    AdvertisingBean.DataBean dataBean = advertisingBeans.getData();
                    List<AdvertisingBean.DataBean.ad> adList = dataBean.getList();
                    httpCallBack.onSuccess(adList);
                }

                @Override
                public void onError(int code, String msg) {
                    responceError(activity, jumpFragment, code, msg);
                    httpCallBack.onError(code, msg);
                }
            });
        }

        /**
         * This wrapper and the album, video and block wrappers below go through postErrorHandling
         * without loading. Errors are shown there and are not forwarded to httpCallBack.
         */
        static void postPersonalPhotos(Activity activity, SupportFragment tagFragment, SupportFragment jumpFragment, JSONObject jsonObject, HttpCallBack<PhotosBean.DataBean> httpCallBack) {
            HttpPostUtils.postErrorHandling(activity, tagFragment, jumpFragment, ConstantUtils.Url.PERSONAL_ALBUM, jsonObject, new HttpCallBack<String>() {
                @Override
                public void onSuccess(String result) {
                    PhotosBean photosBean = GsonUtils.fromJson(result, PhotosBean.class);
                    httpCallBack.onSuccess(photosBean.getData());
                }

                @Override
                public void onError(int code, String msg) {

                }
            });
        }

        /**
         * Same as postPersonalPhotos, but for PERSONAL_VIDEO, decoding VideoBean.
         */
        static void postPersonalVideos(Activity activity, SupportFragment tagFragment, SupportFragment jumpFragment, JSONObject jsonObject, HttpCallBack<VideoBean.DataBean> httpCallBack) {
            HttpPostUtils.postErrorHandling(activity, tagFragment, jumpFragment, ConstantUtils.Url.PERSONAL_VIDEO, jsonObject, new HttpCallBack<String>() {
                @Override
                public void onSuccess(String result) {
                    VideoBean videoBean = GsonUtils.fromJson(result, VideoBean.class);
                    httpCallBack.onSuccess(videoBean.getData());
                }

                @Override
                public void onError(int code, String msg) {

                }
            });
        }

        /**
         * Posts to REMOVE_BLACK; success is forwarded raw.
         */
        static void postRemoveBlack(Activity activity, SupportFragment tagFragment, SupportFragment jumpFragment, JSONObject jsonObject, HttpCallBack<String> httpCallBack) {
            HttpPostUtils.postErrorHandling(activity, tagFragment, jumpFragment, ConstantUtils.Url.REMOVE_BLACK, jsonObject, new HttpCallBack<String>() {
                @Override
                public void onSuccess(String result) {
                    httpCallBack.onSuccess(result);
                }

                @Override
                public void onError(int code, String msg) {

                }
            });
        }

        /**
         * The caller supplies the URL, so one method serves any endpoint whose reply parses as
         * FollowBean.
         */
        static void postFollowStatus(Activity activity, SupportFragment tagFragment, SupportFragment jumpFragment, String url, JSONObject object, HttpCallBack<FollowBean.DataBean> httpCallBack) {
            HttpPostUtils.postErrorHandling(activity, tagFragment, jumpFragment, url, object, new HttpCallBack<String>() {
                @Override
                public void onSuccess(String result) {
                    FollowBean followBean = GsonUtils.fromJson(result, FollowBean.class);
                    httpCallBack.onSuccess(followBean.getData());
                }

                @Override
                public void onError(int code, String msg) {

                }
            });
        }

        /**
         * Returns the whole GiftBean data part, while Chat.postGift returns only the list inside
         * it.
         */
        static void postGift(Activity activity, SupportFragment tagFragment, SupportFragment jumpFragment, HttpCallBack<GiftBean.DataBean> httpCallBack) {
            HttpPost.postJson(tagFragment, ConstantUtils.Invite.gift, new JSONObject().toString(), new HttpPost.JsonCallBack() {
                @Override
                public void onError(int code, String msg) {
                    responceError(activity, jumpFragment, code, msg);
                    httpCallBack.onError(code, msg);
                }

                @Override
                public void onSuccess(String response) {
                    GiftBean.DataBean giftBean = GsonUtils.fromJson(response, GiftBean.class).getData();
                    httpCallBack.onSuccess(giftBean);
                }
            });
        }
    }

    //===================上传===================
    public interface Upload {
        /**
         * Checks every existing file against the configured size limit before anything is sent.
         * The first file over the limit shows an AlertDialog, reports onError with code 1 and an
         * empty message, and returns, so no file in the batch is uploaded. Files that do not
         * exist, or whose size string is empty, skip the check but stay in the list handed to
         * postFileList.
         */
        static void postChatBatchUpload(Activity activity, ArrayList<File> files, HttpCallBack<ChatBatchUploadBean.DataBean> httpCallBack) {
            for (File file : files) {
                if (FileUtils.isFileExists(file)) {
                    // The limit is read from the global config on each pass of the loop and
                    // compared in KB, matching the unit shown in the dialog text.
                    String upload_file_size = ChuYuOlGlobal.getConfigData().getUpload_file_size();
                    String size = FileUtils.getSize(file);
                    if (ObjectUtils.isNotEmpty(size)) {
                        // The unit suffix is stripped and the number turned into KB so it can be
                        // compared. For example, "512KB" becomes "512", and with upload_file_size
                        // "1024" the file passes; "2MB" becomes "2048.0" and "100B" "0.09765625".
                        if (size.contains("KB")) {
                            size = FileUtils.getSize(file).replace("KB", "");
                        } else if (size.contains("MB")) {
                            size = String.valueOf(Double.valueOf(FileUtils.getSize(file).replace("MB", "")) * 1024);
                        } else if (size.contains("GB")) {
                            size = String.valueOf(Double.valueOf(FileUtils.getSize(file).replace("GB", "")) * 1024 * 1024);
                        } else {
                            // Every suffix ends in B, so this bytes branch has to stay last.
                            // Placed earlier, it would also catch a size like "2MB", leaving "2M"
                            // for Double.valueOf.
                            size = String.valueOf(Double.valueOf(FileUtils.getSize(file).replace("B", "")) / 1024);
                        }
                        // Both sides are compared as doubles. For example, a 3MB file becomes
                        // 3072.0; against a limit of "2048", the dialog reads 当前文件大小:3072.0KB and
                        // the batch stops.
                        if (Double.valueOf(size) > Double.valueOf(upload_file_size)) {
                            String msg = "当前文件大小:" + size + "KB" + "\n" + "系统限制文件大小:" + upload_file_size + "KB";
                            AlertDialog.Builder builder = new AlertDialog.Builder(activity);
                            builder.setPositiveButton("确定", (dialog, which) -> dialog.dismiss());
                            builder.setTitle("文件过大，请重新选择");
                            builder.setMessage(msg);
                            builder.show();
                            // Code 1 with an empty message is produced here, not by the server,
                            // and it is not passed through responceError.
                            httpCallBack.onError(1, "");
                            return;
                        }
                    }
                }
            }
            // The Activity, not a fragment, is HttpPost's first argument for this upload.
            HttpPost.postFileList(activity, ConstantUtils.Upload.chatBatchUpload, files, new HttpPost.JsonCallBack() {
                @Override
                public void onSuccess(String response) {
                    ChatBatchUploadBean batchUploadBean = GsonUtils.fromJson(response, ChatBatchUploadBean.class);
                    httpCallBack.onSuccess(batchUploadBean.getData());
                }

                @Override
                public void onError(int code, String msg) {
                    // Upload failures skip responceError: the caller is told first, and then a
                    // short toast shows the code and the message on two lines.
                    httpCallBack.onError(code, msg);
                    ToastUtils.showShort(code + "\n" + msg);
                }
            });
        }

        /**
         * Single-file upload with no size check. The file is sent under the form field "file" via
         * HttpParams, and the data part of ContactUploadBean is returned.
         */
        static void postUpload(Activity activity, String path, HttpCallBack<ContactUploadBean.DataBean> httpCallBack) {
            File file = FileUtils.getFileByPath(path);
            HttpParams httpParams = new HttpParams();
            httpParams.put("file", file);
            HttpPost.postFile(activity, ConstantUtils.Upload.upload, httpParams, new HttpPost.JsonCallBack() {
                @Override
                public void onSuccess(String response) {
                    ContactUploadBean contactUploadBean = GsonUtils.fromJson(response, ContactUploadBean.class);
                    httpCallBack.onSuccess(contactUploadBean.getData());
                }

                @Override
                public void onError(int code, String msg) {
                    httpCallBack.onError(code, msg);
                    ToastUtils.showShort(code + "\n" + msg);
                }
            });
        }
    }


    //===================聊天页===================
    public interface Chat {
        /**
         * The parameter order differs from the neighbouring methods: jsonObject comes before the
         * fragments. Returns the data part of CheckCallConsumeBean.
         */
        static void postCheckCallConsume(Activity activity, JSONObject jsonObject, SupportFragment tagFragment, SupportFragment jumpFragment, HttpCallBack<CheckCallConsumeBean.DataBean> httpCallBack) {
            HttpPost.postJson(tagFragment, ConstantUtils.Chat.checkCallConsume, jsonObject.toString(), new HttpPost.JsonCallBack() {
                @Override
                public void onError(int code, String msg) {
                    responceError(activity, jumpFragment, code, msg);
                    httpCallBack.onError(code, msg);
                }

                @Override
                public void onSuccess(String result) {
                    CheckCallConsumeBean callConsumeBean = GsonUtils.fromJson(result, CheckCallConsumeBean.class);
                    httpCallBack.onSuccess(callConsumeBean.getData());
                }
            });
        }

        /**
         * Every error code here, the top-up ones included, goes to responceError before reaching
         * the caller.
         */
        static void postSendMsg(Activity activity, SupportFragment tagFragment, SupportFragment jumpFragment, JSONObject jsonObject, HttpCallBack<SendMessageBean.DataBean> httpCallBack) {
            HttpPost.postJson(tagFragment, ConstantUtils.Chat.sendMsg, jsonObject.toString(), new HttpPost.JsonCallBack() {
                @Override
                public void onSuccess(String result) {
                    SendMessageBean bean = GsonUtils.fromJson(result, SendMessageBean.class);
                    httpCallBack.onSuccess(bean.getData());
                }

                @Override
                public void onError(int code, String msg) {
                    responceError(activity, jumpFragment, code, msg);
                    httpCallBack.onError(code, msg);
                }
            });
        }

        /**
         * Returns the data part of ChatWindowBean; errors go first to responceError and then to
         * the caller.
         */
        static void postWindow(Activity activity, SupportFragment tagFragment, SupportFragment jumpFragment, JSONObject jsonObject, HttpCallBack<ChatWindowBean.DataBean> httpCallBack) {
            HttpPost.postJson(tagFragment, ConstantUtils.Chat.window, jsonObject.toString(), new HttpPost.JsonCallBack() {
                @Override
                public void onSuccess(String result) {
                    ChatWindowBean bean = GsonUtils.fromJson(result, ChatWindowBean.class);
                    httpCallBack.onSuccess(bean.getData());
                }

                @Override
                public void onError(int code, String msg) {
                    responceError(activity, jumpFragment, code, msg);
                    httpCallBack.onError(code, msg);
                }
            });
        }

        /**
         * Whether an error is shown depends on where the call was made. If tagFragment is present
         * and a MatchingFragment is found through it, the error is shown only when tagFragment is
         * that MatchingFragment and the code is neither 12001 nor 11001. If no MatchingFragment is
         * found, the error is always shown, and if tagFragment is empty, nothing is shown. The
         * caller's onError always runs.
         */
        static void postVideoCall(Activity activity, SupportFragment tagFragment, SupportFragment jumpFragment, JSONObject jsonObject, HttpCallBack<ChatVideoCallBean.DataBean> httpCallBack) {
            HttpPost.postJson(tagFragment, ConstantUtils.Chat.videoCall, jsonObject.toString(), new HttpPost.JsonCallBack() {
                @Override
                public void onError(int code, String msg) {
                    if (!ObjectUtils.isEmpty(tagFragment)) {
                        SupportFragment matchingFragment = tagFragment.findFragment(MatchingFragment.class);
                        if (ObjectUtils.isNotEmpty(matchingFragment)) {
                            // Example: from the matching screen, code 28002 shows the VIP dialog
                            // and code 12001 shows nothing. The same 28002 from a chat page, while
                            // a MatchingFragment exists, also shows nothing, because tagFragment
                            // is not that fragment.
                            if (tagFragment.findFragment(MatchingFragment.class).equals(tagFragment) && (code != 12001 && code != 11001)) {
                                responceError(activity, jumpFragment, code, msg);
                            }
                        } else {
                            responceError(activity, jumpFragment, code, msg);
                        }
                    }
                    httpCallBack.onError(code, msg);
                }

                @Override
                public void onSuccess(String result) {
                    ChatVideoCallBean bean = GsonUtils.fromJson(result, ChatVideoCallBean.class);
                    httpCallBack.onSuccess(bean.getData());
                }
            });
        }

        /**
         * Returns the data part of ConnectCallBean.
         */
        static void postConnectCall(Activity activity, SupportFragment tagFragment, SupportFragment jumpFragment, JSONObject jsonObject, HttpCallBack<ConnectCallBean.DataBean> httpCallBack) {
            HttpPost.postJson(tagFragment, ConstantUtils.Chat.connectCall, jsonObject.toString(), new HttpPost.JsonCallBack() {
                @Override
                public void onSuccess(String result) {
                    ConnectCallBean bean = GsonUtils.fromJson(result, ConnectCallBean.class);
                    httpCallBack.onSuccess(bean.getData());
                }

                @Override
                public void onError(int code, String msg) {
                    // 12001 和 28002 不弹提示，只交给回调处理
                    if (code != 12001 && code != 28002) {
                        responceError(activity, jumpFragment, code, msg);
                    }
                    // Without the filter above, 12001 would open the diamond top-up dialog and
                    // 28002 the VIP dialog.
                    httpCallBack.onError(code, msg);
                }
            });
        }

        /**
         * Returns the data part of CloseCallBean; errors get the full responceError handling.
         */
        static void postCloseCall(Activity activity, SupportFragment tagFragment, SupportFragment jumpFragment, JSONObject jsonObject, HttpCallBack<CloseCallBean.DataBean> httpCallBack) {
            HttpPost.postJson(tagFragment, ConstantUtils.Chat.closeCall, jsonObject.toString(), new HttpPost.JsonCallBack() {
                @Override
                public void onError(int code, String msg) {
                    responceError(activity, jumpFragment, code, msg);
                    httpCallBack.onError(code, msg);
                }

                @Override
                public void onSuccess(String result) {
                    CloseCallBean bean = GsonUtils.fromJson(result, CloseCallBean.class);
                    httpCallBack.onSuccess(bean.getData());
                }
            });
        }

        /**
         * The reply is forwarded raw; errors take the usual responceError path.
         */
        static void postSeeFileMsg(Activity activity, SupportFragment tagFragment, SupportFragment jumpFragment, JSONObject jsonObject, HttpCallBack<String> httpCallBack) {
            HttpPost.postJson(tagFragment, ConstantUtils.Chat.seeFileMsg, jsonObject.toString(), new HttpPost.JsonCallBack() {
                @Override
                public void onError(int code, String msg) {
                    responceError(activity, jumpFragment, code, msg);
                    httpCallBack.onError(code, msg);
                }

                @Override
                public void onSuccess(String result) {
                    httpCallBack.onSuccess(result);
                }
            });
        }

        /**
         * Filters the same two currency codes as postMatching, leaving the caller to react to a
         * low balance while a call is running.
         */
        static void postCallConsume(Activity activity, SupportFragment tagFragment, SupportFragment jumpFragment, JSONObject object, HttpCallBack<ConsumeBean.DataBean> httpCallBack) {
            HttpPost.postJson(tagFragment, ConstantUtils.Chat.callConsume, object.toString(), new HttpPost.JsonCallBack() {
                @Override
                public void onError(int code, String msg) {
                    if (code != 12001 && code != 11001) {
                        responceError(activity, jumpFragment, code, msg);
                    }
                    httpCallBack.onError(code, msg);
                }

                @Override
                public void onSuccess(String result) {
                    ConsumeBean bean = GsonUtils.fromJson(result, ConsumeBean.class);
                    httpCallBack.onSuccess(bean.getData());
                }
            });
        }

        /**
         * Returns the data part of BeanCallOver; no error codes are filtered.
         */
        static void postCallOver(Activity activity, SupportFragment tagFragment, SupportFragment jumpFragment, JSONObject jsonObject, HttpCallBack<BeanCallOver.DataBean> httpCallBack) {
            HttpPost.postJson(tagFragment, ConstantUtils.Chat.callOver, jsonObject.toString(), new HttpPost.JsonCallBack() {
                @Override
                public void onError(int code, String msg) {
                    responceError(activity, jumpFragment, code, msg);
                    httpCallBack.onError(code, msg);
                }

                @Override
                public void onSuccess(String result) {
                    BeanCallOver over = GsonUtils.fromJson(result, BeanCallOver.class);
                    httpCallBack.onSuccess(over.getData());
                }
            });
        }

        /**
         * Takes no fragments: the Activity is passed to HttpPost, and errors bypass responceError,
         * so any message to the user is up to the caller.
         */
        static void postCallComment(Activity activity, JSONObject object, HttpCallBack<String> httpCallBack) {
            HttpPost.postJson(activity, ConstantUtils.Chat.callComment, object.toString(), new HttpPost.JsonCallBack() {
                @Override
                public void onError(int code, String msg) {
                    httpCallBack.onError(code, msg);
                }

                @Override
                public void onSuccess(String result) {
                    httpCallBack.onSuccess(result);
                }
            });
        }

        /**
         * Returns only the gift list inside GiftBean's data part, unlike Invite.postGift, which
         * returns the whole data part.
         */
        static void postGift(Activity activity, SupportFragment tagFragment, SupportFragment jumpFragment, HttpCallBack<List<GiftBean.DataBean.gift>> httpCallBack) {
            HttpPost.postJson(tagFragment, ConstantUtils.Chat.gift, new JSONObject().toString(), new HttpPost.JsonCallBack() {
                @Override
                public void onError(int code, String msg) {
                    responceError(activity, jumpFragment, code, msg);
                    httpCallBack.onError(code, msg);
                }

                @Override
                public void onSuccess(String response) {
                    GiftBean.DataBean giftBean = GsonUtils.fromJson(response, GiftBean.class).getData();
                    httpCallBack.onSuccess(giftBean.getList());
                }
            });
        }

    }

    //===================公共===================
    public interface Public {
        /**
         * Login errors bypass responceError and go only to the caller, so a 19000 or 19001 here
         * does not trigger the forced-logout branch.
         */
        static void postLogin(SupportFragment tagFragment, JSONObject jsonObject, HttpCallBack<PublicLoginBean.DataBean> httpCallBack) {
            HttpPost.postJson(tagFragment, ConstantUtils.Public.login, jsonObject.toString(), new HttpPost.JsonCallBack() {
                @Override
                public void onError(int code, String msg) {
                    httpCallBack.onError(code, msg);
                }

                @Override
                public void onSuccess(String response) {
                    PublicLoginBean publicLoginBean = GsonUtils.fromJson(response, PublicLoginBean.class);
                    PublicLoginBean.DataBean dataBean = publicLoginBean.getData();
                    httpCallBack.onSuccess(dataBean);
                }
            });
        }

        /**
         * The caller has already serialized jsonStr. On success only the top-level "msg" field is
         * passed on, as a String through the raw HttpCallBack, and optString yields an empty
         * string when that field is absent. If the reply is not valid JSON, the exception is
         * printed and the caller hears nothing.
         */
        static void postSendSms(Activity activity, SupportFragment tagFragment, SupportFragment jumpFragment, String jsonStr, HttpCallBack httpCallBack) {
            HttpPost.postJson(tagFragment, ConstantUtils.Public.sendSms, jsonStr, new HttpPost.JsonCallBack() {

                @Override
                public void onSuccess(String response) {
                    JSONObject object;
                    try {
                        object = new JSONObject(response);
                        String msg = object.optString("msg");
                        httpCallBack.onSuccess(msg);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onError(int code, String msg) {
                    responceError(activity, jumpFragment, code, msg);
                    httpCallBack.onError(code, msg);
                }
            });
        }

        static void postRegister(Activity activity, SupportFragment tagFragment, SupportFragment jumpFragment, JSONObject jsonObj, HttpCallBack<PublicLoginBean.DataBean> httpCallBack) {
            // Adds use_version as the string "15" and an empty from_type to the caller's jsonObj
            // itself, overwriting any earlier values under those keys; the caller's object keeps
            // them after the call.
            try {
                jsonObj.put("use_version", String.valueOf(15));
                jsonObj.put("from_type", "");
            } catch (JSONException e) {
                e.printStackTrace();
            }
            HttpPost.postJson(tagFragment, ConstantUtils.Public.register, jsonObj.toString(), new HttpPost.JsonCallBack() {
                @Override
                public void onError(int code, String msg) {
                    responceError(activity, jumpFragment, code, msg);
                    httpCallBack.onError(code, msg);
                }

                @Override
                public void onSuccess(String response) {
                    PublicLoginBean publicLoginBean = GsonUtils.fromJson(response, PublicLoginBean.class);
                    PublicLoginBean.DataBean dataBean = publicLoginBean.getData();
                    httpCallBack.onSuccess(dataBean);
                }
            });
        }

        static void postConfig(Activity activity, HttpCallBack<String> httpCallBack) {
            // The only wrapper that uses HttpPost.postConfigJson. After the ConfigBean parse, the
            // raw reply is stored under "chuYuOlConfigData", the key responceError keeps across a
            // forced logout, and it is then forwarded raw; the decoded bean itself is not passed
            // on.
            HttpPost.postConfigJson(activity, ConstantUtils.Public.config, new JSONObject().toString(), new HttpPost.JsonCallBack() {
                @Override
                public void onSuccess(String response) {
                    ConfigBean configBean = GsonUtils.fromJson(response, ConfigBean.class);
                    ConfigBean.DataBean dataBean = configBean.getData();
                    SPStaticUtils.put("chuYuOlConfigData", response);
                    httpCallBack.onSuccess(response);
                }

                @Override
                public void onError(int code, String msg) {
                    httpCallBack.onError(code, msg);
                }
            });
        }

        /**
         * Returns the data part of ContactPublicNicknameBean; errors go to responceError and then
         * to the caller.
         */
        static void postNickname(Activity activity, SupportFragment tagFragment, SupportFragment jumpFragment, JSONObject object, HttpCallBack<ContactPublicNicknameBean.DataBean> httpCallBack) {
            HttpPost.postJson(tagFragment, ConstantUtils.Public.nickname, object.toString(), new HttpPost.JsonCallBack() {
                @Override
                public void onSuccess(String result) {
                    ContactPublicNicknameBean nicknameBean = GsonUtils.fromJson(result, ContactPublicNicknameBean.class);
                    ContactPublicNicknameBean.DataBean dataBean = nicknameBean.getData();
                    httpCallBack.onSuccess(dataBean);
                }

                @Override
                public void onError(int code, String msg) {
                    responceError(activity, jumpFragment, code, msg);
                    httpCallBack.onError(code, msg);
                }

            });
        }

        /**
         * Posts to the login URL like postLogin, but through postErrorHandling with the spinner
         * on, so errors are shown by responceError before reaching the caller. Success decodes the
         * same PublicLoginBean.
         */
        static void postUpdate(Activity activity, SupportFragment tagFragment, SupportFragment jumpFragment, JSONObject object, HttpCallBack<PublicLoginBean.DataBean> httpCallBack) {
            HttpPostUtils.postErrorHandling(true, activity, tagFragment, jumpFragment, ConstantUtils.Public.login, object, new HttpCallBack<String>() {
                @Override
                public void onError(int code, String msg) {
                    httpCallBack.onError(code, msg);
                }

                @Override
                public void onSuccess(String result) {
                    PublicLoginBean loginBean = GsonUtils.fromJson(result, PublicLoginBean.class);
                    PublicLoginBean.DataBean dataBean = loginBean.getData();
                    httpCallBack.onSuccess(dataBean);
                }
            });
        }
    }

    //===================会员相关===================
    public interface Member {
        /**
         * The Member calls follow one shape: post, decode the named bean, return its data part.
         * Those that take fragments send errors through responceError; those that take only an
         * Activity pass errors straight to the caller.
         */
        static void postGoddessContact(Activity activity, SupportFragment tagFragment, SupportFragment jumpFragment, HttpCallBack<GoddessContactBean.DataBean> httpCallBack) {
            HttpPost.postJson(tagFragment, ConstantUtils.Member.goddessContact, new JSONObject().toString(), new HttpPost.JsonCallBack() {
                @Override
                public void onError(int code, String msg) {
                    responceError(activity, jumpFragment, code, msg);
                    httpCallBack.onError(code, msg);
                }

                @Override
                public void onSuccess(String response) {
                    GoddessContactBean goddessContactBean = GsonUtils.fromJson(response, GoddessContactBean.class);
                    GoddessContactBean.DataBean dataBean = goddessContactBean.getData();
                    httpCallBack.onSuccess(dataBean);
                }

            });
        }

        /**
         * postMemberGirlCert below decodes the same GoddessCertificationBean from the girlCert
         * URL, so the two can share handling code.
         */
        static void postGoddessCertification(Activity activity, SupportFragment tagFragment, SupportFragment jumpFragment, HttpCallBack<GoddessCertificationBean.DataBean> httpCallBack) {
            HttpPost.postJson(tagFragment, ConstantUtils.Member.goddessCertification, new JSONObject().toString(), new HttpPost.JsonCallBack() {
                @Override
                public void onError(int code, String msg) {
                    responceError(activity, jumpFragment, code, msg);
                    httpCallBack.onError(code, msg);
                }

                @Override
                public void onSuccess(String response) {
                    GoddessCertificationBean goddessCertificationBean = GsonUtils.fromJson(response, GoddessCertificationBean.class);
                    GoddessCertificationBean.DataBean dataBean = goddessCertificationBean.getData();
                    httpCallBack.onSuccess(dataBean);
                }
            });
        }

        static void postMemberGirlCert(Activity activity, SupportFragment tagFragment, SupportFragment jumpFragment, HttpCallBack<GoddessCertificationBean.DataBean> httpCallBack) {
            HttpPost.postJson(tagFragment, ConstantUtils.Member.girlCert, new JSONObject().toString(), new HttpPost.JsonCallBack() {
                @Override
                public void onError(int code, String msg) {
                    responceError(activity, jumpFragment, code, msg);
                    httpCallBack.onError(code, msg);
                }

                @Override
                public void onSuccess(String response) {
                    GoddessCertificationBean goddessCertificationBean = GsonUtils.fromJson(response, GoddessCertificationBean.class);
                    GoddessCertificationBean.DataBean dataBean = goddessCertificationBean.getData();
                    httpCallBack.onSuccess(dataBean);
                }
            });
        }


        /**
         * Returns the data part of SaveGoddessCertification; postMemberSaveGirlCert does the same
         * for saveGirlCert.
         */
        static void postSaveGoddessCertification(Activity activity, SupportFragment tagFragment, SupportFragment jumpFragment, JSONObject jsonObject, HttpCallBack<SaveGoddessCertification.DataBean> httpCallBack) {
            HttpPost.postJson(tagFragment, ConstantUtils.Member.saveGoddessCertification, jsonObject.toString(), new HttpPost.JsonCallBack() {
                @Override
                public void onError(int code, String msg) {
                    responceError(activity, jumpFragment, code, msg);
                    httpCallBack.onError(code, msg);
                }

                @Override
                public void onSuccess(String response) {
                    SaveGoddessCertification certification = GsonUtils.fromJson(response, SaveGoddessCertification.class);
                    SaveGoddessCertification.DataBean dataBean = certification.getData();
                    httpCallBack.onSuccess(dataBean);
                }
            });
        }

        static void postMemberSaveGirlCert(Activity activity, SupportFragment tagFragment, SupportFragment jumpFragment, JSONObject jsonObject, HttpCallBack<SaveGoddessCertification.DataBean> httpCallBack) {
            HttpPost.postJson(tagFragment, ConstantUtils.Member.saveGirlCert, jsonObject.toString(), new HttpPost.JsonCallBack() {
                @Override
                public void onError(int code, String msg) {
                    responceError(activity, jumpFragment, code, msg);
                    httpCallBack.onError(code, msg);
                }

                @Override
                public void onSuccess(String response) {
                    SaveGoddessCertification certification = GsonUtils.fromJson(response, SaveGoddessCertification.class);
                    SaveGoddessCertification.DataBean dataBean = certification.getData();
                    httpCallBack.onSuccess(dataBean);
                }
            });
        }

        /**
         * With the raw HttpCallBack, onSuccess receives the reply as an undecoded String.
         */
        static void postSaveGoddessContact(Activity activity, SupportFragment tagFragment, SupportFragment jumpFragment, JSONObject jsonObject, HttpCallBack httpCallBack) {
            HttpPost.postJson(tagFragment, ConstantUtils.Member.saveGoddessContact, jsonObject.toString(), new HttpPost.JsonCallBack() {
                @Override
                public void onError(int code, String msg) {
                    responceError(activity, jumpFragment, code, msg);
                    httpCallBack.onError(code, msg);
                }

                @Override
                public void onSuccess(String response) {
                    httpCallBack.onSuccess(response);
                }

            });
        }

        /**
         * Activity-based, with no responceError; returns the data part of QueryGoddessBean.
         */
        static void postQueryGoddess(Activity activity, JSONObject jsonObject, HttpCallBack<QueryGoddessBean.DataBean> httpCallBack) {
            HttpPost.postJson(activity, ConstantUtils.Member.queryGoddess, jsonObject.toString(), new HttpPost.JsonCallBack() {
                @Override
                public void onError(int code, String msg) {
                    httpCallBack.onError(code, msg);
                }

                @Override
                public void onSuccess(String response) {
                    QueryGoddessBean.DataBean queryGoddessBean = GsonUtils.fromJson(response, QueryGoddessBean.class).getData();
                    httpCallBack.onSuccess(queryGoddessBean);

                }
            });
        }

        /**
         * Sends an empty body and returns the data part of DeviceGetFaceid; errors go only to the
         * caller.
         */
        static void postDeviceGetFaceid(Activity activity, HttpCallBack<DeviceGetFaceid.DataBean> httpCallBack) {
            HttpPost.postJson(activity, ConstantUtils.Member.deviceGetFaceid, new JSONObject().toString(), new HttpPost.JsonCallBack() {
                @Override
                public void onError(int code, String msg) {
                    httpCallBack.onError(code, msg);
                }

                @Override
                public void onSuccess(String response) {
                    DeviceGetFaceid getFaceid = GsonUtils.fromJson(response, DeviceGetFaceid.class);
                    DeviceGetFaceid.DataBean dataBean = getFaceid.getData();
                    httpCallBack.onSuccess(dataBean);
                }
            });
        }

        /**
         * Posts the caller's fields and returns the data part of SaveDeviceMark; errors go only to
         * the caller.
         */
        static void postSaveDeviceMark(Activity activity, JSONObject jsonObject, HttpCallBack<SaveDeviceMark.DataBean> httpCallBack) {
            HttpPost.postJson(activity, ConstantUtils.Member.saveDeviceMark, jsonObject.toString(), new HttpPost.JsonCallBack() {
                @Override
                public void onError(int code, String msg) {
                    httpCallBack.onError(code, msg);
                }

                @Override
                public void onSuccess(String response) {
                    SaveDeviceMark saveDeviceMark = GsonUtils.fromJson(response, SaveDeviceMark.class);
                    httpCallBack.onSuccess(saveDeviceMark.getData());
                }
            });
        }

        /**
         * Sends an empty body and returns the data part of SaveGoddessFaceBean; errors go only to
         * the caller.
         */
        static void postSaveGoddessFace(Activity activity, HttpCallBack<SaveGoddessFaceBean.DataBean> httpCallBack) {
            HttpPost.postJson(activity, ConstantUtils.Member.saveGoddessFace, new JSONObject().toString(), new HttpPost.JsonCallBack() {
                @Override
                public void onError(int code, String msg) {
                    httpCallBack.onError(code, msg);
                }

                @Override
                public void onSuccess(String response) {
                    SaveGoddessFaceBean faceBean = GsonUtils.fromJson(response, SaveGoddessFaceBean.class);
                    SaveGoddessFaceBean.DataBean dataBean = faceBean.getData();
                    httpCallBack.onSuccess(dataBean);
                }
            });
        }

        /**
         * Sends an empty body; the reply is forwarded raw and errors go only to the caller.
         */
        static void postSaveGirlCertFace(Activity activity, HttpCallBack<String> httpCallBack) {
            HttpPost.postJson(activity, ConstantUtils.Member.saveGirlCertFace, new JSONObject().toString(), new HttpPost.JsonCallBack() {
                @Override
                public void onError(int code, String msg) {
                    httpCallBack.onError(code, msg);
                }

                @Override
                public void onSuccess(String result) {
                    httpCallBack.onSuccess(result);
                }
            });
        }

        /**
         * The overload with a callback; the one below posts the same empty body and ignores both
         * outcomes.
         */
        static void postSaveGoddessCertPhoto(Activity activity, HttpCallBack<String> httpCallBack) {
            HttpPost.postJson(activity, ConstantUtils.Member.saveGoddessCertPhoto, new JSONObject().toString(), new HttpPost.JsonCallBack() {
                @Override
                public void onError(int code, String msg) {
                    httpCallBack.onError(code, msg);
                }

                @Override
                public void onSuccess(String result) {
                    httpCallBack.onSuccess(result);
                }
            });
        }

        /**
         * Fire-and-forget: nothing is reported to the caller or shown to the user, whatever the
         * outcome.
         */
        static void postSaveGoddessCertPhoto(Activity activity) {
            HttpPost.postJson(activity, ConstantUtils.Member.saveGoddessCertPhoto, new JSONObject().toString(), new HttpPost.JsonCallBack() {
                @Override
                public void onError(int code, String msg) {

                }

                @Override
                public void onSuccess(String result) {

                }
            });
        }

        /**
         * The same fire-and-forget form, for saveGirlCertPhoto.
         */
        static void postSaveGirlCertPhoto(Activity activity) {
            HttpPost.postJson(activity, ConstantUtils.Member.saveGirlCertPhoto, new JSONObject().toString(), new HttpPost.JsonCallBack() {
                @Override
                public void onError(int code, String msg) {

                }

                @Override
                public void onSuccess(String result) {

                }
            });
        }

        /**
         * Posts the caller's fields and returns the data part of GoddessGetFaceIdBean;
         * postMemberGirlCertGetFaceid returns the same bean type from the girlCertGetFaceid URL.
         */
        static void postGoddessGetFaceId(Activity activity, JSONObject jsonObject, HttpCallBack<GoddessGetFaceIdBean.DataBean> httpCallBack) {
            HttpPost.postJson(activity, ConstantUtils.Member.goddessGetFaceid, jsonObject.toString(), new HttpPost.JsonCallBack() {
                @Override
                public void onError(int code, String msg) {
                    httpCallBack.onError(code, msg);
                }

                @Override
                public void onSuccess(String response) {
                    GoddessGetFaceIdBean faceIdBean = GsonUtils.fromJson(response, GoddessGetFaceIdBean.class);
                    GoddessGetFaceIdBean.DataBean dataBean = faceIdBean.getData();
                    httpCallBack.onSuccess(dataBean);
                }
            });
        }

        static void postMemberGirlCertGetFaceid(Activity activity, JSONObject jsonObject, HttpCallBack<GoddessGetFaceIdBean.DataBean> httpCallBack) {
            HttpPost.postJson(activity, ConstantUtils.Member.girlCertGetFaceid, jsonObject.toString(), new HttpPost.JsonCallBack() {
                @Override
                public void onError(int code, String msg) {
                    httpCallBack.onError(code, msg);
                }

                @Override
                public void onSuccess(String response) {
                    GoddessGetFaceIdBean faceIdBean = GsonUtils.fromJson(response, GoddessGetFaceIdBean.class);
                    GoddessGetFaceIdBean.DataBean dataBean = faceIdBean.getData();
                    httpCallBack.onSuccess(dataBean);
                }
            });
        }

        /**
         * The caller has already serialized json; the raw HttpCallBack receives an
         * EditBaseBean.DataBean.
         */
        static void postSaveBase(Activity activity, SupportFragment tagFragment, SupportFragment jumpFragment, String json, HttpCallBack httpCallBack) {
            HttpPost.postJson(tagFragment, ConstantUtils.Member.saveBase, json, new HttpPost.JsonCallBack() {
                @Override
                public void onError(int code, String msg) {
                    responceError(activity, jumpFragment, code, msg);
                    httpCallBack.onError(code, msg);
                }

                @Override
                public void onSuccess(String response) {
                    EditBaseBean editBaseBean = GsonUtils.fromJson(response, EditBaseBean.class);
                    EditBaseBean.DataBean dataBean = editBaseBean.getData();
                    httpCallBack.onSuccess(dataBean);
                }
            });
        }


        /**
         * Sends an empty body; the raw HttpCallBack receives a MemberInfoBean.DataBean.
         */
        static void postBase(Activity activity, SupportFragment tagFragment, SupportFragment jumpFragment, HttpCallBack httpCallBack) {
            HttpPost.postJson(tagFragment, ConstantUtils.Member.base, new JSONObject().toString(), new HttpPost.JsonCallBack() {
                @Override
                public void onError(int code, String msg) {
                    responceError(activity, jumpFragment, code, msg);
                    httpCallBack.onError(code, msg);
                }

                @Override
                public void onSuccess(String response) {
                    MemberInfoBean memberInfoBean = GsonUtils.fromJson(response, MemberInfoBean.class);
                    MemberInfoBean.DataBean dataBean = memberInfoBean.getData();
                    httpCallBack.onSuccess(dataBean);
                }
            });
        }

        /**
         * Returns the data part of GoddessPhotosBean; errors take the usual responceError path.
         */
        static void postGoddessPhotos(Activity activity, SupportFragment tagFragment, SupportFragment jumpFragment, HttpCallBack<GoddessPhotosBean.DataBean> httpCallBack) {
            HttpPost.postJson(tagFragment, ConstantUtils.Member.goddessPhotos, new JSONObject().toString(), new HttpPost.JsonCallBack() {
                @Override
                public void onError(int code, String msg) {
                    responceError(activity, jumpFragment, code, msg);
                    httpCallBack.onError(code, msg);
                }

                @Override
                public void onSuccess(String response) {
                    GoddessPhotosBean.DataBean goddessPhotosBean = GsonUtils.fromJson(response, GoddessPhotosBean.class).getData();
                    httpCallBack.onSuccess(goddessPhotosBean);
                }

            });
        }

        /**
         * As in postSendSms, success passes on only the top-level "msg" string, and a reply that
         * is not JSON is printed and not reported.
         */
        static void postSaveGoddessPhotos(Activity activity, SupportFragment tagFragment, SupportFragment jumpFragment, String json, HttpCallBack<String> httpCallBack) {
            HttpPost.postJson(tagFragment, ConstantUtils.Member.saveGoddessPhotos, json, new HttpPost.JsonCallBack() {

                @Override
                public void onError(int code, String msg) {
                    responceError(activity, jumpFragment, code, msg);
                    httpCallBack.onError(code, msg);
                }

                @Override
                public void onSuccess(String response) {
                    JSONObject object;
                    try {
                        object = new JSONObject(response);
                        String msg = object.optString("msg");
                        httpCallBack.onSuccess(msg);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            });
        }

        /**
         * Unwraps down to the list inside BeanCallLog's data part.
         */
        static void postCallLog(Activity activity, SupportFragment tagFragment, SupportFragment jumpFragment, JSONObject jsonObject, HttpCallBack<List<BeanCallLog.DataBean.ListBean>> httpCallBack) {
            HttpPost.postJson(tagFragment, ConstantUtils.Member.callLog, jsonObject.toString(), new HttpPost.JsonCallBack() {
                @Override
                public void onError(int code, String msg) {
                    responceError(activity, jumpFragment, code, msg);
                    httpCallBack.onError(code, msg);
                }

                @Override
                public void onSuccess(String result) {
                    BeanCallLog.DataBean dataBean = GsonUtils.fromJson(result, BeanCallLog.class).getData();
                    List<BeanCallLog.DataBean.ListBean> logList = dataBean.getList();
                    httpCallBack.onSuccess(logList);
                }
            });
        }


        static void postConsume(Activity activity, SupportFragment tagFragment, SupportFragment jumpFragment, JSONObject jsonObject, HttpCallBack<BeanConsume.DataBean> httpCallBack) {
            // Before serializing, getSourceTag adds a "source" field to the caller's jsonObject,
            // taken from the label held in ChuYuOlGlobal.sourceContent; the caller's object is
            // changed as well.
            HttpPost.postJson(tagFragment, ConstantUtils.Member.consume, getSourceTag(jsonObject).toString(), new HttpPost.JsonCallBack() {
                @Override
                public void onError(int code, String msg) {
                    responceError(activity, jumpFragment, code, msg);
                    httpCallBack.onError(code, msg);
                }

                @Override
                public void onSuccess(String result) {
                    BeanConsume.DataBean dataBean = GsonUtils.fromJson(result, BeanConsume.class).getData();
                    httpCallBack.onSuccess(dataBean);
                }
            });
        }

        /**
         * The reply is forwarded raw; errors take the usual responceError path.
         */
        static void postAutoCall(Activity activity, SupportFragment tagFragment, SupportFragment jumpFragment, JSONObject jsonObject, HttpCallBack<String> httpCallBack) {
            HttpPost.postJson(tagFragment, ConstantUtils.Member.autoCall, jsonObject.toString(), new HttpPost.JsonCallBack() {
                @Override
                public void onError(int code, String msg) {
                    responceError(activity, jumpFragment, code, msg);
                    httpCallBack.onError(code, msg);
                }

                @Override
                public void onSuccess(String result) {
                    httpCallBack.onSuccess(result);
                }
            });
        }

        /**
         * Maps the label in ChuYuOlGlobal.sourceContent to a numeric source written as a string,
         * from "1" to "62", and returns the same object it was given. For example, "会员聊天页发消息" puts
         * source "35". A label not listed leaves the object without a source field, and a null
         * sourceContent makes the switch throw NullPointerException, which is not a JSONException
         * and so is not caught.
         */
        static JSONObject getSourceTag(JSONObject object) {
            try {
                // Labels must match character for character; they differ by the member or
                // non-member prefix and by page.
                switch (ChuYuOlGlobal.sourceContent) {
                    case "非会员资料页视频邀请": {
                        object.put("source", String.valueOf(1));
                        break;
                    }
                    case "会员资料页视频邀请":
                        object.put("source", String.valueOf(2));
                        break;
                    case "非会员资料页语音邀请":
                        object.put("source", String.valueOf(3));
                        break;
                    case "会员资料页语音邀请":
                        object.put("source", String.valueOf(4));
                        break;
                    case "资料页礼物钻石充值":
                        object.put("source", String.valueOf(5));
                        break;
                    case "资料页送礼失败":
                        object.put("source", String.valueOf(6));
                        break;
                    case "非会员资料页看联系":
                        object.put("source", String.valueOf(7));
                        break;
                    case "会员资料页看联系":
                        object.put("source", String.valueOf(8));
                        break;
                    case "非会员资料页看相册":
                        object.put("source", String.valueOf(9));
                        break;
                    case "非会员资料页看视频":
                        object.put("source", String.valueOf(10));
                        break;
                    case "非会员资料页加好友":
                        object.put("source", String.valueOf(11));
                        break;
                    case "非会员附近页视频邀请":
                        object.put("source", String.valueOf(12));
                        break;
                    case "会员附近页视频邀请":
                        object.put("source", String.valueOf(13));
                        break;
                    case "非会员附近页语音邀请":
                        object.put("source", String.valueOf(14));
                        break;
                    case "会员附近页语音邀请":
                        object.put("source", String.valueOf(15));
                        break;
                    case "非会员一键招呼":
                        object.put("source", String.valueOf(16));
                        break;
                    case "会员一键招呼":
                        object.put("source", String.valueOf(17));
                        break;
                    case "非会员语音闪聊":
                        object.put("source", String.valueOf(18));
                        break;
                    case "会员语音闪聊":
                        object.put("source", String.valueOf(19));
                        break;
                    case "非会员视频闪聊":
                        object.put("source", String.valueOf(20));
                        break;
                    case "会员视频闪聊":
                        object.put("source", String.valueOf(21));
                        break;
                    case "非会员聊天页看联系":
                        object.put("source", String.valueOf(22));
                        break;
                    case "会员聊天页看联系":
                        object.put("source", String.valueOf(23));
                        break;
                    case "非会员聊天页视频邀请":
                        object.put("source", String.valueOf(24));
                        break;
                    case "会员聊天页视频邀请":
                        object.put("source", String.valueOf(25));
                        break;
                    case "非会员聊天页语音邀请":
                        object.put("source", String.valueOf(26));
                        break;
                    case "会员聊天页语音邀请":
                        object.put("source", String.valueOf(27));
                        break;
                    case "聊天页礼物钻石充值":
                        object.put("source", String.valueOf(28));
                        break;
                    case "聊天页送礼失败":
                        object.put("source", String.valueOf(29));
                        break;
                    case "非会员聊天页发视频":
                        object.put("source", String.valueOf(30));
                        break;
                    case "会员聊天页发视频":
                        object.put("source", String.valueOf(31));
                        break;
                    case "非会员聊天页发照片":
                        object.put("source", String.valueOf(32));
                        break;
                    case "会员聊天页发照片":
                        object.put("source", String.valueOf(33));
                        break;
                    case "非会员聊天页发消息":
                        object.put("source", String.valueOf(34));
                        break;
                    case "会员聊天页发消息":
                        object.put("source", String.valueOf(35));
                        break;
                    case "非会员视频资料页视频邀约":
                        object.put("source", String.valueOf(36));
                        break;
                    case "会员视频资料页视频邀约":
                        object.put("source", String.valueOf(37));
                        break;
                    case "非会员视频资料页语音邀约":
                        object.put("source", String.valueOf(38));
                        break;
                    case "会员视频资料页语音邀约":
                        object.put("source", String.valueOf(39));
                        break;
                    case "视频资料页礼物钻石充值":
                        object.put("source", String.valueOf(40));
                        break;
                    case "视频资料页送礼失败":
                        object.put("source", String.valueOf(41));
                        break;
                    case "非会员视频通话接听失败":
                        object.put("source", String.valueOf(42));
                        break;
                    case "会员视频通话接听失败":
                        object.put("source", String.valueOf(43));
                        break;
                    case "非会员语音通话接听失败":
                        object.put("source", String.valueOf(44));
                        break;
                    case "会员视语音话接听失败":
                        object.put("source", String.valueOf(45));
                        break;
                    case "非会员机器人视频接听失败":
                        object.put("source", String.valueOf(46));
                        break;
                    case "非会员真人视频邀约失败":
                        object.put("source", String.valueOf(47));
                        break;
                    case "会员真人视频邀约失败":
                        object.put("source", String.valueOf(48));
                        break;
                    case "非会员消息AD":
                        object.put("source", String.valueOf(49));
                        break;
                    case "非会员我的AD":
                        object.put("source", String.valueOf(50));
                        break;
                    case "非会员我的钻石充值":
                        object.put("source", String.valueOf(51));
                        break;
                    case "非会员我的聊币充值":
                        object.put("source", String.valueOf(52));
                        break;
                    case "非会员访客":
                        object.put("source", String.valueOf(53));
                        break;
                    case "非会员钱包钻石充值":
                        object.put("source", String.valueOf(54));
                        break;
                    case "非会员钱包聊币充值":
                        object.put("source", String.valueOf(55));
                        break;
                    case "非会员会员中心":
                        object.put("source", String.valueOf(56));
                        break;
                    case "非会员聊天页按钮":
                        object.put("source", String.valueOf(57));
                        break;
                    case "会员我的钻石充值":
                        object.put("source", String.valueOf(58));
                        break;
                    case "会员我的聊币充值":
                        object.put("source", String.valueOf(59));
                        break;
                    case "会员会员中心":
                        object.put("source", String.valueOf(60));
                        break;
                    case "会员钱包钻石充值":
                        object.put("source", String.valueOf(61));
                        break;
                    case "会员钱包聊币充值":
                        object.put("source", String.valueOf(62));
                        break;
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
            return object;
        }

        static void postLogout(Activity activity, SupportFragment tagFragment, SupportFragment jumpFragment, HttpCallBack<String> httpCallBack) {
            // Runs with the spinner on and an empty body. After server success it logs out of
            // Tencent IM, and only when that logout succeeds does the caller receive the server
            // reply. An IM logout failure or a server error leaves httpCallBack uncalled, and the
            // server error is shown by responceError.
            HttpPostUtils.postErrorHandling(true, activity, tagFragment, jumpFragment, ConstantUtils.Member.logout, new JSONObject(), new HttpCallBack<String>() {
                @Override
                public void onSuccess(String data) {
                    // The IM logout is asynchronous, so httpCallBack.onSuccess runs from its
                    // callback, not from the HTTP callback.
                    V2TIMManager.getInstance().logout(new V2TIMCallback() {
                        @Override
                        public void onSuccess() {
                            httpCallBack.onSuccess(data);
                        }

                        @Override
                        public void onError(int code, String desc) {
                        }
                    });
                }

                @Override
                public void onError(int code, String msg) {

                }
            });
        }

        /**
         * Returns the data part of BeanSaveCert; errors take the usual responceError path.
         */
        static void postSaveCert(Activity activity, SupportFragment tagFragment, SupportFragment jumpFragment, JSONObject jsonObject, HttpCallBack<BeanSaveCert.DataBean> httpCallBack) {
            HttpPost.postJson(tagFragment, ConstantUtils.Member.saveCert, jsonObject.toString(), new HttpPost.JsonCallBack() {
                @Override
                public void onError(int code, String msg) {
                    responceError(activity, jumpFragment, code, msg);
                    httpCallBack.onError(code, msg);
                }

                @Override
                public void onSuccess(String result) {
                    BeanSaveCert beanSaveCert = GsonUtils.fromJson(result, BeanSaveCert.class);
                    httpCallBack.onSuccess(beanSaveCert.getData());
                }
            });
        }

        /**
         * The reply is forwarded raw; errors take the usual responceError path.
         */
        static void postShowRank(Activity activity, SupportFragment tagFragment, SupportFragment jumpFragment, JSONObject jsonObject, HttpCallBack<String> httpCallBack) {
            HttpPost.postJson(tagFragment, ConstantUtils.Member.showRank, jsonObject.toString(), new HttpPost.JsonCallBack() {
                @Override
                public void onError(int code, String msg) {
                    responceError(activity, jumpFragment, code, msg);
                    httpCallBack.onError(code, msg);
                }

                @Override
                public void onSuccess(String result) {
                    httpCallBack.onSuccess(result);
                }
            });
        }

        /**
         * The reply is forwarded raw; errors take the usual responceError path.
         */
        static void postShowGift(Activity activity, SupportFragment tagFragment, SupportFragment jumpFragment, JSONObject jsonObject, HttpCallBack<String> httpCallBack) {
            HttpPost.postJson(tagFragment, ConstantUtils.Member.showGift, jsonObject.toString(), new HttpPost.JsonCallBack() {
                @Override
                public void onError(int code, String msg) {
                    responceError(activity, jumpFragment, code, msg);
                    httpCallBack.onError(code, msg);
                }

                @Override
                public void onSuccess(String result) {
                    httpCallBack.onSuccess(result);
                }
            });
        }

        /**
         * Sends an empty body and returns the data part of BeanCert.
         */
        static void postCert(Activity activity, SupportFragment tagFragment, SupportFragment jumpFragment, HttpCallBack<BeanCert.DataBean> httpCallBack) {
            HttpPost.postJson(tagFragment, ConstantUtils.Member.cert, new JSONObject().toString(), new HttpPost.JsonCallBack() {
                @Override
                public void onError(int code, String msg) {
                    responceError(activity, jumpFragment, code, msg);
                    httpCallBack.onError(code, msg);
                }

                @Override
                public void onSuccess(String result) {
                    BeanCert beanCert = GsonUtils.fromJson(result, BeanCert.class);
                    BeanCert.DataBean dataBean = beanCert.getData();
                    httpCallBack.onSuccess(dataBean);
                }
            });
        }


        /**
         * Has no callback at all: the reply is ignored, and errors are seen only through
         * responceError.
         */
        static void postMemberSystemPrompt(Activity activity, SupportFragment tagFragment, SupportFragment jumpFragment) {
            HttpPost.postJson(tagFragment, ConstantUtils.Member.systemPrompt, new JSONObject().toString(), new HttpPost.JsonCallBack() {
                @Override
                public void onError(int code, String msg) {
                    responceError(activity, jumpFragment, code, msg);
                }

                @Override
                public void onSuccess(String result) {

                }
            });
        }


        /**
         * Errors are shown by postErrorHandling and not forwarded; returns the data part of
         * ProductBean.
         */
        static void postProductConfig(Activity activity, SupportFragment tagFragment, SupportFragment jumpFragment, JSONObject jsonObject, HttpCallBack<ProductBean.DataBean> httpCallBack) {
            HttpPostUtils.postErrorHandling(activity, tagFragment, jumpFragment, ConstantUtils.Url.PRODUCT_CONFIG, jsonObject, new HttpCallBack<String>() {
                @Override
                public void onSuccess(String result) {
                    ProductBean productBean = GsonUtils.fromJson(result, ProductBean.class);
                    httpCallBack.onSuccess(productBean.getData());
                }

                @Override
                public void onError(int code, String msg) {

                }
            });
        }

        /**
         * The caller receives the raw reply first. Only afterwards are the VIP level, chat_fee and
         * diamond_fee copied into the global member bean, so code in the caller's onSuccess still
         * sees the old values there.
         */
        static void postRefreshBalance(Activity activity, SupportFragment tagFragment, SupportFragment jumpFragment, JSONObject jsonObject, HttpCallBack<String> httpCallBack) {
            HttpPostUtils.postErrorHandling(activity, tagFragment, jumpFragment, ConstantUtils.Url.CURRENCY, jsonObject, new HttpCallBack<String>() {
                @Override
                public void onSuccess(String result) {
                    httpCallBack.onSuccess(result);
                    CurrencyBean currencyBean = GsonUtils.fromJson(result, CurrencyBean.class);
                    int vip_level = currencyBean.getData().getVip_level();
                    // ChuYuOlGlobal.memberBean must already be set; the update writes into its
                    // existing data object.
                    MemberBean.DataBean dataBean = ChuYuOlGlobal.memberBean.getData();
                    dataBean.setVip_level(currencyBean.getData().getVip_level());
                    dataBean.setChat_fee(currencyBean.getData().getChat_fee());
                    dataBean.setDiamond_fee(currencyBean.getData().getDiamond_fee());

                    // 如果原来是非会员身份，修改成功后的身份不是非会员，需要重新查询智能ID
                    if (ChuYuOlUserData.newInstance().getVipLevel() == 0 && vip_level > 0) {
                        // MainFragment must be findable from tagFragment. Example: with a stored
                        // level of 0 and a reply level of 2, the intelligent entries are cleared,
                        // then queryIntelligentId(..., 2) runs; a stored 1 with a reply of 3 does
                        // nothing here. The stored level changes only once that query succeeds, so
                        // a refresh before then meets the same test again.
                        tagFragment.findFragment(MainFragment.class).removeAllIntelligent();
                        queryIntelligentId(activity, tagFragment, jumpFragment, vip_level);
                    }
                }

                @Override
                public void onError(int code, String msg) {

                }
            });
        }

        /**
         * Only after QUERY_INTELLIGENT_ID succeeds is newVipIdentity saved to the user data and
         * MainFragment told to initialize its intelligent entries. On failure the old level stays
         * stored and nothing is set up again after the earlier removal.
         */
        static void queryIntelligentId(Activity activity, SupportFragment tagFragment, SupportFragment jumpFragment, int newVipIdentity) {
            HttpPostUtils.postErrorHandling(activity, tagFragment, jumpFragment, ConstantUtils.Url.QUERY_INTELLIGENT_ID, new JSONObject(), new HttpCallBack<String>() {
                @Override
                public void onSuccess(String result) {
                    ChuYuOlUserData userData = ChuYuOlUserData.newInstance();
                    // setVipLevel changes the object and saveData stores it; postRefreshBalance's
                    // zero-to-positive test reads the level through ChuYuOlUserData.newInstance().
                    userData.setVipLevel(newVipIdentity);
                    userData.saveData();
                    tagFragment.findFragment(MainFragment.class).initIntelligent();
                }

                @Override
                public void onError(int code, String msg) {

                }
            });
        }

        /**
         * The caller chooses the URL, and the reply is decoded as AlbumBean.
         */
        static void postMyAlbum(Activity activity, SupportFragment tagFragment, SupportFragment jumpFragment, String url, JSONObject jsonObject, HttpCallBack<AlbumBean.DataBean> httpCallBack) {
            HttpPostUtils.postErrorHandling(activity, tagFragment, jumpFragment, url, jsonObject, new HttpCallBack<String>() {
                @Override
                public void onSuccess(String result) {
                    AlbumBean albumBean = GsonUtils.fromJson(result, AlbumBean.class);
                    httpCallBack.onSuccess(albumBean.getData());
                }

                @Override
                public void onError(int code, String msg) {

                }
            });
        }

        /**
         * back is not called in either case: the reply is ignored, and errors are shown through
         * responceError.
         */
        static void postUpDateMemberOnline(Activity activity, SupportFragment tagFragment, SupportFragment jumpFragment, HttpCallBack<String> back) {
            HttpPost.postJson(tagFragment, ConstantUtils.Member.updateMemberOnline, new JSONObject().toString(), new HttpPost.JsonCallBack() {
                @Override
                public void onError(int code, String msg) {
                    responceError(activity, jumpFragment, code, msg);
                }

                @Override
                public void onSuccess(String result) {

                }
            });
        }

        /**
         * Returns the data part of PaymentConfigBean; errors are shown by postErrorHandling and
         * not forwarded.
         */
        static void paymentConfig(Activity activity, SupportFragment tagFragment, SupportFragment jumpFragment, JSONObject object, HttpCallBack<PaymentConfigBean.DataBean> httpCallBack) {
            HttpPostUtils.postErrorHandling(activity, tagFragment, jumpFragment, ConstantUtils.Url.PAYMENT_CONFIG, object, new HttpCallBack<String>() {
                @Override
                public void onSuccess(String result) {
                    PaymentConfigBean configBean = GsonUtils.fromJson(result, PaymentConfigBean.class);
                    httpCallBack.onSuccess(configBean.getData());
                }

                @Override
                public void onError(int code, String msg) {

                }
            });
        }
    }


}
