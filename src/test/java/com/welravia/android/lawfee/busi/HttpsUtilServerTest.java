/*
 * Calls the version check, the parameter-file updates, the law-text batches, mail and activation
 * against the local server. Every call receives the activity, and the server's expected data is
 * read from DATA for comparison. setUp redirects both static server URLs and creates the app
 * folders; tearDown restores the URLs and stops the server. The version test also loads the
 * bundled parameter database first, so the server's newest ini time can be compared with the local
 * one.
 */
package com.welravia.android.lawfee.busi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.welravia.android.lawfee.db2.DbIniBean;
import com.welravia.android.lawfee.db2.DbIniService;
import com.welravia.android.lawfee.db2.DbVersion3;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Hashtable;
import java.util.List;
import java.util.Properties;

import localserver.LocalServer;
import localserver.UserServlet;

/**
 * The https servlets (_baseUrl) and the mail of the local server, called the way the app calls
 * them: ApkVerUtil/HttpsUtil/HttpUserUtil with an Activity (their trust managers read the asset
 * lshbsserver.cer through it).
 */
@RunWith(RobolectricTestRunner.class)
public class HttpsUtilServerTest {

	/**
	 * A path relative to the test's working directory, read to learn what the server should send.
	 */
	private static final String DATA = "stubs/server/data";

	private LocalServer server;
	private String baseUrl, frontUrl;
	private Activity activity;

	@Before
	public void setUp() throws Exception {
		server = LocalServer.start(0, 0);
		baseUrl = LawFeeConst2._baseUrl;
		frontUrl = LawFeeConst2._frontUrl;
		LawFeeConst2._baseUrl = server.baseUrl();
		LawFeeConst2._frontUrl = server.frontUrl();
		activity = Robolectric.buildActivity(Activity.class).setup().get();
		// the app's data folders (lawfee.ini, param/…) on the test's external storage
		new LawFeeUtil2(activity).init();
	}

	@After
	public void tearDown() {
		LawFeeConst2._baseUrl = baseUrl;
		LawFeeConst2._frontUrl = frontUrl;
		server.stop();
	}

	@Test
	public void checkAllVerReadsTheServerVersions() throws Exception {
		Properties versions = new Properties();
		versions.load(new InputStreamReader(new FileInputStream(DATA + "/versions.txt"), StandardCharsets.UTF_8));
		// the bundled parameter database, as MainActivity copies it on start
		DbVersion3.onUpgrade(activity);
		// The newest update time in the local parameter table, the baseline for ret[4].
		String localIni = DbIniService.getInstance(activity).getMaxUpdtime();

		String[] ret = ApkVerUtil.checkAllVer(activity);

		assertEquals("1", ret[0]);
		// the server's apkVer is the app's own version: no new APK
		assertEquals(activity.getString(com.welravia.android.lawfee.R.string.app_version), versions.getProperty("apkVer"));
		assertEquals("0", ret[1]);
		assertEquals(versions.getProperty("apkUrl"), ret[2]);
		assertEquals(versions.getProperty("apkDesc"), ret[3]);
		assertEquals(versions.getProperty("msgflag"), ret[10]);
		// ini.txt holds a row newer than the bundled ones (2026.12.01 10:00:00)
		assertEquals("2026.12.01 10:00:00".compareTo(localIni) > 0 ? "1" : "0", ret[4]);
	}

