/*
 * Maps a save-profile result to one int, avatar_apply_status, which reads 0 when absent;
 * MemberInfoBean carries the same field name.
 */
package com.melvitra.www.entity.response;

/**
 * 保存基本资料 (saveBase)
 */
public class EditBaseBean {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private int avatar_apply_status;

        public int getAvatar_apply_status() {
            return avatar_apply_status;
        }
    }
}
