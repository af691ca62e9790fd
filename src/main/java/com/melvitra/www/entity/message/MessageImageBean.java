/*
 * Image message payload with a path, a URL and a price, all Strings.
 */
package com.melvitra.www.entity.message;

/**
 * 图片消息
 */
public class MessageImageBean {
    /**
     * imagePath and imageUrl are separate fields, so one can be set while the other stays null.
     */
    private String imagePath;
    private String imageUrl;
    private String imagePrice;

    public String getImagePath() {
        return imagePath;
    }

    public void setImagePath(String imagePath) {
        this.imagePath = imagePath;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public String getImagePrice() {
        return imagePrice;
    }

    public void setImagePrice(String imagePrice) {
        this.imagePrice = imagePrice;
    }
}
