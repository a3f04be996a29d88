/*
 * Keeps device identity and account state on the device, passing every stored value through
 * DesUtil's one-argument encrypt and decrypt. The device id lives in both SharedPreferences and an
 * IniUtils property. getDeviceId first runs init to reconcile the two or create an id, then reads
 * the preference copy. Login status, login date and purchase due date live only in
 * SharedPreferences, with defaults when absent. getSystemStatus combines these with
 * LawFeeConst._status into a status code.
 */
package com.welravia.android.lawfee.busi;

import android.content.Context;

/**
 *
 * 设备工具类.
 */
public class DeviceUtil {
    /**
     * 获取系统状态
     * @param context
     * @return
     */
    public static int getSystemStatus(Context context) {
        // Returns 1 whenever _status is 2. Otherwise, being logged in (status 1) with a due date
        // not before today gives 2. Failing that, _status 0 or 1 gives 0, and anything else,
        // including empty, gives -1. Due dates compare as yyyy.MM.dd strings, which sort in date
        // order because every field has fixed width. A non-empty _status that is not a number
        // makes parseInt throw out of this method.
        if ((!StringUtil.isEmpty(LawFeeConst._status))
                && (Integer.parseInt(LawFeeConst._status) == 0 || Integer.parseInt(LawFeeConst._status) == 1)) {
            if (getLoginStatus(context).equalsIgnoreCase("1")
                    && getBuyDue(context).compareTo(DateUtil.getCurrDate("yyyy.MM.dd")) >= 0) {
                return 2;
            }
            return 0;
        } else if ((!StringUtil.isEmpty(LawFeeConst._status)) && Integer.parseInt(LawFeeConst._status) == 2) {
            return 1;
        } else {
            if (getLoginStatus(context).equalsIgnoreCase("1")) {
                if (getBuyDue(context).compareTo(DateUtil.getCurrDate("yyyy.MM.dd")) < 0) {
                    return -1;
                } else {
                    return 2;
                }
            } else {
                return -1;
            }
        }
    }

    public static String getDeviceId(Context context) {
        init(context);
        // init runs first, so the preference copy has already been reconciled with the property
        // copy, or freshly created, before it is read and decrypted.
        return DesUtil.decrypt((String) SharedPreferencesUtil.getParam(context, "deviceId", ""));
    }

    public static void setDeviceId(Context context, String deviceId) {
        // Both stores receive the same encrypted value, so init later finds them equal.
        deviceId = DesUtil.encrypt(deviceId);
        SharedPreferencesUtil.setParam(context, "deviceId", deviceId);
        IniUtils.setPropValue("deviceId", deviceId);
    }

    private static void init(Context context) {
        try {
            String lsPhoneIMEI1 = (String) SharedPreferencesUtil.getParam(context, "deviceId", "");
            String lsPhoneIMEI2 = IniUtils.getPropValue2("deviceId");
            // Neither store has a value yet, so a new id is made and written to both.
            if (StringUtil.isEmpty(lsPhoneIMEI1) && StringUtil.isEmpty(lsPhoneIMEI2)) {
                String newDeviceId = createNewDeviceId();
                newDeviceId = DesUtil.encrypt(newDeviceId);

                // 存放设备ID
                SharedPreferencesUtil.setParam(context, "deviceId", newDeviceId);
                IniUtils.setPropValue("deviceId", newDeviceId);
            } else {
                // Decrypted values are tested for emptiness below, so a stored value that decrypts
                // to empty counts as missing.
                String decryptedId1 = DesUtil.decrypt(lsPhoneIMEI1);
                String decryptedId2 = DesUtil.decrypt(lsPhoneIMEI2);
                if (StringUtil.isEmpty(decryptedId1) && StringUtil.isEmpty(decryptedId2)) {
                    String newDeviceId = createNewDeviceId();
                    newDeviceId = DesUtil.encrypt(newDeviceId);
                    // 存放设备ID
                    SharedPreferencesUtil.setParam(context, "deviceId", newDeviceId);
                    IniUtils.setPropValue("deviceId", newDeviceId);
                    // 其中一个为空时，用另一个补齐
                } else if (StringUtil.isEmpty(decryptedId1) || StringUtil.isEmpty(decryptedId2)) {

                    // The still-encrypted value from the other store is copied, so both stores
                    // keep the same encrypted form.
                    if (StringUtil.isEmpty(decryptedId1)) {
                        SharedPreferencesUtil.setParam(context, "deviceId", lsPhoneIMEI2);
                    }
                    if (StringUtil.isEmpty(decryptedId2)) {
                        IniUtils.setPropValue("deviceId", lsPhoneIMEI1);
                    }
                } else {
                    // When the two disagree, the preference copy wins and overwrites the property.
                    if (!decryptedId1.equals(decryptedId2)) {
                        IniUtils.setPropValue("deviceId", lsPhoneIMEI1);
                    } else {
                        // Ids from createNewDeviceId start with AD, so only an id of other origin
                        // starting with AN is replaced here. An id shorter than two characters
                        // makes substring throw, which the outer catch swallows.
                        if (decryptedId1.substring(0, 2).equalsIgnoreCase("AN")) {
                            // 防止有通过正常算法生成新的deviceId和安卓生成类AN**混合一块。
                            // 清空之前，随机生成新的deviceid
                            String newDeviceId = createNewDeviceId();
                            newDeviceId = DesUtil.encrypt(newDeviceId);
                            SharedPreferencesUtil.setParam(context, "deviceId", newDeviceId);
                            IniUtils.setPropValue("deviceId", newDeviceId);

                        }
                    }

                }
            }
        } catch (Exception e) {
        }
    }

