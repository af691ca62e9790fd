/*
 * A serializable data holder whose private fields are read and written only through plain getters
 * and setters, with no validation, defaults or derived values. Every field keeps the Java default
 * (0, 0.0 or null) until its setter runs, so readers must allow for unset strings and a null tag
 * list.
 */
package com.melvitra.www.entity.response;

import java.io.Serializable;
import java.util.List;

/**
 * Implementing Serializable lets instances go through standard Java serialization, which also
 * needs the runtime list held in tag to be serializable.
 */
public class GoddessBean implements Serializable {

    /**
     * The id is a String, so compare it with equals rather than ==; it stays null when never set.
     */
    private String id;
    private int age;
    /**
     * The fee fields are plain ints with no unit or range check, and a stored zero looks the same
     * as a field that was never set.
     */
    private int audio_fee;
    private int audio_status;
    private String avatar;
    private String bg_photo;
    private String bg_video;
    private String bg_video_cover;
    private String bg_video_3;
    /**
     * Width and height both default to 0.0, so a ratio taken from them while unset is NaN (0.0 /
     * 0.0), or Infinity when only the height is missing.
     */
    private double bg_video_width;
    private double bg_video_height;
    /**
     * The is_ fields here and below are ints stored exactly as given; no setter limits them to
     * particular values.
     */
    private int is_follow;
    private int is_hi;
    private int is_online;
    private String nickname;
    private int sex;
    private String soliloquy;
    private int text_fee;
    private int video_fee;
    private int video_status;
    /**
     * Stays null until setTag runs, so a missing list and an empty list are different states for
     * callers.
     */
    private List<String> tag;// 标签
    private String share_title;
    private String share_url;
    private String share_icon;
    private String share_desc;
    private int is_cert;
    private int is_real;

    public void setIs_cert(int is_cert) {
        this.is_cert = is_cert;
    }

    public void setIs_real(int is_real) {
        this.is_real = is_real;
    }

    public int getIs_cert() {
        return is_cert;
    }

    public int getIs_real() {
        return is_real;
    }

    public String getBg_video_3() {
        return bg_video_3;
    }

    public void setBg_video_3(String bg_video_3) {
        this.bg_video_3 = bg_video_3;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public int getAge() {
        return age;
    }

    public void setAge(int age) {
        this.age = age;
    }

    public int getAudio_fee() {
        return audio_fee;
    }

    public void setAudio_fee(int audio_fee) {
        this.audio_fee = audio_fee;
    }

    public int getAudio_status() {
        return audio_status;
    }

    public void setAudio_status(int audio_status) {
        this.audio_status = audio_status;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public String getBg_photo() {
        return bg_photo;
    }

    public void setBg_photo(String bg_photo) {
        this.bg_photo = bg_photo;
    }

    public String getBg_video() {
        return bg_video;
    }

    public void setBg_video(String bg_video) {
        this.bg_video = bg_video;
    }

    public String getBg_video_cover() {
        return bg_video_cover;
    }

    public void setBg_video_cover(String bg_video_cover) {
        this.bg_video_cover = bg_video_cover;
    }

    public double getBg_video_width() {
        return bg_video_width;
    }

    public void setBg_video_width(double bg_video_width) {
        this.bg_video_width = bg_video_width;
    }

    public double getBg_video_height() {
        return bg_video_height;
    }

    public void setBg_video_height(double bg_video_height) {
        this.bg_video_height = bg_video_height;
    }

    public int getIs_follow() {
        return is_follow;
    }

    public void setIs_follow(int is_follow) {
        this.is_follow = is_follow;
    }

    public int getIs_hi() {
        return is_hi;
    }

    public void setIs_hi(int is_hi) {
        this.is_hi = is_hi;
    }

    public int getIs_online() {
        return is_online;
    }

    public void setIs_online(int is_online) {
        this.is_online = is_online;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public int getSex() {
        return sex;
    }

    public void setSex(int sex) {
        this.sex = sex;
    }

    public String getSoliloquy() {
        return soliloquy;
    }

    public void setSoliloquy(String soliloquy) {
        this.soliloquy = soliloquy;
    }

    public int getText_fee() {
        return text_fee;
    }

    public void setText_fee(int text_fee) {
        this.text_fee = text_fee;
    }

    public int getVideo_fee() {
        return video_fee;
    }

    public void setVideo_fee(int video_fee) {
        this.video_fee = video_fee;
    }

    public int getVideo_status() {
        return video_status;
    }

    public void setVideo_status(int video_status) {
        this.video_status = video_status;
    }

    /**
     * Returns the stored list itself, not a copy, so edits made through the result change this
     * object's tags.
     */
    public List<String> getTag() {
        return tag;
    }

    /**
     * Keeps the caller's reference as is; later edits to that list by the caller show up here, and
     * passing null clears the tags.
     */
    public void setTag(List<String> tag) {
        this.tag = tag;
    }

    public String getShare_title() {
        return share_title;
    }

    public void setShare_title(String share_title) {
        this.share_title = share_title;
    }

    public String getShare_url() {
        return share_url;
    }

    public void setShare_url(String share_url) {
        this.share_url = share_url;
    }

    public String getShare_icon() {
        return share_icon;
    }

    public void setShare_icon(String share_icon) {
        this.share_icon = share_icon;
    }

    public String getShare_desc() {
        return share_desc;
    }

    public void setShare_desc(String share_desc) {
        this.share_desc = share_desc;
    }
}
