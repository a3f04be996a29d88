/*
 * Holds inputs and amounts for one record as mostly primitive int and double fields plus a stored
 * total ze, with getters and setters that each touch one field. Primitives default to 0 or 0.0, so
 * an unset number cannot be told apart from a real zero, while the seven String fields start as
 * null. No method computes anything, so ze changes only through setZe.
 */
package com.welravia.android.lawfee.entity;

public class Gspc extends BaseEntity {
    //用户手机号
    private String loginTelno;
    /**
     * int id defaulting to 0, so a fresh object and one given id 0 look the same through getGsid.
     */
    private int gsid;
    private String shr;
    //性别
    private int xb;
    //出生日期
    private String csrq;
    private String shrq;
    private String ngzbz;
    /**
     * shrgz is a primitive double and cannot hold null, so a missing value from a nullable source
     * has to be mapped to a number before setShrgz.
     */
    private double shrgz;
    private int tglxts;
    private int hldj;
    private String province;
    private int scdj;
    private int zyb;

    private String city;

    /**
     * Any int is accepted, including 0 or a negative; no range is checked.
     */
    private int sjnf;
    private double ylf;
    private double hsbzf;
    //交通费
    private double jtf;
    private double kfzlf;
    //护理费
    private double hlf;
    private double fzqjf;
    private double jdf;
    private double ssf;
    private double kzpsr;

    private double pjsm;
    private double ddpjgz;
    //总和
    private double ze;

    public String getLoginTelno() {
        return loginTelno;
    }

    public void setLoginTelno(String loginTelno) {
        this.loginTelno = loginTelno;
    }

    public int getGsid() {
        return gsid;
    }

    public void setGsid(int gsid) {
        this.gsid = gsid;
    }

    public String getShr() {
        return shr;
    }

    public void setShr(String shr) {
        this.shr = shr;
    }

    public int getXb() {
        return xb;
    }

    /**
     * Stores any int code without checking it against a fixed set.
     */
    public void setXb(int xb) {
        this.xb = xb;
    }

    public String getCsrq() {
        return csrq;
    }

    public void setCsrq(String csrq) {
        this.csrq = csrq;
    }

    public String getShrq() {
        return shrq;
    }

    public void setShrq(String shrq) {
        this.shrq = shrq;
    }

    public String getNgzbz() {
        return ngzbz;
    }

    public void setNgzbz(String ngzbz) {
        this.ngzbz = ngzbz;
    }

    public double getShrgz() {
        return shrgz;
    }

    public void setShrgz(double shrgz) {
        this.shrgz = shrgz;
    }

    public int getTglxts() {
        return tglxts;
    }

    public void setTglxts(int tglxts) {
        this.tglxts = tglxts;
    }

    public int getHldj() {
        return hldj;
    }

    public void setHldj(int hldj) {
        this.hldj = hldj;
    }

    public int getScdj() {
        return scdj;
    }

    public void setScdj(int scdj) {
        this.scdj = scdj;
    }

    public int getZyb() {
        return zyb;
    }

    public void setZyb(int zyb) {
        this.zyb = zyb;
    }

    public double getYlf() {
        return ylf;
    }

    public void setYlf(double ylf) {
        this.ylf = ylf;
    }

    public double getHsbzf() {
        return hsbzf;
    }

    public void setHsbzf(double hsbzf) {
        this.hsbzf = hsbzf;
    }

    public double getJtf() {
        return jtf;
    }

    public void setJtf(double jtf) {
        this.jtf = jtf;
    }

    /**
     * Primitive double here, whereas CaseMain.ssf is a boxed Double; copying from CaseMain needs a
     * null check first.
     */
    public double getSsf() {
        return ssf;
    }

    public void setSsf(double ssf) {
        this.ssf = ssf;
    }

    public double getKfzlf() {
        return kfzlf;
    }

    public void setKfzlf(double kfzlf) {
        this.kfzlf = kfzlf;
    }

    public double getHlf() {
        return hlf;
    }

    public void setHlf(double hlf) {
        this.hlf = hlf;
    }

    public double getFzqjf() {
        return fzqjf;
    }

    public void setFzqjf(double fzqjf) {
        this.fzqjf = fzqjf;
    }

    public double getJdf() {
        return jdf;
    }

    public void setJdf(double jdf) {
        this.jdf = jdf;
    }

    public String getProvince() {
        return province;
    }

    public void setProvince(String province) {
        this.province = province;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public int getSjnf() {
        return sjnf;
    }

    public void setSjnf(int sjnf) {
        this.sjnf = sjnf;
    }

    public double getKzpsr() {
        return kzpsr;
    }

    public void setKzpsr(double kzpsr) {
        this.kzpsr = kzpsr;
    }

    public double getPjsm() {
        return pjsm;
    }

    public void setPjsm(double pjsm) {
        this.pjsm = pjsm;
    }

    public double getDdpjgz() {
        return ddpjgz;
    }

    public void setDdpjgz(double ddpjgz) {
        this.ddpjgz = ddpjgz;
    }

    /**
     * Returns ze as last stored; after setYlf(100) and setHlf(50) on a new object getZe() still
     * returns 0.0, because no setter recomputes it.
     */
    public double getZe() {
        return ze;
    }

    /**
     * Overwrites the total without checking it against the amounts in the other fields.
     */
    public void setZe(double ze) {
        this.ze = ze;
    }
}
