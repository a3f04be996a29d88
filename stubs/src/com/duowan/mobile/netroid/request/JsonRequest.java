/*
 * Stand-in for Netroid's JsonRequest (not the real library): a request whose body is the given
 * JSON text, sent as UTF-8 with a JSON content type; null sends no body.
 */
package com.duowan.mobile.netroid.request;

import com.duowan.mobile.netroid.Listener;
import com.duowan.mobile.netroid.NetroidLog;
import com.duowan.mobile.netroid.Request;

import java.io.UnsupportedEncodingException;

public abstract class JsonRequest<T> extends Request<T> {
	private static final String PROTOCOL_CHARSET = "utf-8";
	private static final String PROTOCOL_CONTENT_TYPE = String.format(
			"application/json; charset=%s", PROTOCOL_CHARSET);

	private final String mRequestBody;

	public JsonRequest(int method, String url, String requestBody, Listener<T> listener) {
		super(method, url, listener);
		mRequestBody = requestBody;
	}

	@Override
	public String getBodyContentType() {
		return PROTOCOL_CONTENT_TYPE;
	}

	@Override
	public byte[] getBody() {
		try {
			return mRequestBody == null ? null : mRequestBody.getBytes(PROTOCOL_CHARSET);
		} catch (UnsupportedEncodingException uee) {
			NetroidLog.wtf("Unsupported Encoding while trying to get the bytes of %s using %s",
					mRequestBody, PROTOCOL_CHARSET);
			return null;
		}
	}
}
