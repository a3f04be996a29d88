/*
 * Extends DbNFlfgTitleBean with one int field, lbid, and its accessors.
 */
package com.welravia.android.lawfee.db2;

public class DbNFlfgTitleLbmxBean extends DbNFlfgTitleBean{

    private int lbid;

    public int getLbid() {
        return lbid;
    }

    public void setLbid(int lbid) {
        this.lbid = lbid;
    }
}
