/*
 * Stand-in for the WeBank cloud face-verification SDK: face verification is an identity service
 * plus a camera, so this plain stand-in only lets the code run. Login always succeeds; the
 * verification reports "not passed" unless a test's own call presets the result.
 */
package com.webank.facelight.api;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import com.webank.facelight.api.listeners.WbCloudFaceVerifyLoginListener;
import com.webank.facelight.api.result.WbFaceVerifyResult;
import com.webank.facelight.process.FaceVerifyStatus;

import java.io.Serializable;

public class WbCloudFaceVerifySdk {
    private static final WbCloudFaceVerifySdk INSTANCE = new WbCloudFaceVerifySdk();
    private boolean presetSuccess;
    private InputData inputData;

    public static WbCloudFaceVerifySdk getInstance() {
        return INSTANCE;
    }

    /** For tests: the result the next verifications report. */
    public void presetResult(boolean success) {
        presetSuccess = success;
    }

    public void initSdk(Context context, Bundle bundle, WbCloudFaceVerifyLoginListener listener) {
        inputData = (InputData) bundle.getSerializable("inputData");
        new Handler(Looper.getMainLooper()).post(listener::onLoginSuccess);
    }

    /**
     * No verification screen is shown. The result comes only from presetResult, which stays in
     * force for every later call, and from the order number of the last initSdk call, which is
     * null before any such call.
     */
    public void startWbFaceVerifySdk(Context context, FaceVerifyResultListener listener) {
        String orderNo = inputData == null ? null : inputData.orderNo;
        WbFaceVerifyResult result = new WbFaceVerifyResult(presetSuccess, orderNo);
        new Handler(Looper.getMainLooper()).post(() -> listener.onFinish(result));
    }

    public interface FaceVerifyResultListener {
        void onFinish(WbFaceVerifyResult result);
    }

    public static class InputData implements Serializable {
        public final String faceId;
        public final String orderNo;
        public final String appId;
        public final String version;
        public final String nonce;
        public final String userId;
        public final String sign;
        public final FaceVerifyStatus.Mode mode;
        public final String license;

        public InputData(String faceId, String orderNo, String appId, String version, String nonce,
                         String userId, String sign, FaceVerifyStatus.Mode mode, String license) {
            this.faceId = faceId;
            this.orderNo = orderNo;
            this.appId = appId;
            this.version = version;
            this.nonce = nonce;
            this.userId = userId;
            this.sign = sign;
            this.mode = mode;
            this.license = license;
        }
    }
}
