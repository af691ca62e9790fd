/*
 * Holds the member and share fields that every photo and video list item shares: the owner's id,
 * avatar and nickname, a like count, int flags for follow, online, VIP display, like and
 * audio/video status, and four share strings. Every field has a plain getter and setter, so
 * callers can change an item in place. PhotosBean.DataBean.photo and VideoBean.DataBean.video add
 * only their own media fields on top.
 */
package com.melvitra.www.entity.invite;

import java.io.Serializable;

/**
 * One item of a member's photos or videos: the member and share fields that PhotosBean's photo
 * and VideoBean's video share. Serializable: the lists travel in a Bundle.
 */
public class MediaBean implements Serializable {
    /**
     * No serialVersionUID is declared, so Java computes one from the class shape. Adding, removing
     * or retyping a field here or in a subclass changes that value. Subclasses are Serializable
     * through this class, so their own fields are written along with these.
     */
    private String id;
    private String avatar;
    private String nickname;
    private int is_follow;
    private int is_online;
    private int is_vip_show;
    private int like_num;
    /**
     * like_num and like_status are independent fields. Setting one leaves the other unchanged, so
     * code that flips like_status must adjust like_num itself, e.g. from 4 to 5.
     */
    private int like_status;
    private int audio_status;
    private int video_status;
    /**
     * The four share_ strings are stored as given and are never derived from the item's other
     * fields.
     */
    private String share_title;
    private String share_desc;
    private String share_icon;
    private String share_url;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public int getIs_follow() {
        return is_follow;
    }

    public void setIs_follow(int is_follow) {
        this.is_follow = is_follow;
    }

    public int getIs_online() {
        return is_online;
    }

    public void setIs_online(int is_online) {
        this.is_online = is_online;
    }

    public int getIs_vip_show() {
        return is_vip_show;
    }

    public void setIs_vip_show(int is_vip_show) {
        this.is_vip_show = is_vip_show;
    }

    public int getLike_num() {
        return like_num;
    }

    public void setLike_num(int like_num) {
        this.like_num = like_num;
    }

    public int getLike_status() {
        return like_status;
    }

    public void setLike_status(int like_status) {
        this.like_status = like_status;
    }

    public int getAudio_status() {
        return audio_status;
    }

    public void setAudio_status(int audio_status) {
        this.audio_status = audio_status;
    }

    public int getVideo_status() {
        return video_status;
    }

    public void setVideo_status(int video_status) {
        this.video_status = video_status;
    }

    public String getShare_title() {
        return share_title;
    }

    public void setShare_title(String share_title) {
        this.share_title = share_title;
    }

    public String getShare_desc() {
        return share_desc;
    }

    public void setShare_desc(String share_desc) {
        this.share_desc = share_desc;
    }

    public String getShare_icon() {
        return share_icon;
    }

    public void setShare_icon(String share_icon) {
        this.share_icon = share_icon;
    }

    public String getShare_url() {
        return share_url;
    }

    public void setShare_url(String share_url) {
        this.share_url = share_url;
    }
}
