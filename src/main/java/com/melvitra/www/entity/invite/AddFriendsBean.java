/*
 * Parses the add-friend response into the message time and signature held in data, both as
 * strings.
 */
package com.melvitra.www.entity.invite;

/**
 * 添加好友 (addFriends)
 */
public class AddFriendsBean {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private String msg_time;
        private String msg_sign;

        public String getMsg_time() {
            return msg_time;
        }

        public String getMsg_sign() {
            return msg_sign;
        }
    }
}
