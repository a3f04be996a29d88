/*
 * Base64 helpers that both encode and decode with NO_WRAP, keeping the standard alphabet and
 * padding.
 */
package com.welravia.android.lawfee.busi;

import android.util.Base64;

/**
 * 标准 Base64 编码/解码，不换行（结果直接拼入请求参数和 javascript 调用中）。
 */
public class EncryptUtil2 {

	public static byte[] base64Encode(byte[] b) {
		return Base64.encode(b, Base64.NO_WRAP);
	}

	public static byte[] base64Decode(byte[] b) {
		return Base64.decode(b, Base64.NO_WRAP);
	}
}