	@Test
	public void newerIniRowsAndTheirFileAreFetched() throws Exception {
		// Asks only for rows after the given time. Index 2 of the reply is a list whose element 1
		// is a table keyed "ssf_100".
		ArrayList reply = HttpsUtil.getIniByUpdtime(activity, "2026.06.01 08:00:00");

		assertEquals("1", reply.get(0));
		Hashtable beans = (Hashtable) ((ArrayList) reply.get(2)).get(1);
		assertEquals(1, beans.size());
		DbIniBean bean = (DbIniBean) beans.get("ssf_100");
		assertEquals("ssf/100.ini", bean.getPath());
		assertEquals(2, bean.getVer());

		// The fetched file is written under the param data folder at the row's path.
		assertTrue(HttpsUtil.updateIniData(activity, bean));
		String written = new String(Files.readAllBytes(new File(LawFeeConst2._lawData_param, "ssf/100.ini").toPath()),
				StandardCharsets.UTF_8);
		List<String> served = Files.readAllLines(new File(DATA + "/param/ssf/100.ini").toPath(), StandardCharsets.UTF_8);
		// readAllLines drops every line ending, so this requires the written copy to use CRLF
		// between lines and to have no trailing line break.
		assertEquals(String.join("\r\n", served), written);
	}

	@Test
	public void batchOfNewLawTitles() {
		// The same moment is passed in two formats, with dashes and with dots.
		String xml = HttpsUtil.getBatchFlfgTitle(activity, "2026-11-20 09:30:00", "2026.11.20 09:30:00");

		NodeList secs = XmlUtil.str2Doc(xml).getElementsByTagName("sec");
		assertEquals(2, secs.getLength());
		assertEquals("11", text(secs.item(0), "fgid"));
		assertEquals("中华人民共和国法律援助法", text(secs.item(0), "fgtitle"));
		assertEquals("2026-12-10 09:00:00", text(secs.item(0), "instime"));
		assertEquals("12", text(secs.item(1), "fgid"));
	}

	@Test
	public void batchOfLawTextsKeepsTheirMarkup() {
		String xml = HttpsUtil.getBatchFlfg(activity, "2026.11.20 09:30:00");

		Document doc = XmlUtil.str2Doc(xml);
		NodeList secs = doc.getElementsByTagName("sec");
		assertEquals(2, secs.getLength());
		// The fgnr content arrives XML-escaped inside the reply and must be unescaped before its
		// tags are seen.
		String fgnr = StringUtil.unEscapeXml(text(secs.item(0), "fgnr"));
		assertTrue(fgnr, fgnr.startsWith("<div class=\"title\">中华人民共和国法律援助法</div>"));
		// Once the markup is stripped, the title is followed by "。".
		assertTrue(XmlUtil.getNFlfgClearDoc(fgnr).startsWith("中华人民共和国法律援助法。"));
	}

	@Test
	public void mailLandsInTheServerStore() {
		// Line breaks, "+", "=" and "&" would be altered by careless form or XML encoding; the
		// assert checks they arrive unchanged.
		String body = "合计:10,000.00\r\n利息:1+1=2&x";

		String reply = HttpsUtil.sendMail(activity, "12", "user@example.com", "利息计算结果", body);

		assertEquals("0", reply.split(",")[0]);
		List<UserServlet.Mail> mails = server.baseServlets.mails();
		// Only the newest mail is checked, since the store may hold earlier ones.
		UserServlet.Mail mail = mails.get(mails.size() - 1);
		assertEquals("12", mail.typeId);
		assertEquals("user@example.com", mail.to);
		assertEquals("利息计算结果", mail.subject);
		assertEquals(body, mail.body);
	}

	@Test
	public void activationIsRefused() {
		String[] sn = HttpsUtil.getSN(activity);

		// the reply arrives whole ("0"), and its count of serial numbers is 0: refused
		assertEquals("0", sn[0]);
		// sn[1] splits into a count and a second field; a count below 1 means no serial number was
		// granted.
		String[] fields = sn[1].split(",");
		assertEquals(2, fields.length);
		assertTrue(Integer.parseInt(fields[0]) < 1);
		assertNotNull(fields[1]);
	}

	private static String text(org.w3c.dom.Node sec, String tag) {
		// Takes the first element with the tag, and throws if the tag is missing.
		return ((Element) sec).getElementsByTagName(tag).item(0).getTextContent();
	}
}
