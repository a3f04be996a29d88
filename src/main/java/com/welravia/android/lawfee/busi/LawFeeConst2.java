/*
 * Holds app-wide static settings: service URLs, database and ini file names, local data
 * directories and runtime flags. The path fields start empty and are filled in by
 * LawFeeUtil2.init. IniUtils reads _iniDir and _iniFn, and HttpUtil reads _frontUrl, so those
 * calls depend on LawFeeUtil2.init having run first.
 */
package com.welravia.android.lawfee.busi;

public class LawFeeConst2 {

 	/**
 	 * Base URL for the BakUpService and BakDownService requests in HttpUtil.
 	 */
 	public static String _frontUrl = "http://www.service.example/HbsFront";
	public static String _baseUrl = "https://www.service.example:28443/HbsBS";
	public static String _appUrl = "https://www.service.example:28443/app";
	public static String _bde = "";
    
	public static boolean _hasNewVer = false;
	public static String _select_first = "请选择...";
	public static String _db_name = "lawdb.db";
	public static String _db_name2 = "nflfgdb.db";
	public static String _db_name3 = "paramdb.db";
	/**
	 * Empty until LawFeeUtil2.init sets it. Before then, IniUtils would build the path
	 * "/lawfee.ini".
	 */
	public static String _iniDir = "";
	public static String _iniFn = "lawfee.ini";

	/**
	 * The data directory fields below stay empty until LawFeeUtil2.init derives them from external
	 * storage.
	 */
	public static String _lawData_root = "";
	public static String _lawData_bak = "";
	public static String _lawData_pic = "";
	public static String _lawData_music = "";
	public static String _lawData_download = "";
	public static String _lawData_export = "";
	public static String _lawData_param = "";
	public static String _lawData_html = "";
	public static String _lawData_lx = "";
	public static String _lawData_lsf = "";
	public static String _lawData_ssf = "";
	public static String _lawData_zcf = "";
	
	public static String systemIniFile = "system.ini";
	public static boolean _loginStatus = false;
	public static boolean _appChekcing = false;

 	public static String _wake_days = "1";
	public static String _wake_sj = "09:00";
	public static String _ajyl_month = "12";
	public static String _jzqx = "30";
	public static boolean _first = true;
	public static int _max_id = 10;
	/**
	 * _lsfDef and _zcfDef are null until some other code assigns them.
	 */
	public static LsfDef _lsfDef;
	public static LsfDef _zcfDef;
	public static boolean _overDue = true;

}
