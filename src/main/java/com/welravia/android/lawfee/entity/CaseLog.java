/*
 * Carries seven String fields through get/set pairs that store and return the reference unchanged;
 * each field starts as null until its setter runs.
 */
package com.welravia.android.lawfee.entity;

/**
 * 案件日志实体
 *
 */
public class CaseLog extends BaseEntity {

    private String loginTelno;
    /**
     * Typed as String, unlike the Integer ajid in CaseMain, so moving a value across needs
     * String.valueOf(42) or Integer.valueOf("42"), and the latter throws NumberFormatException on
     * text like "a1".
     */
    private String ajid;
    private String rq;
    private String jrzt;//今日状态
    private String tx;//提醒
    private String ajlog;//案件日志
    private String blr;//办理人

    public String getLoginTelno() {
        return loginTelno;
    }

    public void setLoginTelno(String loginTelno) {
        this.loginTelno = loginTelno;
    }

    public String getAjid() {
        return ajid;
    }

    public void setAjid(String ajid) {
        this.ajid = ajid;
    }

    public String getRq() {
        return rq;
    }

    public void setRq(String rq) {
        this.rq = rq;
    }

    public String getJrzt() {
        return jrzt;
    }

    public void setJrzt(String jrzt) {
        this.jrzt = jrzt;
    }

    public String getTx() {
        return tx;
    }

    public void setTx(String tx) {
        this.tx = tx;
    }

    public String getAjlog() {
        return ajlog;
    }

    public void setAjlog(String ajlog) {
        this.ajlog = ajlog;
    }

    public String getBlr() {
        return blr;
    }

    public void setBlr(String blr) {
        this.blr = blr;
    }
}
