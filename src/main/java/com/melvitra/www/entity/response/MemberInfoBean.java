/*
 * Maps the user's own profile: DataBean holds strings for the avatar, nickname, place and free
 * text, ints for sex, age, height, weight and avatar review status, and a tag list. Nothing in the
 * class assigns them, so the strings and list read null and the ints read 0 when absent.
 */
package com.melvitra.www.entity.response;

import java.util.ArrayList;

/**
 * 我的基本信息 (member/base)
 */
public class MemberInfoBean {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private String avatar;
        private String nickname;
        private String province;
        private String city;
        private String area;
        /**
         * emotion and occupation are single strings here, while ConfigBean offers lists under the
         * same names.
         */
        private String emotion;
        private String occupation;
        private String soliloquy;
        private int avatar_apply_status;
        /**
         * sex, age, height and weight read 0 when absent, so 0 cannot be told apart from a missing
         * value; no units are defined here.
         */
        private int sex;
        private int age;
        private int height;
        private int weight;
        /**
         * tag is declared as ArrayList, not List, so the stored value must be an ArrayList; getTag
         * returns that list itself.
         */
        private ArrayList<String> tag;

        public String getAvatar() {
            return avatar;
        }

        public String getNickname() {
            return nickname;
        }

        public String getProvince() {
            return province;
        }

        public String getCity() {
            return city;
        }

        public String getArea() {
            return area;
        }

        public String getEmotion() {
            return emotion;
        }

        public String getOccupation() {
            return occupation;
        }

        public String getSoliloquy() {
            return soliloquy;
        }

        public int getAvatar_apply_status() {
            return avatar_apply_status;
        }

        public int getSex() {
            return sex;
        }

        public int getAge() {
            return age;
        }

        public int getHeight() {
            return height;
        }

        public int getWeight() {
            return weight;
        }

        public ArrayList<String> getTag() {
            return tag;
        }
    }
}
