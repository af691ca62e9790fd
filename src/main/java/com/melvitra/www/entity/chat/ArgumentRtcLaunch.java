/*
 * Carries the two values needed to start a call. The caller fills them with setters before passing
 * the object along.
 */
package com.melvitra.www.entity.chat;

/**
 * 发起通话的参数：通话类型(audio/video)和对方用户ID
 */
public class ArgumentRtcLaunch {
    /**
     * A plain string, so callers compare it as text, not as an enum.
     */
    private String selectRtcType;
    private String peerUserId;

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
}