    private static String createNewDeviceId() {
        String lsPhoneIMEI = "AD" + StringUtil.generateRandomStr2(13);
        return lsPhoneIMEI;
    }

    public static String getLoginDate(Context context) {
        String lsCurrentDate = (String) SharedPreferencesUtil.getParam(context, "net.evdedor.lshbs.ld", "");
        if (StringUtil.isEmpty(lsCurrentDate)) {
            // A missing login date becomes a fixed early date string in the same yyyy.MM.dd shape.
            lsCurrentDate = "1900.01.01";
        } else {
            lsCurrentDate = DesUtil.decrypt(lsCurrentDate);
        }
        return lsCurrentDate;
    }

    public static String getLoginStatus(Context context) {
        String lsStatus = (String) SharedPreferencesUtil.getParam(context, "net.evdedor.lshbs.st", "");
        if (StringUtil.isEmpty(lsStatus)) {
            // -1 never equals 1, so a missing status reads as logged out in getSystemStatus.
            lsStatus = "-1";
        } else {
            lsStatus = DesUtil.decrypt(lsStatus);
        }
        return lsStatus;
    }

    public static void setLoginDate(Context context, String lsCurrentDate) {
        SharedPreferencesUtil.setParam(context, "net.evdedor.lshbs.ld", DesUtil.encrypt(lsCurrentDate));
    }

    public static void setLoginStatus(Context context, String lsStatus) {
        SharedPreferencesUtil.setParam(context, "net.evdedor.lshbs.st", DesUtil.encrypt(lsStatus));
    }

    public static String getBuyDue(Context context) {
        String buyDue = (String) SharedPreferencesUtil.getParam(context, "net.evdedor.lshbs.buyDue", "");
        if (StringUtil.isEmpty(buyDue)) {
            // The early default sorts before any current date, so a missing due date counts as
            // expired.
            buyDue = "1900.01.01";
        } else {
            buyDue = DesUtil.decrypt(buyDue);
        }
        return buyDue;
    }

    public static void setBuyDue(Context context, String buyDue) {
        SharedPreferencesUtil.setParam(context, "net.evdedor.lshbs.buyDue", DesUtil.encrypt(buyDue));
    }

    public static String getLoacalId(Context context) {
        // Sources are tried in order: the stored user value, returned as stored without
        // decrypting, then the telno property, then the MEID from SimCardInfo2, and finally
        // fifteen zeros.
        String user = (String) SharedPreferencesUtil.getParam(context, "net.evdedor.lshbs.user", "");
        if (!StringUtil.isEmpty(user)) {
            return user;
        }
        user = IniUtils.getPropValue("telno");
        if (!StringUtil.isEmpty(user)) {
            return user;
        }
        SimCardInfo2 simCardInfo = SimCardInfo2.getInstance(context);
        simCardInfo.setCTelephoneInfo();
        user = simCardInfo.getMeid();
        if (!StringUtil.isEmpty(user)) {
            return user;
        }
        user = "000000000000000";
        return user;
    }

}
