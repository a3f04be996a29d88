/*
 * Stand-in for Netroid (not the real library): add() sends a request over HttpURLConnection on a
 * background thread pool, created on first use, and calls the request's listener on the main
 * looper: onPreExecute, then onSuccess with the parsed reply of a 2xx status or onError (no
 * connection, a non-2xx status, a reply that does not parse), then onFinish. There is no cache.
 */
package com.duowan.mobile.netroid;

import android.os.Handler;
import android.os.Looper;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;

/**
 * Each request posts onPreExecute to the main looper before its work is queued, so that callback
 * comes ahead of the outcome. The shared pool of four threads is made on first use, and its
 * threads are daemons, so they do not keep the process alive. perform() turns connection failures
 * and non-2xx statuses into errors itself and hands only 2xx replies to the request's parser.
 */
public class Netroid {
	private static final int TIMEOUT_MS = 20000;
	private static final int THREAD_POOL_SIZE = 4;
	private static ExecutorService sExecutor;

	private static synchronized ExecutorService executor() {
		if (sExecutor == null) {
			sExecutor = Executors.newFixedThreadPool(THREAD_POOL_SIZE, new ThreadFactory() {
				@Override
				public Thread newThread(Runnable r) {
					Thread t = new Thread(r, "Netroid");
					t.setDaemon(true);
					return t;
				}
			});
		}
		return sExecutor;
	}

	public static <T> void add(final Request<T> request) {
		final Handler handler = new Handler(Looper.getMainLooper());
		final Listener<T> listener = request.getListener();
		handler.post(new Runnable() {
			@Override
			public void run() {
				listener.onPreExecute();
			}
		});
		executor().execute(new Runnable() {
			@Override
			public void run() {
				final Response<T> response = perform(request);
				handler.post(new Runnable() {
					@Override
					public void run() {
						if (response.isSuccess()) {
							listener.onSuccess(response.result);
						} else {
							listener.onError(response.error);
						}
						listener.onFinish();
					}
				});
			}
		});
	}

	private static <T> Response<T> perform(Request<T> request) {
		NetworkResponse networkResponse;
		HttpURLConnection conn = null;
		try {
			conn = (HttpURLConnection) new URL(request.getUrl()).openConnection();
			conn.setConnectTimeout(TIMEOUT_MS);
			conn.setReadTimeout(TIMEOUT_MS);
			conn.setUseCaches(false);
			conn.setRequestMethod(request.getMethod() == Request.Method.POST ? "POST" : "GET");
			for (Map.Entry<String, String> header : request.getHeaders().entrySet()) {
				conn.setRequestProperty(header.getKey(), header.getValue());
			}
			byte[] body = request.getMethod() == Request.Method.POST ? request.getBody() : null;
			if (body != null) {
				conn.setDoOutput(true);
				conn.setRequestProperty("Content-Type", request.getBodyContentType());
				OutputStream out = conn.getOutputStream();
				out.write(body);
				out.close();
			}
			int statusCode = conn.getResponseCode();
			InputStream in = statusCode >= 400 ? conn.getErrorStream() : conn.getInputStream();
			networkResponse = new NetworkResponse(statusCode, readAll(in),
					charsetOf(conn.getContentType()));
		} catch (IOException e) {
			return Response.error(new NetroidError(e));
		} finally {
			if (conn != null) {
				conn.disconnect();
			}
		}
		if (networkResponse.statusCode < 200 || networkResponse.statusCode > 299) {
			return Response.error(new NetroidError(networkResponse));
		}
		return request.parseNetworkResponse(networkResponse);
	}

	private static byte[] readAll(InputStream in) throws IOException {
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		if (in == null) {
			return bytes.toByteArray();
		}
		byte[] buffer = new byte[4096];
		int count;
		while ((count = in.read(buffer)) != -1) {
			bytes.write(buffer, 0, count);
		}
		in.close();
		return bytes.toByteArray();
	}

	/** The charset parameter of a Content-Type value, e.g. "application/json;charset=GBK" gives GBK. */
	private static String charsetOf(String contentType) {
		if (contentType != null) {
			for (String param : contentType.split(";")) {
				String[] pair = param.trim().split("=", 2);
				if (pair.length == 2 && pair[0].trim().equalsIgnoreCase("charset")) {
					return pair[1].trim().replace("\"", "");
				}
			}
		}
		return "UTF-8";
	}
}
