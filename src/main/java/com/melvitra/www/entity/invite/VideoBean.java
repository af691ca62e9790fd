package com.melvitra.www.entity.invite;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 个人视频
 */
public class VideoBean {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private ArrayList<video> list;

        public ArrayList<video> getList() {
            return list;
        }

        /**
         * Serializable: the list travels in a Bundle.
         */
        public static class video implements Serializable {
            private String id;
            private String avatar;
            private String nickname;
            private int is_follow;
            private int is_online;
            private int is_vip_show;
            private int like_num;
            private int like_status;
            private int audio_status;
            private int video_status;
            private String share_title;
            private String share_desc;
            private String share_icon;
            private String share_url;
            private String video_id;
            private String video_path;
            private String video_cover;
            private int video_path_width;
            private int video_path_height;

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

            public String getVideo_id() {
                return video_id;
            }

            public void setVideo_id(String video_id) {
                this.video_id = video_id;
            }

            public String getVideo_path() {
                return video_path;
            }

            public void setVideo_path(String video_path) {
                this.video_path = video_path;
            }

            public String getVideo_cover() {
                return video_cover;
            }

            public void setVideo_cover(String video_cover) {
                this.video_cover = video_cover;
            }

            public int getVideo_path_width() {
                return video_path_width;
            }

            public void setVideo_path_width(int video_path_width) {
                this.video_path_width = video_path_width;
            }

            public int getVideo_path_height() {
                return video_path_height;
            }

            public void setVideo_path_height(int video_path_height) {
                this.video_path_height = video_path_height;
            }
        }
    }
}
