/*
 * Reply to saving face data; data.deposit holds an amount, a description and a payment page.
 */
package com.melvitra.www.entity.member;

/**
 * 女神认证-人脸保存资料; deposit 非空时需缴纳保证金
 */
public class SaveGoddessFaceBean {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        /**
         * Callers branch on whether this is null, so dereferencing it without a check fails in the
         * no-deposit case.
         */
        private DepositBean deposit;

        public DepositBean getDeposit() {
            return deposit;
        }

        public static class DepositBean {
            /**
             * The amount is a String, shown or parsed as given.
             */
            private String money;//保证金金额
            private String desc;//说明
            private String pay_url;//支付页面

            public String getMoney() {
                return money;
            }

            public String getDesc() {
                return desc;
            }

            public String getPay_url() {
                return pay_url;
            }
        }
    }
}
