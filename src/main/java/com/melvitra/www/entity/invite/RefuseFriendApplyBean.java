/*
 * Refusal reply whose data class is empty, so nothing is read from it.
 */
package com.melvitra.www.entity.invite;

/**
 * 拒绝好友申请 (refuseFriendApply)
 */
public class RefuseFriendApplyBean {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
    }
}
