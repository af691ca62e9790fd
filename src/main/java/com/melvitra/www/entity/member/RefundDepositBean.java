/*
 * Deposit refund status reply: an apply flag, a review status, the Alipay payout name and account,
 * an amount and a tip.
 */
package com.melvitra.www.entity.member;

/**
 * 保证金退款状态 (refundDeposit)
 */
public class RefundDepositBean {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        /**
         * A missing key reads 0, which matches the already-applied value.
         */
        private int canApply;//1 可申请，0 已申请
        /**
         * 0 is not one of the listed codes, so a missing status matches none of them.
         */
        private int status;//1 待审核，2 审核通过，3 审核拒绝
        private String draw_alipay_name;
        private String draw_alipay_sn;
        /**
         * money is text, so arithmetic needs parsing, e.g. "100.00" into a decimal type.
         */
        private String money;
        private String tip;

        public int getCanApply() {
            return canApply;
        }

        public int getStatus() {
            return status;
        }

        public String getDraw_alipay_name() {
            return draw_alipay_name;
        }

        public String getDraw_alipay_sn() {
            return draw_alipay_sn;
        }

        public String getMoney() {
            return money;
        }

        public String getTip() {
            return tip;
        }
    }
}
