/*
 * Client calls to an HTTPS back end, written as static methods that each build a form-style POST
 * body, open a connection whose TLS trust comes from a certificate in the app assets, and return
 * the reply in one of a few shapes. Version probes and list downloads go to the ParamService path
 * and pass the reply through checkData, which accepts a "<length>$<data>" frame. List downloads
 * then give the payload to a matching *Detail parser that splits records on ";" and fields on ",".
 * The remaining calls post device values and a time token to other service paths and return the
 * raw text or only its first line. Each request first replaces the process-wide default SSL socket
 * factory, so that setting is shared by every HTTPS connection opened afterwards. Most requests
 * also append the device and app suffix built by getLocalInfo.
 */
package com.welravia.android.lawfee.busi;

import android.app.Activity;
import android.content.Context;

import com.welravia.android.lawfee.R;
import com.welravia.android.lawfee.db2.DbGspcbzBean;
import com.welravia.android.lawfee.db2.DbGspccsBean;
import com.welravia.android.lawfee.db2.DbIniBean;
import com.welravia.android.lawfee.db2.DbLawsBean;
import com.welravia.android.lawfee.db2.DbTjsjareaBean;
import com.welravia.android.lawfee.db2.DbTjsjcountryBean;

import java.io.BufferedInputStream;
import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.URL;
import java.net.URLEncoder;
import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.cert.Certificate;
import java.security.cert.CertificateException;
import java.security.cert.CertificateFactory;
import java.util.ArrayList;
import java.util.Date;
import java.util.Hashtable;

import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLContext;
import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;

/**
 * Every member is static, so the only state is the timeout constants plus the global socket
 * factory each call installs; calls on different threads all share that global setting.
 */
public class HttpsUtil {

	/**
	 * Connect timeout of 10 * 1000 = 10000 ms, used by most requests; three methods declare a
	 * local constant of the same value instead.
	 */
	private static int INT_CONNECTION_TIMEOUT = 10 * 1000;
	/**
	 * Read timeout of 30000 ms. Only getLawVer applies it; the other requests keep URLConnection's
	 * default read timeout.
	 */
	private static int SHORT_SO_TIMEOUT = 30 * 1000;
	private static int LONG_SO_TIMEOUT = 60 * 1000;

	/**
	 * Asks ParamService for a version value with type=1&all=0 and returns the checkData pair. The
	 * result is {"0", payload} when the length prefix matches, {"-1", message} when it does not,
	 * and {"-1", ""} when anything throws. An empty second element therefore marks an exception
	 * rather than a framing mismatch.
	 */
	public static String[] getLawVer(Context context){
		
		byte[] data = null;
		String[] returnStr = new String[2];
		try {
			// getLocalInfo's output begins with "&", so it is appended straight after the fixed
			// parameters, giving "type=1&all=0&telno=...&imei=...&platform=1&ver=...".
			String postData = "type=1&all=0" + getLocalInfo(context, "", "");
			// getBytes() uses the platform default charset. Content-Length below is taken from
			// this byte array, so it counts bytes, not characters, even when a parameter holds
			// multi-byte text.
			data = postData.getBytes();
			SSLContext sslc = SSLContext.getInstance("TLS");
			// The cast throws ClassCastException for a non-Activity Context, and the outer catch
			// turns that into {"-1", ""}. If createTrustManager returns null because the
			// certificate could not be loaded, SSLContext.init falls back to the platform's
			// default trust managers.
			TrustManager tm[] = createTrustManager((Activity) context);
			sslc.init(null, tm, new java.security.SecureRandom());
			// This must run before openConnection, because a new HttpsURLConnection takes the
			// default factory when it is created. Every later HTTPS connection in the process
			// inherits this factory too, not only this one.
			HttpsURLConnection.setDefaultSSLSocketFactory(sslc.getSocketFactory());
			URL url = new URL(LawFeeConst2._baseUrl+"/ParamService");
			HttpsURLConnection conn = (HttpsURLConnection)url.openConnection();
			conn.setConnectTimeout(INT_CONNECTION_TIMEOUT);
			// This is the only request that bounds the read phase. A stalled reply raises
			// SocketTimeoutException after 30 s, which ends as {"-1", ""}.
			conn.setReadTimeout(SHORT_SO_TIMEOUT);
			conn.setDoInput(true);
			conn.setDoOutput(true);
			conn.setRequestMethod("POST");
			// Caching is off so each version poll reaches the server instead of a stored response.
			conn.setUseCaches(false); 
			conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
			conn.setRequestProperty("Content-Length", String.valueOf(data.length));
			// Sets the default hostname verifier explicitly, so the host name in the server
			// certificate must still match even though trust comes from the bundled certificate.
			conn.setHostnameVerifier(HttpsURLConnection.getDefaultHostnameVerifier());
  
			// The inner try makes sure disconnect runs whether the exchange returns normally or
			// throws. An exception still reaches the outer catch after the finally block has run.
			try {
				OutputStream outStream = conn.getOutputStream();
				outStream.write(data);
				outStream.close();
				InputStream inStream = conn.getInputStream();
				BufferedReader rd = new BufferedReader(new InputStreamReader(inStream));
				String line = "";
				String output = "";
				// readLine strips line terminators, so a multi-line reply is joined without
				// separators. The length in the prefix must therefore count characters without
				// line breaks for checkData to accept it.
				while ((line = rd.readLine()) != null) {
					output = output + line;
				}
				rd.close();
				// checkData throws on a reply with no "$" or with a non-numeric prefix. That
				// exception also passes through the finally block into the outer catch.
				return checkData(output);
			} finally {
				conn.disconnect();
			}
		} catch (Exception e) {
			returnStr[0] = "-1";
			returnStr[1] = "";
		}
		
		return returnStr;
	}
	
	/**
	 * Downloads the full record set with type=1&all=1 and returns a raw ArrayList whose first
	 * element is a status string. On success it is ["1", "", four-map list]. On a length mismatch
	 * it is ["-1", message], and on any exception it is ["-1", a different message], which
	 * includes parse errors from getAllLawInfoDetail.
	 */
	public static ArrayList getAllLawInfo(Context context){
		ArrayList returnArray = new ArrayList();
		byte[] data = null;
		try {
			String postData = "type=1&all=1" + getLocalInfo(context, "", "");
			data = postData.getBytes();
			SSLContext sslc = SSLContext.getInstance("TLS");
			TrustManager tm[] = createTrustManager((Activity) context);
			sslc.init(null, tm, new java.security.SecureRandom());
			HttpsURLConnection.setDefaultSSLSocketFactory(sslc.getSocketFactory());
			// The request body and URL match getLawVer except for all=1, but no read timeout is
			// set here.
			URL url = new URL(LawFeeConst2._baseUrl+"/ParamService");
			HttpsURLConnection conn = (HttpsURLConnection)url.openConnection();
			conn.setConnectTimeout(INT_CONNECTION_TIMEOUT);
			conn.setDoInput(true);
			conn.setDoOutput(true);
			conn.setRequestMethod("POST");
			conn.setUseCaches(false); 
			conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
			conn.setRequestProperty("Content-Length", String.valueOf(data.length));
			conn.setHostnameVerifier(HttpsURLConnection.getDefaultHostnameVerifier());
  
			OutputStream outStream = conn.getOutputStream();           
			outStream.write(data); 
			InputStream inStream = conn.getInputStream();
			BufferedReader rd = new BufferedReader(new InputStreamReader(inStream));
			String line = "";
			String output = "";
			while ((line = rd.readLine()) != null) {
				output = output + line;
			}
			String[] returnStr = checkData(output);
			// checkData's success code "0" is re-expressed as "1" in this list, so the
			// pair-returning and list-returning methods use different success codes.
			if (returnStr[0].equals("0")){
				// Parsing runs inside the try, so a malformed payload becomes the catch's ["-1",
				// message] result instead of propagating to the caller.
				ArrayList<Hashtable> al = getAllLawInfoDetail(returnStr[1]);
				returnArray.add("1");
				returnArray.add("");
				returnArray.add(al);
			}else{
				returnArray.add("-1");
				returnArray.add("通讯异常。");
			}
		} catch (Exception e) {
			returnArray.add("-1");
			returnArray.add("数据异常。");
			return returnArray;
		}
		return returnArray;
	}
	
	/**
	 * Splits the payload at the first "10001" into two record groups and parses each record into a
	 * DbLawsBean. It returns [verInner, beanInner, verOuter, beanOuter]: each ver map sends field
	 * 0 to the raw text of field 12, and each bean map sends field 0 to its bean. If field 0
	 * repeats within a group, only the last record is kept.
	 */
	public static ArrayList<Hashtable> getAllLawInfoDetail(String output){
		ArrayList<Hashtable> returnArray = new ArrayList<Hashtable>();
		// indexOf finds the first "10001" anywhere, including inside a field of an earlier record.
		// When it is absent (-1) or at position 0, the substring below gets a negative end index
		// and throws StringIndexOutOfBoundsException.
		int intIndex = output.indexOf("10001");
		// intIndex-1 drops the one character just before the marker, which ends the first group.
		// For example, "A,...;10001,..." gives inner "A,..." and outer "10001,...", so the marker
		// record opens the second group.
		String innerStr = output.substring(0,intIndex-1);
		String outerStr = output.substring(intIndex);
		Hashtable verHashInner = new Hashtable();
		Hashtable beanHashInner = new Hashtable();
		Hashtable verHashOuter = new Hashtable();
		Hashtable beanHashOuter = new Hashtable();
		
		// String.split drops trailing empty strings. A trailing ";" therefore adds no empty
		// record, but a record whose last fields are empty yields fewer than 15 elements, and the
		// index access below throws ArrayIndexOutOfBoundsException, failing the whole parse.
		String[] strArray = innerStr.split(";");
		for (int i=0;i<strArray.length;i++){
			String[] strSubArray = strArray[i].split(",");
			DbLawsBean bean = new DbLawsBean();
			bean.setFgid(strSubArray[0]);
			// In the first group an empty level becomes 1; the second group leaves the bean's
			// default level when the field is empty.
			if (StringUtil.isEmpty(strSubArray[1])){
				bean.setLevel(1);
			}else{
				// A non-digit value makes Integer.parseInt throw NumberFormatException, which
				// aborts the entire parse rather than skipping the record.
				bean.setLevel(Integer.parseInt(strSubArray[1]));
			}
			bean.setTitle(strSubArray[2]);
			bean.setFbbm(strSubArray[3]);
			bean.setFbzh(strSubArray[4]);
			bean.setPzbm(strSubArray[5]);
			bean.setPzrq(strSubArray[6]);
			bean.setFbrq(strSubArray[7]);
			bean.setSsrq(strSubArray[8]);
			bean.setSxx(strSubArray[9]);
			bean.setXljb(strSubArray[10]);
			bean.setFglb(strSubArray[11]);
			// Empty version, link-type and sort fields keep the bean's defaults. Because split has
			// already removed empty fields at the end, these checks only help for empty fields
			// followed by a non-empty one.
			if (!StringUtil.isEmpty(strSubArray[12])){
				bean.setVer(Integer.parseInt(strSubArray[12]));
			}
			if (!StringUtil.isEmpty(strSubArray[13])){
				bean.setLinkType(Integer.parseInt(strSubArray[13]));
			}
			if (!StringUtil.isEmpty(strSubArray[14])){
				bean.setSortid(Integer.parseInt(strSubArray[14]));
			}
			
			// The version map stores field 12 as text, an empty string when the record has no
			// version, while the bean holds the parsed int.
			verHashInner.put(strSubArray[0], strSubArray[12]);
			beanHashInner.put(strSubArray[0], bean);
		}
		
		// The second group uses the same 15-field layout and differs from the first only in how an
		// empty level is handled.
		strArray = outerStr.split(";");
		for (int i=0;i<strArray.length;i++){
			String[] strSubArray = strArray[i].split(",");
			DbLawsBean bean = new DbLawsBean();
			bean.setFgid(strSubArray[0]);
			if (!StringUtil.isEmpty(strSubArray[1])){
				bean.setLevel(Integer.parseInt(strSubArray[1]));
			}
			bean.setTitle(strSubArray[2]);
			bean.setFbbm(strSubArray[3]);
			bean.setFbzh(strSubArray[4]);
			bean.setPzbm(strSubArray[5]);
			bean.setPzrq(strSubArray[6]);
			bean.setFbrq(strSubArray[7]);
			bean.setSsrq(strSubArray[8]);
			bean.setSxx(strSubArray[9]);
			bean.setXljb(strSubArray[10]);
			bean.setFglb(strSubArray[11]);
			if (!StringUtil.isEmpty(strSubArray[12])){
				bean.setVer(Integer.parseInt(strSubArray[12]));
			}
			if (!StringUtil.isEmpty(strSubArray[13])){
				bean.setLinkType(Integer.parseInt(strSubArray[13]));
			}
			if (!StringUtil.isEmpty(strSubArray[14])){
				bean.setSortid(Integer.parseInt(strSubArray[14]));
			}
			
			verHashOuter.put(strSubArray[0], strSubArray[12]);
			beanHashOuter.put(strSubArray[0], bean);
		}
		
		// Callers read the result by position: indexes 0 and 1 hold the first group's maps, and 2
		// and 3 the second's.
		returnArray.add(verHashInner);
		returnArray.add(beanHashInner);
		returnArray.add(verHashOuter);
		returnArray.add(beanHashOuter);

		return returnArray;
	}
	
