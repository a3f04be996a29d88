/*
 * Plain data holder for a record keyed by an int fgid, with text fields, an int yxbz, a double
 * sortval and read counters. DbNFlfgTitleLbmxBean extends it to add lbid, and
 * DbNFlfgTitleLbmxFlfgBean extends that to add fgnr, so all three share these accessors.
 */
package com.welravia.android.lawfee.db2;

public class DbNFlfgTitleBean {

    private int fgid;
    private String fgtitle;
    private String fbbm;
    private String yxrq;
    private int yxbz;
    /**
     * Kept as double, so fractional values such as 1.5 survive; a value never set reads as 0.0.
     */
    private double sortval;
    private int readtimes; // 点击次数
    private int readtotaltimes; // 累计读取次数
    private String readdate; // 读取日期
    /**
     * Both times are plain strings stored as given; the class neither parses nor checks them.
     */
    private String instime;
    private String updtime;

    public int getFgid() {
        return fgid;
    }

    public void setFgid(int fgid) {
        this.fgid = fgid;
    }

    public String getFgtitle() {
        return fgtitle;
    }

    public void setFgtitle(String fgtitle) {
        this.fgtitle = fgtitle;
    }

    public String getFbbm() {
        return fbbm;
    }

    public void setFbbm(String fbbm) {
        this.fbbm = fbbm;
    }

    public String getYxrq() {
        return yxrq;
    }

    public void setYxrq(String yxrq) {
        this.yxrq = yxrq;
    }

    public int getYxbz() {
        return yxbz;
    }

    public void setYxbz(int yxbz) {
        this.yxbz = yxbz;
    }

    public double getSortval() {
        return sortval;
    }

    public void setSortval(double sortval) {
        this.sortval = sortval;
    }

    public int getReadtimes() {
        return readtimes;
    }

    public void setReadtimes(int readtimes) {
        this.readtimes = readtimes;
    }

    public int getReadtotaltimes() {
        return readtotaltimes;
    }

    public void setReadtotaltimes(int readtotaltimes) {
        this.readtotaltimes = readtotaltimes;
    }

    public String getReaddate() {
        return readdate;
    }

    public void setReaddate(String readdate) {
        this.readdate = readdate;
    }

    public String getInstime() {
        return instime;
    }

    public void setInstime(String instime) {
        this.instime = instime;
    }

    public String getUpdtime() {
        return updtime;
    }

    public void setUpdtime(String updtime) {
        this.updtime = updtime;
    }
}
