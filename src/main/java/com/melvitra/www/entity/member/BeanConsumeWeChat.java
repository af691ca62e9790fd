/*
 * Fields for the WeChat payment JSON: package, timestamp, partner id, prepay id, nonce and sign,
 * all Strings with getters only.
 */
package com.melvitra.www.entity.member;

import com.google.gson.annotations.SerializedName;

/**
 * 微信支付参数 (consume 的 order_info)
 */
public class BeanConsumeWeChat {
    /**
     * package is a Java keyword and cannot be a field name, so Gson's SerializedName maps the JSON
     * key onto packages.
     */
    @SerializedName("package")
    private String packages;
    private String timestamp;
    private String partnerid;
    private String prepayid;
    private String noncestr;
    private String sign;

    public String getPackages() {
        return packages;
    }

    public String getTimestamp() {
        return timestamp;
    }

    public String getPartnerid() {
        return partnerid;
    }

    public String getPrepayid() {
        return prepayid;
    }

    public String getNoncestr() {
        return noncestr;
    }

    public String getSign() {
        return sign;
    }
}
