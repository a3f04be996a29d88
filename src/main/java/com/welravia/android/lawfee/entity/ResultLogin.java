/*
 * Carries two Strings, buyDue and token, through plain accessors and is Serializable; with no
 * serialVersionUID declared, the JVM derives one from the class shape, so adding a field makes
 * earlier serialized objects fail to deserialize.
 */
package com.welravia.android.lawfee.entity;

import java.io.Serializable;

/**
 * 登录返回类
 */
public class ResultLogin implements Serializable{
    /**
     * 过期时间
     */
    private String buyDue;
    /**
     * 令牌
     */
    private String token;

    public String getBuyDue() {
        return buyDue;
    }

    public void setBuyDue(String buyDue) {
        this.buyDue = buyDue;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }
}
