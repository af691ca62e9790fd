/* Stand-in for the WeBank face-verification SDK: the verification result. */
package com.webank.facelight.api.result;

public class WbFaceVerifyResult {
    private final boolean success;
    private final String orderNo;

    public WbFaceVerifyResult(boolean success, String orderNo) {
        this.success = success;
        this.orderNo = orderNo;
    }

    public boolean isSuccess() {
        return success;
    }

    public String getOrderNo() {
        return orderNo;
    }
}
