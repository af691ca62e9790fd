/*
 * Maps a version check: DataBean holds the update flag and a nested VersionBean with order,
 * version, address and mark.
 */
package com.melvitra.www.entity.response;

/**
 * 版本更新检查
 */
public class CheckVersionBean {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        /**
         * "yes" 为强制更新
         */
        private String mustBeUpdate;
        /**
         * version may be null when absent, so check it before reading its fields.
         */
        private VersionBean version;

        public String getMustBeUpdate() {
            return mustBeUpdate;
        }

        public VersionBean getVersion() {
            return version;
        }

        public static class VersionBean {
            /**
             * order is an int that reads 0 when absent, and version is a String; the class neither
             * parses version nor relates it to order.
             */
            private int order;
            private String version;
            private String address;
            private String mark;

            public int getOrder() {
                return order;
            }

            public String getVersion() {
                return version;
            }

            public String getAddress() {
                return address;
            }

            public String getMark() {
                return mark;
            }
        }
    }
}
