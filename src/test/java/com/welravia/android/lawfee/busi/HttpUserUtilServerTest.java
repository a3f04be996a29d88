/*
 * Registers a user on the local server through HttpUserUtil and then asks for the password by
 * phone number. setUp starts the server, redirects the static base URL to it and initialises the
 * app folders; tearDown restores the URL and stops the server. The server's mail store is read
 * back to check who was mailed and what.
 */
package com.welravia.android.lawfee.busi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

import localserver.LocalServer;
import localserver.UserServlet;

/**
 * The sign-in stand-in of the local server (HbsUserService), called with the values the screens
 * send: Base64 telno and email, the AES form of the password (AboutRegisterActivity,
 * AboutGetPasswdActivity).
 */
@RunWith(RobolectricTestRunner.class)
public class HttpUserUtilServerTest {

	private static final String TELNO = "13900000002";
	private static final String EMAIL = "lawyer+test@example.com";

	private LocalServer server;
	private String baseUrl;
	private Activity activity;

	@Before
	public void setUp() throws Exception {
		server = LocalServer.start(0, 0);
		baseUrl = LawFeeConst2._baseUrl;
		// Static and shared across tests, so tearDown must put the saved URL back.
		LawFeeConst2._baseUrl = server.baseUrl();
		activity = Robolectric.buildActivity(Activity.class).setup().get();
		new LawFeeUtil2(activity).init();
	}

	@After
	public void tearDown() {
		LawFeeConst2._baseUrl = baseUrl;
		server.stop();
	}

	private static String b64(String s) {
		return new String(EncryptUtil2.base64Encode(s.getBytes()));
	}

	@Test
	public void registerThenPasswordLookupMailsTheMailbox() {
		String reply = HttpUserUtil.register(activity, b64(TELNO), b64(EMAIL), AESCipher.aesEncryptString("secret1"));
		// Replies are comma-separated, and a first field of "0" means success.
		assertEquals("0", reply.split(",")[0]);

		reply = HttpUserUtil.getPwd(activity, b64(TELNO));

		assertEquals("0," + EMAIL, reply);
		List<UserServlet.Mail> mails = server.baseServlets.mails();
		assertEquals(1, mails.size());
		assertEquals(EMAIL, mails.get(0).to);
		// The mailed body carries the same AES string that was sent when registering.
		assertTrue(mails.get(0).body, mails.get(0).body.contains(AESCipher.aesEncryptString("secret1")));
	}

	@Test
	public void passwordLookupOfAnUnknownNumberFails() {
		String[] reply = HttpUserUtil.getPwd(activity, b64("13900000003")).split(",");

		// An unregistered number gets "1", and nothing is mailed.
		assertEquals("1", reply[0]);
		assertEquals(0, server.baseServlets.mails().size());
	}
}
