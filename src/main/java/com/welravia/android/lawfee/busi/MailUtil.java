/*
 * Flattens result lists, lists of maps whose "child" entry is one text line such as those LxUtil
 * builds, into CRLF-separated plain text.
 */
package com.welravia.android.lawfee.busi;

import java.util.ArrayList;
import java.util.Map;

public class MailUtil {

    /**
     * Starts with sr, then puts CRLF before each child, so there is no trailing line break; an
     * empty list yields sr alone.
     */
    public static String resultToString(String sr, ArrayList<Map<String, String>> resultList) {
        StringBuffer sb = new StringBuffer();
        sb.append(sr);
        for (int i = 0; i < resultList.size(); i++) {
            Map<String, String> m = resultList.get(i);
            sb.append("\r\n" + m.get("child"));
        }
        return sb.toString();
    }

    /**
     * Writes each title followed by CRLF, then each child of resultList[i] ending in CRLF. A null
     * resultList, or a null or empty entry, leaves just the title; a non-null resultList needs at
     * least titles.length entries.
     */
    public static String resultToString(String[] titles, ArrayList<Map<String, String>>[] resultList) {
        StringBuffer sb = new StringBuffer();
        for (int i = 0; i < titles.length; i++) {
            sb.append(titles[i] + "\r\n");
            if (resultList != null) {
                if (resultList[i] != null && resultList[i].size() > 0) {
                    for (int j = 0; j < resultList[i].size(); j++) {
                        Map<String, String> m = resultList[i].get(j);
                        sb.append(m.get("child") + "\r\n");
                    }
                }
            }
        }
        return sb.toString();
    }
}
