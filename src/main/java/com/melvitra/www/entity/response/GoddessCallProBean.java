/*
 * Maps a push response to DataBean's today and id ints, both 0 when absent; CallInviteBean has the
 * same pair of names.
 */
package com.melvitra.www.entity.response;

/**
 * 方案二女神文字推送
 */
public class GoddessCallProBean {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private int today;
        private int id;

        public int getToday() {
            return today;
        }

        public int getId() {
            return id;
        }
    }
}
