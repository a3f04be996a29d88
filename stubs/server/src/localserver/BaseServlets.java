/*
 * Servlets of the maker's https server (_baseUrl, under /HbsBS) in the local replacement (not the
 * real server). Minimal placeholder: answers 404 until the servlets are written. sslContext() loads
 * the self-signed test certificate stubs/server/lshbsserver.p12 (CN=localhost, SAN 127.0.0.1 and
 * localhost; store and key password "lshbs-test"; its certificate is the app's asset
 * lshbsserver.cer). The keystore is found through the system property localserver.keystore, else
 * relative to the working directory (the project folder).
 */
package localserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.security.KeyStore;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

public class BaseServlets implements HttpHandler {

	static final String KEYSTORE = "stubs/server/lshbsserver.p12";
	static final char[] PASSWORD = "lshbs-test".toCharArray();

	static SSLContext sslContext() throws Exception {
		KeyStore ks = KeyStore.getInstance("PKCS12");
		InputStream in = new FileInputStream(System.getProperty("localserver.keystore", KEYSTORE));
		try {
			ks.load(in, PASSWORD);
		} finally {
			in.close();
		}
		KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
		kmf.init(ks, PASSWORD);
		SSLContext ctx = SSLContext.getInstance("TLS");
		ctx.init(kmf.getKeyManagers(), null, null);
		return ctx;
	}

	@Override
	public void handle(HttpExchange ex) throws IOException {
		ex.sendResponseHeaders(404, -1);
		ex.close();
	}
}
