/*
 * Sends a JSON object as a form-urlencoded body instead of as raw JSON text. Each constructor
 * keeps its own reference to the JSON object. getBody walks the object's keys, URL-encodes each
 * key and value in UTF-8, and joins the pairs with ampersands. getBodyContentType declares the
 * matching form content type with the UTF-8 charset, so the server decodes the body the same way
 * it was encoded.
 */
package com.welravia.android.control.netroid;

import com.duowan.mobile.netroid.Listener;
import com.duowan.mobile.netroid.NetroidLog;
import com.duowan.mobile.netroid.request.JsonObjectRequest;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.Iterator;

import org.json.JSONException;
import org.json.JSONObject;

public class MyJsonObjectRequest extends JsonObjectRequest {
	private static final String PROTOCOL_CHARSET = "utf-8";

	/** Content type for request. */
	private static final String PROTOCOL_CONTENT_TYPE = String.format(
			"application/x-www-form-urlencoded;charset=%s", PROTOCOL_CHARSET);
	/**
	 * Kept here because getBody builds the form body from it. When it is null, getBody returns
	 * null.
	 */
	private JSONObject mRequestBody;
	public MyJsonObjectRequest(int method, String url,
			JSONObject jsonRequest, Listener<JSONObject> listener) {
		super(method, url, jsonRequest, listener);
		mRequestBody = jsonRequest;
	}
	
	public MyJsonObjectRequest(String url, JSONObject jsonRequest,
			Listener<JSONObject> listener) {
		super(url, jsonRequest, listener);
		mRequestBody = jsonRequest;
	}

	 @Override
	    public String getBodyContentType() {
	        return PROTOCOL_CONTENT_TYPE;
	}
	 
	 @Override
	    public byte[] getBody() {
		 	StringBuilder response = new StringBuilder();
	        if (mRequestBody == null) {
	            return null;
	        }
	        try {
	       	 Iterator<String> keys = mRequestBody.keys();
	       	 while(keys.hasNext()) { 
	       		 String key = keys.next();
	       		 // Every value is turned into text with toString before it is encoded, including
	       		 // numbers, booleans and nested objects. For example, a key "a" with value 1 and a
	       		 // key "b" with value "x y" give a=1 and b=x+y, because URLEncoder turns spaces
	       		 // into plus signs.
	       		 String value = mRequestBody.get(key).toString();
	       		 response.append(URLEncoder.encode(key, PROTOCOL_CHARSET));
	       		 response.append("=");
	       		 response.append(URLEncoder.encode(value, PROTOCOL_CHARSET));
	       		 // An ampersand is added only when another key follows, so no separator trails the
	       		 // last pair.
	       		 if(keys.hasNext()) {
	       			response.append("&");
	       		 }
	       	 }
			} catch (JSONException e) {
				// A JSON read failure is only printed. Encoding then carries on below with
				// whatever pairs were appended before the failure.
				e.printStackTrace();
			} catch (UnsupportedEncodingException uee) {
	            NetroidLog.wtf("Unsupported Encoding while trying to get the bytes of %s using %s", mRequestBody, PROTOCOL_CHARSET);
	            return null;
			}
	        try {
	            // Java guarantees UTF-8 support, so the catch below is not expected to run in
	            // practice.
	            return response.toString().getBytes(PROTOCOL_CHARSET);
	        } catch (UnsupportedEncodingException uee) {
	            NetroidLog.wtf("Unsupported Encoding while trying to get the bytes of %s using %s", mRequestBody, PROTOCOL_CHARSET);
	            return null;
	        }
	 }	 
}
