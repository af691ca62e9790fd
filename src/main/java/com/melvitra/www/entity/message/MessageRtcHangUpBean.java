/*
 * Holds the fields of a call hang-up message as plain mutable strings, one getter and setter each,
 * with no checks, so any field reads null until it is set.
 */
package com.melvitra.www.entity.message;

/**
 * 通话挂断消息
 */
public class MessageRtcHangUpBean {
    private String selectRtcType;
    private String peerUserId;
    /**
     * isFollow is a String, not a boolean, so this class does no boolean parsing.
     */
    private String isFollow;
    private String callFee;
    private String callId;
    /**
     * time is stored as text; no unit or format is enforced here.
     */
    private String time;

    public String getSelectRtcType() {
        return selectRtcType;
    }

    public void setSelectRtcType(String selectRtcType) {
        this.selectRtcType = selectRtcType;
    }

    public String getPeerUserId() {
        return peerUserId;
    }

    public void setPeerUserId(String peerUserId) {
        this.peerUserId = peerUserId;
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

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }
}
