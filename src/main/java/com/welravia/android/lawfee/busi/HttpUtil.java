/*
 * Sends form-encoded POST requests to the backup services under the configured front URL and
 * parses each JSON reply into a RetStatusBean. Each of the three public methods builds its own
 * parameter string, appends the device fields from getLocalInfo, writes the bytes as the request
 * body, reads the whole reply and hands it to fastjson. The only things they share are the connect
 * timeout and the base URL in LawFeeConst2. No state is kept between calls. Any exception inside
 * the request is printed and the method returns null, so callers must treat null as no usable
 * answer.
 */
package com.welravia.android.lawfee.busi;

import android.content.Context;

import com.alibaba.fastjson.JSON;
import com.welravia.android.lawfee.R;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;

public class HttpUtil  {

	/**
	 * Connect timeout in milliseconds, so 10 seconds. Only the connect phase is bounded; reading
	 * the reply uses the connection's default read timeout.
	 */
	private static int INT_CONNECTION_TIMEOUT = 10000;
	
	
	/**
	 * Posts request type 51 with the credentials and the fixed values dbver 8 and ostype 1 to
	 * BakUpService. It returns null on any exception or when the reply body is empty.
	 */
	public static RetStatusBean updateUser(Context con,String email,String pwd){
		String strURL = LawFeeConst2._frontUrl + "/BakUpService";
		// Pairs are joined as key=value with '&'. getLocalInfo then adds telno, imei, platform and
		// ver to the end.
		String paramStr = "type=51&email="+email+"&pwd=" + pwd + "&dbver=8&ostype=1";
		paramStr += getLocalInfo(con,"", "");
		RetStatusBean tmp = null;
		// Content-Length must match the byte count rather than the character count, so it is taken
		// from this array, encoded with the platform default charset.
		byte[] bypes = paramStr.getBytes();
		HttpURLConnection conn = null;
        
		try
    	{        	
	     	URL url = new URL(strURL);
	     	conn = (HttpURLConnection) url.openConnection();
			conn.setConnectTimeout(INT_CONNECTION_TIMEOUT);
			conn.setDoInput(true);
			conn.setDoOutput(true);
			conn.setRequestMethod("POST");
			conn.setUseCaches(false);
			conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
			conn.setRequestProperty("Content-Length", String.valueOf( bypes.length ) );
			// The body has to be written before getInputStream. That call completes the request,
			// and on an HTTP error status it throws an IOException that lands in the catch.
			conn.getOutputStream().write( bypes );
	        
			InputStream in = conn.getInputStream();
	        new BufferedReader(new InputStreamReader(in));
	        StringBuffer sb = new StringBuffer();
	        String line = null;
	        
	        in = conn.getInputStream();
            InputStreamReader isr= new InputStreamReader(in);
            BufferedReader br = new BufferedReader(isr); 
            // readLine strips line breaks, so a multi-line reply is joined into one string before
            // parsing.
            while( (line=br.readLine()) != null )    			
   	     		sb.append(line);
            // Skipping an empty body leaves tmp null instead of handing an empty string to the
            // parser.
            if(!StringUtil.isEmpty(sb.toString())){
            	tmp = JSON.parseObject(sb.toString(), RetStatusBean.class);
            }
    	}catch(Exception e){
    		e.printStackTrace();
    	}finally{
    		// Runs after success and after an exception alike, so the connection is always
    		// released.
    		if(conn != null)
    			conn.disconnect();
    	}
	
		return tmp;
	}
	
