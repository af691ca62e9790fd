/*
 * Maps a follow response to one is_follow int; the class does not limit it to 0 or 1.
 */
package com.melvitra.www.entity.response;

/**
 * 关注 (addFollow)
 */
public class FollowBean {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private int is_follow;

        public int getIs_follow() {
            return is_follow;
        }
    }
}
