/*
 * Stand-in for the WeBank cloud OCR SDK: reading an ID card needs a camera and the identity
 * service, so this plain stand-in only lets the code run. Login always succeeds; a scan reports
 * "-1" (nothing read) unless a test's own call presets the result.
 */
package com.webank.mbank.ocr;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import com.webank.mbank.ocr.net.EXIDCardResult;

import java.io.Serializable;

public class WbCloudOcrSDK {
    private static final WbCloudOcrSDK INSTANCE = new WbCloudOcrSDK();
    private String presetCode = "-1";
    private EXIDCardResult result;

    public static WbCloudOcrSDK getInstance() {
        return INSTANCE;
    }

    /** For tests: the code ("0" read, "-1" cancelled) and card the next scans report. */
    public void presetResult(String code, EXIDCardResult card) {
        presetCode = code;
        result = card;
    }

    public void init(Context context, Bundle bundle, OcrLoginListener listener) {
        new Handler(Looper.getMainLooper()).post(listener::onLoginSuccess);
    }

    /**
     * No scanning activity is opened and the mode is ignored. The listener gets the preset code,
     * with the success text for "0" and the cancel text for any other code, and getResultReturn
     * gives the preset card, which is null until one is set.
     */
    public void startActivityForOcr(Context context, IDCardScanResultListener listener, WBOCRTYPEMODE mode) {
        String code = presetCode;
        new Handler(Looper.getMainLooper()).post(() -> listener.onFinish(code, "0".equals(code) ? "识别成功" : "用户取消"));
    }

    public EXIDCardResult getResultReturn() {
        return result;
    }

    public interface OcrLoginListener {
        void onLoginSuccess();

        void onLoginFailed(String errorCode, String errorMsg);
    }

    public interface IDCardScanResultListener {
        void onFinish(String resultCode, String resultMsg);
    }

    public enum WBOCRTYPEMODE {
        WBOCRSDKTypeNormal
    }

    public static class InputData implements Serializable {
        public final String orderNo;
        public final String appId;
        public final String version;
        public final String nonce;
        public final String userId;
        public final String sign;

        public InputData(String orderNo, String appId, String version, String nonce, String userId, String sign) {
            this.orderNo = orderNo;
            this.appId = appId;
            this.version = version;
            this.nonce = nonce;
            this.userId = userId;
            this.sign = sign;
        }
    }
}
