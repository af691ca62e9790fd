/*
 * Wraps data in a DataBean that declares no fields, so it carries nothing but its presence.
 */
package com.melvitra.www.entity.response;

/**
 * 我的相册 (postMyAlbum)
 */
public class AlbumBean {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
    }
}
