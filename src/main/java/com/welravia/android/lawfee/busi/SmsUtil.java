/*
 * Phone helpers built on Android content providers and telephony. sendSms records a message in the
 * sent-SMS provider and then transmits it in pieces. call checks the CALL_PHONE permission and the
 * number before it starts a call intent. getSerialNo scans the SMS inbox for messages from a fixed
 * address whose text starts with one of two known prefixes, and pulls a 12-character serial from
 * the first match.
 */
package com.welravia.android.lawfee.busi;

import android.Manifest;
import android.app.Activity;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.database.sqlite.SQLiteException;
import android.net.Uri;
import android.support.v4.content.ContextCompat;
import android.telephony.SmsManager;
import android.widget.Toast;

import com.welravia.android.lawfee.activity.CommonActivity;

/** 
 * 短信工具<br> 
 */  
public class SmsUtil  
{  
    /** 
     * 添加已发送短信信息至已发送列表，并发送短信<br> 
     * @param cr 
     *            内容解析者 <br> 
     */  
    public static void sendSms(ContentResolver cr, String sender, String msg)  
    {  
        ContentValues cv = new ContentValues();  
        cv.put("date", System.currentTimeMillis()); // 日期  
        cv.put("read", 0); // 信息为未读模式  
        cv.put("type", 2); // 信息类型  
        cv.put("address", sender); // 收信号码  
        cv.put("body", msg);// 发送的内容  
        // The record is written before sending, so it shows in the sent list even if a later send
        // throws.
        cr.insert(Uri.parse("content://sms/sent"), cv); // 插入短信库  
          
        String volt=msg;
        /*调用sdk自带的短信 api 发送短信，每条最多70个字符*/  
        while (volt.length()>0) {
			String mmg="";
			if(volt.length()>70){
				mmg = volt.substring(0,70);
				volt=volt.substring(70);
			}else{
				mmg = volt;
				volt="";
			}
			SmsManager smsManager = SmsManager.getDefault();  
			smsManager.sendTextMessage(sender, null, mmg, null, null);
		}
        
    }  
  
    /** 
     * 自定义拨号<br> 
     */  
    public static void call(CommonActivity activity, String num)  
    {  
    	
    	// The permission is checked first, so no call intent is fired without CALL_PHONE; the user
    	// only sees a toast.
    	if (ContextCompat.checkSelfPermission(activity, Manifest.permission.CALL_PHONE) != PackageManager.PERMISSION_GRANTED) {
    		Toast.makeText(activity,
					"您没有授权打电话功能，无法拨出。请在手机设置中打开权限。",
					Toast.LENGTH_SHORT).show();
    		return;
		}
    	
        String mark = "error";  
        // Spaces and dashes are stripped, so "138-0000 1234" becomes "13800001234".
        String number = num.replaceAll(" ", "").replaceAll("-", "");  
        if (StringUtil.isEmpty(number))  
        {  
            Toast.makeText(activity, "电话号码不存在", Toast.LENGTH_SHORT).show();  
            return;
        }  
  
        // Only strings of four or more digits and nothing else become a tel: URI. "+8613800001234"
        // or "123" stay "error" and lead to the wrong-number toast.
        if (number.length() >= 4 && number.matches("[0-9]+"))  
        {  
            mark = "tel:" + number;  
        }  
  
        if (mark.equals("error"))  
        {  
            Toast.makeText(activity, "电话号码错误", Toast.LENGTH_SHORT).show();  
        }  
        else  
        {  
            Uri uri = Uri.parse(mark);  
            Intent intent = new Intent(Intent.ACTION_CALL, uri);  
            activity.startActivity(intent);  
        }  
    }  
    
    public static String getSerialNo(Activity activity){  
        // 获取内容解析者  
        ContentResolver cr = activity.getContentResolver();  
  
       
      
        String[] projection =new String[]{
   		"_id", 
   		"address", 
   		"person", 
         "body", 
         "date",
         "type"
   	};
       
       String sql = "address like ?";
  
         try{
        	 // Matches inbox messages whose address contains LawFeeConst._s2, newest first, so the
        	 // most recent matching message wins.
        	 Cursor cursor = cr.query(Uri.parse("content://sms/inbox"), projection,
        			 sql, new String[]{"%"+LawFeeConst._s2+"%"}, "date desc");
        	 
        	 if(cursor.moveToFirst()){
        		   int bodyIndex = cursor.getColumnIndex("body");
        		   do {
        		    String body = cursor.getString(bodyIndex);
        		    // Length above 32 keeps substring(20, 32) in range. The first 19 characters
        		    // are compared with the two prefixes, character 19 is skipped, and characters
        		    // 20 to 31 are returned.
        		    if(body.length()>32){
	        		    if(body.substring(0, 19).equalsIgnoreCase("感谢使用律师费计算器,您手机的序列号是")||
	        		    			body.substring(0, 19).equalsIgnoreCase("感谢使用律师好帮手,您的手机的序列号是")
	        		    	){
	        		    	return body.substring(20, 32);
	        		    }
        		    }
        		   }while (cursor.moveToNext());
        		  }
         }catch(SQLiteException e){
        	 // A query failure and having no match both give "", so callers cannot tell them
        	 // apart.
        	 return "";
         }
        
        return "";
    }  
}
