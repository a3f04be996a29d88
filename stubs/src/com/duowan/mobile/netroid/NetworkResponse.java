/*
 * Stand-in for Netroid's NetworkResponse (not the real library): the status code, body bytes and
 * charset of one HTTP reply.
 */
package com.duowan.mobile.netroid;

public class NetworkResponse {
	public final int statusCode;
	public final byte[] data;
	/** The charset named in the reply's Content-Type, UTF-8 when it names none. */
	public final String charset;

	public NetworkResponse(int statusCode, byte[] data, String charset) {
		this.statusCode = statusCode;
		this.data = data;
		this.charset = charset;
	}
}
