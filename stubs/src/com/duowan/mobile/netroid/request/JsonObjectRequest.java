/*
 * Stand-in for Netroid's JsonObjectRequest (not the real library): posts an org.json JSONObject as
 * JSON text and parses the reply into a JSONObject.
 */
package com.duowan.mobile.netroid.request;

import com.duowan.mobile.netroid.Listener;
import com.duowan.mobile.netroid.NetworkResponse;
import com.duowan.mobile.netroid.ParseError;
import com.duowan.mobile.netroid.Response;

import java.io.UnsupportedEncodingException;

import org.json.JSONException;
import org.json.JSONObject;

public class JsonObjectRequest extends JsonRequest<JSONObject> {

	public JsonObjectRequest(int method, String url, JSONObject jsonRequest,
			Listener<JSONObject> listener) {
		super(method, url, (jsonRequest == null) ? null : jsonRequest.toString(), listener);
	}

	/** POST when jsonRequest is given, GET when it is null. */
	public JsonObjectRequest(String url, JSONObject jsonRequest, Listener<JSONObject> listener) {
		this(jsonRequest == null ? Method.GET : Method.POST, url, jsonRequest, listener);
	}

	@Override
	protected Response<JSONObject> parseNetworkResponse(NetworkResponse response) {
		try {
			String jsonString = new String(response.data, response.charset);
			return Response.success(new JSONObject(jsonString), response);
		} catch (UnsupportedEncodingException e) {
			return Response.error(new ParseError(e));
		} catch (JSONException je) {
			return Response.error(new ParseError(je));
		}
	}
}
