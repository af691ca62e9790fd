/*
 * Maps a video invite response to a DataBean of read-only fields.
 */
package com.melvitra.www.entity.response;

/**
 * 女神视频邀请
 */
public class CallInviteBean {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        /**
         * id, today and age are primitive ints that read 0 when absent, while the strings read
         * null, so an id of 0 cannot be told apart from a missing one.
         */
        private int id;
        private String type;
        /**
         * today is an int here, as in GoddessCallProBean and IntervalConfigBean.
         */
        private int today;
        private String nickname;
        private String avatar;
        private int age;
        private String city;

        public int getId() {
            return id;
        }

        public String getType() {
            return type;
        }

        public int getToday() {
            return today;
        }

        public String getNickname() {
            return nickname;
        }

        public String getAvatar() {
            return avatar;
        }

        public int getAge() {
            return age;
        }

        public String getCity() {
            return city;
        }
    }
}
