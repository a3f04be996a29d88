/*
 * Prepares local storage when the app starts. It sets the ini and data paths in LawFeeConst2,
 * creates the directories and copies bundled assets that are not yet on disk. It then
 * base64-decodes the first line of the system.ini asset and passes the result to LawFeeUtil.init.
 * It returns false if any step throws and true otherwise, and it must run before IniUtils or
 * HttpUtil are used.
 */
package com.welravia.android.lawfee.busi;

import android.content.Context;
import android.os.Environment;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;

public class LawFeeUtil2 {
	public Context _activity = null;
	
	public LawFeeUtil2(Context con){
		_activity = con;
	}
	
	public boolean init(){
		try{
			// The fields are static, so assigning them through this instance changes the values
			// seen by the whole app.
			LawFeeConst2 lfc2 = new LawFeeConst2();
			
			// The ini file lives in the same root directory as the data tree.
			lfc2._iniDir = Environment.getExternalStorageDirectory().getPath()+"/lawfee";

			
			lfc2._lawData_root = Environment.getExternalStorageDirectory().getPath()+"/lawfee";
			lfc2._lawData_bak = lfc2._lawData_root + "/bak";
			lfc2._lawData_pic = lfc2._lawData_root + "/pic";
			lfc2._lawData_music = lfc2._lawData_root + "/music";
			lfc2._lawData_export = lfc2._lawData_root + "/export";
			lfc2._lawData_param = lfc2._lawData_root + "/param";
			// lsf, ssf, zcf, lx, html and download sit under param, not under the root.
			lfc2._lawData_lsf = lfc2._lawData_param + "/lsf";
			lfc2._lawData_ssf = lfc2._lawData_param + "/ssf";
			lfc2._lawData_zcf = lfc2._lawData_param + "/zcf";
			lfc2._lawData_lx = lfc2._lawData_param + "/lx";
			lfc2._lawData_html = lfc2._lawData_param + "/html";
			lfc2._lawData_download = lfc2._lawData_param + "/download";

			// Parents are listed before their children, so each directory's parent already exists
			// by the time it is created.
			FileUtil.isExistAndCreate(lfc2._lawData_root);
			FileUtil.isExistAndCreate(lfc2._lawData_bak);
			FileUtil.isExistAndCreate(lfc2._lawData_pic);
			FileUtil.isExistAndCreate(lfc2._lawData_music);
			FileUtil.isExistAndCreate(lfc2._lawData_export);
			FileUtil.isExistAndCreate(lfc2._lawData_param);
			FileUtil.isExistAndCreate(lfc2._lawData_lsf);
			FileUtil.isExistAndCreate(lfc2._lawData_ssf);
			FileUtil.isExistAndCreate(lfc2._lawData_zcf);
			FileUtil.isExistAndCreate(lfc2._lawData_lx);
			FileUtil.isExistAndCreate(lfc2._lawData_html);
			FileUtil.isExistAndCreate(lfc2._lawData_download);


			// Each asset is copied only when its file is missing, so files already on disk are
			// kept. The first copy that throws stops all remaining steps and makes init return
			// false.
			if(!FileUtil.isExist(lfc2._lawData_music +"/alarm.mp3"))
				FileUtil.inputstreamtofile(this._activity.getAssets().open("alarm.mp3"), new File(lfc2._lawData_music +"/alarm.mp3"));

			if(!FileUtil.isExist(lfc2._lawData_lsf +"/70.ini"))
				FileUtil.inputstreamtofile(this._activity.getAssets().open("lawfee/70.ini"), new File(lfc2._lawData_lsf +"/70.ini"));

			if(!FileUtil.isExist(lfc2._lawData_zcf +"/zcf.ini"))
				FileUtil.inputstreamtofile(this._activity.getAssets().open("zcf.ini"), new File(lfc2._lawData_zcf +"/zcf.ini"));

			if(!FileUtil.isExist(lfc2._lawData_zcf +"/80.ini"))
				FileUtil.inputstreamtofile(this._activity.getAssets().open("80.ini"), new File(lfc2._lawData_zcf +"/80.ini"));

			if(!FileUtil.isExist(lfc2._lawData_html +"/nr.html"))
				FileUtil.inputstreamtofile(this._activity.getAssets().open("html/nr.html"), new File(lfc2._lawData_html +"/nr.html"));
			if(!FileUtil.isExist(lfc2._lawData_html +"/nr4.html"))
				FileUtil.inputstreamtofile(this._activity.getAssets().open("html/nr4.html"), new File(lfc2._lawData_html +"/nr4.html"));
			if(!FileUtil.isExist(lfc2._lawData_html +"/error.html"))
				FileUtil.inputstreamtofile(this._activity.getAssets().open("html/error.html"), new File(lfc2._lawData_html +"/error.html"));

			// The asset lxbz.html is saved under the name lxsc.html.
			if(!FileUtil.isExist(lfc2._lawData_html +"/lxsc.html"))
				FileUtil.inputstreamtofile(this._activity.getAssets().open("html/lxbz.html"), new File(lfc2._lawData_html +"/lxsc.html"));
			if(!FileUtil.isExist(lfc2._lawData_html +"/gmxz.html"))
				FileUtil.inputstreamtofile(this._activity.getAssets().open("html/gmxz.html"), new File(lfc2._lawData_html +"/gmxz.html"));
			if(!FileUtil.isExist(lfc2._lawData_html +"/company.html"))
				FileUtil.inputstreamtofile(this._activity.getAssets().open("html/company.html"), new File(lfc2._lawData_html +"/company.html"));

			if(!FileUtil.isExist(lfc2._lawData_html +"/cjwt.html"))
				FileUtil.inputstreamtofile(this._activity.getAssets().open("html/cjwt.html"), new File(lfc2._lawData_html +"/cjwt.html"));

			if(!FileUtil.isExist(lfc2._lawData_param +"/logo.png"))
				FileUtil.inputstreamtofile(this._activity.getAssets().open("logo.png"), new File(lfc2._lawData_param +"/logo.png"));

		    // Only the first line of the asset is used. An empty asset yields null, and the
		    // getBytes call that follows throws into the catch.
		    BufferedReader br = new BufferedReader(new InputStreamReader(this._activity.getAssets().open(lfc2.systemIniFile)));
		    String key = br.readLine();
		    br.close();
		    byte[] b = key.getBytes();
			// Passes the same flag value 1 that LawFeeUtil uses when encoding.
			byte[] b2 =  EncryptUtil.base64Decode(b, 1);
			String s = StringUtil.byteToStringBuffer(b2).toString();
			LawFeeUtil lfu = new LawFeeUtil(_activity);
			// A failure in LawFeeUtil.init also returns false, even though the directories and
			// files are already in place.
			lfu.init(s);
		}catch(Exception e){
			e.printStackTrace();
			
			return false;
		}
		
		return true;
	}
}
