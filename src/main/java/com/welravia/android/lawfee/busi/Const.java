/*
 * Holds process-wide mutable state as public static fields. There is one int counter that starts
 * at zero and thirty-four String slots that each start as an empty string: _s0 through _s31, plus
 * _sn and _status. Nothing in this class writes them, so any value they carry is set at run time
 * by code that assigns the fields directly. Every reader and writer shares the single static copy.
 */
package com.welravia.android.lawfee.busi;

public class Const {
    public static int _counter = 0;
    public static String _s0 = "";
    public static String _s1 = "";
    public static String _s2 = "";
    public static String _s3 = "";
    public static String _s4 = "";
    public static String _s5 = "";
    public static String _s6 = "";
    public static String _s7 = "";
    public static String _s8 = "";
    public static String _s9 = "";
    public static String _s10 = "";
    public static String _s11 = "";
    public static String _s12 = "";
    public static String _s13 = "";
    public static String _s14 = "";
    public static String _s15 = "";
    public static String _s16 = "";
    public static String _s17 = "";
    public static String _s18 = "";
    public static String _s19 = "";
    public static String _s20 = "";
    public static String _s21 = "";
    public static String _s22 = "";
    public static String _s23 = "";
    public static String _s24 = "";
    public static String _s25 = "";
    public static String _s26 = "";
    public static String _s27 = "";
    public static String _s28 = "";
    public static String _s29 = "";
    public static String _s30 = "";
    public static String _s31 = "";
    public static String _sn = "";
    public static String _status = "";

}
