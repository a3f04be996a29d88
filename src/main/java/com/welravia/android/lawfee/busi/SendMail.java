/*
 * Sends a mail through HttpsUtil.sendMail and reports success only when the reply has exactly two
 * comma-separated parts and the first is "0": "0,ok" gives true, "0" or empty gives false.
 */
package com.welravia.android.lawfee.busi;

import android.content.Context;

public class SendMail {

    public static boolean sendEmail(Context context, String eMail, String title, String text, String filePath) {
        String resultStr = HttpsUtil.sendMail(context, eMail, title, text, filePath);
        if (StringUtil.isEmpty(resultStr)) return false;
        String retMailStatus[] = resultStr.split(",");
        if (retMailStatus.length == 2 && retMailStatus[0].equalsIgnoreCase("0")) return true;
        return false;
    }

}