	/**
	 * Posts type and id to DataService and returns the checkData pair. Unlike the ParamService
	 * calls, it joins reply lines with "\r\n", so multi-line text keeps its line breaks. Both
	 * arguments are inserted without URL encoding, so they must not contain "&", "=" or other
	 * form-reserved characters.
	 */
	public static String[] getDataService(Context context, String type, String id){
		
		byte[] data = null;
		String[] returnStr = new String[2];
		try {
			String postData = "type=" + type + "&id=" + id + getLocalInfo(context, "", "");
			data = postData.getBytes();
			SSLContext sslc = SSLContext.getInstance("TLS");
			TrustManager tm[] = createTrustManager((Activity) context);
			sslc.init(null, tm, new java.security.SecureRandom());
			HttpsURLConnection.setDefaultSSLSocketFactory(sslc.getSocketFactory());
			// Here the DataService path is used instead of ParamService; the rest of the
			// connection setup matches the other requests.
			URL url = new URL(LawFeeConst2._baseUrl+"/DataService");
			HttpsURLConnection conn = (HttpsURLConnection)url.openConnection();
			conn.setConnectTimeout(INT_CONNECTION_TIMEOUT);
			conn.setDoInput(true);
			conn.setDoOutput(true);
			conn.setRequestMethod("POST");
			conn.setUseCaches(false); 
			conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
			conn.setRequestProperty("Content-Length", String.valueOf(data.length));
			conn.setHostnameVerifier(HttpsURLConnection.getDefaultHostnameVerifier());
  
			OutputStream outStream = conn.getOutputStream();           
			outStream.write(data); 
			InputStream inStream = conn.getInputStream();
			BufferedReader rd = new BufferedReader(new InputStreamReader(inStream));
			String line = "";
			String output = "";
			while ((line = rd.readLine()) != null) {
				// While output is still empty, the line replaces it instead of being appended, so
				// the result never starts with a separator. For example, lines "6$ab" and "cd"
				// become "6$ab\r\ncd", whose data part "ab\r\ncd" has 6 characters and passes the
				// check.
				if (StringUtil.isEmpty(output)){
					output = line;
				}else{
					output = output + "\r\n" + line;
				}
			}
			return checkData(output);
		} catch (Exception e) {
			returnStr[0] = "-1";
			returnStr[1] = "";
		}
		
		return returnStr;
	}
	
	/**
	 * Version probe with type=3&all=0; it has the same result pair as getLawVer but sets no read
	 * timeout.
	 */
	public static String[] getIniVer(Context context){
		
		byte[] data = null;
		String[] returnStr = new String[2];
		try {
			String postData = "type=3&all=0" + getLocalInfo(context, "", "");
			data = postData.getBytes();
			SSLContext sslc = SSLContext.getInstance("TLS");
			TrustManager tm[] = createTrustManager((Activity) context);
			sslc.init(null, tm, new java.security.SecureRandom());
			HttpsURLConnection.setDefaultSSLSocketFactory(sslc.getSocketFactory());
			URL url = new URL(LawFeeConst2._baseUrl+"/ParamService");
			HttpsURLConnection conn = (HttpsURLConnection)url.openConnection();
			conn.setConnectTimeout(INT_CONNECTION_TIMEOUT);
			conn.setDoInput(true);
			conn.setDoOutput(true);
			conn.setRequestMethod("POST");
			conn.setUseCaches(false); 
			conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
			conn.setRequestProperty("Content-Length", String.valueOf(data.length));
			conn.setHostnameVerifier(HttpsURLConnection.getDefaultHostnameVerifier());
  
			OutputStream outStream = conn.getOutputStream();           
			outStream.write(data); 
			InputStream inStream = conn.getInputStream();
			BufferedReader rd = new BufferedReader(new InputStreamReader(inStream));
			String line = "";
			String output = "";
			while ((line = rd.readLine()) != null) {
				output = output + line;
			}
			return checkData(output);
		} catch (Exception e) {
			returnStr[0] = "-1";
			returnStr[1] = "";
		}
		
		return returnStr;
	}
	
	/**
	 * Full download with type=3&all=1. The payload goes to getAllIniInfoDetail, and the list is
	 * ["1", "", [versionMap, beanMap]] on success or a two-element list starting with "-1"
	 * otherwise.
	 */
	public static ArrayList getAllIniInfo(Context context){
		ArrayList returnArray = new ArrayList();
		byte[] data = null;
		try {
			String postData = "type=3&all=1" + getLocalInfo(context, "", "");
			data = postData.getBytes();
			SSLContext sslc = SSLContext.getInstance("TLS");
			TrustManager tm[] = createTrustManager((Activity) context);
			sslc.init(null, tm, new java.security.SecureRandom());
			HttpsURLConnection.setDefaultSSLSocketFactory(sslc.getSocketFactory());
			URL url = new URL(LawFeeConst2._baseUrl+"/ParamService");
			HttpsURLConnection conn = (HttpsURLConnection)url.openConnection();
			conn.setConnectTimeout(INT_CONNECTION_TIMEOUT);
			conn.setDoInput(true);
			conn.setDoOutput(true);
			conn.setRequestMethod("POST");
			conn.setUseCaches(false); 
			conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
			conn.setRequestProperty("Content-Length", String.valueOf(data.length));
			conn.setHostnameVerifier(HttpsURLConnection.getDefaultHostnameVerifier());
  
			OutputStream outStream = conn.getOutputStream();           
			outStream.write(data); 
			InputStream inStream = conn.getInputStream();
			BufferedReader rd = new BufferedReader(new InputStreamReader(inStream));
			String line = "";
			String output = "";
			while ((line = rd.readLine()) != null) {
				output = output + line;
			}
			String[] returnStr = checkData(output);
			if (returnStr[0].equals("0")){
				ArrayList<Hashtable> al = getAllIniInfoDetail(returnStr[1]);
				returnArray.add("1");
				returnArray.add("");
				returnArray.add(al);
			}else{
				returnArray.add("-1");
				returnArray.add("通讯异常。");
			}
		} catch (Exception e) {
			returnArray.add("-1");
			returnArray.add("数据异常。");
			return returnArray;
		}
		return returnArray;
	}
	
	/**
	 * Incremental variant that sends type=15 and the caller's updtime, unencoded. Its reply has
	 * the same record layout as the full download, so it uses the same parser and result shape.
	 */
	public static ArrayList getIniByUpdtime(Context context, String pUpdtime){
		ArrayList returnArray = new ArrayList();
		byte[] data = null;
		try {
			String postData = "type=15&all=0&updtime=" + pUpdtime + getLocalInfo(context, "", "");
			data = postData.getBytes();
			SSLContext sslc = SSLContext.getInstance("TLS");
			TrustManager tm[] = createTrustManager((Activity) context);
			sslc.init(null, tm, new java.security.SecureRandom());
			HttpsURLConnection.setDefaultSSLSocketFactory(sslc.getSocketFactory());
			URL url = new URL(LawFeeConst2._baseUrl+"/ParamService");
			HttpsURLConnection conn = (HttpsURLConnection)url.openConnection();
			conn.setConnectTimeout(INT_CONNECTION_TIMEOUT);
			conn.setDoInput(true);
			conn.setDoOutput(true);
			conn.setRequestMethod("POST");
			conn.setUseCaches(false); 
			conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
			conn.setRequestProperty("Content-Length", String.valueOf(data.length));
			conn.setHostnameVerifier(HttpsURLConnection.getDefaultHostnameVerifier());
  
			OutputStream outStream = conn.getOutputStream();           
			outStream.write(data); 
			InputStream inStream = conn.getInputStream();
			BufferedReader rd = new BufferedReader(new InputStreamReader(inStream));
			String line = "";
			String output = "";
			while ((line = rd.readLine()) != null) {
				output = output + line;
			}
			String[] returnStr = checkData(output);
			if (returnStr[0].equals("0")){
				ArrayList<Hashtable> al = getAllIniInfoDetail(returnStr[1]);
				returnArray.add("1");
				returnArray.add("");
				returnArray.add(al);
			}else{
				returnArray.add("-1");
				returnArray.add("通讯异常。");
			}
		} catch (Exception e) {
			returnArray.add("-1");
			returnArray.add("数据异常。");
			return returnArray;
		}
		return returnArray;
	}
	
	/**
	 * Parses ";" records of six "," fields into DbIniBean objects keyed by field 0 and returns
	 * [versionMap, beanMap], with the version map holding field 1 as raw text. For example,
	 * "k,3,p,b,t,9" gives key "k", version text "3", and a bean with ver 3, path "p", csbz "b",
	 * updtime "t" and id 9.
	 */
	public static ArrayList<Hashtable> getAllIniInfoDetail(String output){
		ArrayList<Hashtable> returnArray = new ArrayList<Hashtable>();

		Hashtable verHashInner = new Hashtable();
		Hashtable beanHashInner = new Hashtable();
		
		String[] strArray = output.split(";");
		for (int i=0;i<strArray.length;i++){
			// A record whose trailing fields are empty is shortened by split, so a record with
			// fewer than six elements throws ArrayIndexOutOfBoundsException.
			String[] strSubArray = strArray[i].split(",");
			DbIniBean bean = new DbIniBean();
			bean.setCsid(strSubArray[0]);
			// Empty version and id fields skip parsing and leave the bean's defaults.
			if (!StringUtil.isEmpty(strSubArray[1])){
				bean.setVer(Integer.parseInt(strSubArray[1]));
			}
			bean.setPath(strSubArray[2]);
			bean.setCsbz(strSubArray[3]);
			bean.setUpdtime(strSubArray[4]);
			if (!StringUtil.isEmpty(strSubArray[5])){
				bean.setId(Integer.parseInt(strSubArray[5]));
			}
			
			// A repeated key overwrites the earlier entry in both maps, so the last record for
			// each key wins.
			verHashInner.put(strSubArray[0], strSubArray[1]);
			beanHashInner.put(strSubArray[0], bean);
		}

		returnArray.add(verHashInner);
		returnArray.add(beanHashInner);
		return returnArray;
	}
	
	/**
	 * Version probe with type=7&all=0; the result pair and error handling match getLawVer without
	 * the read timeout.
	 */
	public static String[] getGspcbzVer(Context context){
		
		byte[] data = null;
		String[] returnStr = new String[2];
		try {
			String postData = "type=7&all=0" + getLocalInfo(context, "", "");
			data = postData.getBytes();
			SSLContext sslc = SSLContext.getInstance("TLS");
			TrustManager tm[] = createTrustManager((Activity) context);
			sslc.init(null, tm, new java.security.SecureRandom());
			HttpsURLConnection.setDefaultSSLSocketFactory(sslc.getSocketFactory());
			URL url = new URL(LawFeeConst2._baseUrl+"/ParamService");
			HttpsURLConnection conn = (HttpsURLConnection)url.openConnection();
			conn.setConnectTimeout(INT_CONNECTION_TIMEOUT);
			conn.setDoInput(true);
			conn.setDoOutput(true);
			conn.setRequestMethod("POST");
			conn.setUseCaches(false); 
			conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
			conn.setRequestProperty("Content-Length", String.valueOf(data.length));
			conn.setHostnameVerifier(HttpsURLConnection.getDefaultHostnameVerifier());
  
			OutputStream outStream = conn.getOutputStream();           
			outStream.write(data); 
			InputStream inStream = conn.getInputStream();
			BufferedReader rd = new BufferedReader(new InputStreamReader(inStream));
			String line = "";
			String output = "";
			while ((line = rd.readLine()) != null) {
				output = output + line;
			}
			return checkData(output);
		} catch (Exception e) {
			returnStr[0] = "-1";
			returnStr[1] = "";
		}
		
		return returnStr;
	}
	
