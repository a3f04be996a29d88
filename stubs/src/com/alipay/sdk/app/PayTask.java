/*
 * Plain billing stand-in for the Alipay SDK's PayTask (not the real library): no network, no
 * payment. Every payment answers unpaid: result status 6001 (用户中途取消, the user cancelled),
 * never 9000.
 */
package com.alipay.sdk.app;

import android.app.Activity;

import java.util.HashMap;
import java.util.Map;

public class PayTask {
	private static final String RESULT_STATUS = "6001";
	private static final String MEMO = "用户中途取消";

	private final Activity mActivity;

	public PayTask(Activity activity) {
		mActivity = activity;
	}

	/** The unpaid answer as text: resultStatus={6001};memo={用户中途取消};result={} */
	public String pay(String orderInfo, boolean isShowPayLoading) {
		return "resultStatus={" + RESULT_STATUS + "};memo={" + MEMO + "};result={}";
	}

	/** The unpaid answer as a map with the keys resultStatus, memo and result. */
	public Map<String, String> payV2(String orderInfo, boolean isShowPayLoading) {
		Map<String, String> result = new HashMap<String, String>();
		result.put("resultStatus", RESULT_STATUS);
		result.put("memo", MEMO);
		result.put("result", "");
		return result;
	}

	public String getVersion() {
		return "stand-in";
	}
}
