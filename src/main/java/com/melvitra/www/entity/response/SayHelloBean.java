/*
 * Maps a greeting suggestion list: DataBean wraps a list of HangBean entries, each with an int id
 * and nickname and avatar strings.
 */
package com.melvitra.www.entity.response;

import java.util.List;

/**
 * 注册后推荐打招呼的女神 (contact/invite/helloGoddess)
 */
public class SayHelloBean {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        /**
         * list is null unless filled, so check it before iterating.
         */
        private List<HangBean> list;

        public List<HangBean> getList() {
            return list;
        }

        public static class HangBean {
            /**
             * id is an int, unlike the String id in ChatBean.MembersBean, so ids from the two need
             * conversion before comparing.
             */
            private int id;
            private String nickname;
            private String avatar;

            public int getId() {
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
