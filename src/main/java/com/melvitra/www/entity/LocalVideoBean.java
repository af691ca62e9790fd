/*
 * Describes one video file on the device: its path, the path of its thumbnail, its length, its
 * size and its width and height.
 */
package com.melvitra.www.entity;

/**
 * 本地视频
 */
public class LocalVideoBean {

    private String path;
    private long duration;//毫秒
    private long size;
    private String thumbPath;
    /**
     * Width and height read 0 until set, so any ratio computed from them must guard against a zero
     * height.
     */
    private int width;
    private int height;

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public long getDuration() {
        return duration;
    }

    public void setDuration(long duration) {
        this.duration = duration;
    }

    public void setSize(long size) {
        this.size = size;
    }

    public String getThumbPath() {
        return thumbPath;
    }

    public void setThumbPath(String thumbPath) {
        this.thumbPath = thumbPath;
    }

    public int getWidth() {
        return width;
    }

    public void setWidth(int width) {
        this.width = width;
    }

    public int getHeight() {
        return height;
    }

    public void setHeight(int height) {
        this.height = height;
    }
}
