package com.melvitra.www.http;

import android.app.Activity;
import android.content.Context;

import com.access.common.tools.ToolsEncryptDes;
import com.blankj.utilcode.util.DeviceUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.FileCallback;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.HttpHeaders;
import com.lzy.okgo.model.HttpParams;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.GetRequest;
import com.lzy.okgo.request.PostRequest;
import com.melvitra.www.user.ChuYuOlUserData;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Static helpers that build OkGo requests. JSON bodies get version, device and device_id fields
 * plus an RSA signature, and authenticated calls carry the token header.
 */
public final class HttpPost {
    // Private key used to sign request bodies
    private static final String PEM = "MIIEvQIBADANBgkqhkiG9w0BAQEFAASCBKcwggSjAgEAAoIBAQCggXV+pQ1olN5qYqTFmpvECS9nF0A2Z84pqDM+qMmdgu4xdO3XLv7VsaZJaxKJOjdmyIkEtYLWcnB5BjByNa7bnWPqNImjOrrfnxOXTxgVF5BKN8tk0OfZqgHD49KUfe8HAZfKS0mTU59fTXIByV2hejDN+AAkAvyfoBfb3C6cAGj91KbVIKJsXv7lm2FptQipFKISew3YZdECwU50GpzDeNmaIFuZxR3molzELEYJyzlkVsiDXBNJ6h9CJe4mS9bSkLbHyP8gHXn5setuN+oNYWyEUDr9U9i7nSscbfhZVIbOkS0JNr/joQCiC443LhqN+DQzyesAM6ZUxbPWLNWnAgMBAAECggEABChGRFD/H2nXtva2IN4n0bSRM0Dha2dV6jNOnH1ft4I4LDTEolG3zQ4safNph/9nhvSDxAj1ihttuVzFLXghftO9TkgtFnrDc15Z8g3c6FLzbFC0pnhYwQULxailgC4g3lQWu+kmTzgXxS6q2Mv/7lpNYFBfpI8lPvc1Fv9Ff8niZQn73ojg/NK60/c+ViAIS8hIx7r+76FC9nIZIFvZapiWAjsgrBrPNihuM4w9EOBh88baBJVbBjw2GPJT72AfnjLLiUm5nuOu8KqfkxD6SCP6T5DLwjTcMQZTXDh5LD86rLH2urw0mu5nXImEXhubzsO0GXZFtcfXFPRyJ+ctyQKBgQDcBjGKuDom9qpnqpB8YTRt/jXta6A3XoKKfkoRMNV5K812L7PEB3nAGE9NrU9Kbtl3K6cBZQCw6PzJAopAMW6Xg4jwiM03MztEbX+WtZWHchV8MbnANmrOxJcQJGAYk8w9GgQ5rREh8v3r+8eupzsIh2RJ7vy2l1iykRqLt9gWzwKBgQC6v+5guojmuwuV2AZmcrFAlh8XlLdMA3jdcm9Pl7ozlik5N24KE53jIH6WvwaDiwqrDE17C3MLkuKUSHEX8f1yO+P/PVxQKjerM7yprI/IdgHl/E7yXnTa7fkAkfsdRNSvXNVtG+lkdfOk+8rwIe/qiFkepnhsbXKJeWP1Kt+JqQKBgQDLEfBRrv0FDy5xpYvbMEAasMCHE4l48QKc3jhwK1krj9D/HsHU0G1/bTBsaeO/uBWAFsr5z4XWwgLlZzHAU59VufH+xtRY+TDfVAypRYjvzMylpqNhExh7JBikrl3+8RJU5pk1vlUMt1/CmMxQl0o18fgPAMM/puoXTTNp9tE7IwKBgFC1yqx7cddmV2d3aay1PO4Q83cZiu6LQZ1Ta9AWXx8UctSLpD8uozoaPRuhi4smeIHcW1Ambp496Tb06AvVRhgs0ijpuA/dbxnKzmr2bV3RwphHJ0eQkyhbWRZqAQFxUgpIMOVq/r+wSpCvUdHemPXf38RjZgBWfP31PMIkuV+hAoGAIA5MQxy7wELwnP6f94sD75p5uSSwGdqNot0gJJZBqiJHsRDHe3nar9/AJa2UQlXkGVN5mHHmydN5iVrZ0nWitcSkvfjN6a86pcIUEj20HvxvMP55c2N/K3gCq5V00vk+853jkrj2F/QeZt7G//wtJ0qA0C9MyI6AiOpc1MdOVU4=";
    /**
     * Sent as the string "15" in every signed JSON body.
     */
    private static final int VERSION = 15;
    // Server public key used to verify response signatures
    private static final String PUBLIC_KEY = "\nMIIBIjANBgkqhkiG9w0BAQEFAAOCAQ8AMIIBCgKCAQEAvdX4LDrE/JRfqj+9fsoO\n+JySZ2ENS+lK4lqFHEBNNOSpKPgcA+MpCj8cosjBhySPs5ugVZbh7cRo/ty5yCL9\n8fuJAOn2ekK7tAelosFC8625XBsB4kxNMKvS9QEw3aJcjqGEQop9bu0VVpO3vfj5\nggBqtAXtMJLS2XtG8CKt3C1wMylOUzS0JnFTxcGM/PAUMPB60EAOYtQRarmawKrb\nBFG9vPzjYK1dgIIjxw1OqrjQ4jf25f9UTW8IH3OjGTrY5y2egwzSgIotYY6rPOjO\ngSdJ0BCbvCGrhgnjmljT33CtM5fSP2MexZBk16M0Xae7eHbuNnP3PPXO6Q4z55cw\nrQIDAQAB";

