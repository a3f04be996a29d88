/*
 * Wraps android.util.Base64. Both encode overloads add NO_WRAP so no line breaks appear, while
 * decoding uses DEFAULT or the caller's flags as given.
 */
package com.welravia.android.lawfee.busi;

import android.util.Base64;

/**
 * Base64 编码/解码（android.util.Base64）。
 * flags 同 android.util.Base64（如 1 = NO_PADDING）。编码结果从不换行：
 * LawFeeUtil 把它与用户输入或服务器返回的序列号（无换行）比较。
 */
public class EncryptUtil {

	public static byte[] base64Encode(byte[] b) {
		return Base64.encode(b, Base64.NO_WRAP);
	}

	public static byte[] base64Encode(byte[] b, int flags) {
		// OR-ing keeps any caller flags such as NO_PADDING and still forces NO_WRAP.
		return Base64.encode(b, flags | Base64.NO_WRAP);
	}

	public static byte[] base64Decode(byte[] b) {
		return Base64.decode(b, Base64.DEFAULT);
	}

	public static byte[] base64Decode(byte[] b, int flags) {
		return Base64.decode(b, flags);
	}
}
