/*
 * Holds one record of 58 fields in a flat bean whose getters and setters read and write each field
 * directly, with no validation, defaults or derived values. Four fields are Double, four are
 * Integer and the rest are String, so every field starts as null, unlike the primitive fields of
 * Gspc and Rssh2. Fields documented as dates, such as larq and ktrq, are plain Strings kept in
 * whatever form the caller supplies, and none is parsed here.
 */
package com.welravia.android.lawfee.entity;

/**
 * 案件实体
 */
public class CaseMain extends BaseEntity {

    /**
     * loginTelno is a String here as in CaseLog, CaseShare, Gspc and Rssh2, so a leading 0 or + in
     * the value is kept exactly, which an integer type would drop.
     */
    private String loginTelno;
    /**
     * 案件id
     */
    private Integer ajid;
    /**
     * 案件类型
     */
    private String ajlx;
    /**
     * 委托人姓名
     */
    private String wtrxm;
    /**
     * 委托人电话
     */
    private String wtrdh;
    /**
     * 委托日期
     */
    private String wtrq;
    /**
     * 委托人联系方式
     */
    private String wtrlxfs;
    /**
     * 案由
     */
    private String ay;
    /**
     * 对方当事人
     */
    private String dfdsr;

    /**
     * 对方律师姓名
     */
    private String dflsxm;
    /**
     * 对方律师联系方式
     */
    private String dflslxfs;
    /**
     * 对方当事人联系方式
     */
    private String dflxfs;
    /**
     * 律师费
     */
    private Double lsf;
    /**
     * hhls and ajjsr are free-text Strings with no format rules; null and an empty string are
     * different values, so a check for "not filled in" has to test both.
     */
    private String hhls;
    private String ajjsr;
    /**
     * 律所案号
     */
    private String lsah;
    /**
     * 法院名
     */
    private String fym;
    /**
     * sqbqrq, sqbqqx and sqbqtx form a String, Integer, String triple, the same shape as jzrq,
     * jzqx, jztx and as szbqrq, szbqqx, szbqtx; no setter fills one member from the others, so
     * changing the first String or the Integer leaves the third field as it was.
     */
    private String sqbqrq;
    /**
     * Boxed Integer, so null means never set; unboxing it, as in int n = getSqbqqx(), throws
     * NullPointerException while it is still null.
     */
    private Integer sqbqqx;
    private String sqbqtx;
    /**
     * 立案日期
     */
    private String larq;
    /**
     * 举证日期
     */
    private String jzrq;
    /**
     * 举证期限
     */
    private Integer jzqx;
    /**
     * 举证提醒
     */
    private String jztx;
    /**
     * Another triple of the same shape as the sqbq fields; each member is set on its own.
     */
    private String szbqrq;
    private Integer szbqqx;
    private String szbqtx;
    /**
     * 法院案号
     */
    private String fyah;
    /**
     * 诉讼费金额
     */
    private Double ssf;
    /**
     * 保全费金额
     */
    private Double bqf;
    /**
     * 开庭日期
     */
    private String ktrq;
    /**
     * 开庭时间
     */
    private String ktsj;
    /**
     * 开庭日期提醒
     */
    private String ktrqtx;
    /**
     * 法官
     */
    private String fg;
    /**
     * 法官联系方式
     */
    private String fglxfs;
    /**
     * 书记员
     */
    private String sjy;
    /**
     * 书记员联系方式
     */
    private String sjylxfs;
    private String pjjy;
    /**
     * 备注
     */
    private String bz;
    /**
     * Each String from here through gwjsrq accepts any text or null; none is trimmed,
     * length-checked or parsed, so values reach the getters exactly as set.
     */
    private String dsrxm;
    private String dsrlxfs;
    private String xyr;
    private String sxzm;
    private String jlrq;
    private String dbrq;
    private String jbmj;
    private String jbmjlxfs;
    private String yjjcyrq;
    private String jbjcg;
    private String jcglxfs;
    private String gwdw;
    private String gwdwlxr;
    private String gwdwlxrdh;
    private String gwdwlxrlxfs;
    /**
     * gwksrq and gwjsrq are independent Strings; nothing here compares or orders them, and
     * comparing them as Strings uses character order, so "9" sorts after "10".
     */
    private String gwksrq;
    private String gwjsrq;
    /**
     * Boxed Double like lsf, ssf and bqf; null until set, and any arithmetic on it unboxes first.
     */
    private Double gwf;
    /**
     * 案件状态
     */
    private String ajzt;

    public String getLoginTelno() {
        return loginTelno;
    }

    public void setLoginTelno(String loginTelno) {
        this.loginTelno = loginTelno;
    }

    /**
     * Returns the Integer object itself; compare ids with equals, since == on two Integers
     * compares references and is only reliably true inside the cached range -128 to 127, so two
     * boxed values of 1000 can differ under ==.
     */
    public Integer getAjid() {
        return ajid;
    }

