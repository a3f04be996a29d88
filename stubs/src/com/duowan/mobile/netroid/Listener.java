/*
 * Stand-in for Netroid's Listener (not the real library): the callbacks of one request, all called
 * on the main looper in the order onPreExecute, onSuccess or onError, onFinish.
 */
package com.duowan.mobile.netroid;

public abstract class Listener<T> {

	/** Called before the request is sent. */
	public void onPreExecute() {
	}

	/** Called after onSuccess or onError. */
	public void onFinish() {
	}

	/** Called with the parsed reply of a 2xx response. */
	public abstract void onSuccess(T response);

	/** Called when the request failed: no connection, a non-2xx status or a reply that did not parse. */
	public void onError(NetroidError error) {
	}
}
