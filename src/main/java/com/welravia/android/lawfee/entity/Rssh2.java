/*
 * Holds inputs and amounts for one record in a flat bean: int codes and counts, double amounts, a
 * few Strings, and five numbered slots that each pair a String with an int. Every getter and
 * setter touches one field directly, so the stored total ze is whatever setZe last wrote and does
 * not follow the other amounts. Primitive fields default to 0 or 0.0 and Strings to null.
 */
package com.welravia.android.lawfee.entity;

public class Rssh2 extends BaseEntity {
    //用户手机号
    private String loginTelno;
    /**
     * Primitive int id; a new object reports 0 from getRsid until setRsid runs.
     */
    private int rsid;
    private String xm;

    /**
     * hjlx and gzxz are int codes that accept any value; nothing here maps them to named choices
     * or rejects unknown ones.
     */
    private int hjlx;
    private int szln;
    private int wgzts;
    private int gzxz;
    /**
     * szngz and szygz are stored apart and neither is derived from the other, so setSzngz(12000)
     * leaves szygz at its previous value, 0.0 on a new object.
     */
    private double szngz;
    private double szygz;
    /**
     * scdjxz, scdj and scxs are independent; setting scdj does not recompute scxs.
     */
    private int scdjxz;
    private int scdj;
    private double scxs;


    /**
     * Five fixed slots, each a String bfyrnlN with an int bfyrrsN; a sixth entry has nowhere to
     * go, and an unused slot reads as null and 0. The String half is not parsed, so
     * Integer.parseInt on it throws NumberFormatException for null or non-numeric text.
     */
    private String bfyrnl1;
    /**
     * int count defaulting to 0; negatives are accepted as-is.
     */
    private int bfyrrs1;
    private String bfyrnl2;
    private int bfyrrs2;
    private String bfyrnl3;
    private int bfyrrs3;
    private String bfyrnl4;
    private int bfyrrs4;
    private String bfyrnl5;
    private int bfyrrs5;
    /**
     * A single stored amount, not computed from any other field here.
     */
    private double ylfyze;
    /**
     * hgrgz and hgrgz2 are two independent doubles with no link between them.
     */
    private double hgrgz;
    private double hgrgz2;
    private double mthsf;
    //交通费
    private double jtf;
    private double zsf;
    private double mtyyf;
    private double mjjspc;
    private double cjfzyjf;
    private double ccssf;
    private double hxzlf;
    private double zrf;
    private double kff;
    private double szf;
    private double qtfy;
    /**
     * province and city are free Strings; nothing checks that they match each other.
     */
    private String province;

    private String city;

    /**
     * Any int is accepted, and a new object holds 0.
     */
    private int sjnf;
    /**
     * These four doubles default to 0.0 and are set individually; none feeds ze automatically.
     */
    private double czkzpsr;
    private double czxfzc;
    private double nccsr;
    private double ncshzc;
    //总和
    private double ze;

    public String getLoginTelno() {
        return loginTelno;
    }

    public void setLoginTelno(String loginTelno) {
        this.loginTelno = loginTelno;
    }

    public int getRsid() {
        return rsid;
    }

    public void setRsid(int rsid) {
        this.rsid = rsid;
    }

    public String getXm() {
        return xm;
    }

    public void setXm(String xm) {
        this.xm = xm;
    }

    public int getHjlx() {
        return hjlx;
    }

    public void setHjlx(int hjlx) {
        this.hjlx = hjlx;
    }

    public int getSzln() {
        return szln;
    }

    public void setSzln(int szln) {
        this.szln = szln;
    }

    public int getWgzts() {
        return wgzts;
    }

    public void setWgzts(int wgzts) {
        this.wgzts = wgzts;
    }

    public int getGzxz() {
        return gzxz;
    }

    public void setGzxz(int gzxz) {
        this.gzxz = gzxz;
    }

    public double getSzngz() {
        return szngz;
    }

    public void setSzngz(double szngz) {
        this.szngz = szngz;
    }

    public double getSzygz() {
        return szygz;
    }

    public void setSzygz(double szygz) {
        this.szygz = szygz;
    }

    public int getScdjxz() {
        return scdjxz;
    }

    public void setScdjxz(int scdjxz) {
        this.scdjxz = scdjxz;
    }

    public int getScdj() {
        return scdj;
    }

    public void setScdj(int scdj) {
        this.scdj = scdj;
    }

    public double getScxs() {
        return scxs;
    }

    public void setScxs(double scxs) {
        this.scxs = scxs;
    }

    /**
     * Returns the raw String for slot 1, null when never set.
     */
    public String getBfyrnl1() {
        return bfyrnl1;
    }

    public void setBfyrnl1(String bfyrnl1) {
        this.bfyrnl1 = bfyrnl1;
    }

    public int getBfyrrs1() {
        return bfyrrs1;
    }