	/**
	 * Full download with type=7&all=1. The parser yields a plain list of DbGspcbzBean in reply
	 * order, not keyed maps, and it is wrapped as ["1", "", list] on success.
	 */
	public static ArrayList getAllGspcbzInfo(Context context){
		ArrayList returnArray = new ArrayList();
		byte[] data = null;
		try {
			String postData = "type=7&all=1" + getLocalInfo(context, "", "");
			data = postData.getBytes();
			SSLContext sslc = SSLContext.getInstance("TLS");
			TrustManager tm[] = createTrustManager((Activity) context);
			sslc.init(null, tm, new java.security.SecureRandom());
			HttpsURLConnection.setDefaultSSLSocketFactory(sslc.getSocketFactory());
			URL url = new URL(LawFeeConst2._baseUrl+"/ParamService");
			HttpsURLConnection conn = (HttpsURLConnection)url.openConnection();
			conn.setConnectTimeout(INT_CONNECTION_TIMEOUT);
			conn.setDoInput(true);
			conn.setDoOutput(true);
			conn.setRequestMethod("POST");
			conn.setUseCaches(false); 
			conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
			conn.setRequestProperty("Content-Length", String.valueOf(data.length));
			conn.setHostnameVerifier(HttpsURLConnection.getDefaultHostnameVerifier());
  
			OutputStream outStream = conn.getOutputStream();           
			outStream.write(data); 
			InputStream inStream = conn.getInputStream();
			BufferedReader rd = new BufferedReader(new InputStreamReader(inStream));
			String line = "";
			String output = "";
			while ((line = rd.readLine()) != null) {
				output = output + line;
			}
			String[] returnStr = checkData(output);
			if (returnStr[0].equals("0")){
				ArrayList<DbGspcbzBean> al = getGspcbzDetail(returnStr[1]);
				returnArray.add("1");
				returnArray.add("");
				returnArray.add(al);
			}else{
				returnArray.add("-1");
				returnArray.add("通讯异常");
			}
		} catch (Exception e) {
			returnArray.add("-1");
			returnArray.add("数据异常。");
			return returnArray;
		}
		return returnArray;
	}
	
	/**
	 * Incremental variant that sends type=17 and the caller's updtime, unencoded. It shares
	 * getGspcbzDetail with the full download.
	 */
	public static ArrayList getGspcbzByUpdtime(Context context, String pUpdtime){
		ArrayList returnArray = new ArrayList();
		byte[] data = null;
		try {
			String postData = "type=17&all=0&updtime=" + pUpdtime + getLocalInfo(context, "", "");
			data = postData.getBytes();
			SSLContext sslc = SSLContext.getInstance("TLS");
			TrustManager tm[] = createTrustManager((Activity) context);
			sslc.init(null, tm, new java.security.SecureRandom());
			HttpsURLConnection.setDefaultSSLSocketFactory(sslc.getSocketFactory());
			URL url = new URL(LawFeeConst2._baseUrl+"/ParamService");
			HttpsURLConnection conn = (HttpsURLConnection)url.openConnection();
			conn.setConnectTimeout(INT_CONNECTION_TIMEOUT);
			conn.setDoInput(true);
			conn.setDoOutput(true);
			conn.setRequestMethod("POST");
			conn.setUseCaches(false); 
			conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
			conn.setRequestProperty("Content-Length", String.valueOf(data.length));
			conn.setHostnameVerifier(HttpsURLConnection.getDefaultHostnameVerifier());
  
			OutputStream outStream = conn.getOutputStream();           
			outStream.write(data); 
			InputStream inStream = conn.getInputStream();
			BufferedReader rd = new BufferedReader(new InputStreamReader(inStream));
			String line = "";
			String output = "";
			while ((line = rd.readLine()) != null) {
				output = output + line;
			}
			String[] returnStr = checkData(output);
			if (returnStr[0].equals("0")){
				ArrayList<DbGspcbzBean> al = getGspcbzDetail(returnStr[1]);
				returnArray.add("1");
				returnArray.add("");
				returnArray.add(al);
			}else{
				returnArray.add("1");
				returnArray.add("通讯异常");
			}
		} catch (Exception e) {
			returnArray.add("-1");
			returnArray.add("数据异常。");
			return returnArray;
		}
		return returnArray;
	}
	
	/**
	 * Maps each ";" record of seven "," fields to a DbGspcbzBean, keeping reply order and
	 * duplicates. Field 3 is parsed as a double and fields 0 and 5 are kept as text. For example,
	 * "C,1,2,0.8,4,t,7" gives city "C", pclx 1, scdj 2, xs 0.8, ver 4, updtime "t" and id 7.
	 */
	public static ArrayList<DbGspcbzBean> getGspcbzDetail(String output){
		ArrayList<DbGspcbzBean> returnArray = new ArrayList<DbGspcbzBean>();
		String[] strArray = output.split(";");
		for (int i=0;i<strArray.length;i++){
			String[] strSubArray = strArray[i].split(",");
			DbGspcbzBean bean = new DbGspcbzBean();
			bean.setCity(strSubArray[0]);
			// Numeric fields are parsed only when non-empty; an empty value leaves the bean's
			// default.
			if (!StringUtil.isEmpty(strSubArray[1])){
				bean.setPclx(Integer.parseInt(strSubArray[1]));
			}
			if (!StringUtil.isEmpty(strSubArray[2])){
				bean.setScdj(Integer.parseInt(strSubArray[2]));
			}
			if (!StringUtil.isEmpty(strSubArray[3])){
				bean.setXs(Double.parseDouble(strSubArray[3]));
			}
			if (!StringUtil.isEmpty(strSubArray[4])){
				bean.setVer(Integer.parseInt(strSubArray[4]));
			}
			bean.setUpdtime(strSubArray[5]);
			// If the id is empty and last, split has already removed it, so this index throws
			// ArrayIndexOutOfBoundsException before the isEmpty test can run.
			if (!StringUtil.isEmpty(strSubArray[6])){
				bean.setId(Integer.parseInt(strSubArray[6]));
			}
			returnArray.add(bean);
		}

		return returnArray;
	}
	
	/**
	 * Version probe with type=8&all=0; the result pair matches the other probes.
	 */
	public static String[] getGspccsVer(Context context){
		
		byte[] data = null;
		String[] returnStr = new String[2];
		try {
			String postData = "type=8&all=0" + getLocalInfo(context, "", "");
			data = postData.getBytes();
			SSLContext sslc = SSLContext.getInstance("TLS");
			TrustManager tm[] = createTrustManager((Activity) context);
			sslc.init(null, tm, new java.security.SecureRandom());
			HttpsURLConnection.setDefaultSSLSocketFactory(sslc.getSocketFactory());
			URL url = new URL(LawFeeConst2._baseUrl+"/ParamService");
			HttpsURLConnection conn = (HttpsURLConnection)url.openConnection();
			conn.setConnectTimeout(INT_CONNECTION_TIMEOUT);
			conn.setDoInput(true);
			conn.setDoOutput(true);
			conn.setRequestMethod("POST");
			conn.setUseCaches(false); 
			conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
			conn.setRequestProperty("Content-Length", String.valueOf(data.length));
			conn.setHostnameVerifier(HttpsURLConnection.getDefaultHostnameVerifier());
  
			OutputStream outStream = conn.getOutputStream();           
			outStream.write(data); 
			InputStream inStream = conn.getInputStream();
			BufferedReader rd = new BufferedReader(new InputStreamReader(inStream));
			String line = "";
			String output = "";
			while ((line = rd.readLine()) != null) {
				output = output + line;
			}
			return checkData(output);
		} catch (Exception e) {
			returnStr[0] = "-1";
			returnStr[1] = "";
		}
		
		return returnStr;
	}
	
	/**
	 * Full download with type=8&all=1. getGspccsDetail parses it, and the list takes the usual
	 * ["1", "", beans] shape on success.
	 */
	public static ArrayList getAllGspccsInfo(Context context){
		ArrayList returnArray = new ArrayList();
		byte[] data = null;
		try {
			String postData = "type=8&all=1" + getLocalInfo(context, "", "");
			data = postData.getBytes();
			SSLContext sslc = SSLContext.getInstance("TLS");
			TrustManager tm[] = createTrustManager((Activity) context);
			sslc.init(null, tm, new java.security.SecureRandom());
			HttpsURLConnection.setDefaultSSLSocketFactory(sslc.getSocketFactory());
			URL url = new URL(LawFeeConst2._baseUrl+"/ParamService");
			HttpsURLConnection conn = (HttpsURLConnection)url.openConnection();
			conn.setConnectTimeout(INT_CONNECTION_TIMEOUT);
			conn.setDoInput(true);
			conn.setDoOutput(true);
			conn.setRequestMethod("POST");
			conn.setUseCaches(false); 
			conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
			conn.setRequestProperty("Content-Length", String.valueOf(data.length));
			conn.setHostnameVerifier(HttpsURLConnection.getDefaultHostnameVerifier());
  
			OutputStream outStream = conn.getOutputStream();           
			outStream.write(data); 
			InputStream inStream = conn.getInputStream();
			BufferedReader rd = new BufferedReader(new InputStreamReader(inStream));
			String line = "";
			String output = "";
			while ((line = rd.readLine()) != null) {
				output = output + line;
			}
			String[] returnStr = checkData(output);
			if (returnStr[0].equals("0")){
				ArrayList<DbGspccsBean> al = getGspccsDetail(returnStr[1]);
				returnArray.add("1");
				returnArray.add("");
				returnArray.add(al);
			}else{
				returnArray.add("1");
				returnArray.add("通讯异常");
			}
		} catch (Exception e) {
			returnArray.add("-1");
			returnArray.add("数据异常。");
			return returnArray;
		}
		return returnArray;
	}
	
	/**
	 * Incremental variant that sends type=16 and the caller's updtime, unencoded, and shares
	 * getGspccsDetail with the full download.
	 */
	public static ArrayList getGspccsByUpdtime(Context context, String pUpdtime){
		ArrayList returnArray = new ArrayList();
		byte[] data = null;
		try {
			String postData = "type=16&all=0&updtime=" + pUpdtime + getLocalInfo(context, "", "");
			data = postData.getBytes();
			SSLContext sslc = SSLContext.getInstance("TLS");
			TrustManager tm[] = createTrustManager((Activity) context);
			sslc.init(null, tm, new java.security.SecureRandom());
			HttpsURLConnection.setDefaultSSLSocketFactory(sslc.getSocketFactory());
			URL url = new URL(LawFeeConst2._baseUrl+"/ParamService");
			HttpsURLConnection conn = (HttpsURLConnection)url.openConnection();
			conn.setConnectTimeout(INT_CONNECTION_TIMEOUT);
			conn.setDoInput(true);
			conn.setDoOutput(true);
			conn.setRequestMethod("POST");
			conn.setUseCaches(false); 
			conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
			conn.setRequestProperty("Content-Length", String.valueOf(data.length));
			conn.setHostnameVerifier(HttpsURLConnection.getDefaultHostnameVerifier());
  
			OutputStream outStream = conn.getOutputStream();           
			outStream.write(data); 
			InputStream inStream = conn.getInputStream();
			BufferedReader rd = new BufferedReader(new InputStreamReader(inStream));
			String line = "";
			String output = "";
			while ((line = rd.readLine()) != null) {
				output = output + line;
			}
			String[] returnStr = checkData(output);
			if (returnStr[0].equals("0")){
				ArrayList<DbGspccsBean> al = getGspccsDetail(returnStr[1]);
				returnArray.add("1");
				returnArray.add("");
				returnArray.add(al);
			}else{
				returnArray.add("1");
				returnArray.add("通讯异常");
			}
		} catch (Exception e) {
			returnArray.add("-1");
			returnArray.add("数据异常。");
			return returnArray;
		}
		return returnArray;
	}
	
