/*
 * Caches the signed-in member's profile, session credentials, and fee and display settings as one
 * JSON entry in SharedPreferences. newInstance parses a new copy each time, so a change made on
 * one copy is not seen by other copies until saveData writes it and they are reloaded.
 * ViewRtcVideo reads getSex from here to decide which call buttons to show.
 */
package com.melvitra.www.user;

import com.blankj.utilcode.util.GsonUtils;
import com.blankj.utilcode.util.SPStaticUtils;

/**
 * The signed-in member, kept as JSON in SharedPreferences under "chuYuOlUserData". newInstance
 * reads a fresh copy; saveData writes it back.
 */
public class ChuYuOlUserData {
    /**
     * This key differs from the one ChuYuOlSystemData uses, so the two objects never overwrite
     * each other.
     */
    private static final String KEY = "chuYuOlUserData";
    private String token;
    /**
     * Numeric fields default to 0 when absent from the stored JSON; string fields default to null.
     */
    private int userId;
    private String userSig;
    private int sex;
    private String nickname;
    private String avatarUrl;
    private String callContent;
    private String inviteCode;
    private String bindTel;
    private int forceBindTel;
    private int is_goddess;
    private int is_cert;
    private int vipLevel;
    private int showRank;
    private int showGift;
    private int autoCall;
    private int diamondFee;
    private int chatFee;

    public static ChuYuOlUserData newInstance() {
        ChuYuOlUserData data = GsonUtils.fromJson(SPStaticUtils.getString(KEY, "{}"), ChuYuOlUserData.class);
        // When fromJson returns null, a blank object is returned instead, so callers never get
        // null.
        return data == null ? new ChuYuOlUserData() : data;
    }

    public void saveData() {
        // Writes every field, including those with no getter here, and replaces the whole stored
        // entry.
        SPStaticUtils.put(KEY, GsonUtils.toJson(this));
    }

    public String getToken() {
        // Unlike the other string getters, this never returns null: a missing token reads as an
        // empty string.
        return token == null ? "" : token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public int getUserId() {
        return userId;
    }

    public void setUserId(int userId) {
        this.userId = userId;
    }

    public String getUserSig() {
        // May return null when no signature has been stored.
        return userSig;
    }

    public void setUserSig(String userSig) {
        this.userSig = userSig;
    }

    public int getSex() {
        return sex;
    }

    public void setSex(int sex) {
        this.sex = sex;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public void setAvatarUrl(String avatarUrl) {
        this.avatarUrl = avatarUrl;
    }

    public void setCallContent(String callContent) {
        this.callContent = callContent;
    }

    public void setInviteCode(String inviteCode) {
        this.inviteCode = inviteCode;
    }

    public String getBindTel() {
        return bindTel;
    }

    public void setBindTel(String bindTel) {
        this.bindTel = bindTel;
    }

    public int getForceBindTel() {
        return forceBindTel;
    }

    public void setForceBindTel(int forceBindTel) {
        this.forceBindTel = forceBindTel;
    }

    public int getIs_goddess() {
        return is_goddess;
    }

    public void setIs_goddess(int is_goddess) {
        this.is_goddess = is_goddess;
    }

    public int getIs_cert() {
        return is_cert;
    }

    public void setIs_cert(int is_cert) {
        this.is_cert = is_cert;
    }

    public int getVipLevel() {
        return vipLevel;
    }

    public void setVipLevel(int vipLevel) {
        this.vipLevel = vipLevel;
    }

    public int getShowRank() {
        return showRank;
    }

    public void setShowRank(int showRank) {
        this.showRank = showRank;
    }

    public int getShowGift() {
        return showGift;
    }

    public void setShowGift(int showGift) {
        this.showGift = showGift;
    }

    public int getAutoCall() {
        return autoCall;
    }

    public void setAutoCall(int autoCall) {
        this.autoCall = autoCall;
    }

    public void setDiamondFee(int diamondFee) {
        this.diamondFee = diamondFee;
    }

    public int getChatFee() {
        return chatFee;
    }

    public void setChatFee(int chatFee) {
        this.chatFee = chatFee;
    }
}
