/*
 * Call history reply: data.list holds entries with an id, sex, call type, nickname, avatar,
 * duration and creation time.
 */
package com.melvitra.www.entity.member;

import java.util.List;

/**
 * 通话记录
 */
public class BeanCallLog {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        /**
         * The list is null when the key is missing, so handle both null and empty before
         * rendering.
         */
        private List<ListBean> list;

        public List<ListBean> getList() {
            return list;
        }

        public static class ListBean {
            private int id;
            private int sex;
            /** audio 或 video */
            private String type;
            private String nickname;
            private String avatar;
            /**
             * duration and create_time arrive as text, so sorting or summing them needs parsing
             * first. As strings, "10" sorts before "9".
             */
            private String duration;
            private String create_time;

            public int getId() {
                return id;
            }

            public int getSex() {
                return sex;
            }

            public String getType() {
                return type;
            }

            public String getNickname() {
                return nickname;
            }

            public String getAvatar() {
                return avatar;
            }

            public String getDuration() {
                return duration;
            }

            public String getCreate_time() {
                return create_time;
            }
        }
    }
}