	/**
	 * Uploads jsonStr to BakUpService under the caller's request type. len is jsonStr.length() in
	 * characters, for example 12 for a 12-character string, not its byte count. A null jsonStr
	 * throws before the try block, so that exception is not caught here.
	 */
	public static RetStatusBean uploadData(Context con,String type,String email,String jsonStr){
		String strURL = LawFeeConst2._frontUrl + "/BakUpService";
		String paramStr = "type="+type+"&email="+email+"&jsonStr=" + jsonStr  + "&len=" + jsonStr.length() ;
		paramStr += getLocalInfo(con,"", "");
		RetStatusBean tmp = null;
		byte[] bypes = paramStr.getBytes();
		HttpURLConnection conn = null;
        
		try
    	{        	
	     	URL url = new URL(strURL);
	     	conn = (HttpURLConnection) url.openConnection();
			conn.setConnectTimeout(INT_CONNECTION_TIMEOUT);
			conn.setDoInput(true);
			conn.setDoOutput(true);
			conn.setRequestMethod("POST");
			conn.setUseCaches(false);
			// Of the three requests, only this one declares charset=UTF-8 in its content type.
			conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded;charset=UTF-8");
			conn.setRequestProperty("Content-Length", String.valueOf( bypes.length ) );
			conn.getOutputStream().write( bypes );
	        
			InputStream in = conn.getInputStream();
	        new BufferedReader(new InputStreamReader(in));
	        StringBuffer sb = new StringBuffer();
	        String line = null;
	        
	        in = conn.getInputStream();
            InputStreamReader isr= new InputStreamReader(in);
            BufferedReader br = new BufferedReader(isr); 
            while( (line=br.readLine()) != null )    			
   	     		sb.append(line);
            if(!StringUtil.isEmpty(sb.toString())){
            	tmp = JSON.parseObject(sb.toString(), RetStatusBean.class);
            }
    	}catch(Exception e){
    		e.printStackTrace();
    	}finally{
    		if(conn != null)
    			conn.disconnect();
    	}
	
		return tmp;
	}
	
	/**
	 * Posts to BakDownService with dbver 8 and no ostype. Unlike the other two methods, it parses
	 * the reply with no empty-body check, so an empty reply goes straight to fastjson.
	 */
	public static RetStatusBean downloadData(Context con,String type,String email,String pwd){
		String strURL = LawFeeConst2._frontUrl + "/BakDownService";
		String paramStr = "type="+type+"&email="+email+"&pwd=" + pwd + "&dbver=8";
		paramStr += getLocalInfo(con,"", "");
		RetStatusBean tmp = null;
		byte[] bypes = paramStr.getBytes();
		HttpURLConnection conn = null;
        
		try
    	{        	
	     	URL url = new URL(strURL);
	     	conn = (HttpURLConnection) url.openConnection();
			conn.setConnectTimeout(INT_CONNECTION_TIMEOUT);
			conn.setDoInput(true);
			conn.setDoOutput(true);
			conn.setRequestMethod("POST");
			conn.setUseCaches(false);
			conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
			conn.setRequestProperty("Content-Length", String.valueOf( bypes.length ) );
			conn.getOutputStream().write( bypes );
	        
			InputStream in = conn.getInputStream();
	        new BufferedReader(new InputStreamReader(in));
	        StringBuffer sb = new StringBuffer();
	        String line = null;
	        
	        in = conn.getInputStream();
            InputStreamReader isr= new InputStreamReader(in);
            BufferedReader br = new BufferedReader(isr); 
            while( (line=br.readLine()) != null )    			
   	     		sb.append(line);
            tmp = JSON.parseObject(sb.toString(), RetStatusBean.class);
    	}catch(Exception e){
    		e.printStackTrace();
    	}finally{
    		if(conn != null)
    			conn.disconnect();
    	}
	
		return tmp;
	}
	
	/**
	 * Builds the device suffix appended to every request, in the shape
	 * "&telno=X&imei=Y&platform=1&ver=Z". An empty telNo falls back to the "telno" entry of the
	 * ini file. An empty IMEINo falls back to the MEID from SimCardInfo2. Every caller in this
	 * class passes two empty strings, so both fallbacks always apply. If the ini file has no telno
	 * entry, the lookup returns null and the text becomes "&telno=null".
	 */
	private static String getLocalInfo(Context context,String telNo,String IMEINo){
		
		if(StringUtil.isEmpty(telNo)){
			telNo = IniUtils.getPropValue("telno");
			telNo = "&telno=" + telNo;
		}else{
			telNo = "&telno=" + telNo;
		}
		
		SimCardInfo2 mSimCardInfo2 = SimCardInfo2.getInstance(context);
		// setCTelephoneInfo is called before getMeid, the same order LawFeeUtil.init uses.
		mSimCardInfo2.setCTelephoneInfo();
		String meid = mSimCardInfo2.getMeid();
		
		if(StringUtil.isEmpty(IMEINo)){
			IMEINo = "&imei=" + meid;
		}else{
			IMEINo = "&imei=" + IMEINo;
		}
		String platformNo = "&platform=1";
		// The version sent is the app_version string resource, not a value computed at runtime.
		String ver = "&ver=" + context.getResources().getString(R.string.app_version);
		
		return telNo+IMEINo+platformNo+ver;
	}

}
