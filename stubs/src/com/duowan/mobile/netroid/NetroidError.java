/*
 * Stand-in for Netroid's NetroidError (not the real library): the failure handed to
 * Listener.onError. networkResponse holds the reply of a non-2xx status, else null.
 */
package com.duowan.mobile.netroid;

public class NetroidError extends Exception {
	public final NetworkResponse networkResponse;

	public NetroidError(NetworkResponse response) {
		super("HTTP " + response.statusCode);
		networkResponse = response;
	}

	public NetroidError(Throwable cause) {
		super(cause);
		networkResponse = null;
	}
}