	/**
	 * Maps each ";" record of eight "," fields to a DbGspccsBean in reply order. City, zyb, nlxz
	 * and updtime are kept as text; pclx, gzlx, ver and id are parsed as ints only when non-empty.
	 */
	public static ArrayList<DbGspccsBean> getGspccsDetail(String output){
		ArrayList<DbGspccsBean> returnArray = new ArrayList<DbGspccsBean>();
		String[] strArray = output.split(";");
		for (int i=0;i<strArray.length;i++){
			String[] strSubArray = strArray[i].split(",");
			DbGspccsBean bean = new DbGspccsBean();
			bean.setCity(strSubArray[0]);
			if (!StringUtil.isEmpty(strSubArray[1])){
				bean.setPclx(Integer.parseInt(strSubArray[1]));
			}
			if (!StringUtil.isEmpty(strSubArray[2])){
				bean.setGzlx(Integer.parseInt(strSubArray[2]));
			}
			bean.setZyb(strSubArray[3]);
			bean.setNlxz(strSubArray[4]);
			if (!StringUtil.isEmpty(strSubArray[5])){
				bean.setVer(Integer.parseInt(strSubArray[5]));
			}
			bean.setUpdtime(strSubArray[6]);
			if (!StringUtil.isEmpty(strSubArray[7])){
				bean.setId(Integer.parseInt(strSubArray[7]));
			}
			returnArray.add(bean);
		}

		return returnArray;
	}
	
	/**
	 * Version probe with type=9&all=0; the result pair matches the other probes.
	 */
	public static String[] getTjsjAreaVer(Context context){
		
		byte[] data = null;
		String[] returnStr = new String[2];
		try {
			String postData = "type=9&all=0" + getLocalInfo(context, "", "");
			data = postData.getBytes();
			SSLContext sslc = SSLContext.getInstance("TLS");
			TrustManager tm[] = createTrustManager((Activity) context);
			sslc.init(null, tm, new java.security.SecureRandom());
			HttpsURLConnection.setDefaultSSLSocketFactory(sslc.getSocketFactory());
			URL url = new URL(LawFeeConst2._baseUrl+"/ParamService");
			HttpsURLConnection conn = (HttpsURLConnection)url.openConnection();
			conn.setConnectTimeout(INT_CONNECTION_TIMEOUT);
			conn.setDoInput(true);
			conn.setDoOutput(true);
			conn.setRequestMethod("POST");
			conn.setUseCaches(false); 
			conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
			conn.setRequestProperty("Content-Length", String.valueOf(data.length));
			conn.setHostnameVerifier(HttpsURLConnection.getDefaultHostnameVerifier());
  
			OutputStream outStream = conn.getOutputStream();           
			outStream.write(data); 
			InputStream inStream = conn.getInputStream();
			BufferedReader rd = new BufferedReader(new InputStreamReader(inStream));
			String line = "";
			String output = "";
			while ((line = rd.readLine()) != null) {
				output = output + line;
			}
			return checkData(output);
		} catch (Exception e) {
			returnStr[0] = "-1";
			returnStr[1] = "";
		}
		
		return returnStr;
	}
	
	/**
	 * Full download with type=9&all=1, parsed by getTjsjAreaDetail into a list of beans.
	 */
	public static ArrayList getAllTjsjAreaInfo(Context context){
		ArrayList returnArray = new ArrayList();
		byte[] data = null;
		try {
			String postData = "type=9&all=1" + getLocalInfo(context, "", "");
			data = postData.getBytes();
			SSLContext sslc = SSLContext.getInstance("TLS");
			TrustManager tm[] = createTrustManager((Activity) context);
			sslc.init(null, tm, new java.security.SecureRandom());
			HttpsURLConnection.setDefaultSSLSocketFactory(sslc.getSocketFactory());
			URL url = new URL(LawFeeConst2._baseUrl+"/ParamService");
			HttpsURLConnection conn = (HttpsURLConnection)url.openConnection();
			conn.setConnectTimeout(INT_CONNECTION_TIMEOUT);
			conn.setDoInput(true);
			conn.setDoOutput(true);
			conn.setRequestMethod("POST");
			conn.setUseCaches(false); 
			conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
			conn.setRequestProperty("Content-Length", String.valueOf(data.length));
			conn.setHostnameVerifier(HttpsURLConnection.getDefaultHostnameVerifier());
  
			OutputStream outStream = conn.getOutputStream();           
			outStream.write(data); 
			InputStream inStream = conn.getInputStream();
			BufferedReader rd = new BufferedReader(new InputStreamReader(inStream));
			String line = "";
			String output = "";
			while ((line = rd.readLine()) != null) {
				output = output + line;
			}
			String[] returnStr = checkData(output);
			if (returnStr[0].equals("0")){
				ArrayList<DbTjsjareaBean> al = getTjsjAreaDetail(returnStr[1]);
				returnArray.add("1");
				returnArray.add("");
				returnArray.add(al);
			}else{
				returnArray.add("1");
				returnArray.add("通讯异常");
			}
		} catch (Exception e) {
			returnArray.add("-1");
			returnArray.add("数据异常。");
			return returnArray;
		}
		return returnArray;
	}
	
	/**
	 * Incremental variant that sends type=18 and the caller's updtime, unencoded.
	 */
	public static ArrayList getTjsjAreaByUpdtime(Context context, String pUpdtime){
		ArrayList returnArray = new ArrayList();
		byte[] data = null;
		try {
			String postData = "type=18&all=0&updtime=" + pUpdtime + getLocalInfo(context, "", "");
			data = postData.getBytes();
			SSLContext sslc = SSLContext.getInstance("TLS");
			TrustManager tm[] = createTrustManager((Activity) context);
			sslc.init(null, tm, new java.security.SecureRandom());
			HttpsURLConnection.setDefaultSSLSocketFactory(sslc.getSocketFactory());
			URL url = new URL(LawFeeConst2._baseUrl+"/ParamService");
			HttpsURLConnection conn = (HttpsURLConnection)url.openConnection();
			conn.setConnectTimeout(INT_CONNECTION_TIMEOUT);
			conn.setDoInput(true);
			conn.setDoOutput(true);
			conn.setRequestMethod("POST");
			conn.setUseCaches(false); 
			conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
			conn.setRequestProperty("Content-Length", String.valueOf(data.length));
			conn.setHostnameVerifier(HttpsURLConnection.getDefaultHostnameVerifier());
  
			OutputStream outStream = conn.getOutputStream();           
			outStream.write(data); 
			InputStream inStream = conn.getInputStream();
			BufferedReader rd = new BufferedReader(new InputStreamReader(inStream));
			String line = "";
			String output = "";
			while ((line = rd.readLine()) != null) {
				output = output + line;
			}
			String[] returnStr = checkData(output);
			if (returnStr[0].equals("0")){
				ArrayList<DbTjsjareaBean> al = getTjsjAreaDetail(returnStr[1]);
				returnArray.add("1");
				returnArray.add("");
				returnArray.add(al);
			}else{
				returnArray.add("1");
				returnArray.add("通讯异常");
			}
		} catch (Exception e) {
			returnArray.add("-1");
			returnArray.add("数据异常。");
			return returnArray;
		}
		return returnArray;
	}
	
	/**
	 * Maps each ";" record of ten "," fields to a DbTjsjareaBean in reply order. Year, city and
	 * updtime stay text, the five fields between them are parsed as doubles when non-empty, and
	 * ver and id are parsed as ints.
	 */
	public static ArrayList<DbTjsjareaBean> getTjsjAreaDetail(String output){
		ArrayList<DbTjsjareaBean> returnArray = new ArrayList<DbTjsjareaBean>();
		String[] strArray = output.split(";");
		for (int i=0;i<strArray.length;i++){
			String[] strSubArray = strArray[i].split(",");
			DbTjsjareaBean bean = new DbTjsjareaBean();
			bean.setYear(strSubArray[0]);
			bean.setCity(strSubArray[1]);
			if (!StringUtil.isEmpty(strSubArray[2])){
				bean.setCzkzpsr(Double.parseDouble(strSubArray[2]));
			}
			if (!StringUtil.isEmpty(strSubArray[3])){
				bean.setCzxfzc(Double.parseDouble(strSubArray[3]));
			}
			if (!StringUtil.isEmpty(strSubArray[4])){
				bean.setNccsr(Double.parseDouble(strSubArray[4]));
			}
			if (!StringUtil.isEmpty(strSubArray[5])){
				bean.setNcshzc(Double.parseDouble(strSubArray[5]));
			}
			if (!StringUtil.isEmpty(strSubArray[6])){
				bean.setNsr(Double.parseDouble(strSubArray[6]));
			}
			if (!StringUtil.isEmpty(strSubArray[7])){
				bean.setVer(Integer.parseInt(strSubArray[7]));
			}
			bean.setUpdtime(strSubArray[8]);
			if (!StringUtil.isEmpty(strSubArray[9])){
				bean.setId(Integer.parseInt(strSubArray[9]));
			}
			returnArray.add(bean);
		}

		return returnArray;
	}
	
	/**
	 * Version probe with type=10&all=0; the result pair matches the other probes.
	 */
	public static String[] getTjsjCountryVer(Context context){
		
		byte[] data = null;
		String[] returnStr = new String[2];
		try {
			String postData = "type=10&all=0" + getLocalInfo(context, "", "");
			data = postData.getBytes();
			SSLContext sslc = SSLContext.getInstance("TLS");
			TrustManager tm[] = createTrustManager((Activity) context);
			sslc.init(null, tm, new java.security.SecureRandom());
			HttpsURLConnection.setDefaultSSLSocketFactory(sslc.getSocketFactory());
			URL url = new URL(LawFeeConst2._baseUrl+"/ParamService");
			HttpsURLConnection conn = (HttpsURLConnection)url.openConnection();
			conn.setConnectTimeout(INT_CONNECTION_TIMEOUT);
			conn.setDoInput(true);
			conn.setDoOutput(true);
			conn.setRequestMethod("POST");
			conn.setUseCaches(false); 
			conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
			conn.setRequestProperty("Content-Length", String.valueOf(data.length));
			conn.setHostnameVerifier(HttpsURLConnection.getDefaultHostnameVerifier());
  
			OutputStream outStream = conn.getOutputStream();           
			outStream.write(data); 
			InputStream inStream = conn.getInputStream();
			BufferedReader rd = new BufferedReader(new InputStreamReader(inStream));
			String line = "";
			String output = "";
			while ((line = rd.readLine()) != null) {
				output = output + line;
			}
			return checkData(output);
		} catch (Exception e) {
			returnStr[0] = "-1";
			returnStr[1] = "";
		}
		
		return returnStr;
	}
	
	/**
	 * Full download with type=10&all=1, parsed by getTjsjCountryDetail.
	 */
	public static ArrayList getAllTjsjCountryInfo(Context context){
		ArrayList returnArray = new ArrayList();
		byte[] data = null;
		try {
			String postData = "type=10&all=1" + getLocalInfo(context, "", "");
			data = postData.getBytes();
			SSLContext sslc = SSLContext.getInstance("TLS");
			TrustManager tm[] = createTrustManager((Activity) context);
			sslc.init(null, tm, new java.security.SecureRandom());
			HttpsURLConnection.setDefaultSSLSocketFactory(sslc.getSocketFactory());
			URL url = new URL(LawFeeConst2._baseUrl+"/ParamService");
			HttpsURLConnection conn = (HttpsURLConnection)url.openConnection();
			conn.setConnectTimeout(INT_CONNECTION_TIMEOUT);
			conn.setDoInput(true);
			conn.setDoOutput(true);
			conn.setRequestMethod("POST");
			conn.setUseCaches(false); 
			conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
			conn.setRequestProperty("Content-Length", String.valueOf(data.length));
			conn.setHostnameVerifier(HttpsURLConnection.getDefaultHostnameVerifier());
  
			OutputStream outStream = conn.getOutputStream();           
			outStream.write(data); 
			InputStream inStream = conn.getInputStream();
			BufferedReader rd = new BufferedReader(new InputStreamReader(inStream));
			String line = "";
			String output = "";
			while ((line = rd.readLine()) != null) {
				output = output + line;
			}
			String[] returnStr = checkData(output);
			if (returnStr[0].equals("0")){
				ArrayList<DbTjsjcountryBean> al = getTjsjCountryDetail(returnStr[1]);
				returnArray.add("1");
				returnArray.add("");
				returnArray.add(al);
			}else{
				returnArray.add("1");
				returnArray.add("通讯异常");
			}
		} catch (Exception e) {
			returnArray.add("-1");
			returnArray.add("数据异常。");
			return returnArray;
		}
		return returnArray;
	}
	