    public void setBfyrrs1(int bfyrrs1) {
        this.bfyrrs1 = bfyrrs1;
    }

    public String getBfyrnl2() {
        return bfyrnl2;
    }

    public void setBfyrnl2(String bfyrnl2) {
        this.bfyrnl2 = bfyrnl2;
    }

    public int getBfyrrs2() {
        return bfyrrs2;
    }

    public void setBfyrrs2(int bfyrrs2) {
        this.bfyrrs2 = bfyrrs2;
    }

    public String getBfyrnl3() {
        return bfyrnl3;
    }

    public void setBfyrnl3(String bfyrnl3) {
        this.bfyrnl3 = bfyrnl3;
    }

    public int getBfyrrs3() {
        return bfyrrs3;
    }

    public void setBfyrrs3(int bfyrrs3) {
        this.bfyrrs3 = bfyrrs3;
    }

    public String getBfyrnl4() {
        return bfyrnl4;
    }

    public void setBfyrnl4(String bfyrnl4) {
        this.bfyrnl4 = bfyrnl4;
    }

    public int getBfyrrs4() {
        return bfyrrs4;
    }

    public void setBfyrrs4(int bfyrrs4) {
        this.bfyrrs4 = bfyrrs4;
    }

    public String getBfyrnl5() {
        return bfyrnl5;
    }

    public void setBfyrnl5(String bfyrnl5) {
        this.bfyrnl5 = bfyrnl5;
    }

    public int getBfyrrs5() {
        return bfyrrs5;
    }

    /**
     * Last of the five slots; there is no setter for a sixth.
     */
    public void setBfyrrs5(int bfyrrs5) {
        this.bfyrrs5 = bfyrrs5;
    }

    public double getYlfyze() {
        return ylfyze;
    }

    public void setYlfyze(double ylfyze) {
        this.ylfyze = ylfyze;
    }

    public double getHgrgz() {
        return hgrgz;
    }

    public void setHgrgz(double hgrgz) {
        this.hgrgz = hgrgz;
    }

    public double getHgrgz2() {
        return hgrgz2;
    }

    public void setHgrgz2(double hgrgz2) {
        this.hgrgz2 = hgrgz2;
    }

    public double getMthsf() {
        return mthsf;
    }

    public void setMthsf(double mthsf) {
        this.mthsf = mthsf;
    }

    public double getJtf() {
        return jtf;
    }

    public void setJtf(double jtf) {
        this.jtf = jtf;
    }

    public double getZsf() {
        return zsf;
    }

    public void setZsf(double zsf) {
        this.zsf = zsf;
    }

    public double getMtyyf() {
        return mtyyf;
    }

    public void setMtyyf(double mtyyf) {
        this.mtyyf = mtyyf;
    }

    public double getMjjspc() {
        return mjjspc;
    }

    public void setMjjspc(double mjjspc) {
        this.mjjspc = mjjspc;
    }

    public double getCjfzyjf() {
        return cjfzyjf;
    }

    public void setCjfzyjf(double cjfzyjf) {
        this.cjfzyjf = cjfzyjf;
    }

    public double getCcssf() {
        return ccssf;
    }

    public void setCcssf(double ccssf) {
        this.ccssf = ccssf;
    }

    public double getHxzlf() {
        return hxzlf;
    }

    public void setHxzlf(double hxzlf) {
        this.hxzlf = hxzlf;
    }

    public double getZrf() {
        return zrf;
    }

    public void setZrf(double zrf) {
        this.zrf = zrf;
    }

    public double getKff() {
        return kff;
    }

    public void setKff(double kff) {
        this.kff = kff;
    }

    public double getSzf() {
        return szf;
    }

    public void setSzf(double szf) {
        this.szf = szf;
    }

    public double getQtfy() {
        return qtfy;
    }

    public void setQtfy(double qtfy) {
        this.qtfy = qtfy;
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

    public double getCzkzpsr() {
        return czkzpsr;
    }

    public void setCzkzpsr(double czkzpsr) {
        this.czkzpsr = czkzpsr;
    }

    public double getCzxfzc() {
        return czxfzc;
    }

    public void setCzxfzc(double czxfzc) {
        this.czxfzc = czxfzc;
    }

    public double getNccsr() {
        return nccsr;
    }

    public void setNccsr(double nccsr) {
        this.nccsr = nccsr;
    }

    public double getNcshzc() {
        return ncshzc;
    }

    public void setNcshzc(double ncshzc) {
        this.ncshzc = ncshzc;
    }

    /**
     * Returns ze as stored; on a new object, setJtf(50) and setZsf(30) leave getZe() at 0.0 until
     * setZe is called.
     */
    public double getZe() {
        return ze;
    }

    /**
     * Stores the total exactly as given, with no check against the component amounts.
     */
    public void setZe(double ze) {
        this.ze = ze;
    }
}
