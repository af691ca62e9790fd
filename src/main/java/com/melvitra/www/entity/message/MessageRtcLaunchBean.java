/*
 * Holds the fields of a call launch message as mutable strings. It shares selectRtcType, isFollow,
 * callFee, callId and peerUserId with MessageRtcHangUpBean, adds peerVideoUrl and has no time
 * field.
 */
package com.melvitra.www.entity.message;

/**
 * 发起通话消息
 */
public class MessageRtcLaunchBean {
    private String selectRtcType;
    private String isFollow;
    private String peerVideoUrl;
    /**
     * callFee is text, so any arithmetic on it needs a parse step first.
     */
    private String callFee;
    private String callId;
    private String peerUserId;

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

    public String getPeerVideoUrl() {
        return peerVideoUrl;
    }

    public void setPeerVideoUrl(String peerVideoUrl) {
        this.peerVideoUrl = peerVideoUrl;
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

    public String getPeerUserId() {
        return peerUserId;
    }

    public void setPeerUserId(String peerUserId) {
        this.peerUserId = peerUserId;
    }
}
