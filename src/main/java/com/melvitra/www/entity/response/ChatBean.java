/*
 * Maps a chat-planet response: DataBean carries a member list, an online count and the is_waiting
 * switch, with MembersBean giving each member's id, nickname and avatar as strings.
 */
package com.melvitra.www.entity.response;

import java.util.List;

/**
 * 闪聊星球数据(速聊、心聊共用)
 */
public class ChatBean {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private List<MembersBean> members;
        /**
         * member_online is read from the response, not computed from members, so the class never
         * checks the two against each other.
         */
        private int member_online;
        /**
         * 心聊开关：1 开启等待，0 关闭
         */
        private int is_waiting;

        public List<MembersBean> getMembers() {
            return members;
        }

        public int getMember_online() {
            return member_online;
        }

        public int getIs_waiting() {
            return is_waiting;
        }

        public static class MembersBean {
            /**
             * id is a String here, while SayHelloBean and CallInviteBean use int ids.
             */
            private String id;
            private String nickname;
            private String avatar;

            public String getId() {
                return id;
            }

            public String getNickname() {
                return nickname;
            }

            public String getAvatar() {
                return avatar;
            }
        }
    }
}