	/**
	 * Incremental variant that sends type=19 together with all=1 and the caller's updtime,
	 * unencoded.
	 */
	public static ArrayList getTjsjCountryByUpdtime(Context context, String pUpdtime){
		ArrayList returnArray = new ArrayList();
		byte[] data = null;
		try {
			String postData = "type=19&all=1&updtime=" + pUpdtime + getLocalInfo(context, "", "");
			data = postData.getBytes();
			SSLContext sslc = SSLContext.getInstance("TLS");
			TrustManager tm[] = createTrustManager((Activity) context);
			sslc.init(null, tm, new java.security.SecureRandom());
			HttpsURLConnection.setDefaultSSLSocketFactory(sslc.getSocketFactory());
			URL url = new URL(LawFeeConst2._baseUrl+"/ParamService");
			HttpsURLConnection conn = (HttpsURLConnection)url.openConnection();
			conn.setConnectTimeout(INT_CONNECTION_TIMEOUT);
			conn.setDoInput(true);
			conn.setDoOutput(true);
			conn.setRequestMethod("POST");
			conn.setUseCaches(false); 
			conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
			conn.setRequestProperty("Content-Length", String.valueOf(data.length));
			conn.setHostnameVerifier(HttpsURLConnection.getDefaultHostnameVerifier());
  
			OutputStream outStream = conn.getOutputStream();           
			outStream.write(data); 
			InputStream inStream = conn.getInputStream();
			BufferedReader rd = new BufferedReader(new InputStreamReader(inStream));
			String line = "";
			String output = "";
			while ((line = rd.readLine()) != null) {
				output = output + line;
			}
			String[] returnStr = checkData(output);
			if (returnStr[0].equals("0")){
				ArrayList<DbTjsjcountryBean> al = getTjsjCountryDetail(returnStr[1]);
				returnArray.add("1");
				returnArray.add("");
				returnArray.add(al);
			}else{
				returnArray.add("1");
				returnArray.add("通讯异常");
			}
		} catch (Exception e) {
			returnArray.add("-1");
			returnArray.add("数据异常。");
			return returnArray;
		}
		return returnArray;
	}
	
	/**
	 * Maps each ";" record of six "," fields to a DbTjsjcountryBean in reply order. Year and
	 * updtime stay text, fields 1 and 2 are parsed as doubles, and ver and id as ints, each only
	 * when non-empty.
	 */
	public static ArrayList<DbTjsjcountryBean> getTjsjCountryDetail(String output){
		ArrayList<DbTjsjcountryBean> returnArray = new ArrayList<DbTjsjcountryBean>();
		String[] strArray = output.split(";");
		for (int i=0;i<strArray.length;i++){
			String[] strSubArray = strArray[i].split(",");
			DbTjsjcountryBean bean = new DbTjsjcountryBean();
			bean.setYear(strSubArray[0]);
			if (!StringUtil.isEmpty(strSubArray[1])){
				bean.setRjsr(Double.parseDouble(strSubArray[1]));
			}
			if (!StringUtil.isEmpty(strSubArray[2])){
				bean.setPjsm(Double.parseDouble(strSubArray[2]));
			}
			if (!StringUtil.isEmpty(strSubArray[3])){
				bean.setVer(Integer.parseInt(strSubArray[3]));
			}
			bean.setUpdtime(strSubArray[4]);			
			if (!StringUtil.isEmpty(strSubArray[5])){
				bean.setId(Integer.parseInt(strSubArray[5]));
			}
			returnArray.add(bean);
		}
		return returnArray;
	}
	
	/**
	 * Fetches the text for pBean's path through DataService with type "2" and the path as id. Only
	 * when the framing check passes does it replace the local file under
	 * LawFeeConst2._lawData_param and return true. A failed fetch returns false and leaves any
	 * existing file untouched, while I/O errors during writing propagate to the caller.
	 */
	public static boolean updateIniData(Context context, DbIniBean pBean) throws Exception {
		// getDataService turns network failures into {"-1", ""}, so only the file steps below can
		// throw from this method.
		String[] returnStr = getDataService(context, "2", pBean.getPath());
		boolean result = false;
		if ("0".equals(returnStr[0])) {
			// The bean's path is appended as is, so a path with separators points into a
			// subdirectory, which must already exist or FileWriter throws FileNotFoundException.
			String filePath = LawFeeConst2._lawData_param + File.separator
					+ pBean.getPath();
			File file = new File(filePath);
			// The old file is removed first and the writer opens in non-append mode, so no earlier
			// content survives in the new file.
			if (file.exists()) {
				file.delete();
			}
			FileWriter writer = new FileWriter(filePath, false);
			BufferedWriter bufferedWriter = new BufferedWriter(writer);
			// The text still carries the "\r\n" breaks joined by getDataService and is written in
			// the platform default charset.
			bufferedWriter.write(returnStr[1]);
			bufferedWriter.close();	
			result = true;
		}
		return result;
	}
	
	/**
	 * Version probe with type=2&all=0; the result pair matches the other probes.
	 */
	public static String[] getPackageVer(Context context){
		
		byte[] data = null;
		String[] returnStr = new String[2];
		try {
			String postData = "type=2&all=0" + getLocalInfo(context, "", "");
			data = postData.getBytes();
			SSLContext sslc = SSLContext.getInstance("TLS");
			TrustManager tm[] = createTrustManager((Activity) context);
			sslc.init(null, tm, new java.security.SecureRandom());
			HttpsURLConnection.setDefaultSSLSocketFactory(sslc.getSocketFactory());
			URL url = new URL(LawFeeConst2._baseUrl+"/ParamService");
			HttpsURLConnection conn = (HttpsURLConnection)url.openConnection();
			conn.setConnectTimeout(INT_CONNECTION_TIMEOUT);
			conn.setDoInput(true);
			conn.setDoOutput(true);
			conn.setRequestMethod("POST");
			conn.setUseCaches(false); 
			conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
			conn.setRequestProperty("Content-Length", String.valueOf(data.length));
			conn.setHostnameVerifier(HttpsURLConnection.getDefaultHostnameVerifier());
  
			OutputStream outStream = conn.getOutputStream();           
			outStream.write(data); 
			InputStream inStream = conn.getInputStream();
			BufferedReader rd = new BufferedReader(new InputStreamReader(inStream));
			String line = "";
			String output = "";
			while ((line = rd.readLine()) != null) {
				output = output + line;
			}
			return checkData(output);
		} catch (Exception e) {
			returnStr[0] = "-1";
			returnStr[1] = "";
		}
		
		return returnStr;
	}
	
	/**
	 * Version probe that posts type=1a with no all flag; the result pair matches the other probes.
	 */
	public static String[] getAllVer(Context context){
		
		byte[] data = null;
		String[] returnStr = new String[2];
		try {
			String postData = "type=1a" + getLocalInfo(context, "", "");
			data = postData.getBytes();
			SSLContext sslc = SSLContext.getInstance("TLS");
			TrustManager tm[] = createTrustManager((Activity) context);
			sslc.init(null, tm, new java.security.SecureRandom());
			HttpsURLConnection.setDefaultSSLSocketFactory(sslc.getSocketFactory());
			URL url = new URL(LawFeeConst2._baseUrl+"/ParamService");
			HttpsURLConnection conn = (HttpsURLConnection)url.openConnection();
			conn.setConnectTimeout(INT_CONNECTION_TIMEOUT);
			conn.setDoInput(true);
			conn.setDoOutput(true);
			conn.setRequestMethod("POST");
			conn.setUseCaches(false); 
			conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
			conn.setRequestProperty("Content-Length", String.valueOf(data.length));
			conn.setHostnameVerifier(HttpsURLConnection.getDefaultHostnameVerifier());
  
			OutputStream outStream = conn.getOutputStream();           
			outStream.write(data); 
			InputStream inStream = conn.getInputStream();
			BufferedReader rd = new BufferedReader(new InputStreamReader(inStream));
			String line = "";
			String output = "";
			while ((line = rd.readLine()) != null) {
				output = output + line;
			}
			return checkData(output);
		} catch (Exception e) {
			returnStr[0] = "-1";
			returnStr[1] = "";
		}
		
		return returnStr;
	}
	
	/**
	 * Builds the suffix appended to most request bodies, in the form
	 * "&telno=<value>&imei=<value>&platform=1&ver=<app_version>". Each value is concatenated
	 * without URL encoding, so a caller that needs encoded values must encode them before passing
	 * them in.
	 */
	private static String getLocalInfo(Context context, String pTelno, String pImei){

		String info = "";
		// Every caller in this class passes "" here, so telno always comes from the value IniUtils
		// holds under "telno".
		if (StringUtil.isEmpty(pTelno)){
			info = info + "&telno=" + IniUtils.getPropValue("telno");
		}else{
			info = info + "&telno=" + pTelno;
		}

		// The meid lookup runs even when pImei is supplied, because it comes before the pImei
		// check. Every caller in this class calls setCTelephoneInfo before getMeid, in that order.
		SimCardInfo2 sci = SimCardInfo2.getInstance(context);
		sci.setCTelephoneInfo();
		String meid = sci.getMeid();
		
		// Methods that replaced an empty meid with their fifteen-zero fallback pass it in as
		// pImei, so the fallback reaches the imei parameter. Callers passing "" get the looked-up
		// meid, which may itself be empty.
		if (StringUtil.isEmpty(pImei)){
			info = info + "&imei=" + meid;
		}else{
			info = info + "&imei=" + pImei;
		}

		info = info + "&platform=1";
		// The version text comes from the R.string.app_version resource, so the Context passed in
		// must resolve this app's resources.
		info = info
				+ "&ver="
				+ context.getResources()
						.getString(R.string.app_version);

		return info;
	}	
	
	// Response format is "<length>$<data>"; the length guards against truncated replies.
	private static String[] checkData(String pData){

		String[] returnStr = new String[2];
		// Only the first "$" divides the frame, so the data part may itself contain "$". A reply
		// without "$", including an empty reply, gives -1 here, and substring(0, -1) then throws
		// StringIndexOutOfBoundsException for the caller's catch.
		int intIndex = pData.indexOf("$");
		String strLen = pData.substring(0, intIndex);
		String strData = pData.substring(intIndex + 1);

		// The prefix is compared with the Java character count of the data. For example, "5$hello"
		// gives {"0", "hello"} and "6$hello" gives {"-1", message}. A non-numeric prefix throws
		// NumberFormatException instead of returning a pair.
		if (Integer.parseInt(strLen) == strData.length()) {
			returnStr[0] = "0";
			returnStr[1] = strData;
		} else {
			returnStr[0] = "-1";
			returnStr[1] = "通讯异常";
		}
		return returnStr;
	}
	
