/*
 * Links three Strings, loginTelno, telno and ajid, through plain get/set pairs; each starts null,
 * and nothing here checks that the two phone-style fields differ or that ajid holds digits.
 */
package com.welravia.android.lawfee.entity;

/**
 * 案件分享实体
 *
 */
public class CaseShare extends BaseEntity {

    /**
     * 登录手机号
     */
    private String loginTelno;
    /**
     * 别人手机号
     */
    private String telno;
    /**
     * 案件id
     */
    private String ajid;

    public String getLoginTelno() {
        return loginTelno;
    }

    public void setLoginTelno(String loginTelno) {
        this.loginTelno = loginTelno;
    }

    public String getTelno() {
        return telno;
    }

    public void setTelno(String telno) {
        this.telno = telno;
    }

    public String getAjid() {
        return ajid;
    }

    public void setAjid(String ajid) {
        this.ajid = ajid;
    }
}
