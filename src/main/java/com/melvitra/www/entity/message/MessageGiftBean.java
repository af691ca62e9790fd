/*
 * Gift message payload: id, name, count, unit price, unit and image, all Strings with setters.
 */
package com.melvitra.www.entity.message;

/**
 * 礼物消息, 数量与单价为整数文本
 */
public class MessageGiftBean {
    private String giftId;
    private String giftName;
    /**
     * A total needs parsing first, e.g. giftNum "3" and giftPrice "20" give 60. Any non-numeric
     * text makes Integer.parseInt throw NumberFormatException.
     */
    private String giftNum;
    private String giftPrice;
    private String giftUnit;
    private String giftImg;

    public String getGiftId() {
        return giftId;
    }

    public void setGiftId(String giftId) {
        this.giftId = giftId;
    }

    public String getGiftName() {
        return giftName;
    }

    public void setGiftName(String giftName) {
        this.giftName = giftName;
    }

    public String getGiftNum() {
        return giftNum;
    }

    public void setGiftNum(String giftNum) {
        this.giftNum = giftNum;
    }

    public String getGiftPrice() {
        return giftPrice;
    }

    public void setGiftPrice(String giftPrice) {
        this.giftPrice = giftPrice;
    }

    public String getGiftUnit() {
        return giftUnit;
    }

    public void setGiftUnit(String giftUnit) {
        this.giftUnit = giftUnit;
    }

    public String getGiftImg() {
        return giftImg;
    }

    public void setGiftImg(String giftImg) {
        this.giftImg = giftImg;
    }
}
