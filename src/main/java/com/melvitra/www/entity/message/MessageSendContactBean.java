/*
 * Pairs a fee string with a flag.
 */
package com.melvitra.www.entity.message;

/**
 * 发送联系方式消息
 */
public class MessageSendContactBean {
    private String checkFee;
    /**
     * check is a primitive boolean, so it reads false until setCheck(true) runs, while checkFee
     * starts null.
     */
    private boolean check;

    public String getCheckFee() {
        return checkFee;
    }

    public void setCheckFee(String checkFee) {
        this.checkFee = checkFee;
    }

    public boolean isCheck() {
        return check;
    }

    public void setCheck(boolean check) {
        this.check = check;
    }
}