    /**
     * Stores the argument as given; passing null clears the id, and a zero or negative value is
     * not rejected.
     */
    public void setAjid(Integer ajid) {
        this.ajid = ajid;
    }

    public String getAjlx() {
        return ajlx;
    }

    public void setAjlx(String ajlx) {
        this.ajlx = ajlx;
    }

    public String getWtrxm() {
        return wtrxm;
    }

    public void setWtrxm(String wtrxm) {
        this.wtrxm = wtrxm;
    }

    public String getWtrdh() {
        return wtrdh;
    }

    public void setWtrdh(String wtrdh) {
        this.wtrdh = wtrdh;
    }

    public String getWtrq() {
        return wtrq;
    }

    public void setWtrq(String wtrq) {
        this.wtrq = wtrq;
    }

    public String getWtrlxfs() {
        return wtrlxfs;
    }

    public void setWtrlxfs(String wtrlxfs) {
        this.wtrlxfs = wtrlxfs;
    }

    public String getAy() {
        return ay;
    }

    public void setAy(String ay) {
        this.ay = ay;
    }

    public String getDfdsr() {
        return dfdsr;
    }

    public void setDfdsr(String dfdsr) {
        this.dfdsr = dfdsr;
    }

    public String getDflxfs() {
        return dflxfs;
    }

    public void setDflxfs(String dflxfs) {
        this.dflxfs = dflxfs;
    }

    public String getDflsxm() {
        return dflsxm;
    }

    public void setDflsxm(String dflsxm) {
        this.dflsxm = dflsxm;
    }

    public String getDflslxfs() {
        return dflslxfs;
    }

    public void setDflslxfs(String dflslxfs) {
        this.dflslxfs = dflslxfs;
    }

    /**
     * Returns the boxed value; summing it with the other Double fields unboxes each one, throwing
     * NullPointerException on any null, and binary doubles round, e.g. 0.1 + 0.2 gives
     * 0.30000000000000004.
     */
    public Double getLsf() {
        return lsf;
    }

    public void setLsf(Double lsf) {
        this.lsf = lsf;
    }

    public String getHhls() {
        return hhls;
    }

    public void setHhls(String hhls) {
        this.hhls = hhls;
    }

    public String getAjjsr() {
        return ajjsr;
    }

    public void setAjjsr(String ajjsr) {
        this.ajjsr = ajjsr;
    }

    public String getLsah() {
        return lsah;
    }

    public void setLsah(String lsah) {
        this.lsah = lsah;
    }

    public String getFym() {
        return fym;
    }

    public void setFym(String fym) {
        this.fym = fym;
    }

    public String getSqbqrq() {
        return sqbqrq;
    }

    public void setSqbqrq(String sqbqrq) {
        this.sqbqrq = sqbqrq;
    }

    public Integer getSqbqqx() {
        return sqbqqx;
    }

    public void setSqbqqx(Integer sqbqqx) {
        this.sqbqqx = sqbqqx;
    }

    public String getSqbqtx() {
        return sqbqtx;
    }

    public void setSqbqtx(String sqbqtx) {
        this.sqbqtx = sqbqtx;
    }

    public String getLarq() {
        return larq;
    }

    public void setLarq(String larq) {
        this.larq = larq;
    }

    public String getJzrq() {
        return jzrq;
    }

    public void setJzrq(String jzrq) {
        this.jzrq = jzrq;
    }

    /**
     * May return null; check for it before using the result as an int.
     */
    public Integer getJzqx() {
        return jzqx;
    }

    public void setJzqx(Integer jzqx) {
        this.jzqx = jzqx;
    }

    public String getJztx() {
        return jztx;
    }

    public void setJztx(String jztx) {
        this.jztx = jztx;
    }

    public String getSzbqrq() {
        return szbqrq;
    }

    public void setSzbqrq(String szbqrq) {
        this.szbqrq = szbqrq;
    }

    public Integer getSzbqqx() {
        return szbqqx;
    }

    public void setSzbqqx(Integer szbqqx) {
        this.szbqqx = szbqqx;
    }

    public String getSzbqtx() {
        return szbqtx;
    }

    public void setSzbqtx(String szbqtx) {
        this.szbqtx = szbqtx;
    }

    public String getFyah() {
        return fyah;
    }

    public void setFyah(String fyah) {
        this.fyah = fyah;
    }

    /**
     * This ssf is a Double, while Gspc declares a primitive double ssf; passing a null from here
     * into Gspc.setSsf unboxes it and throws NullPointerException.
     */
    public Double getSsf() {
        return ssf;
    }

    public void setSsf(Double ssf) {
        this.ssf = ssf;
    }

    public Double getBqf() {
        return bqf;
    }

