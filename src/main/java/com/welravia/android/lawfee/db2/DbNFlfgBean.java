/*
 * Plain data holder pairing an int fgid with the strings fgnr and updtime; accessors just read and
 * write the fields.
 */
package com.welravia.android.lawfee.db2;

public class DbNFlfgBean {

    private int fgid;
    private String fgnr;
    private String updtime;

    public int getFgid() {
        return fgid;
    }

    public void setFgid(int fgid) {
        this.fgid = fgid;
    }

    public String getFgnr() {
        return fgnr;
    }

    public void setFgnr(String fgnr) {
        this.fgnr = fgnr;
    }

    public String getUpdtime() {
        return updtime;
    }

    public void setUpdtime(String updtime) {
        this.updtime = updtime;
    }
}
