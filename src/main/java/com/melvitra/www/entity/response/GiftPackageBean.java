/*
 * Maps a package response to one diamond_fee string.
 */
package com.melvitra.www.entity.response;

/**
 * 新人礼包 (memberPackage)
 */
public class GiftPackageBean {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        /**
         * The initializer runs at construction, so a DataBean built through its constructor
         * returns a non-null string unless the field is overwritten.
         */
        private String diamond_fee = "";

        public String getDiamond_fee() {
            return diamond_fee;
        }
    }
}
