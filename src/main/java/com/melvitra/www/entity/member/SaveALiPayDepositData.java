/*
 * Mutable holder for the Alipay refund account name, account number and captcha. It is filled
 * through setters and read back through getters.
 */
package com.melvitra.www.entity.member;

/**
 * 退款支付宝账号 (SetALiPayAccountDialog 填写的内容)
 */
public class SaveALiPayDepositData {
    private String drawALiPayName;
    private String drawALiPaySn;
    private String captcha;

    public String getDrawALiPayName() {
        return drawALiPayName;
    }

    public void setDrawALiPayName(String drawALiPayName) {
        this.drawALiPayName = drawALiPayName;
    }

    public String getDrawALiPaySn() {
        return drawALiPaySn;
    }

    public void setDrawALiPaySn(String drawALiPaySn) {
        this.drawALiPaySn = drawALiPaySn;
    }

    public String getCaptcha() {
        return captcha;
    }

    public void setCaptcha(String captcha) {
        this.captcha = captcha;
    }
}
