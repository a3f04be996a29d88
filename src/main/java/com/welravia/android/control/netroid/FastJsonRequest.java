package com.welravia.android.control.netroid;

import com.alibaba.fastjson.JSONObject;
import com.duowan.mobile.netroid.Listener;
import com.duowan.mobile.netroid.NetworkResponse;
import com.duowan.mobile.netroid.ParseError;
import com.duowan.mobile.netroid.Response;
import com.duowan.mobile.netroid.request.JsonRequest;
import com.welravia.android.lawfee.busi.LawFeeConst2;

import java.io.UnsupportedEncodingException;

/**
 * Netroid request whose response body fastjson parses into a JSONObject. Every url argument is a
 * path appended to LawFeeConst2._appUrl.
 */
public class FastJsonRequest extends JsonRequest<JSONObject> {

	/**
	 * Creates a new request.
	 * 
	 * @param method
	 *            the HTTP method to use
	 * @param url
	 *            URL to fetch the JSON at
	 * @param jsonRequest
	 *            A {@link JSONObject} to post with the request. Null is allowed
	 *            and indicates no parameters will be posted along with request.
	 * @param listener
	 *            Listener to receive the JSON response
	 */
	public FastJsonRequest(int method, String url, JSONObject jsonRequest,
			Listener<JSONObject> listener) {
		// The body is jsonRequest's JSON text; null sends no body.
		super(method, LawFeeConst2._appUrl + url, (jsonRequest == null) ? null
				: jsonRequest.toString(), listener);
	}

	/**
	 * Creates a new POST request.
	 * 
	 * @param url
	 *            URL to fetch the JSON at
	 * @param jsonRequest
	 *            A {@link JSONObject} to post with the request. Null is allowed
	 *            and indicates no parameters will be posted along with request.
	 * @param listener
	 *            Listener to receive the JSON response
	 */
	public FastJsonRequest(String url, JSONObject jsonRequest,
			Listener<JSONObject> listener) {
		super(1, LawFeeConst2._appUrl + url,
				(jsonRequest == null) ? null : jsonRequest.toString(),
				listener);
	}

	@Override
	protected Response<JSONObject> parseNetworkResponse(
			NetworkResponse response) {
		// Decodes with the charset the response reports. An unknown charset or malformed JSON
		// becomes a ParseError returned as an error response, not a thrown exception.
		try {
			String jsonString = new String(response.data, response.charset);
			return Response.success(JSONObject.parseObject(jsonString),
					response);
		} catch (UnsupportedEncodingException e) {
			return Response.error(new ParseError(e));
		} catch (Exception je) {
			return Response.error(new ParseError(je));
		}
	}
}
