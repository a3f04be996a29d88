/*
 * Extends DbNFlfgTitleLbmxBean with the fgnr string, holding title fields, lbid and fgnr together.
 */
package com.welravia.android.lawfee.db2;

public class DbNFlfgTitleLbmxFlfgBean extends DbNFlfgTitleLbmxBean {

    private String fgnr;

    public String getFgnr() {
        return fgnr;
    }

    public void setFgnr(String fgnr) {
        this.fgnr = fgnr;
    }
}
