/*
 * Reply to saving the current device mark; it returns a verification status code.
 */
package com.melvitra.www.entity.member;

/**
 * 保存当前设备号 (contact/member/saveDeviceMark)
 */
public class SaveDeviceMark {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        /**
         * 0 未提交, 1 验证通过, 2 等待验证, 3 验证失败
         */
        private int status;

        /**
         * A missing key also reads 0, the not-submitted code.
         */
        public int getStatus() {
            return status;
        }
    }
}
