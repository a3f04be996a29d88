/*
 * Holds one case record as plain mutable fields, each with a getter and setter, and carries no
 * logic, checks or defaults of its own. Dates and times are kept as strings, fee amounts as
 * double, and IDs and reminder periods as int. So the number fields read 0 until set, while the
 * string fields read null. Callers fill it one field at a time, and nothing keeps related fields
 * in step, such as a reminder flag, its date and its period.
 */
package com.welravia.android.lawfee.db;

/**
 * 诉讼案件的实体类,与数据库表的字段一致
 *
 */
public class DbCaseBean {
	
	private int id;//案件ID
	private String ajzt;//案件状态
	/**
	 * Stored as an int, so an unset period reads 0 and looks the same as a real period of 0. It
	 * goes with jztx and jzrq; jzrq is declared further down, after its own accessors.
	 */
	private int jzqx;//截止期限
	/**
	 * Like gwf, lsf and ssf, this amount is a double that defaults to 0.0, so an unset fee looks
	 * the same as a fee of zero.
	 */
	private double bqf;//财产保全申请费
	/**
	 * Date strings are stored as given; this class neither parses nor checks their format, so any
	 * parsing happens in callers.
	 */
	private String gwjsrq;//顾问结束日期
	private String dbrq;//逮捕日期
	private String wtrq;//委托日期
	private String jlrq;//拘留日期
	/**
	 * This name is the join key between tb_case and tb_case_log in DbCaseLogService, and
	 * DbCaseLogBean carries the same field. It is set separately from id, and setting one never
	 * changes the other.
	 */
	private int ajid;//案件编号
	private String ajlx;//案件类型
	/**
	 * Each reminder is a flag string with its own date, and some also have an int period. The
	 * setters are independent, so keeping a flag, its date and its period consistent is up to the
	 * caller.
	 */
	private String ktrqtx;//开庭日期提醒
	private String jztx;//截止日期提醒
	private String sqbqtx;//申请保全提醒
	private String szbqtx;//实施保全提醒
	private String szbqrq;//实施保全提醒日期  
	private int szbqqx;//实施保全提醒期限
	private String sqbqrq;//申请保全提醒日期
	private int sqbqqx;//申请保全提醒期限
	private String ktrq;//开庭日期
	private String ktsj;//开庭时间
	private String ay;//案由
	private String larq;//立案日期
	private String lsah;
	private String xyr;//嫌疑人
	private String sxzm;//涉嫌罪名
	private String wtrxm;//委托人姓名
	private String wtrdh;//委托人电话
	private String wtrlxfs;//委托人联系方式
	private double gwf;//顾问费
	private String gwdw;//顾问单位
	private String gwdwlxr;//顾问单位联系人
	private String gwdwlxrdh;//顾问单位联系人电话
	private String gwdwlxrlxfs;//顾问单位联系人联系方式
	private String gwksrq;//顾问开始日期
	private String dfdsr;//对方当事人
	private String dsrxm;//当事人姓名
	private String dsrlxfs;//当事人联系方式
	private String dflxfs;//对方联系方式
	private String dflsxm;//对方律师姓名
	private String dflslxfs;//对方律师联系方式
	private double lsf;//律师费
	private String hhls;//合伙律师
	private String ajjsr;//案件介绍人
	private String fyah;//法院案号
	private double ssf;//诉讼费
	private String fym;//法院名
	private String bz;//备注
	private String fg;//法官
	private String fglxfs;//法官联系方式
	private String sjy;//书记员
	private String sjylxfs;//书记员联系方式
	private String pjjy;
	/**
	 * Held as a string, not a boolean; this class gives its values no meaning.
	 */
	private String delflag;
	
