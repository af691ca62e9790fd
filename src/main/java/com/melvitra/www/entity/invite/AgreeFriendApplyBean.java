/*
 * Parses the agree response; DataBean declares no fields, so whatever data carries is dropped.
 */
package com.melvitra.www.entity.invite;

/**
 * 同意好友申请 (agreeFriendApply)
 */
public class AgreeFriendApplyBean {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
    }
}
