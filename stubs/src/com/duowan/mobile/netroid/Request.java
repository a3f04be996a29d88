/*
 * Stand-in for Netroid's Request (not the real library): one HTTP request with its method, URL,
 * headers, body and listener. Subclasses turn the reply into a result in parseNetworkResponse.
 * Netroid.add sends it.
 */
package com.duowan.mobile.netroid;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;

public abstract class Request<T> {
	private static final String DEFAULT_PARAMS_ENCODING = "UTF-8";

	public interface Method {
		int GET = 0;
		int POST = 1;
	}

	private final int mMethod;
	private final String mUrl;
	private final Listener<T> mListener;
	private final Map<String, String> mHeaders = new HashMap<String, String>();
	private boolean mForceUpdate;

	public Request(int method, String url, Listener<T> listener) {
		mMethod = method;
		mUrl = url;
		mListener = listener;
	}

	public int getMethod() {
		return mMethod;
	}

	public String getUrl() {
		return mUrl;
	}

	public Listener<T> getListener() {
		return mListener;
	}

	public void addHeader(String name, String value) {
		mHeaders.put(name, value);
	}

	public Map<String, String> getHeaders() {
		return mHeaders;
	}

	/** This stand-in keeps no cache, so every request goes to the server; the flag is only kept. */
	public void setForceUpdate(boolean forceUpdate) {
		mForceUpdate = forceUpdate;
	}

	public boolean isForceUpdate() {
		return mForceUpdate;
	}

	/** The form fields of a POST body; null sends no body. */
	protected Map<String, String> getParams() {
		return null;
	}

	public String getBodyContentType() {
		return "application/x-www-form-urlencoded; charset=" + DEFAULT_PARAMS_ENCODING;
	}

	/** getParams() as a form body (name=value pairs joined by '&', both URL-encoded in UTF-8). */
	public byte[] getBody() {
		Map<String, String> params = getParams();
		if (params == null) {
			return null;
		}
		StringBuilder encodedParams = new StringBuilder();
		try {
			for (Map.Entry<String, String> entry : params.entrySet()) {
				if (encodedParams.length() > 0) {
					encodedParams.append('&');
				}
				encodedParams.append(URLEncoder.encode(entry.getKey(), DEFAULT_PARAMS_ENCODING));
				encodedParams.append('=');
				encodedParams.append(URLEncoder.encode(entry.getValue() == null ? "" : entry.getValue(),
						DEFAULT_PARAMS_ENCODING));
			}
			return encodedParams.toString().getBytes(DEFAULT_PARAMS_ENCODING);
		} catch (UnsupportedEncodingException uee) {
			throw new RuntimeException("Encoding not supported: " + DEFAULT_PARAMS_ENCODING, uee);
		}
	}

	/** Turns a 2xx reply into the result handed to Listener.onSuccess, or into an error. */
	protected abstract Response<T> parseNetworkResponse(NetworkResponse response);
}
