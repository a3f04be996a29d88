/*
 * Mutable holder for one row of the tb_gspc table. DbGspcService creates a fresh instance for each
 * cursor row and fills it through the setters, and each getter returns the stored value unchanged.
 * No setter checks or converts its input, so a bean carries whatever its column held. Any field a
 * query does not copy stays at null or 0.
 */
package com.welravia.android.lawfee.db;

public class DbGspcBean {
	private int zyb;
	/**
	 * Filled from the _id column in every DbGspcService read; the bean returned by queryMaxId has
	 * only this field set.
	 */
	private int id;// 主键
	private String shrq;
	private int province;
	private int city;
	private int xb;
	private String ngzbz;
	private double shrgz;
	/**
	 * Kept as the raw string read from the csrq column; nothing here parses or checks its format,
	 * and the same holds for shrq.
	 */
	private String csrq;
	private int tglxts;
	private int hldj;
	private int scdj;
	private double ylf;
	private double hsbzf;
	private double jtf;
	private double ssf;
	private double kfzlf;
	private double hlf;
	private double fzqjf;
	private double jdf;
	private double ddpjgz;
	private String shr;
	/**
	 * Only queryAll copies this column, so beans from queryById and queryByXm keep null here.
	 * queryByXm and queryUpload filter on delflag='0' in their SQL instead.
	 */
	private String delflag;// 数据删除标志('0'表示正常数据)
	private int sjnf;
	private double kzpsr;
	private double pjsm;
	private double ze;
	/**
	 * DbGspcService's read methods never set provinceCode, cityCode or gsid. Only the int province
	 * and city fields are filled from columns, and queryUpload turns those ints into strings for
	 * Gspc.
	 */
	private String provinceCode;
	private String cityCode;
	private int gsid;
	public int getZyb() {
		return zyb;
	}
	public void setZyb(int zyb) {
		this.zyb = zyb;
	}
	public int getId() {
		return id;
	}
	public void setId(int id) {
		this.id = id;
	}
	public String getShrq() {
		return shrq;
	}
	public void setShrq(String shrq) {
		this.shrq = shrq;
	}
	public int getProvince() {
		return province;
	}
	public void setProvince(int province) {
		this.province = province;
	}
	public int getCity() {
		return city;
	}
	public void setCity(int city) {
		this.city = city;
	}
	public int getXb() {
		return xb;
	}
	public void setXb(int xb) {
		this.xb = xb;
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
	public String getDelflag() {
		return delflag;
	}
	public void setDelflag(String delflag) {
		this.delflag = delflag;
	}
	public String getShr() {
		return shr;
	}
	public void setShr(String shr) {
		this.shr = shr;
	}
	public int getSjnf() {
		return sjnf;
	}
	public void setSjnf(int sjnf) {
		this.sjnf = sjnf;
	}
	public double getZe() {
		return ze;
	}
	public void setZe(double ze) {
		this.ze = ze;
	}
	public String getProvinceCode() {
		return provinceCode;
	}
	public void setProvinceCode(String provincecode) {
		this.provinceCode = provincecode;
	}
	public String getCityCode() {
		return cityCode;
	}
	public void setCityCode(String citycode) {
		this.cityCode = citycode;
	}
	public String getCsrq() {
		return csrq;
	}
	public void setCsrq(String csrq) {
		this.csrq = csrq;
	}
	public double getJdf() {
		return jdf;
	}
	public void setJdf(double jdf) {
		this.jdf = jdf;
	}
	public int getGsid() {
		return gsid;
	}
	public void setGsid(int gsid) {
		this.gsid = gsid;
	}

	
}