	/**
	 * Requests one record from FlfgService with type=31. It sends the base64 of the device id, the
	 * send time with its TimeEncrypt token, the base64 of StringUtil.generateDesStr(pFgid), and
	 * the plain length of pFgid. The reply text is returned without a checkData pass and with line
	 * breaks dropped, or "" when the request fails.
	 */
	public static String getSigleFlfg(Context context, String pFgid) {
		StringBuffer response = null;

		SimCardInfo2 sci = SimCardInfo2.getInstance(context);
		sci.setCTelephoneInfo();
		String imei = sci.getMeid();
		// An empty meid is replaced by a fixed string of fifteen zeros. That same value is
		// base64-encoded here and passed to getLocalInfo as pImei.
		if (StringUtil.isEmpty(imei)) {
			imei = "000000000000000";
		}
		String enImei = new String(EncryptUtil2.base64Encode(imei.getBytes()));
		// The timestamp and the token come from one currentTimeMillis reading, so both parameters
		// describe the same instant.
		long sendTime = System.currentTimeMillis();
		String strTime = TimeEncrypt.encryptMill(sendTime);
		String enFgid = StringUtil.generateDesStr(pFgid);
		String enFgidEx = new String(EncryptUtil2.base64Encode(enFgid.getBytes()));

		// fgparam is the character count of the unencoded id; for example, pFgid "ABC123" gives
		// fgparam=6. This body and the encoding steps above run before the try, so an exception
		// there, such as a null pFgid, propagates instead of returning "".
		String postData = "type=" + 31 + "&ensn=" + enImei + "&sendTime=" + String.valueOf(sendTime) + "&token=" + strTime + "&fgid=" + enFgidEx + "&fgparam=" + pFgid.length() + "&telType=" + 1 + getLocalInfo(context, "", imei);
		URL url = null;
		byte[] data = postData.getBytes();
		try {
			SSLContext sslc = SSLContext.getInstance("TLS");
			// The Activity cast sits inside the try, so a non-Activity Context yields "" instead
			// of an exception.
			TrustManager tm[] = createTrustManager((Activity) context);
			sslc.init(null, tm, new java.security.SecureRandom());
			HttpsURLConnection.setDefaultSSLSocketFactory(sslc.getSocketFactory());
			
			url = new URL(LawFeeConst2._baseUrl+"/FlfgService");
			HttpsURLConnection conn = (HttpsURLConnection)url.openConnection();
			conn.setConnectTimeout(INT_CONNECTION_TIMEOUT);
			conn.setDoInput(true);
			conn.setDoOutput(true);
			conn.setRequestMethod("POST");
			conn.setUseCaches(false); 
			conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
			conn.setRequestProperty("Content-Length", String.valueOf(data.length));
			conn.setHostnameVerifier(HttpsURLConnection.getDefaultHostnameVerifier());
  
			OutputStream outStream = conn.getOutputStream();           
			outStream.write(data); 
			InputStream inStream = conn.getInputStream();           
			new BufferedReader(new InputStreamReader(inStream));
			response = new StringBuffer();
			
			InputStream lin = conn.getInputStream();
			InputStreamReader isr = null;
			BufferedReader rd = null;
			isr = new InputStreamReader(lin);
			rd = new BufferedReader(isr);
			String line = "";
			// Lines are appended with no separator because readLine has already removed the
			// terminators.
			while ((line = rd.readLine()) != null) {
				response.append(line);
			}
		} catch (Exception e) {
			// The stack trace is printed and "" is the only failure signal returned to the caller.
			e.printStackTrace();
			return "";
		}
		return response.toString();
	}
	
	/**
	 * Version probe with type=11 and no all flag, sent to ParamService; the result pair matches
	 * the other probes.
	 */
	public static String[] getNFlfgVer(Context context){
		String[] returnStr = new String[2];
		byte[] data = null;
		try {
			String postData = "type=11" + getLocalInfo(context, "", "");
			data = postData.getBytes();
			SSLContext sslc = SSLContext.getInstance("TLS");
			TrustManager tm[] = createTrustManager((Activity) context);
			sslc.init(null, tm, new java.security.SecureRandom());
			HttpsURLConnection.setDefaultSSLSocketFactory(sslc.getSocketFactory());
			URL url = new URL(LawFeeConst2._baseUrl+"/ParamService");
			HttpsURLConnection conn = (HttpsURLConnection)url.openConnection();
			conn.setConnectTimeout(INT_CONNECTION_TIMEOUT);
			conn.setDoInput(true);
			conn.setDoOutput(true);
			conn.setRequestMethod("POST");
			conn.setUseCaches(false); 
			conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
			conn.setRequestProperty("Content-Length", String.valueOf(data.length));
			conn.setHostnameVerifier(HttpsURLConnection.getDefaultHostnameVerifier());
  
			OutputStream outStream = conn.getOutputStream();           
			outStream.write(data); 
			InputStream inStream = conn.getInputStream();
			BufferedReader rd = new BufferedReader(new InputStreamReader(inStream));
			String line = "";
			String output = "";
			while ((line = rd.readLine()) != null) {
				output = output + line;
			}
			return checkData(output);
		} catch (Exception e) {
			returnStr[0] = "-1";
			returnStr[1] = "";
		}
		
		return returnStr;
	}
	
	/**
	 * Sends a type=32 request to FlfgService with pContent twice: param1 is its base64 and param2
	 * the base64 of StringUtil.reverseString(pContent). It returns the reply lines joined without
	 * separators, or "" when the request fails. A null pContent throws before the try and reaches
	 * the caller.
	 */
	public static String getBatchFlfg(Context context, String pContent) {
		StringBuffer response = null;
		
		SimCardInfo2 sci = SimCardInfo2.getInstance(context);
		sci.setCTelephoneInfo();
		String imei = sci.getMeid();
		if (StringUtil.isEmpty(imei)) {
			imei = "000000000000000";
		}
		String enImei = new String(EncryptUtil2.base64Encode(imei.getBytes()));
		long sendTime = System.currentTimeMillis();
		String strTime = TimeEncrypt.encryptMill(sendTime);
		String strReverse = StringUtil.reverseString(pContent);
		String sContent = new String(EncryptUtil2.base64Encode(pContent.getBytes()));
		// strReverse is reused: it first holds the reversed text, then its base64 form.
		strReverse = new String(EncryptUtil2.base64Encode(strReverse.getBytes()));

		String postData = "type=" + 32 + "&ensn=" + enImei
				+ "&sendTime=" + String.valueOf(sendTime) + "&token=" + strTime
				+ "&param1=" + sContent + "&param2=" + strReverse
				+ "&telType=1" + getLocalInfo(context, "", imei);
		
		byte[] data = null;
		try {
			data = postData.getBytes();
			SSLContext sslc = SSLContext.getInstance("TLS");
			TrustManager tm[] = createTrustManager((Activity) context);
			sslc.init(null, tm, new java.security.SecureRandom());
			HttpsURLConnection.setDefaultSSLSocketFactory(sslc.getSocketFactory());
			
			URL url = new URL(LawFeeConst2._baseUrl+"/FlfgService");
			HttpsURLConnection conn = (HttpsURLConnection)url.openConnection();
			conn.setConnectTimeout(INT_CONNECTION_TIMEOUT);
			conn.setDoInput(true);
			conn.setDoOutput(true);
			conn.setRequestMethod("POST");
			conn.setUseCaches(false); 
			conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
			conn.setRequestProperty("Content-Length", String.valueOf(data.length));
			conn.setHostnameVerifier(HttpsURLConnection.getDefaultHostnameVerifier());
  
			OutputStream outStream = conn.getOutputStream();           
			outStream.write(data); 
			InputStream inStream = conn.getInputStream();           
			new BufferedReader(new InputStreamReader(inStream));
			response = new StringBuffer();
			
			InputStream lin = conn.getInputStream();
			InputStreamReader isr = null;
			BufferedReader rd = null;
			isr = new InputStreamReader(lin);
			rd = new BufferedReader(isr);
			String line = "";
			while ((line = rd.readLine()) != null) {
				response.append(line);
			}
		} catch (Exception e) {
			e.printStackTrace();
			return "";
		}
		return response.toString();
	}
	
	/**
	 * Sends a type=33 request to FlfgService carrying both an id and a title. It returns the
	 * joined reply lines, or "" on failure.
	 */
	public static String getBatchFlfgTitle(Context context, String pFgid, String pTitle) {
		StringBuffer response = null;
		
		String imei = null;
		SimCardInfo2 sci = SimCardInfo2.getInstance(context);
		sci.setCTelephoneInfo();
		String imei2 = sci.getMeid();
		// An empty lookup result gets the same fifteen-zero fallback used by the other FlfgService
		// calls, and that value is also passed to getLocalInfo.
		if (StringUtil.isEmpty(imei2)) {
			imei2 = "000000000000000";
		}
		imei = imei2;
		String enImei = new String(EncryptUtil2.base64Encode(imei.getBytes()));
		long sendTime = System.currentTimeMillis();
		String strTime = TimeEncrypt.encryptMill(sendTime);
		// Each value goes out twice, as base64 of itself and as base64 of its reversed form.
		// param1 to param4 carry, in order, the id, the reversed id, the title and the reversed
		// title.
		String sFgid = StringUtil.reverseString(pFgid);
		String sTitle = StringUtil.reverseString(pTitle);
		String sFgidEX = new String(EncryptUtil2.base64Encode(pFgid.getBytes()));
		sFgid = new String(EncryptUtil2.base64Encode(sFgid.getBytes()));
		String sTitleEX = new String(EncryptUtil2.base64Encode(pTitle.getBytes()));
		sTitle = new String(EncryptUtil2.base64Encode(sTitle.getBytes()));

		String postData = "type=" + 33 + "&ensn=" + enImei
				+ "&sendTime=" + String.valueOf(sendTime) + "&token=" + strTime
				+ "&param1=" + sFgidEX + "&param2=" + sFgid
				+ "&param3=" + sTitleEX+ "&param4=" + sTitle + "&telType=1" + getLocalInfo(context, "", imei);
		
		byte[] data = null;
		try {
			data = postData.getBytes();
			SSLContext sslc = SSLContext.getInstance("TLS");
			TrustManager tm[] = createTrustManager((Activity) context);
			sslc.init(null, tm, new java.security.SecureRandom());
			HttpsURLConnection.setDefaultSSLSocketFactory(sslc.getSocketFactory());
			
			URL url = new URL(LawFeeConst2._baseUrl+"/FlfgService");
			HttpsURLConnection conn = (HttpsURLConnection)url.openConnection();
			conn.setConnectTimeout(INT_CONNECTION_TIMEOUT);
			conn.setDoInput(true);
			conn.setDoOutput(true);
			conn.setRequestMethod("POST");
			conn.setUseCaches(false); 
			conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
			conn.setRequestProperty("Content-Length", String.valueOf(data.length));
			conn.setHostnameVerifier(HttpsURLConnection.getDefaultHostnameVerifier());
  
			OutputStream outStream = conn.getOutputStream();           
			outStream.write(data); 
			InputStream inStream = conn.getInputStream();           
			new BufferedReader(new InputStreamReader(inStream));
			response = new StringBuffer();
			
			InputStream lin = conn.getInputStream();
			InputStreamReader isr = null;
			BufferedReader rd = null;
			isr = new InputStreamReader(lin);
			rd = new BufferedReader(isr);
			String line = "";
			while ((line = rd.readLine()) != null) {
				response.append(line);
			}
		} catch (Exception e) {
			e.printStackTrace();
			return "";
		}
		return response.toString();
	}
	
	/**
	 * Sends a type=36 request to FlfgService with pContent placed raw in the keyword parameter,
	 * without base64 or URL encoding. It returns the joined reply lines, or "" on failure.
	 */
	public static String getYunSearch(Context context, String pContent) {
		StringBuffer response = null;
		
		SimCardInfo2 sci = SimCardInfo2.getInstance(context);
		sci.setCTelephoneInfo();
		String imei = sci.getMeid();
		if (StringUtil.isEmpty(imei)) {
			imei = "000000000000000";
		}
		String enImei = new String(EncryptUtil2.base64Encode(imei.getBytes()));
		long sendTime = System.currentTimeMillis();
		String strTime = TimeEncrypt.encryptMill(sendTime);
		
		String postData = "type=" + 36 + "&ensn=" + enImei
				+ "&sendTime=" + String.valueOf(sendTime) + "&token=" + strTime
				+ "&keyword=" + pContent + "&telType=1" + getLocalInfo(context, "", imei);
		
		byte[] data = null;
		try {
			data = postData.getBytes();
			SSLContext sslc = SSLContext.getInstance("TLS");
			TrustManager tm[] = createTrustManager((Activity) context);
			sslc.init(null, tm, new java.security.SecureRandom());
			HttpsURLConnection.setDefaultSSLSocketFactory(sslc.getSocketFactory());
			
			URL url = new URL(LawFeeConst2._baseUrl+"/FlfgService");
			HttpsURLConnection conn = (HttpsURLConnection)url.openConnection();
			conn.setConnectTimeout(INT_CONNECTION_TIMEOUT);
			conn.setDoInput(true);
			conn.setDoOutput(true);
			conn.setRequestMethod("POST");
			conn.setUseCaches(false); 
			conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
			conn.setRequestProperty("Content-Length", String.valueOf(data.length));
			conn.setHostnameVerifier(HttpsURLConnection.getDefaultHostnameVerifier());
  
			OutputStream outStream = conn.getOutputStream();           
			outStream.write(data); 
			InputStream inStream = conn.getInputStream();           
			new BufferedReader(new InputStreamReader(inStream));
			response = new StringBuffer();
			
			InputStream lin = conn.getInputStream();
			InputStreamReader isr = null;
			BufferedReader rd = null;
			isr = new InputStreamReader(lin);
			rd = new BufferedReader(isr);
			String line = "";
			while ((line = rd.readLine()) != null) {
				response.append(line);
			}
		} catch (Exception e) {
			e.printStackTrace();
			return "";
		}
		return response.toString();
	}
	
