/*
 * Holds a title, a description, an image and the shareTogether and imageOrVideo fields, all as
 * plain strings. Unlike the response beans, every field has a setter, so a ShareBean is filled in
 * code. ChuYuOlGlobal.shareUrlBean keeps one for the process.
 */
package com.melvitra.www.entity;

/**
 * 分享内容
 */
public class ShareBean {
    private String title;
    private String desc;
    private String img;
    private String shareTogether;
    private String imageOrVideo;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public String getImg() {
        return img;
    }

    public void setImg(String img) {
        this.img = img;
    }

    public String getShareTogether() {
        return shareTogether;
    }

    public void setShareTogether(String shareTogether) {
        this.shareTogether = shareTogether;
    }

    public String getImageOrVideo() {
        return imageOrVideo;
    }

    public void setImageOrVideo(String imageOrVideo) {
        this.imageOrVideo = imageOrVideo;
    }
}
