/*
 * Unfollow reply with an empty data class; nothing is read from it.
 */
package com.melvitra.www.entity.invite;

/**
 * 取消关注 (unFollow)
 */
public class UnFollowBean {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
    }
}
