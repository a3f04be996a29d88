/*
 * Plain mutable data holder with no logic. Every field is a private primitive or String, exposed
 * through a getter and setter that store and return the value unchanged. Numbers default to 0 and
 * Strings to null until set. Nothing in the class computes one field from another, so totals and
 * coefficients must be filled in by the caller.
 */
package com.welravia.android.lawfee.db;

public class DbRsshBean {
	//人身损害相关信息
	private String delflag;  //记录状态标志
	private int id;    //自然ID,更新用ID
	/**
	 * Independent of id; nothing keeps the two in step.
	 */
	private int rsid;
	/**
	 * Stored as an int, so an unset year reads as 0.
	 */
	private int sjnf;  //年份
	private String xm; //姓名 
	private int hjlx;  //户籍类型
	private int scdj;  //伤残等级
	/**
	 * Set separately from scdj; changing one does not update the other.
	 */
	private int scdjxz; //伤残等级选择下标
	/**
	 * Stored as given, not derived from scdj or scdjxz in this class.
	 */
	private double scxs;  //伤残系数
	private double hgrgz;
	private double hgrgz2;
	private double szygz;
	private double mthsf;
	private double mtyyf;
	private double jtf;    //交通费的标准
	/**
	 * Whole days as an int; negative values are accepted.
	 */
	private int wgzts;     //误工天数
	
	private double zrf;
	private double zsf;
	private double kff;
	/**
	 * Stored value only; the class never adds up the other fee fields to produce it.
	 */
	private double ylfyze; //医疗费的总和
	private double qtfy;   //其他费用
	private double ccssf;
	 
	/**
	 * Five fixed slots of age and count, not a list. Ages are Strings and counts are ints, so an
	 * unused slot stays null or 0, and callers must check both to know whether a slot is filled.
	 */
	private String bfyrnl1;  //被抚养人年龄1
	private int bfyrrs1;     //被抚养人人数1
	private String bfyrnl2;  //被抚养人年龄2
	private int bfyrrs2;     //被抚养人人数2
	private String bfyrnl3;  //被抚养人年龄3
	private int bfyrrs3;     //被抚养人人数3
	private String bfyrnl4;  //被抚养人年龄4
	private int bfyrrs4;     //被抚养人人数4
	private String bfyrnl5;  //被抚养人年龄5
	private int bfyrrs5;     //被抚养人人数5
	
	private int szln;
	private double szngz;
	/**
	 * City and province are ints here, while DbTjsjareaLocalService.queryTjsj takes the city as a
	 * String, so a caller must convert between them.
	 */
	private int city;
	private int gzxz;

	private double hxzlf;
	private double cjfzyjf;
	private double szf;
	
	/**
	 * Not recomputed when a component setter runs; it keeps whatever was last set.
	 */
	private double ze;

	/**
	 * These four rates share their names with the values that DbTjsjareaLocalService.queryTjsj
	 * reads into DbTjsjareaBean. Nothing here copies them over, so the caller moves them across.
	 */
	private double czkzpsr; //城镇居民可支配收入
	private double czxfzc;  //城镇居民消费支出标准
	private double nccsr;   //农村居民纯收入标准
	private double ncshzc;  //农村居民生活消费支出标准
	private int province;   //省份
	
	private double mjjspc;
	
	/**
	 * None of the accessors validate input: null names, negative days or counts, and out-of-range
	 * indexes are stored as given.
	 */
	public String getDelflag() {
		return delflag;
	}
	public void setDelflag(String delflag) {
		this.delflag = delflag;
	}
	public int getId() {
		return id;
	}
	public void setId(int id) {
		this.id = id;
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
	public double getYlfyze() {
		return ylfyze;
	}
	public void setYlfyze(double ylfyze) {
		this.ylfyze = ylfyze;
	}
	public double getSzygz() {
		return szygz;
	}
	public void setSzygz(double szygz) {
		this.szygz = szygz;
	}
	public int getWgzts() {
		return wgzts;
	}
	public void setWgzts(int wgzts) {
		this.wgzts = wgzts;
	}
	public double getHgrgz() {
		return hgrgz;
	}
	public void setHgrgz(double hgrgz) {
		this.hgrgz = hgrgz;
	}
	public double getMthsf() {
		return mthsf;
	}
	public void setMthsf(double mthsf) {
		this.mthsf = mthsf;
	}
	public double getMtyyf() {
		return mtyyf;
	}
	public void setMtyyf(double mtyyf) {
		this.mtyyf = mtyyf;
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
	public int getScdj() {
		return scdj;
	}
	public void setScdj(int scdj) {
		this.scdj = scdj;
	}
	public int getSzln() {
		return szln;
	}
	public void setSzln(int szln) {
		this.szln = szln;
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
	public double getMjjspc() {
		return mjjspc;
	}
	public void setMjjspc(double mjjspc) {
		this.mjjspc = mjjspc;
	}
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
	public void setBfyrrs5(int bfyrrs5) {
		this.bfyrrs5 = bfyrrs5;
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
	public double getQtfy() {
		return qtfy;
	}
	public void setQtfy(double qtfy) {
		this.qtfy = qtfy;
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
	public double getZe() {
		return ze;
	}
	public void setZe(double ze) {
		this.ze = ze;
	}
	public int getScdjxz() {
		return scdjxz;
	}
	public void setScdjxz(int scdjxz) {
		this.scdjxz = scdjxz;
	}
	
	public double getHgrgz2() {
		return hgrgz2;
	}
	public void setHgrgz2(double hgrgz2) {
		this.hgrgz2 = hgrgz2;
	}
	public double getScxs() {
		return scxs;
	}
	public void setScxs(double scxs) {
		this.scxs = scxs;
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
	public int getSjnf() {
		return sjnf;
	}
	public void setSjnf(int sjnf) {
		this.sjnf = sjnf;
	}
	public int getRsid() {
		return rsid;
	}
	public void setRsid(int rsid) {
		this.rsid = rsid;
	}
	
}
