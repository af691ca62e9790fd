/*
 * Holds the single token from one-tap login, settable so it can be handed on.
 */
package com.melvitra.www.entity.login;

/**
 * 一键登录数据，未注册时带入注册页
 */
public class UmOnkeyKeyLoginBean {

    private String token;

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }
}
