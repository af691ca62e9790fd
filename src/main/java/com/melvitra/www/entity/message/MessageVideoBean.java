/*
 * Holds a video message as three independent strings, a path, a URL and a price, all unchecked and
 * null until set.
 */
package com.melvitra.www.entity.message;

/**
 * 视频消息
 */
public class MessageVideoBean {
    private String videoPath;
    private String videoUrl;
    /**
     * videoPrice is text, so any arithmetic on it needs parsing first.
     */
    private String videoPrice;

    public String getVideoPath() {
        return videoPath;
    }

    public void setVideoPath(String videoPath) {
        this.videoPath = videoPath;
    }

    public String getVideoUrl() {
        return videoUrl;
    }

    public void setVideoUrl(String videoUrl) {
        this.videoUrl = videoUrl;
    }

    public String getVideoPrice() {
        return videoPrice;
    }

    public void setVideoPrice(String videoPrice) {
        this.videoPrice = videoPrice;
    }
}
