/*
 * InterfaceMember.postWallet parses the data object straight into DataBean with Gson, so each
 * field name must match its JSON key exactly.
 */
package com.melvitra.www.entity.response;

/**
 * 我的钱包 (wallet)
 */
public class WalletBean {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        /**
         * diamond_fee and chat_fee are ints, while the money amounts stay strings, so they keep
         * the text form the server sent.
         */
        private int diamond_fee;
        private int chat_fee;
        private String chat_money_fee;//聊天收益
        private String money_fee;//余额
        private String deposit;//保证金

        public int getDiamond_fee() {
            return diamond_fee;
        }

        public int getChat_fee() {
            return chat_fee;
        }

        public String getChat_money_fee() {
            return chat_money_fee;
        }

        public String getMoney_fee() {
            return money_fee;
        }

        public String getDeposit() {
            return deposit;
        }
    }
}
