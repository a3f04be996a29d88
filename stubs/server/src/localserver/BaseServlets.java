/*
 * Servlets of the maker's https server (_baseUrl, under /HbsBS) in the local replacement (not the
 * real server), as busi/HttpsUtil and busi/HttpUserUtil call them (form POST bodies, see Form):
 * - ParamService / DataService: versions, parameter rows and parameter files (ParamServlets);
 * - FlfgService: law titles and texts, other laws, cloud search (FlfgServlet);
 * - LxService: the LPR table and interest computed from it (LxServlet);
 * - HbsUserService: plain sign-in stand-in (register, password lookup and change, delete), price
 *   list, mail kept in the store instead of sent (UserServlet);
 * - HbsAlipaySign, HbsAlipaySign2: plain billing stand-in (BillingServlets);
 * - LogService2 type 49 (device activation): the licence server's part, always refuses.
 * sslContext() loads the self-signed test certificate stubs/server/lshbsserver.p12 (CN=localhost,
 * SAN 127.0.0.1 and localhost; store and key password "lshbs-test"; its certificate is the app's
 * asset lshbsserver.cer). The keystore is found through the system property localserver.keystore,
 * else relative to the working directory (the project folder).
 */
package localserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.security.KeyStore;
import java.util.List;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

public class BaseServlets implements HttpHandler {

	static final String KEYSTORE = "stubs/server/lshbsserver.p12";
	static final char[] PASSWORD = "lshbs-test".toCharArray();

	final ServerData data = ServerData.load();
	/** The front services, for the date of the server-search list in the type 1a reply. */
	FrontService front;
	final ParamServlets param = new ParamServlets(this);
	final FlfgServlet flfg = new FlfgServlet(data);
	final LxServlet lx = new LxServlet(data);
	public final UserServlet users = new UserServlet(data);
	public final BillingServlets billing = new BillingServlets(data);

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

	/** The mails the server was asked to send (HbsUserService 90, password lookup 43), oldest first. */
	public List<UserServlet.Mail> mails() {
		return users.mails();
	}

	@Override
	public void handle(HttpExchange ex) throws IOException {
		try {
			String path = ex.getRequestURI().getPath().substring(ex.getHttpContext().getPath().length());
			Form form = Form.read(ex.getRequestBody());
			String reply;
			synchronized (this) {
				reply = answer(path, form);
			}
			if (reply == null)
				FrontService.send(ex, 404, "text/plain; charset=UTF-8", "");
			else
				FrontService.send(ex, 200, "text/plain; charset=UTF-8", reply);
		} finally {
			ex.close();
		}
	}

	/** The reply for one call, or null for an unknown servlet, type or item. */
	String answer(String path, Form form) {
		switch (path) {
		case "/ParamService":
			return param.param(form);
		case "/DataService":
			return param.data(form);
		case "/FlfgService":
			return flfg.answer(form);
		case "/LxService":
			return lx.answer(form);
		case "/HbsUserService":
			return users.answer(form);
		case "/HbsAlipaySign":
			return billing.sign(form.body);
		case "/HbsAlipaySign2":
			return billing.order(form);
		case "/LogService2":
			// Device activation belongs to the licence server: always refused (n = 0 and why).
			return form.get("type").equals("49") ? checkData("0,本地服务器不提供设备激活") : null;
		default:
			return null;
		}
	}

	/** The "<len>$<data>" form HttpsUtil.checkData expects (len = Java char length of data). */
	static String checkData(String data) {
		return data.length() + "$" + data;
	}
}
