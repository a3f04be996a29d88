/*
 * Plain data holder pairing two int ids, lbid and fgid, with an updtime string, and nothing else.
 */
package com.welravia.android.lawfee.db2;

public class DbNFlfgLbmcBean {

    private int lbid;
    private int fgid;
    private String updtime;

    public int getLbid() {
        return lbid;
    }

    public void setLbid(int lbid) {
        this.lbid = lbid;
    }

    public int getFgid() {
        return fgid;
    }

    public void setFgid(int fgid) {
        this.fgid = fgid;
    }

    public String getUpdtime() {
        return updtime;
    }

    public void setUpdtime(String updtime) {
        this.updtime = updtime;
    }
}