    /**
     * Sends params unchanged, with no signature, device fields or authorization header.
     */
    public static void post(Activity mActivity, String uri, HttpParams params, final JsonCallBack callBack) {
        OkGo.<String>post(uri)
                .tag(mActivity)
                .params(params)
                .execute(callBack);
    }

    /**
     * Same signed body as postJson, but sent without the authorization header.
     */
    public static void postConfigJson(Activity mActivity, String uri, String json,
                                      final JsonCallBack callBack) {
        try {
            JSONObject jsonObject = new JSONObject(json);
            jsonObject.put("version", String.valueOf(VERSION));
            jsonObject.put("device_id", DeviceUtils.getAndroidID());
            jsonObject.put("device", "android");
            // The signature covers the body as serialized here, with version, device_id and device
            // already added. Any field put before this call changes the signed bytes, and sign
            // itself is added afterwards, so it is never part of what is signed.
            String sign = ToolsEncryptDes.RSA.sign(jsonObject.toString().getBytes(), PEM);
            jsonObject.put("version", String.valueOf(VERSION));
            jsonObject.put("sign", sign);
            OkGo.<String>post(uri)
                    .tag(mActivity)
                    .upJson(jsonObject)
                    .execute(callBack);
        } catch (Exception e) {
            // A bad input JSON string or a signing failure lands here. The request is then never
            // sent, and the callback is never invoked.
            e.printStackTrace();
        }
    }

