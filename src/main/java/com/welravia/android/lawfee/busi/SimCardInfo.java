/*
 * Wraps the platform TelephonyManager, fetched once in the constructor, and answers queries for
 * the line number, the device ID and a carrier name taken from the subscriber ID. Each getter asks
 * the telephony service afresh on every call, and getProvidersName also keeps the subscriber ID it
 * read in the IMSI field.
 */
package com.welravia.android.lawfee.busi;

import android.content.Context;
import android.telephony.TelephonyManager;

public class SimCardInfo 
{  
    private TelephonyManager telephonyManager;  
    private String IMSI;  
      
    public SimCardInfo(Context context)
    {   
        telephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);  
    }  
      
    
    public String getNativePhoneNumber() 
    {  
    	 String NativePhoneNumber=null;
    	
    	NativePhoneNumber=telephonyManager.getLine1Number();
    	
        return NativePhoneNumber;  
    }  
   
    
    public String getImei()  
    {  
        String strImeiContent=telephonyManager.getDeviceId();
        return strImeiContent;  
    }  
      
    
    public String getProvidersName()  
    {  
        String ProvidersName = null;         
        IMSI = telephonyManager.getSubscriberId();  
        
        System.out.println(IMSI);  

		// A null subscriber ID returns null before any prefix test. An ID that matches none of the
		// listed prefixes also leaves the result null.
		if (IMSI == null) {
			return ProvidersName;
		}
		if (IMSI.startsWith("46000") || IMSI.startsWith("46002")) {
			ProvidersName = "中国移动";
		} else if (IMSI.startsWith("46001")) {
			ProvidersName = "中国联通";
		} else if (IMSI.startsWith("46003")) {
			ProvidersName = "中国电信";
		}
      
        return ProvidersName;  
    }  
}
