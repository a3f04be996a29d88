package com.welravia.android.control.netroid;

import com.duowan.mobile.netroid.Listener;
import com.duowan.mobile.netroid.NetworkResponse;
import com.duowan.mobile.netroid.ParseError;
import com.duowan.mobile.netroid.Request;
import com.duowan.mobile.netroid.Response;
import com.welravia.android.lawfee.busi.LawFeeConst2;

import java.io.UnsupportedEncodingException;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Netroid POST request to LawFeeConst2._appUrl + path. The params map is sent as a form body and
 * the reply text is parsed into an org.json JSONObject.
 */
public class MapRequest extends Request<JSONObject> {
	private Map<String, String> mParams;

	public MapRequest(String path, Map<String, String> params,
			Listener<JSONObject> listener) {
		super(Method.POST, LawFeeConst2._appUrl + path, listener);
		mParams = params;
	}

	@Override
	protected Map<String, String> getParams() {
		return mParams;
	}

	@Override
	protected Response<JSONObject> parseNetworkResponse(
			NetworkResponse response) {
		// Decodes with the charset the response reports; an unknown charset or malformed JSON
		// becomes a ParseError, which reaches the listener's onError.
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