    public static void postJson(Activity mActivity, String uri, String json,
                                final JsonCallBack callBack) {
        HttpHeaders headers = new HttpHeaders();
        // The token is read when this method runs, not when the request executes.
        headers.put("authorization", "'Bearer {" + ChuYuOlUserData.newInstance().getToken() + "}'");
        try {
            JSONObject jsonObject = new JSONObject(json);
            jsonObject.put("version", String.valueOf(VERSION));
            jsonObject.put("device_id", DeviceUtils.getAndroidID());
            jsonObject.put("device", "android");
            String sign = ToolsEncryptDes.RSA.sign(jsonObject.toString().getBytes(), PEM);
            jsonObject.put("version", String.valueOf(VERSION));
            jsonObject.put("sign", sign);

            OkGo.<String>post(uri)
                    .tag(mActivity)
                    .headers(headers)
                    .upJson(jsonObject)
                    .execute(callBack);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void postJson(Object tag, String uri, String json,
                                final JsonCallBack callBack) {
        HttpHeaders headers = new HttpHeaders();
        headers.put("authorization", "'Bearer {" + ChuYuOlUserData.newInstance().getToken() + "}'");
        try {
            JSONObject jsonObject = new JSONObject(json);
            jsonObject.put("version", String.valueOf(VERSION));
            jsonObject.put("device_id", DeviceUtils.getAndroidID());
            jsonObject.put("device", "android");
            String sign = ToolsEncryptDes.RSA.sign(jsonObject.toString().getBytes(), PEM);
            jsonObject.put("version", String.valueOf(VERSION));
            jsonObject.put("sign", sign);
            OkGo.<String>post(uri)
                    .tag(tag)
                    .headers(headers)
                    .upJson(jsonObject)
                    .execute(callBack);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * This request has no tag, so cancelTag cannot cancel it.
     */
    public static void postJson(String uri, String json,
                                final JsonCallBack callBack) {
        HttpHeaders headers = new HttpHeaders();
        headers.put("authorization", "'Bearer {" + ChuYuOlUserData.newInstance().getToken() + "}'");
        try {
            JSONObject jsonObject = new JSONObject(json);
            jsonObject.put("version", String.valueOf(VERSION));
            jsonObject.put("device_id", DeviceUtils.getAndroidID());
            jsonObject.put("device", "android");
            String sign = ToolsEncryptDes.RSA.sign(jsonObject.toString().getBytes(), PEM);
            jsonObject.put("version", String.valueOf(VERSION));
            jsonObject.put("sign", sign);
            OkGo.<String>post(uri)
                    .headers(headers)
                    .upJson(jsonObject)
                    .execute(callBack);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * This request has no tag, so cancelTag cannot cancel it.
     */
    public static void postFileList(String uri, ArrayList<File> fileList,
                                    final JsonCallBack callBack) {
        HttpHeaders headers = new HttpHeaders();
        headers.put("authorization", "'Bearer {" + ChuYuOlUserData.newInstance().getToken() + "}'");
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("device_id", DeviceUtils.getAndroidID());
            jsonObject.put("device", "android");
            // For uploads only device_id and device are signed. The files and other params are not
            // covered by the signature.
            String sign = ToolsEncryptDes.RSA.sign(jsonObject.toString().getBytes(), PEM);
            HttpParams params = new HttpParams();
            params.put("device_id", DeviceUtils.getAndroidID());
            params.put("device", "android");
            params.put("sign", sign);

            OkGo.<String>post(uri)
                    .headers(headers)
                    .params(params)
                    .addFileParams("file[]", fileList)
                    .execute(callBack);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void postFileList(String uri, List<File> fileList,
                                    final JsonCallBack callBack) {
        HttpHeaders headers = new HttpHeaders();
        headers.put("authorization", "'Bearer {" + ChuYuOlUserData.newInstance().getToken() + "}'");
        try {

            JSONObject jsonObject = new JSONObject();
            jsonObject.put("device_id", DeviceUtils.getAndroidID());
            jsonObject.put("device", "android");
            String sign = ToolsEncryptDes.RSA.sign(jsonObject.toString().getBytes(), PEM);
            HttpParams params = new HttpParams();
            params.put("device_id", DeviceUtils.getAndroidID());
            params.put("device", "android");
            params.put("sign", sign);

            OkGo.<String>post(uri)
                    .headers(headers)
                    .params(params)
                    .addFileParams("file[]", fileList)
                    .execute(callBack);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void postFile(Activity mActivity, String uri, HttpParams params, final JsonCallBack callBack) {
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("device_id", DeviceUtils.getAndroidID());
            jsonObject.put("device", "android");
            String sign = ToolsEncryptDes.RSA.sign(jsonObject.toString().getBytes(), PEM);
            // This writes into the caller's HttpParams, so the same object carries device_id,
            // device and sign after the call.
            params.put("device_id", DeviceUtils.getAndroidID());
            params.put("device", "android");
            params.put("sign", sign);
            OkGo.<String>post(uri)
                    .tag(mActivity)
                    .params(params)
                    .execute(callBack);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void postFileList(Activity mActivity, String uri, ArrayList<File> fileList,
                                    final JsonCallBack callBack) {
        HttpHeaders headers = new HttpHeaders();
        headers.put("authorization", "'Bearer {" + ChuYuOlUserData.newInstance().getToken() + "}'");
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("device_id", DeviceUtils.getAndroidID());
            jsonObject.put("device", "android");
            String sign = ToolsEncryptDes.RSA.sign(jsonObject.toString().getBytes(), PEM);
            HttpParams params = new HttpParams();
            params.put("device_id", DeviceUtils.getAndroidID());
            params.put("device", "android");
            params.put("sign", sign);

            OkGo.<String>post(uri)
                    .tag(mActivity)
                    .headers(headers)
                    .params(params)
                    .addFileParams("file[]", fileList)
                    .execute(callBack);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void downloadFile(Activity mActivity, String uri, final FileCallback callback) {
        OkGo.<File>get(uri)
                .tag(mActivity)
                .execute(callback);
    }

    public static void downloadFile(Context context, String uri, final FileCallback callback) {
        OkGo.<File>get(uri)
                .tag(context)
                .execute(callback);
    }

    public static void getUrl(Context context, String uri, final StringCallback callback) {
        OkGo.<String>get(uri)
                .tag(context)
                .execute(callback);
    }

    /**
     * Cancels every pending request whose tag is this same object, such as an Activity passed to
     * the tagged overloads.
     */
    public static void cancelTag(Object tag) {
        OkGo.getInstance().cancelTag(tag);
    }

    /**
     * Parses the server envelope and splits replies into onSuccess with the raw body, or onError
     * with a status and message.
     */
    public static abstract class JsonCallBack extends StringCallback {
        public JsonCallBack() {
        }

        @Override
        public void onError(Response<String> response) {
            super.onError(response);
            // Every transport failure is mapped to status 404, whatever the real cause was.
            onError(404, "请求失败,请检查网络");
        }

        public abstract void onSuccess(String body);

        public abstract void onError(int status, String msg);

        /**
         * A reply with a non-zero status goes to onError with the server's status and msg. Status
         * 0 goes to onSuccess only when the signature on data checks out.
         */
        @Override
        public void onSuccess(Response<String> response) {
            try {
                JSONObject jsonObject = new JSONObject(response.body());
                // A missing status reads as 0 through optInt, so a body without status is treated
                // as success and goes on to signature checking.
                if (jsonObject.optInt("status") != 0) {
                    String msg = jsonObject.optString("msg");
                    onError(jsonObject.optInt("status"), msg);
                } else {
                    String sign = jsonObject.optString("sign");
                    String data = jsonObject.optString("data");
                    try {
                        // Only the data field is verified, not the whole body, yet the subclass
                        // receives the full raw body. Status and msg are outside the signature.
                        if (ToolsEncryptDes.RSA.verify(data.getBytes(), PUBLIC_KEY, sign)) {
                            onSuccess(response.body());
                        } else {
                            // On a failed check only a toast is shown, and neither abstract
                            // callback runs. An exception thrown by verify is printed and likewise
                            // reaches no callback.
                            ToastUtils.showShort("验签失败");
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            } catch (JSONException e1) {
                // Unparseable bodies are reported with status 0, the same number a successful body
                // carries.
                onError(0, "基础数据格式异常");
            }
        }

    }
}
