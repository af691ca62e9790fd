/*
 * Holds the SMS-code request. It bypasses HttpInterface.post because it reads the top-level msg
 * instead of a data field.
 */
package com.melvitra.www.http;

import com.melvitra.www.utils.ConstantUtils;
import com.melvitra.www.utils.HttpPostUtils;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 公共接口（见 HttpInterface.post）
 */
public final class InterfacePublic {

    private InterfacePublic() {
    }

    /**
     * 发送验证码，成功时回调返回体的 msg
     */
    public static void postSendSms(JSONObject jsonObject, HttpPostUtils.HttpCallBack<String> httpCallBack) {
        HttpPost.postJson(ConstantUtils.Public.sendSms, jsonObject.toString(), new HttpPost.JsonCallBack() {
            @Override
            public void onSuccess(String body) {
                try {
                    // optString gives an empty string when msg is absent. If the body is not JSON,
                    // the exception is only logged and neither callback runs.
                    httpCallBack.onSuccess(new JSONObject(body).optString("msg"));
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(int status, String msg) {
                httpCallBack.onError(status, msg);
            }
        });
    }
}
