/*
 * Local replacement of the maker's server (not the real one): one program that answers the app's
 * calls on loopback. Plain http serves the JSON REST API (_appUrl, under /app) and the front
 * (_frontUrl, under /HbsFront); https with the self-signed certificate in stubs/ serves the servlets
 * (_baseUrl, under /HbsBS). It keeps what it is sent and answers from that and from stubs/server/data.
 * Run: see README. Tests start it in-process with start(0, 0).
 */
package localserver;

import com.sun.net.httpserver.HttpServer;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.util.concurrent.Executors;

public class LocalServer {

	public final HttpServer http;
	public final HttpsServer https;
	public final AppApi appApi;
	public final BaseServlets baseServlets;
	public final FrontService frontService;

	private LocalServer(int httpPort, int httpsPort) throws Exception {
		InetAddress lo = InetAddress.getLoopbackAddress();
		http = HttpServer.create(new InetSocketAddress(lo, httpPort), 0);
		https = HttpsServer.create(new InetSocketAddress(lo, httpsPort), 0);
		https.setHttpsConfigurator(new HttpsConfigurator(BaseServlets.sslContext()));
		appApi = new AppApi();
		baseServlets = new BaseServlets();
		frontService = new FrontService();
		baseServlets.front = frontService;
		http.createContext("/app", appApi);
		http.createContext("/HbsFront", frontService);
		https.createContext("/HbsBS", baseServlets);
		http.setExecutor(Executors.newCachedThreadPool());
		https.setExecutor(Executors.newCachedThreadPool());
		http.start();
		https.start();
	}

	/** Starts both servers on loopback; 0 takes a free port. */
	public static LocalServer start(int httpPort, int httpsPort) throws Exception {
		return new LocalServer(httpPort, httpsPort);
	}

	public String appUrl() {
		return "http://127.0.0.1:" + http.getAddress().getPort() + "/app";
	}

	public String frontUrl() {
		return "http://127.0.0.1:" + http.getAddress().getPort() + "/HbsFront";
	}

	public String baseUrl() {
		return "https://127.0.0.1:" + https.getAddress().getPort() + "/HbsBS";
	}

	public void stop() {
		http.stop(0);
		https.stop(0);
	}

	public static void main(String[] args) throws Exception {
		int httpPort = args.length > 0 ? Integer.parseInt(args[0]) : 8080;
		int httpsPort = args.length > 1 ? Integer.parseInt(args[1]) : 8443;
		LocalServer server = start(httpPort, httpsPort);
		System.out.println("_appUrl   = " + server.appUrl());
		System.out.println("_frontUrl = " + server.frontUrl());
		System.out.println("_baseUrl  = " + server.baseUrl());
	}
}
