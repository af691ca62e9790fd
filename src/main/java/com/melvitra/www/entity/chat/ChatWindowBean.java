/*
 * Models a chat-window response: an int status, a msg text, a sign string and a nested DataBean.
 * The DataBean holds the state of one sender and receiver pair: fees, free-chat numbers, block and
 * friend flags, contact-view flags and their diamond prices, the receiver's profile and region,
 * and a distance. Almost every accessor just stores or returns its field. Two kinds of accessor
 * convert: getReceiver_id and getSender_text_chat_fee return their int as a decimal string, and
 * the three receiver_contact getters return true only when the stored int is exactly 1. Nothing is
 * validated, and no field is linked to another.
 */
package com.melvitra.www.entity.chat;

import java.util.List;

/**
 * No constructor is declared, so the implicit no-argument one leaves every int at 0 and every
 * reference null until a setter runs.
 */
public class ChatWindowBean {

    /**
     * No status codes are defined in this class, and the field reads 0 when never set.
     */
    private int status;
    private String msg;
    /**
     * May be null, so check getData() before reading DataBean fields through it.
     */
    private DataBean data;
    /**
     * Only stored and returned; this class makes no check against it.
     */
    private String sign;

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }


    public String getSign() {
        return sign;
    }

    public void setSign(String sign) {
        this.sign = sign;
    }

    /**
     * Static nested, so it can be created and filled without a ChatWindowBean instance.
     */
    public static class DataBean {

        private String device;
        private int sender_free_chat_num;
        private int sender_free_chat_member_num;
        /**
         * Declared with a wildcard, so readers get elements only as Object and can add nothing but
         * null. The element type is not fixed anywhere in this class.
         */
        private List<?> sender_free_chat_member;
        /**
         * Kept as an int but exposed as a String by getSender_text_chat_fee, while its setter
         * still takes an int.
         */
        private int sender_text_chat_fee;
        private int sender_diamond_fee;
        private int sender_is_black;
        private int sender_vip_level;

        private int sender_text_img_chat_fee;//图文聊天的
        private int sender_text_video_chat_fee;  //视频聊天的
        private int sender_chat_fee;
        /**
         * Stored as an int. getReceiver_id returns it as a String and setReceiver_id takes an int,
         * so a string id must be parsed before it is set.
         */
        private int receiver_id;
        private int receiver_sex;
        private String receiver_nickname;
        private String receiver_avatar;
        private int receiver_is_black;

        /**
         * These three flags are returned as raw ints, unlike the receiver_contact fields, whose
         * getters turn 1 into true.
         */
        private int is_see_contact_wechat;//是否查看微信
        private int is_see_contact_tel;//是否查看手机
        private int is_see_contact_qq;//是否查看QQ
        /**
         * All six diamond amounts here are Strings, so numeric use needs parsing, and
         * Integer.parseInt throws NumberFormatException on null or non-digit text.
         */
        private String receiver_contact_wechat_diamond;//查看微信资源需要的钻石数
        private String receiver_contact_tel_diamond; //查看手机资源需要的钻石数
        private String receiver_contact_qq_diamond; //查看QQ资源需要的钻石数
        /**
         * Plain strings stored as given; no format is enforced here.
         */
        private String sender_contact_wechat;//发送者的微信
        private String sender_contact_tel;//发送者的手机号
        private String sender_contact_qq;//发送者的QQ
        private String sender_contact_wechat_diamond;//钻石放一下微信需要的钻石数
        private String sender_contact_tel_diamond; //钻石放一下手机号需要的钻石数
        private String sender_contact_qq_diamond; //钻石放一下qq需要的钻石数

        /**
         * Separate from sender_is_black and receiver_is_black; each of the three is set and read
         * on its own.
         */
        private int is_black_relation;
        private int is_friend;

        /**
         * A String, so any unit or formatting arrives inside the value itself; nothing here parses
         * it.
         */
        private String distance;
        private int is_intelligent;// 是否是智能好友
        private int reply_and_get_call;//是否是可接打关系


        public int getReply_and_get_call() {
            return reply_and_get_call;
        }

        public void setReply_and_get_call(int reply_and_get_call) {
            this.reply_and_get_call = reply_and_get_call;
        }

        public int getIs_intelligent() {
            return is_intelligent;
        }

        public void setIs_intelligent(int is_intelligent) {
            this.is_intelligent = is_intelligent;
        }

        public void setIs_see_contact_wechat(int is_see_contact_wechat) {
            this.is_see_contact_wechat = is_see_contact_wechat;
        }

        public void setIs_see_contact_tel(int is_see_contact_tel) {
            this.is_see_contact_tel = is_see_contact_tel;
        }

        public void setIs_see_contact_qq(int is_see_contact_qq) {
            this.is_see_contact_qq = is_see_contact_qq;
        }

        public int getIs_see_contact_wechat() {
            return is_see_contact_wechat;
        }

        public int getIs_see_contact_tel() {
            return is_see_contact_tel;
        }

        public int getIs_see_contact_qq() {
            return is_see_contact_qq;
        }

        public void setReceiver_contact_wechat_diamond(String receiver_contact_wechat_diamond) {
            this.receiver_contact_wechat_diamond = receiver_contact_wechat_diamond;
        }

        public void setReceiver_contact_tel_diamond(String receiver_contact_tel_diamond) {
            this.receiver_contact_tel_diamond = receiver_contact_tel_diamond;
        }

        public void setReceiver_contact_qq_diamond(String receiver_contact_qq_diamond) {
            this.receiver_contact_qq_diamond = receiver_contact_qq_diamond;
        }

        public String getReceiver_contact_wechat_diamond() {
            return receiver_contact_wechat_diamond;
        }

        public String getReceiver_contact_tel_diamond() {
            return receiver_contact_tel_diamond;
        }

        public String getReceiver_contact_qq_diamond() {
            return receiver_contact_qq_diamond;
        }

        public void setSender_contact_qq(String sender_contact_qq) {
            this.sender_contact_qq = sender_contact_qq;
        }

        public void setSender_contact_qq_diamond(String sender_contact_qq_diamond) {
            this.sender_contact_qq_diamond = sender_contact_qq_diamond;
        }

        public void setSender_contact_wechat(String sender_contact_wechat) {
            this.sender_contact_wechat = sender_contact_wechat;
        }

        public void setSender_contact_wechat_diamond(String sender_contact_wechat_diamond) {
            this.sender_contact_wechat_diamond = sender_contact_wechat_diamond;
        }

        public void setSender_contact_tel(String sender_contact_tel) {
            this.sender_contact_tel = sender_contact_tel;
        }

        public void setSender_contact_tel_diamond(String sender_contact_tel_diamond) {
            this.sender_contact_tel_diamond = sender_contact_tel_diamond;
        }

        public String getSender_contact_qq() {
            return sender_contact_qq;
        }

        public String getSender_contact_qq_diamond() {
            return sender_contact_qq_diamond;
        }

        public String getSender_contact_wechat() {
            return sender_contact_wechat;
        }

        public String getSender_contact_wechat_diamond() {
            return sender_contact_wechat_diamond;
        }

        public String getSender_contact_tel() {
            return sender_contact_tel;
        }

        public String getSender_contact_tel_diamond() {
            return sender_contact_tel_diamond;
        }

        /**
         * Region fields sit between methods. Java allows instance fields anywhere in the class
         * body, so their position has no effect.
         */
        private String receiver_province;
        private String receiver_city;
        private String receiver_area;

        /**
         * Builds the string by concatenation, so the result is never null: an id of 1024 gives
         * "1024", and an unset id gives "0".
         */
        public String getReceiver_id() {
            return receiver_id + "";
        }

        /**
         * Takes an int although the getter returns a String, so the setter and getter types
         * differ.
         */
        public void setReceiver_id(int receiver_id) {
            this.receiver_id = receiver_id;
        }

        public int getReceiver_sex() {
            return receiver_sex;
        }

        public void setReceiver_sex(int receiver_sex) {
            this.receiver_sex = receiver_sex;
        }

        public String getReceiver_nickname() {
            return receiver_nickname;
        }

        public void setReceiver_nickname(String receiver_nickname) {
            this.receiver_nickname = receiver_nickname;
        }

        public String getReceiver_avatar() {
            return receiver_avatar;
        }

        public void setReceiver_avatar(String receiver_avatar) {
            this.receiver_avatar = receiver_avatar;
        }

        public int getReceiver_is_black() {
            return receiver_is_black;
        }

        public void setReceiver_is_black(int receiver_is_black) {
            this.receiver_is_black = receiver_is_black;
        }

        /**
         * True only when the stored value is exactly 1. A value of 1 gives true, while 0, 2 or -1
         * all give false, and so does an unset field.
         */
        public boolean getReceiver_contact_qq() {
            return receiver_contact_qq == 1;
        }

        /**
         * Accepts any int, but only 1 will later read back as true.
         */
        public void setReceiver_contact_qq(int receiver_contact_qq) {
            this.receiver_contact_qq = receiver_contact_qq;
        }

        /**
         * Same rule as the QQ getter: exactly 1 means true.
         */
        public boolean getReceiver_contact_wechat() {
            return receiver_contact_wechat == 1;
        }

        public void setReceiver_contact_wechat(int receiver_contact_wechat) {
            this.receiver_contact_wechat = receiver_contact_wechat;
        }

        /**
         * Same rule again for the phone flag; any value other than 1 reads as false.
         */
        public boolean getReceiver_contact_tel() {
            return receiver_contact_tel == 1;
        }

        public void setReceiver_contact_tel(int receiver_contact_tel) {
            this.receiver_contact_tel = receiver_contact_tel;
        }

        /**
         * Raw ints behind the three boolean getters above. Those getters cannot distinguish 0 from
         * other values that are not 1.
         */
        private int receiver_contact_qq;
        private int receiver_contact_wechat;
        private int receiver_contact_tel;

        public String getReceiver_province() {
            return receiver_province;
        }

        public void setReceiver_province(String receiver_province) {
            this.receiver_province = receiver_province;
        }

        public String getReceiver_city() {
            return receiver_city;
        }

        public void setReceiver_city(String receiver_city) {
            this.receiver_city = receiver_city;
        }

        public String getReceiver_area() {
            return receiver_area;
        }

        public void setReceiver_area(String receiver_area) {
            this.receiver_area = receiver_area;
        }

        /**
         * Returned as an int, unlike getSender_text_chat_fee.
         */
        public int getSender_chat_fee() {
            return sender_chat_fee;
        }

        public void setSender_chat_fee(int sender_chat_fee) {
            this.sender_chat_fee = sender_chat_fee;
        }

        public int getSender_diamond_fee() {
            return sender_diamond_fee;
        }

        public void setSender_diamond_fee(int sender_diamond_fee) {
            this.sender_diamond_fee = sender_diamond_fee;
        }

        public int getSender_is_black() {
            return sender_is_black;
        }

        public void setSender_is_black(int sender_is_black) {
            this.sender_is_black = sender_is_black;
        }

        public int getSender_vip_level() {
            return sender_vip_level;
        }

        public void setSender_vip_level(int sender_vip_level) {
            this.sender_vip_level = sender_vip_level;
        }

        public int getSender_free_chat_num() {
            return sender_free_chat_num;
        }

        public void setSender_free_chat_num(int sender_free_chat_num) {
            this.sender_free_chat_num = sender_free_chat_num;
        }

        public int getSender_free_chat_member_num() {
            return sender_free_chat_member_num;
        }

        public void setSender_free_chat_member_num(int sender_free_chat_member_num) {
            this.sender_free_chat_member_num = sender_free_chat_member_num;
        }

        /**
         * Converts by concatenation, so 30 becomes "30" and an unset fee becomes "0". Callers that
         * need a number must parse it back.
         */
        public String getSender_text_chat_fee() {
            return sender_text_chat_fee + "";
        }

        public void setSender_text_chat_fee(int sender_text_chat_fee) {
            this.sender_text_chat_fee = sender_text_chat_fee;
        }

        public int getSender_text_img_chat_fee() {
            return sender_text_img_chat_fee;
        }

        public void setSender_text_img_chat_fee(int sender_text_img_chat_fee) {
            this.sender_text_img_chat_fee = sender_text_img_chat_fee;
        }

        public int getSender_text_video_chat_fee() {
            return sender_text_video_chat_fee;
        }

        public void setSender_text_video_chat_fee(int sender_text_video_chat_fee) {
            this.sender_text_video_chat_fee = sender_text_video_chat_fee;
        }

        public int getIs_black_relation() {
            return is_black_relation;
        }

        public void setIs_black_relation(int is_black_relation) {
            this.is_black_relation = is_black_relation;
        }

        public int getIs_friend() {
            return is_friend;
        }

        public void setIs_friend(int is_friend) {
            this.is_friend = is_friend;
        }


        public String getDistance() {
            return distance;
        }

        public void setDistance(String distance) {
            this.distance = distance;
        }

        public String getDevice() {
            return device;
        }

        public void setDevice(String device) {
            this.device = device;
        }

        /**
         * Returns the stored list reference itself, not a copy, so a caller's remove or clear
         * changes this bean's list.
         */
        public List<?> getSender_free_chat_member() {
            return sender_free_chat_member;
        }

        /**
         * Keeps the passed reference, so later changes the caller makes to that list show through
         * here; null is stored as is.
         */
        public void setSender_free_chat_member(List<?> sender_free_chat_member) {
            this.sender_free_chat_member = sender_free_chat_member;
        }
    }
}
