/*
 * Parses the summary shown when a call ends: the peer's nickname and avatar, the call length, the
 * diamond amount and the is_follow flag.
 */
package com.melvitra.www.entity.chat;

/**
 * 通话结算数据
 */
public class BeanCallOver {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private String nickname;
        private String avatar;
        /**
         * Kept as the server's text, so no time formatting happens here.
         */
        private String duration;//通话时长
        private int amount;//花费或收入的钻石数
        private int is_follow;

        public String getNickname() {
            return nickname;
        }

        public String getAvatar() {
            return avatar;
        }

        public String getDuration() {
            return duration;
        }

        public int getAmount() {
            return amount;
        }

        public int getIs_follow() {
            return is_follow;
        }
    }
}