	public String getAjzt() {
		return ajzt;
	}
	public void setAjzt(String ajzt) {
		this.ajzt = ajzt;
	}
	
	
	public double getBqf() {
		return bqf;
	}
	public void setBqf(double bqf) {
		this.bqf = bqf;
	}
	
	
	public String getSqbqtx() {
		return sqbqtx;
	}
	public void setSqbqtx(String sqbqtx) {
		this.sqbqtx = sqbqtx;
	}
	public String getSqbqrq() {
		return sqbqrq;
	}
	public void setSqbqrq(String sqbqrq) {
		this.sqbqrq = sqbqrq;
	}
	public int getSqbqqx() {
		return sqbqqx;
	}
	public void setSqbqqx(int sqbqqx) {
		this.sqbqqx = sqbqqx;
	}
	public String getSzbqtx() {
		return szbqtx;
	}
	public void setSzbqtx(String szbqtx) {
		this.szbqtx = szbqtx;
	}
	public String getSzbqrq() {
		return szbqrq;
	}
	public void setSzbqrq(String szbqrq) {
		this.szbqrq = szbqrq;
	}
	public int getSzbqqx() {
		return szbqqx;
	}
	public void setSzbqqx(int szbqqx) {
		this.szbqqx = szbqqx;
	}
	public String getJztx() {
		return jztx;
	}
	public void setJztx(String jztx) {
		this.jztx = jztx;
	}
	public String getJzrq() {
		return jzrq;
	}
	public void setJzrq(String jzrq) {
		this.jzrq = jzrq;
	}
	public int getJzqx() {
		return jzqx;
	}
	public void setJzqx(int jzqx) {
		this.jzqx = jzqx;
	}
	/**
	 * Declared after getJzrq and setJzrq. Java allows a field anywhere in the class body, so it
	 * works like every other field and starts as null.
	 */
	private String jzrq;//截止日期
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
	/**
	 * These five fields sit between accessor groups rather than with the block above; like the
	 * other strings they start as null.
	 */
	private String jbmj;//经办民警姓名
	private String jbmjlxfs;//经办民警联系方式
	private String yjjcyrq;//移交检察院日期
	private String jbjcg;//经办检察官
	private String jcglxfs;//检察官联系方式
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
	public double getGwf() {
		return gwf;
	}
	public void setGwf(double gwf) {
		this.gwf = gwf;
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
	public String getAjlx() {
		return ajlx;
	}
	public void setAjlx(String ajlx) {
		this.ajlx = ajlx;
	}
	public String getKtrqtx() {
		return ktrqtx;
	}
	public void setKtrqtx(String ktrqtx) {
		this.ktrqtx = ktrqtx;
	}
	
	public int getAjid() {
		return ajid;
	}
	public void setAjid(int ajid) {
		this.ajid = ajid;
	}
	public String getKtsj() {
		return ktsj;
	}
	public void setKtsj(String ktsj) {
		this.ktsj = ktsj;
	}
	public String getWtrxm() {
		return wtrxm;
	}
	public void setWtrxm(String wtrxm) {
		this.wtrxm = wtrxm;
	}
	 
	public String getWtrq() {
		return wtrq;
	}
	public void setWtrq(String wtrq) {
		this.wtrq = wtrq;
	}
	public String getWtrdh() {
		return wtrdh;
	}
	public void setWtrdh(String wtrdh) {
		this.wtrdh = wtrdh;
	}
	public String getWtrlxfs() {
		return wtrlxfs;
	}
	public void setWtrlxfs(String wtrlxfs) {
		this.wtrlxfs = wtrlxfs;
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
 
	public double getLsf() {
		return lsf;
	}
	public void setLsf(double lsf) {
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
	public String getLarq() {
		return larq;
	}
	public void setLarq(String larq) {
		this.larq = larq;
	}
	public String getAy() {
		return ay;
	}
	public void setAy(String ay) {
		this.ay = ay;
	}
	public String getFyah() {
		return fyah;
	}
	public void setFyah(String fyah) {
		this.fyah = fyah;
	}
	public double getSsf() {
		return ssf;
	}
	public void setSsf(double ssf) {
		this.ssf = ssf;
	}
	public String getFym() {
		return fym;
	}
	public void setFym(String fym) {
		this.fym = fym;
	}
	public String getKtrq() {
		return ktrq;
	}
	public void setKtrq(String ktrq) {
		this.ktrq = ktrq;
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
	public int getId() {
		return id;
	}
	public void setId(int id) {
		this.id = id;
	}
	public String getDelflag() {
		return delflag;
	}
	public void setDelflag(String delflag) {
		this.delflag = delflag;
	}

}
