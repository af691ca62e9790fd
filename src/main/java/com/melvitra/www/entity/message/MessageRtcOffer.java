/*
 * Carries only a price, kept as unparsed text and null until setPrice is called.
 */
package com.melvitra.www.entity.message;

/**
 * 通话邀约消息
 */
public class MessageRtcOffer {
    private String price;

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }
}
