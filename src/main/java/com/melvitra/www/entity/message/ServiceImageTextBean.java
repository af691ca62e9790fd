/*
 * Holds image URL, title and desc strings for an image-and-text message; each is set on its own,
 * and nothing checks that all three are present before use.
 */
package com.melvitra.www.entity.message;

/**
 * 客服图文消息
 */
public class ServiceImageTextBean {
    private String imageUrl;
    private String title;
    private String desc;

    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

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
}