	/**
	 * Sends a type=34 request to FlfgService with the same base64 and reversed-base64 pair as
	 * getBatchFlfg. Unlike that method, it keeps reply line breaks as "\r\n".
	 */
	public static String getLawsOther(Context context, String pContent) {
		StringBuffer response = null;
		
		SimCardInfo2 sci = SimCardInfo2.getInstance(context);
		sci.setCTelephoneInfo();
		String imei = sci.getMeid();
		if (StringUtil.isEmpty(imei)) {
			imei = "000000000000000";
		}
		String enImei = new String(EncryptUtil2.base64Encode(imei.getBytes()));
		long sendTime = System.currentTimeMillis();
		String strTime = TimeEncrypt.encryptMill(sendTime);
		String strReverse = StringUtil.reverseString(pContent);
		String sContent = new String(EncryptUtil2.base64Encode(pContent.getBytes()));
		strReverse = new String(EncryptUtil2.base64Encode(strReverse.getBytes()));

		String postData = "type=" + 34 + "&ensn=" + enImei
				+ "&sendTime=" + String.valueOf(sendTime) + "&token=" + strTime
				+ "&param1=" + sContent + "&param2=" + strReverse
				+ "&telType=1" + getLocalInfo(context, "", imei);
		
		byte[] data = null;
		try {
			data = postData.getBytes();
			SSLContext sslc = SSLContext.getInstance("TLS");
			TrustManager tm[] = createTrustManager((Activity) context);
			sslc.init(null, tm, new java.security.SecureRandom());
			HttpsURLConnection.setDefaultSSLSocketFactory(sslc.getSocketFactory());
			
			URL url = new URL(LawFeeConst2._baseUrl+"/FlfgService");
			HttpsURLConnection conn = (HttpsURLConnection)url.openConnection();
			conn.setConnectTimeout(INT_CONNECTION_TIMEOUT);
			conn.setDoInput(true);
			conn.setDoOutput(true);
			conn.setRequestMethod("POST");
			conn.setUseCaches(false); 
			conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
			conn.setRequestProperty("Content-Length", String.valueOf(data.length));
			conn.setHostnameVerifier(HttpsURLConnection.getDefaultHostnameVerifier());
  
			OutputStream outStream = conn.getOutputStream();           
			outStream.write(data); 
			InputStream inStream = conn.getInputStream();           
			new BufferedReader(new InputStreamReader(inStream));
			response = new StringBuffer();
			
			InputStream lin = conn.getInputStream();
			InputStreamReader isr = null;
			BufferedReader rd = null;
			isr = new InputStreamReader(lin);
			rd = new BufferedReader(isr);
			String line = "";
			// bolFirst puts "\r\n" only between lines; for example, lines "a" and "b" become
			// "a\r\nb" with no leading or trailing break.
			boolean bolFirst = true;
			while ((line = rd.readLine()) != null) {
				if (bolFirst){
					response.append(line);
					bolFirst = false;
				}else{
					response.append("\r\n" + line);
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
			return "";
		}
		return response.toString();
	}
	
	/**
	 * Sends a type=35 request to FlfgService with pContent and pId placed raw in param1 and
	 * param2. It returns the reply with line breaks kept as "\r\n", or "" on failure.
	 */
	public static String getSingleLawsOther(Context context, String pContent, String pId) {
		StringBuffer response = null;
		
		SimCardInfo2 sci = SimCardInfo2.getInstance(context);
		sci.setCTelephoneInfo();
		String imei = sci.getMeid();
		if (StringUtil.isEmpty(imei)) {
			imei = "000000000000000";
		}
		String enImei = new String(EncryptUtil2.base64Encode(imei.getBytes()));
		long sendTime = System.currentTimeMillis();
		String strTime = TimeEncrypt.encryptMill(sendTime);
		String postData = "type=" + 35 + "&ensn=" + enImei
				+ "&sendTime=" + String.valueOf(sendTime) + "&token=" + strTime
				+ "&param1=" + pContent + "&param2=" + pId
				+ "&telType=1" + getLocalInfo(context, "", imei);
		
		byte[] data = null;
		try {
			data = postData.getBytes();
			SSLContext sslc = SSLContext.getInstance("TLS");
			TrustManager tm[] = createTrustManager((Activity) context);
			sslc.init(null, tm, new java.security.SecureRandom());
			HttpsURLConnection.setDefaultSSLSocketFactory(sslc.getSocketFactory());
			
			URL url = new URL(LawFeeConst2._baseUrl+"/FlfgService");
			HttpsURLConnection conn = (HttpsURLConnection)url.openConnection();
			conn.setConnectTimeout(INT_CONNECTION_TIMEOUT);
			conn.setDoInput(true);
			conn.setDoOutput(true);
			conn.setRequestMethod("POST");
			conn.setUseCaches(false); 
			conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
			conn.setRequestProperty("Content-Length", String.valueOf(data.length));
			conn.setHostnameVerifier(HttpsURLConnection.getDefaultHostnameVerifier());
  
			OutputStream outStream = conn.getOutputStream();           
			outStream.write(data); 
			InputStream inStream = conn.getInputStream();           
			new BufferedReader(new InputStreamReader(inStream));
			response = new StringBuffer();
			
			InputStream lin = conn.getInputStream();
			InputStreamReader isr = null;
			BufferedReader rd = null;
			isr = new InputStreamReader(lin);
			rd = new BufferedReader(isr);
			String line = "";
			boolean bolFirst = true;
			while ((line = rd.readLine()) != null) {
				if (bolFirst){
					response.append(line);
					bolFirst = false;
				}else{
					response.append("\r\n" + line);
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
			return "";
		}
		return response.toString();
	}

	/**
	 * Posts a type=90 request to HbsUserService with the device id, token, typeId, the
	 * getLocalInfo suffix and the mail fields. It returns only the first line of the reply: ""
	 * when the request throws, and null when the reply body is empty, because readLine returns
	 * null at end of stream.
	 */
	public static String sendMail(Context context, String pTypeId, String pEmail, String pSubject, String pBody){
		String result = "";
		
		SimCardInfo2 sci = SimCardInfo2.getInstance(context);
		sci.setCTelephoneInfo();
		String imei = sci.getMeid();
		if (StringUtil.isEmpty(imei)) {
			imei = "000000000000000";
		}
		String enImei = new String(EncryptUtil2.base64Encode(imei.getBytes()));
		long sendTime = System.currentTimeMillis();
		String strTime = TimeEncrypt.encryptMill(sendTime);

		try {
			// Only pBody is URL-encoded as UTF-8, so line breaks and "&" inside it survive form
			// decoding; typeId, email and subject are inserted as given. This call sends the token
			// without a separate sendTime parameter.
			String postData = "type=" + 90 + "&ensn=" + enImei + "&token="
					+ strTime + "&telType=" + 1 + "&typeId=" + pTypeId
					+ getLocalInfo(context, "", imei) + "&email=" + pEmail
					+ "&subject=" + pSubject + "&body="
					+ URLEncoder.encode(pBody, "UTF-8");

			// The body is encoded as UTF-8 to match the charset named in Content-Type below, and
			// Content-Length is the resulting byte count.
			byte[] data = postData.getBytes("UTF-8");
			SSLContext sslc = SSLContext.getInstance("TLS");
			// The Context goes straight to createTrustManager without an Activity cast, so any
			// Context that can open assets works here.
			TrustManager tm[] = createTrustManager(context);
			sslc.init(null, tm, new java.security.SecureRandom());
			HttpsURLConnection.setDefaultSSLSocketFactory(sslc.getSocketFactory());

			URL url = new URL(LawFeeConst2._baseUrl + "/HbsUserService");
			HttpsURLConnection conn = (HttpsURLConnection) url.openConnection();
			conn.setConnectTimeout(INT_CONNECTION_TIMEOUT);
			conn.setDoInput(true);
			conn.setDoOutput(true);
			conn.setRequestMethod("POST");
			conn.setUseCaches(false);
			conn.setRequestProperty("Accept-Charset", "UTF-8");
			conn.setRequestProperty("contentType", "UTF-8");
			conn.setRequestProperty("Content-Type",
					"application/x-www-form-urlencoded;charset=UTF-8");
			conn.setRequestProperty("Content-Length",
					String.valueOf(data.length));
			conn.setHostnameVerifier(HttpsURLConnection.getDefaultHostnameVerifier());

			OutputStream outStream = conn.getOutputStream();
			outStream.write(data);
			InputStream inStream = conn.getInputStream();
			new BufferedReader(new InputStreamReader(inStream));
			StringBuffer response = new StringBuffer();

			InputStream lin = conn.getInputStream();
			InputStreamReader isr = null;
			BufferedReader rd = null;
			isr = new InputStreamReader(lin);
			rd = new BufferedReader(isr);
			// Only the first line is read and returned; anything after it is ignored.
			return rd.readLine();
		} catch (Exception e) {
			e.printStackTrace();
		}

		return result;
	}
	
	/**
	 * Posts pEmail by itself as the whole request body, with no key=value pair and no getLocalInfo
	 * suffix, to its own service path. It returns all reply lines joined without separators, or ""
	 * on failure.
	 */
	public static String alipaySign(Activity activity, String pEmail){
		String result = "";
		
		// A local connect timeout of 10000 ms, equal to INT_CONNECTION_TIMEOUT.
		int TIMEOUT_CONNECTION = 10 * 1000;
		
		// pEmail is converted before the try, so a null argument throws NullPointerException to
		// the caller.
		byte[] data = pEmail.getBytes();
		
		try {
			SSLContext sslc = SSLContext.getInstance("TLS");
			TrustManager tm[] = createTrustManager(activity);
			sslc.init(null, tm, new java.security.SecureRandom());
			HttpsURLConnection.setDefaultSSLSocketFactory(sslc.getSocketFactory());

			URL url = new URL(LawFeeConst2._baseUrl + "/HbsAlipaySign");
			HttpsURLConnection conn = (HttpsURLConnection) url.openConnection();
			conn.setConnectTimeout(TIMEOUT_CONNECTION);
			conn.setDoInput(true);
			conn.setDoOutput(true);
			conn.setRequestMethod("POST");
			conn.setUseCaches(false);
			conn.setRequestProperty("Content-Type","application/x-www-form-urlencoded");
			conn.setRequestProperty("Content-Length",String.valueOf(data.length));
			conn.setHostnameVerifier(HttpsURLConnection.getDefaultHostnameVerifier());

			OutputStream outStream = conn.getOutputStream();
			outStream.write(data);
			InputStream inStream = conn.getInputStream();
			BufferedReader rd = new BufferedReader(new InputStreamReader(inStream));
			StringBuilder response = new StringBuilder();
			String line = "";
			while ((line = rd.readLine()) != null) {
				response.append(line);
			}
			
			return response.toString();
		} catch (Exception e) {
			e.printStackTrace();
		}

		return result;
	}

	/**
	 * Form-style variant that posts type, email, enEmail, and param1 and param2 as imei1 and
	 * imei2, followed by the getLocalInfo suffix, none URL-encoded. It returns the joined reply
	 * lines, or "" on failure.
	 */
	public static String alipaySign2(Activity activity, String pType, String pEmail, String pEnEmail, String param1, String param2){
		String result = "";
		
		int TIMEOUT_CONNECTION = 10 * 1000;
		
		String postData = "type=" + pType + "&email=" + pEmail + "&enEmail=" + pEnEmail+ "&imei1=" + param1 + "&imei2=" + param2
				+ getLocalInfo(activity.getApplicationContext(), "", "");
		byte[] data = postData.getBytes();
		
		try {
			SSLContext sslc = SSLContext.getInstance("TLS");
			TrustManager tm[] = createTrustManager(activity);
			sslc.init(null, tm, new java.security.SecureRandom());
			HttpsURLConnection.setDefaultSSLSocketFactory(sslc.getSocketFactory());

			URL url = new URL(LawFeeConst2._baseUrl + "/HbsAlipaySign2");
			HttpsURLConnection conn = (HttpsURLConnection) url.openConnection();
			conn.setConnectTimeout(TIMEOUT_CONNECTION);
			conn.setDoInput(true);
			conn.setDoOutput(true);
			conn.setRequestMethod("POST");
			conn.setUseCaches(false);
			conn.setRequestProperty("Content-Type","application/x-www-form-urlencoded");
			conn.setRequestProperty("Content-Length",String.valueOf(data.length));
			conn.setHostnameVerifier(HttpsURLConnection.getDefaultHostnameVerifier());

			OutputStream outStream = conn.getOutputStream();
			outStream.write(data);
			InputStream inStream = conn.getInputStream();
			BufferedReader rd = new BufferedReader(new InputStreamReader(inStream));
			StringBuilder response = new StringBuilder();
			String line = "";
			while ((line = rd.readLine()) != null) {
				response.append(line);
			}
			
			return response.toString();
		} catch (Exception e) {
			e.printStackTrace();
		}

		return result;
	}

	/**
	 * Posts type=49 to LogService2 with the base64 meid, the raw and base64 SIM1 imei, and a time
	 * token, then returns the checkData pair. Any exception, including a null meid, yields {"-1",
	 * message}, a non-empty message, unlike the "" that the version probes return.
	 */
	public static String[] getSN (Activity activity){
		int TIMEOUT_CONNECTION = 10 * 1000;
		
		String[] returnStr = new String[2];
		byte[] data = null;
		try {
			SimCardInfo2 sci = SimCardInfo2.getInstance(activity);
	        sci.setCTelephoneInfo();
	        String meid = sci.getMeid();
	        String imei = sci.getImeiSIM1();
	        
			// meid is encoded without an empty check, so a null meid throws NullPointerException,
			// and the catch turns it into the error pair.
			String ensn = new String(EncryptUtil2.base64Encode(meid.getBytes()));
			String ensn2 = "";
			// An absent imei is set to "", so the concatenation below writes "&imei2=" instead of
			// the text "null", and ensn2 stays empty in that case.
			if (!StringUtil.isEmpty(imei)){
				ensn2 = new String(EncryptUtil2.base64Encode(imei.getBytes()));
			}else{
				imei = "";
			}
			long sendTime = System.currentTimeMillis();
			String strTime = TimeEncrypt.encryptMill(sendTime);
			
			String postData = "type=49"+ "&ensn=" + ensn + "&imei2=" + imei + "&ensn2=" + ensn2 + "&token=" + strTime
					+ getLocalInfo(activity.getApplicationContext(), "", meid);
			data = postData.getBytes();
			
			SSLContext sslc = SSLContext.getInstance("TLS");
			TrustManager tm[] = createTrustManager(activity);
			sslc.init(null, tm, new java.security.SecureRandom());
			HttpsURLConnection.setDefaultSSLSocketFactory(sslc.getSocketFactory());
			URL url = new URL(LawFeeConst2._baseUrl+"/LogService2");
			HttpsURLConnection conn = (HttpsURLConnection)url.openConnection();
			conn.setConnectTimeout(TIMEOUT_CONNECTION);
			conn.setDoInput(true);
			conn.setDoOutput(true);
			conn.setRequestMethod("POST");
			conn.setUseCaches(false); 
			conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
			conn.setRequestProperty("Content-Length", String.valueOf(data.length));
			conn.setHostnameVerifier(HttpsURLConnection.getDefaultHostnameVerifier());
  
			OutputStream outStream = conn.getOutputStream();           
			outStream.write(data); 
			InputStream inStream = conn.getInputStream();
			BufferedReader rd = new BufferedReader(new InputStreamReader(inStream));
			String line = "";
			String output = "";
			while ((line = rd.readLine()) != null) {
				output = output + line;
			}
			return checkData(output);
		} catch (Exception e) {
			returnStr[0] = "-1";
			returnStr[1] = "程序处理异常";
		}
		
		return returnStr;
	}

	/**
	 * Posts type=70 to LxService with URL-encoded device values and returns the first reply line.
	 * It returns "" when the request throws, or null when the body is empty.
	 */
	public static String getLprInfo(Activity activity) {
		String result = "";
		
		SimCardInfo2 sci = SimCardInfo2.getInstance(activity);
		sci.setCTelephoneInfo();
        String imei = sci.getMeid();
        if (StringUtil.isEmpty(imei)){
        	imei = "000000000000000";
        }
        String ensn = new String(EncryptUtil2.base64Encode(imei.getBytes()));
        String strTime = TimeEncrypt.encryptMill(System.currentTimeMillis());

		try {
			// The device id and its base64 form are URL-encoded, because base64 can contain "+",
			// "/" and "=", and form decoding turns "+" into a space. The encoded id is what
			// getLocalInfo receives as pImei.
			imei = URLEncoder.encode(imei, "UTF-8");
			
			String postData = "type=" + 70 + "&ensn=" + URLEncoder.encode(ensn, "UTF-8") + "&telType=" + 1 + "&token="
					+ URLEncoder.encode(strTime, "UTF-8") + getLocalInfo(
							activity.getApplicationContext(), "", imei);

			byte[] data = postData.getBytes("UTF-8");
			SSLContext sslc = SSLContext.getInstance("TLS");
			TrustManager tm[] = createTrustManager(activity);
			sslc.init(null, tm, new java.security.SecureRandom());
			HttpsURLConnection.setDefaultSSLSocketFactory(sslc.getSocketFactory());

			URL url = new URL(LawFeeConst2._baseUrl + "/LxService");
			HttpsURLConnection conn = (HttpsURLConnection) url.openConnection();
			conn.setConnectTimeout(INT_CONNECTION_TIMEOUT);
			conn.setDoInput(true);
			conn.setDoOutput(true);
			conn.setRequestMethod("POST");
			conn.setUseCaches(false);
			conn.setRequestProperty("Accept-Charset", "UTF-8");
			conn.setRequestProperty("contentType", "UTF-8");
			conn.setRequestProperty("Content-Type",
					"application/x-www-form-urlencoded;charset=UTF-8");
			conn.setRequestProperty("Content-Length",
					String.valueOf(data.length));
			conn.setHostnameVerifier(HttpsURLConnection.getDefaultHostnameVerifier());

			OutputStream outStream = conn.getOutputStream();
			outStream.write(data);
			InputStream inStream = conn.getInputStream();
			new BufferedReader(new InputStreamReader(inStream));
			StringBuffer response = new StringBuffer();

			InputStream lin = conn.getInputStream();
			InputStreamReader isr = null;
			BufferedReader rd = null;
			isr = new InputStreamReader(lin);
			rd = new BufferedReader(isr);
			return rd.readLine();
		} catch (Exception e) {
			e.printStackTrace();
		}

		return result;
	}

	/**
	 * Posts bj, bl and a date range to LxService under a type code chosen from lxType, and returns
	 * the first reply line: "" when the request throws, or null for an empty body.
	 */
	public static String getLx(Activity activity, int lxType, double bj, double bl, Date sd, Date ed) {
		String result = "";
		
		SimCardInfo2 sci = SimCardInfo2.getInstance(activity);
		sci.setCTelephoneInfo();
        String imei = sci.getMeid();
        if (StringUtil.isEmpty(imei)){
        	imei = "000000000000000";
        }
        String ensn = new String(EncryptUtil2.base64Encode(imei.getBytes()));
        String strTime = TimeEncrypt.encryptMill(System.currentTimeMillis());

		try {
			// The device id, its base64 form and the token are URL-encoded before use, so
			// form-reserved characters in them reach the server intact.
			imei = URLEncoder.encode(imei, "UTF-8");
			ensn = URLEncoder.encode(ensn, "UTF-8");
			strTime = URLEncoder.encode(strTime, "UTF-8");
			
			// lxType 11, 10, 9 and 8 map to type codes 74, 72, 73 and 71. Any other value leaves
			// typeStr empty, and the request goes out with "type=" and no code.
			String typeStr = "";
			if (lxType == 11){
				typeStr = "74";
			}else if (lxType == 10){
				typeStr = "72";
			}else if (lxType == 9){
				typeStr = "73";
			}else if (lxType == 8){
				typeStr = "71";
			}
			
			// Doubles are written with String.valueOf; for example, bj 100000 becomes "100000.0"
			// and bl 4.35 becomes "4.35". Both dates are formatted by DateUtil.date2String with
			// the pattern yyyy.MM.dd, so lxType 10 with those numbers starts the body as
			// "type=72&ensn=...&bj=100000.0&bl=4.35&sd=...".
			String postData = "type=" + typeStr + "&ensn=" + ensn + "&bj=" + String.valueOf(bj) + "&bl=" + String.valueOf(bl)
					+ "&sd=" + DateUtil.date2String(sd, "yyyy.MM.dd") + "&ed=" + DateUtil.date2String(ed, "yyyy.MM.dd") + "&telType=" + 1 + "&token="
					+ strTime + getLocalInfo(
							activity.getApplicationContext(), "", imei);

			byte[] data = postData.getBytes("UTF-8");
			SSLContext sslc = SSLContext.getInstance("TLS");
			TrustManager tm[] = createTrustManager(activity);
			sslc.init(null, tm, new java.security.SecureRandom());
			HttpsURLConnection.setDefaultSSLSocketFactory(sslc.getSocketFactory());

			URL url = new URL(LawFeeConst2._baseUrl + "/LxService");
			HttpsURLConnection conn = (HttpsURLConnection) url.openConnection();
			conn.setConnectTimeout(INT_CONNECTION_TIMEOUT);
			conn.setDoInput(true);
			conn.setDoOutput(true);
			conn.setRequestMethod("POST");
			conn.setUseCaches(false);
			conn.setRequestProperty("Accept-Charset", "UTF-8");
			conn.setRequestProperty("contentType", "UTF-8");
			conn.setRequestProperty("Content-Type",
					"application/x-www-form-urlencoded;charset=UTF-8");
			conn.setRequestProperty("Content-Length",
					String.valueOf(data.length));
			conn.setHostnameVerifier(HttpsURLConnection.getDefaultHostnameVerifier());

			OutputStream outStream = conn.getOutputStream();
			outStream.write(data);
			InputStream inStream = conn.getInputStream();
			new BufferedReader(new InputStreamReader(inStream));
			StringBuffer response = new StringBuffer();

			InputStream lin = conn.getInputStream();
			InputStreamReader isr = null;
			BufferedReader rd = null;
			isr = new InputStreamReader(lin);
			rd = new BufferedReader(isr);
			return rd.readLine();
		} catch (Exception e) {
			e.printStackTrace();
		}

		return result;
	}
	
	// Trust managers that accept only the server certificate bundled in the assets.
	private static TrustManager[] createTrustManager(Context activity) {
		BufferedInputStream bis = null;
		try {
			// The certificate is read from the app assets, which is why a Context is needed. An
			// asset that cannot be opened raises IOException and leads to the null return.
			bis = new BufferedInputStream(activity.getAssets().open("lshbsserver.cer"));
			CertificateFactory cf = CertificateFactory.getInstance("X.509");
			Certificate ca = cf.generateCertificate(bis);
			String keyStoreType = KeyStore.getDefaultType();
			KeyStore keyStore = KeyStore.getInstance(keyStoreType);
			// load(null, null) initializes an empty key store; setCertificateEntry would throw
			// KeyStoreException on a store that was never loaded.
			keyStore.load(null, null);
			// The store holds this single entry, so the factory built from it has just this
			// certificate as its trust anchor.
			keyStore.setCertificateEntry("ca", ca);
			String tmfAlgorithm = TrustManagerFactory.getDefaultAlgorithm(); 
			TrustManagerFactory tmf = TrustManagerFactory.getInstance(tmfAlgorithm);
			tmf.init(keyStore);
			return tmf.getTrustManagers();
		} catch (CertificateException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		} catch (KeyStoreException e) {
			e.printStackTrace();
		} catch (NoSuchAlgorithmException e) {
			e.printStackTrace();
		} finally {
			// The finally block closes the asset stream whether loading succeeded or failed; the
			// certificate has already been read into ca by the time it runs.
			if (bis != null) {
				try {
					bis.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
		// Reached only after one of the caught exceptions. Callers pass the null straight to
		// SSLContext.init, which then uses the platform's default trust managers instead of the
		// bundled certificate.
		return null;
	}
}
