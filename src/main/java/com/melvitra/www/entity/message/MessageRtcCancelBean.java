/*
 * Call cancel payload with the call type, follow flag, fee and call id, all Strings with setters.
 */
package com.melvitra.www.entity.message;

/**
 * 通话取消消息
 */
public class MessageRtcCancelBean {
    private String selectRtcType;
    private String isFollow;
    private String callFee;
    /**
     * These are the same four field names as MessageRtcDeclineBean, so JSON for one fills the
     * other. Only the envelope's messageType tells them apart.
     */
    private String callId;

    public String getSelectRtcType() {
        return selectRtcType;
    }

    public void setSelectRtcType(String selectRtcType) {
        this.selectRtcType = selectRtcType;
    }

    public String getIsFollow() {
        return isFollow;
    }

    public void setIsFollow(String isFollow) {
        this.isFollow = isFollow;
    }

    public String getCallFee() {
        return callFee;
    }

    public void setCallFee(String callFee) {
        this.callFee = callFee;
    }

    public String getCallId() {
        return callId;
    }

    public void setCallId(String callId) {
        this.callId = callId;
    }
}
