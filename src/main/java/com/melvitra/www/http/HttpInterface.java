/*
 * Wraps HttpPost.postJson in typed callbacks. The public post hands over either the whole body as
 * a string or the data field parsed with Gson. The package-private overload adapts
 * HttpPostUtils.HttpCallBack, so the nested Invite and Chat helpers reuse the same parsing. Errors
 * pass through with the status and message HttpPost reported; handlingErrorCode is a separate step
 * that callers run when they want the shared error handling.
 */
package com.melvitra.www.http;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import com.melvitra.www.entity.chat.ChatVideoCallBean;
import com.melvitra.www.entity.invite.AddFriendsBean;
import com.melvitra.www.entity.invite.SendGiftBean;
import com.melvitra.www.entity.response.SearchHiBean;
import com.melvitra.www.utils.ConstantUtils;
import com.melvitra.www.utils.HttpPostUtils;

import org.json.JSONObject;

import me.yokeyword.fragmentation.SupportFragment;

/**
 * 不带页面标签、不显示弹窗的接口请求；成功时回调 data 部分（String 类型回调整个返回体），
 * 错误只交给回调，由调用方决定是否调用 handlingErrorCode。
 */
public final class HttpInterface {

    private HttpInterface() {
    }

    public interface HttpInterfaceCallback<T> {
        void onError(int errorCode, String errorMessage);

        void onSuccess(T data);
    }

    /**
     * 统一处理错误码（提示、开通会员、充值、重新登录等）
     */
    public static void handlingErrorCode(SupportFragment fragment, int errorCode, String errorMessage) {
        // Passes fragment.getActivity(), so call this while the fragment is attached; a detached
        // fragment hands over a null activity.
        HttpPostUtils.responceError(fragment.getActivity(), fragment, errorCode, errorMessage);
    }

    @SuppressWarnings("unchecked")
    public static <T> void post(String url, JSONObject jsonObject, Class<T> dataClass, HttpInterfaceCallback<T> callback) {
        HttpPost.postJson(url, jsonObject.toString(), new HttpPost.JsonCallBack() {
            @Override
            public void onSuccess(String body) {
                // String.class skips JSON parsing and delivers the whole response body. The
                // unchecked cast holds because T is String in that case.
                if (dataClass == String.class) {
                    callback.onSuccess((T) body);
                    return;
                }
                // The body must be a JSON object. A missing data key gives a null JsonElement,
                // which Gson turns into a null result passed to onSuccess. A body that is not a
                // JSON object throws here instead of reaching onError.
                JsonElement data = JsonParser.parseString(body).getAsJsonObject().get("data");
                callback.onSuccess(new Gson().fromJson(data, dataClass));
            }

            @Override
            public void onError(int status, String msg) {
                callback.onError(status, msg);
            }
        });
    }

    /**
     * Package-private bridge that lets the nested helpers take an HttpPostUtils.HttpCallBack while
     * sharing the parsing above.
     */
    static <T> void post(String url, JSONObject jsonObject, Class<T> dataClass, HttpPostUtils.HttpCallBack<T> httpCallBack) {
        post(url, jsonObject, dataClass, new HttpInterfaceCallback<T>() {
            @Override
            public void onError(int errorCode, String errorMessage) {
                httpCallBack.onError(errorCode, errorMessage);
            }

            @Override
            public void onSuccess(T data) {
                httpCallBack.onSuccess(data);
            }
        });
    }

    public interface Invite {
        static void postSendGift(JSONObject jsonObject, HttpPostUtils.HttpCallBack<SendGiftBean.DataBean> httpCallBack) {
            post(ConstantUtils.Invite.sendGift, jsonObject, SendGiftBean.DataBean.class, httpCallBack);
        }

        static void postAddFriends(JSONObject jsonObject, HttpPostUtils.HttpCallBack<AddFriendsBean.DataBean> httpCallBack) {
            post(ConstantUtils.Invite.addFriends, jsonObject, AddFriendsBean.DataBean.class, httpCallBack);
        }

        static void postDelFriends(JSONObject jsonObject, HttpPostUtils.HttpCallBack<String> httpCallBack) {
            post(ConstantUtils.Invite.delFriends, jsonObject, String.class, httpCallBack);
        }

        static void postFollowOn(JSONObject jsonObject, HttpPostUtils.HttpCallBack<String> httpCallBack) {
            post(ConstantUtils.Invite.addFollow, jsonObject, String.class, httpCallBack);
        }

        static void postFollowUn(JSONObject jsonObject, HttpPostUtils.HttpCallBack<String> httpCallBack) {
            post(ConstantUtils.Invite.unFollow, jsonObject, String.class, httpCallBack);
        }

        /**
         * Posts to the call endpoint but parses its data into SearchHiBean.DataBean, the greeting
         * reply model.
         */
        static void postCall(JSONObject jsonObject, HttpPostUtils.HttpCallBack<SearchHiBean.DataBean> httpCallBack) {
            post(ConstantUtils.Invite.call, jsonObject, SearchHiBean.DataBean.class, httpCallBack);
        }
    }

    public interface Chat {
        static void postVideoCall(JSONObject jsonObject, HttpPostUtils.HttpCallBack<ChatVideoCallBean.DataBean> httpCallBack) {
            post(ConstantUtils.Chat.videoCall, jsonObject, ChatVideoCallBean.DataBean.class, httpCallBack);
        }
    }
}
