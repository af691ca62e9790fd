/*
 * Parses the signed-in member's own profile response into a data object, which
 * ChuYuOlGlobal.memberBean keeps for the whole process. Most fields are server numbers and flags
 * with getters only. Setters exist only for is_cert, vip_level, the two balances, audio_status and
 * video_status. So these are the only fields a screen can change in place; the others change only
 * when the profile is loaded again.
 */
package com.melvitra.www.entity;

/**
 * 我的信息 (contact/member/info)
 */
public class MemberBean {

    /**
     * Null when the response has no data object, so callers check it before reading any field.
     */
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    /**
     * Every int reads 0 and every String except bindtel reads null when the response leaves that
     * field out.
     */
    public static class DataBean {
        private int id;
        private int sex;
        private String nickname;
        private String avatar;
        private String invite_code;
        private int invite_code_status;//1 显示填写邀请码
        /**
         * Starts as "" rather than null, so a member with no number reads as empty; a parsed
         * explicit null can still replace it.
         */
        private String bindtel = "";//绑定的手机号，未绑定为""
        private int is_goddess;
        private int is_cert;
        private int show_rank;
        private int show_gift;
        private int auto_call;
        private int vip_level;
        /**
         * Both balances have setters, so a screen can show a changed amount without reloading the
         * profile.
         */
        private int diamond_fee;//钻石
        private int chat_fee;//聊币
        private int friend;
        private int follow;
        private int fan;
        private int visitor;
        private int video_fee;
        private int audio_fee;
        private int audio_status;
        private int video_status;

        public int getId() {
            return id;
        }

        public int getSex() {
            return sex;
        }

        public String getNickname() {
            return nickname;
        }

        public String getAvatar() {
            return avatar;
        }

        public String getInvite_code() {
            return invite_code;
        }

        public int getInvite_code_status() {
            return invite_code_status;
        }

        public String getBindtel() {
            return bindtel;
        }

        public int getIs_goddess() {
            return is_goddess;
        }

        public int getIs_cert() {
            return is_cert;
        }

        public void setIs_cert(int is_cert) {
            this.is_cert = is_cert;
        }

        public int getShow_rank() {
            return show_rank;
        }

        public int getShow_gift() {
            return show_gift;
        }

        public int getAuto_call() {
            return auto_call;
        }

        public int getVip_level() {
            return vip_level;
        }

        public void setVip_level(int vip_level) {
            this.vip_level = vip_level;
        }

        public int getDiamond_fee() {
            return diamond_fee;
        }

        public void setDiamond_fee(int diamond_fee) {
            this.diamond_fee = diamond_fee;
        }

        public int getChat_fee() {
            return chat_fee;
        }

        public void setChat_fee(int chat_fee) {
            this.chat_fee = chat_fee;
        }

        public int getFriend() {
            return friend;
        }

        public int getFollow() {
            return follow;
        }

        public int getFan() {
            return fan;
        }

        public int getVisitor() {
            return visitor;
        }

        public int getVideo_fee() {
            return video_fee;
        }

        public int getAudio_fee() {
            return audio_fee;
        }

        public int getAudio_status() {
            return audio_status;
        }

        /**
         * audio_status and video_status are the only status flags here with setters.
         */
        public void setAudio_status(int audio_status) {
            this.audio_status = audio_status;
        }

        public int getVideo_status() {
            return video_status;
        }

        public void setVideo_status(int video_status) {
            this.video_status = video_status;
        }
    }
}
