/*
 * Maps a balance refresh to three int fields in DataBean. ProductBean holds diamond_fee and
 * chat_fee as strings, but here they are ints and read 0 when absent.
 */
package com.melvitra.www.entity.response;

/**
 * 刷新余额 (currency)
 */
public class CurrencyBean {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private int diamond_fee;
        private int chat_fee;
        private int vip_level;

        public int getDiamond_fee() {
            return diamond_fee;
        }

        public int getChat_fee() {
            return chat_fee;
        }

        public int getVip_level() {
            return vip_level;
        }
    }
}
