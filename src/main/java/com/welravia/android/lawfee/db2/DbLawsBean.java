/*
 * Mutable holder for one law record's fields, with getters and setters that store and return
 * values unchanged and do no checking.
 */
package com.welravia.android.lawfee.db2;

public class DbLawsBean {

	/**
	 * Int fields start at 0 and String fields at null until a setter runs, so a caller cannot tell
	 * an unset int from a stored 0.
	 */
	private int id;
	private String fgid;
	private int level;
	private String title;
	private String desc;
	private String fbbm;
	private String fbzh;
	private String pzbm;
	private String pzrq;
	private String fbrq;
	private String ssrq;
	private String sxx;
	private String xljb;
	private String fglb;
	/**
	 * linkType, ver and sortid are plain ints with no range enforced here. Any meaning given to
	 * their values lives in the code that reads the bean.
	 */
	private int linkType;
	private int ver;
	private int sortid;

	public int getSortid() {
		return sortid;
	}

	public void setSortid(int sortid) {
		this.sortid = sortid;
	}

	public int getVer() {
		return ver;
	}

	public void setVer(int ver) {
		this.ver = ver;
	}

	public int getLinkType() {
		return linkType;
	}

	public void setLinkType(int linkType) {
		this.linkType = linkType;
	}

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public String getFgid() {
		return fgid;
	}

	public void setFgid(String fgid) {
		this.fgid = fgid;
	}

	public int getLevel() {
		return level;
	}

	public void setLevel(int level) {
		this.level = level;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getDesc() {
		return desc;
	}

	public void setDesc(String desc) {
		this.desc = desc;
	}

	public String getFbbm() {
		return fbbm;
	}

	public void setFbbm(String fbbm) {
		this.fbbm = fbbm;
	}

	public String getFbzh() {
		return fbzh;
	}

	public void setFbzh(String fbzh) {
		this.fbzh = fbzh;
	}

	public String getPzbm() {
		return pzbm;
	}

	public void setPzbm(String pzbm) {
		this.pzbm = pzbm;
	}

	public String getPzrq() {
		return pzrq;
	}

	public void setPzrq(String pzrq) {
		this.pzrq = pzrq;
	}

	public String getFbrq() {
		return fbrq;
	}

	public void setFbrq(String fbrq) {
		this.fbrq = fbrq;
	}

	public String getSsrq() {
		return ssrq;
	}

	public void setSsrq(String ssrq) {
		this.ssrq = ssrq;
	}

	public String getSxx() {
		return sxx;
	}

	public void setSxx(String sxx) {
		this.sxx = sxx;
	}

	public String getXljb() {
		return xljb;
	}

	public void setXljb(String xljb) {
		this.xljb = xljb;
	}

	public String getFglb() {
		return fglb;
	}

	public void setFglb(String fglb) {
		this.fglb = fglb;
	}
}
