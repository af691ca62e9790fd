/*
 * Location message payload carrying only an image URL, settable and readable.
 */
package com.melvitra.www.entity.message;

/**
 * 位置消息
 */
public class MessageLocation {
    private String locationImageUrl;

    public String getLocationImageUrl() {
        return locationImageUrl;
    }

    public void setLocationImageUrl(String locationImageUrl) {
        this.locationImageUrl = locationImageUrl;
    }
}
