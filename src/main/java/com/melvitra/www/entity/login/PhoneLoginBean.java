/*
 * Plain mutable pair of mobile number and captcha, both Strings, filled field by field through
 * setters.
 */
package com.melvitra.www.entity.login;

/**
 * 手机号登录数据，未注册时带入注册页
 */
public class PhoneLoginBean {

    private String captcha;
    private String mobile;

    public String getCaptcha() {
        return captcha;
    }

    public void setCaptcha(String captcha) {
        this.captcha = captcha;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }
}
