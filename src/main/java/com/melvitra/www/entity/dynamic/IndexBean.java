/*
 * Parses one page of feed posts into data.list. AdapterRvAttachmentType is given one ListBean per
 * post and shows that post's attachment strings as its rows. Nothing here pages or sorts the
 * posts; the list keeps the server's order.
 */
package com.melvitra.www.entity.dynamic;

import java.util.List;

/**
 * 动态列表
 */
public class IndexBean {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private List<ListBean> list;

        public List<ListBean> getList() {
            return list;
        }

        /**
         * Field types are mixed: sex, is_real and age arrive as strings, while flags such as
         * is_official and like are ints, so compare each as its own type.
         */
        public static class ListBean {
            private String avatar;
            private String create_time;
            private String sex;
            private String is_real;
            private String nickname;
            private String age;
            private String text;
            /**
             * AdapterRvAttachmentType shows the advertising card when this is 1 and
             * attachment_type isn't 3.
             */
            private int is_official;
            private int like;
            private int vip_level;
            private int is_full_text;
            /**
             * A value of 3 selects the video card in AdapterRvAttachmentType; any other value
             * leads to the image or advertising card.
             */
            private int attachment_type;
            /**
             * That adapter loads every entry into its image view with Glide, whatever the type.
             */
            private List<String> attachment;

            public String getAvatar() {
                return avatar;
            }

            public String getCreate_time() {
                return create_time;
            }

            public String getSex() {
                return sex;
            }

            public String getIs_real() {
                return is_real;
            }

            public String getNickname() {
                return nickname;
            }

            public String getAge() {
                return age;
            }

            public String getText() {
                return text;
            }

            public int getIs_official() {
                return is_official;
            }

            public int getLike() {
                return like;
            }

            public int getVip_level() {
                return vip_level;
            }

            public int getIs_full_text() {
                return is_full_text;
            }

            public int getAttachment_type() {
                return attachment_type;
            }

            public List<String> getAttachment() {
                return attachment;
            }
        }
    }
}
