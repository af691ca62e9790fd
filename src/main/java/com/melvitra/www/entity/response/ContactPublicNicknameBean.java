/*
 * Maps a nickname response to one nickname string inside DataBean; both data and nickname are null
 * unless filled.
 */
package com.melvitra.www.entity.response;

/**
 * 随机昵称 (contact/publics/nickname)
 */
public class ContactPublicNicknameBean {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private String nickname;

        public String getNickname() {
            return nickname;
        }
    }
}
