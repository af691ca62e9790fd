/*
 * Payload for an answered call: peer user id, call id, fee, follow flag, chosen call type and
 * remaining minutes, all Strings with setters.
 */
package com.melvitra.www.entity.message;

/**
 * 接听通话消息
 */
public class MessageRtcAnswerBean {
    /**
     * It shares callId, callFee, isFollow and selectRtcType with the cancel and decline beans.
     * Only this class adds peerUserId and surplusMinutes.
     */
    private String peerUserId;
    private String callId;
    private String callFee;
    private String isFollow;
    private String selectRtcType;
    /**
     * Remaining minutes are numeric text, so parse before comparing, since "10" sorts before "9"
     * as a string.
     */
    private String surplusMinutes;

    public String getPeerUserId() {
        return peerUserId;
    }

    public void setPeerUserId(String peerUserId) {
        this.peerUserId = peerUserId;
    }

    public String getCallId() {
        return callId;
    }

    public void setCallId(String callId) {
        this.callId = callId;
    }

    public String getCallFee() {
        return callFee;
    }

    public void setCallFee(String callFee) {
        this.callFee = callFee;
    }

    public String getIsFollow() {
        return isFollow;
    }

    public void setIsFollow(String isFollow) {
        this.isFollow = isFollow;
    }

    public String getSelectRtcType() {
        return selectRtcType;
    }

    public void setSelectRtcType(String selectRtcType) {
        this.selectRtcType = selectRtcType;
    }

    public String getSurplusMinutes() {
        return surplusMinutes;
    }

    public void setSurplusMinutes(String surplusMinutes) {
        this.surplusMinutes = surplusMinutes;
    }
}
