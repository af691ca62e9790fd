/*
 * Maps a like response to one like_status int, which reads 0 when absent and is not limited here
 * to 0 or 1.
 */
package com.melvitra.www.entity.response;

/**
 * 点赞 (photoLike / videoLike)
 */
public class PhotoLikeBean {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private int like_status;

        public int getLike_status() {
            return like_status;
        }
    }
}