    public void setBqf(Double bqf) {
        this.bqf = bqf;
    }

    /**
     * ktrq and ktsj are stored apart and never joined or parsed here, so any combined value has to
     * be built from both Strings by the caller.
     */
    public String getKtrq() {
        return ktrq;
    }

    public void setKtrq(String ktrq) {
        this.ktrq = ktrq;
    }

    public String getKtsj() {
        return ktsj;
    }

    public void setKtsj(String ktsj) {
        this.ktsj = ktsj;
    }

    public String getKtrqtx() {
        return ktrqtx;
    }

    public void setKtrqtx(String ktrqtx) {
        this.ktrqtx = ktrqtx;
    }

    public String getFg() {
        return fg;
    }

    public void setFg(String fg) {
        this.fg = fg;
    }

    public String getFglxfs() {
        return fglxfs;
    }

    public void setFglxfs(String fglxfs) {
        this.fglxfs = fglxfs;
    }

    public String getSjy() {
        return sjy;
    }

    public void setSjy(String sjy) {
        this.sjy = sjy;
    }

    public String getSjylxfs() {
        return sjylxfs;
    }

    public void setSjylxfs(String sjylxfs) {
        this.sjylxfs = sjylxfs;
    }

    public String getPjjy() {
        return pjjy;
    }

    public void setPjjy(String pjjy) {
        this.pjjy = pjjy;
    }

    public String getBz() {
        return bz;
    }

    public void setBz(String bz) {
        this.bz = bz;
    }

    public String getDsrxm() {
        return dsrxm;
    }

    public void setDsrxm(String dsrxm) {
        this.dsrxm = dsrxm;
    }

    public String getDsrlxfs() {
        return dsrlxfs;
    }

    public void setDsrlxfs(String dsrlxfs) {
        this.dsrlxfs = dsrlxfs;
    }

    public String getXyr() {
        return xyr;
    }

    public void setXyr(String xyr) {
        this.xyr = xyr;
    }

    public String getSxzm() {
        return sxzm;
    }

    public void setSxzm(String sxzm) {
        this.sxzm = sxzm;
    }

    public String getJlrq() {
        return jlrq;
    }

    public void setJlrq(String jlrq) {
        this.jlrq = jlrq;
    }

    public String getDbrq() {
        return dbrq;
    }

    public void setDbrq(String dbrq) {
        this.dbrq = dbrq;
    }

    public String getJbmj() {
        return jbmj;
    }

    public void setJbmj(String jbmj) {
        this.jbmj = jbmj;
    }

    public String getJbmjlxfs() {
        return jbmjlxfs;
    }

    public void setJbmjlxfs(String jbmjlxfs) {
        this.jbmjlxfs = jbmjlxfs;
    }

    public String getYjjcyrq() {
        return yjjcyrq;
    }

    public void setYjjcyrq(String yjjcyrq) {
        this.yjjcyrq = yjjcyrq;
    }

    public String getJbjcg() {
        return jbjcg;
    }

    public void setJbjcg(String jbjcg) {
        this.jbjcg = jbjcg;
    }

    public String getJcglxfs() {
        return jcglxfs;
    }

    public void setJcglxfs(String jcglxfs) {
        this.jcglxfs = jcglxfs;
    }

    public String getGwdw() {
        return gwdw;
    }

    public void setGwdw(String gwdw) {
        this.gwdw = gwdw;
    }

    public String getGwdwlxr() {
        return gwdwlxr;
    }

    public void setGwdwlxr(String gwdwlxr) {
        this.gwdwlxr = gwdwlxr;
    }

    public String getGwdwlxrdh() {
        return gwdwlxrdh;
    }

    public void setGwdwlxrdh(String gwdwlxrdh) {
        this.gwdwlxrdh = gwdwlxrdh;
    }

    public String getGwdwlxrlxfs() {
        return gwdwlxrlxfs;
    }

    public void setGwdwlxrlxfs(String gwdwlxrlxfs) {
        this.gwdwlxrlxfs = gwdwlxrlxfs;
    }

    public String getGwksrq() {
        return gwksrq;
    }

    public void setGwksrq(String gwksrq) {
        this.gwksrq = gwksrq;
    }

    public String getGwjsrq() {
        return gwjsrq;
    }

    public void setGwjsrq(String gwjsrq) {
        this.gwjsrq = gwjsrq;
    }

    public Double getGwf() {
        return gwf;
    }

    public void setGwf(Double gwf) {
        this.gwf = gwf;
    }

    /**
     * Returns whatever text was last set; there is no fixed set of allowed values, and calling
     * equals on a literal, not on this result, avoids a NullPointerException when the field is
     * null.
     */
    public String getAjzt() {
        return ajzt;
    }

    public void setAjzt(String ajzt) {
        this.ajzt = ajzt;
    }
}
