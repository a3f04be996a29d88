/*
 * Plain data holder for one string lbmc, four ints (lbid, parentid, sysflag, level) and an updtime
 * string. Accessors do no checking, so fields never set read as 0 or null.
 */
package com.welravia.android.lawfee.db2;

public class DbNFlfgLbBean {

    private int lbid;
    private String lbmc;
    private int parentid;
    private int sysflag;
    private int level;
    private String updtime;

    public int getLbid() {
        return lbid;
    }

    public void setLbid(int lbid) {
        this.lbid = lbid;
    }

    public String getLbmc() {
        return lbmc;
    }

    public void setLbmc(String lbmc) {
        this.lbmc = lbmc;
    }

    public int getParentid() {
        return parentid;
    }

    public void setParentid(int parentid) {
        this.parentid = parentid;
    }

    public int getSysflag() {
        return sysflag;
    }

    public void setSysflag(int sysflag) {
        this.sysflag = sysflag;
    }

    public int getLevel() {
        return level;
    }

    public void setLevel(int level) {
        this.level = level;
    }

    public String getUpdtime() {
        return updtime;
    }

    public void setUpdtime(String updtime) {
        this.updtime = updtime;
    }
}
