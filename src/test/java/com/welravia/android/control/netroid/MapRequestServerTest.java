/*
 * Runs the case-management calls of the online mode through MapRequest and Netroid against a local
 * server, then parses each JSON reply with fastjson into Result. Before each test the server
 * starts and the app's _appUrl is pointed at it. call() sends one request and drives the main
 * looper until the listener reports the end. insertCase and getByTj build on call() so that the
 * tests can seed cases and then query them.
 */
package com.welravia.android.control.netroid;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.alibaba.fastjson.TypeReference;
import com.duowan.mobile.netroid.Listener;
import com.duowan.mobile.netroid.Netroid;
import com.duowan.mobile.netroid.NetroidError;
import com.welravia.android.lawfee.busi.LawFeeConst2;
import com.welravia.android.lawfee.entity.CaseMain;
import com.welravia.android.lawfee.entity.Result;
import com.welravia.android.lawfee.entity.vo.AjtjVo;
import com.welravia.android.lawfee.entity.vo.DbylVo;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.HashMap;
import java.util.List;

import localserver.LocalServer;

/**
 * The online case management's REST calls, sent the way the screens send them (MapRequest through
 * Netroid, reply parsed into Result with fastjson), answered by the local server.
 */
@RunWith(RobolectricTestRunner.class)
public class MapRequestServerTest {

	private static final String USER = "13800000001";

	private LocalServer server;

	@Before
	public void setUp() throws Exception {
		// Starts a new server for each test, so no case inserted by one test is seen by another.
		server = LocalServer.start(0, 0);
		LawFeeConst2._appUrl = server.appUrl();
	}

	@After
	public void tearDown() {
		server.stop();
	}

	/** Sends one call as user and waits (at most 10 s) for the listener's reply. */
	private String call(String user, String path, String... pairs) throws Exception {
		// Four fixed parameters go in first, so a pair passed with the same key replaces one of
		// them.
		HashMap<String, String> params = new HashMap<String, String>();
		params.put("_telno", user);
		params.put("_type", "c01");
		params.put("_imei", "000000000000000");
		params.put("_platform", "1");
		// Pairs are read as key, value; an odd count makes pairs[i + 1] run past the end.
		for (int i = 0; i < pairs.length; i += 2)
			params.put(pairs[i], pairs[i + 1]);
		// One-element arrays let the anonymous listener write results that this method reads after
		// the loop.
		final String[] reply = new String[1];
		final boolean[] done = new boolean[1];
		MapRequest request = new MapRequest(path, params, new Listener<JSONObject>() {
			@Override
			public void onSuccess(JSONObject response) {
				reply[0] = response.toString();
			}

			@Override
			public void onError(NetroidError error) {
				// A failure leaves reply null, so the assertNotNull below fails with "error reply
				// to" and the path.
				reply[0] = null;
			}

			@Override
			public void onFinish() {
				done[0] = true;
			}
		});
		// Netroid is asked to fetch again rather than hand back a cached reply, since the same
		// path is called more than once in a test with different data behind it.
		request.setForceUpdate(true);
		Netroid.add(request);
		long end = System.currentTimeMillis() + 10000;
		while (!done[0] && System.currentTimeMillis() < end) {
			// The listener runs through the main looper, so the looper has to be idled or onFinish
			// never fires; the 10 ms sleep gives the network thread time to answer.
			shadowOf(Looper.getMainLooper()).idle();
			Thread.sleep(10);
		}
		assertTrue("no reply to " + path, done[0]);
		assertNotNull("error reply to " + path, reply[0]);
		return reply[0];
	}

	private String insertCase(String user, String wtrxm, String wtrq, String lsf, String ajzt, String ay)
			throws Exception {
		Result<CaseMain> result = com.alibaba.fastjson.JSONObject.parseObject(call(user, "/caseMain/insert",
				"ajlx", "0", "wtrxm", wtrxm, "wtrq", wtrq, "lsf", lsf, "ajzt", ajzt, "ay", ay),
				new TypeReference<Result<CaseMain>>() {});
		assertEquals(200, (int) result.getCode());
		// The returned id is the key the other tests pass back as ajid or in ids.
		return result.getResult().getId();
	}

	private List<CaseMain> getByTj(String user, String xm, String ajzt, String wtrq) throws Exception {
		Result<List<CaseMain>> result = com.alibaba.fastjson.JSONObject.parseObject(
				call(user, "/caseMain/getByTj", "xm", xm, "ajzt", ajzt, "wtrq", wtrq),
				new TypeReference<Result<List<CaseMain>>>() {});
		assertEquals(200, (int) result.getCode());
		return result.getResult();
	}

	@Test
	public void insertedCaseIsFoundByAWordOfItsClientsName() throws Exception {
		String id = insertCase(USER, "张三丰", "2025-03-05", "5000", "0", "合同纠纷");
		insertCase(USER, "王五", "2025-03-06", "1000", "0", "合同纠纷");

		// Both words match the first case, one in its client name and one in its ay. The second
		// case matches only the second word and is left out, so every word has to match.
		List<CaseMain> found = getByTj(USER, "三丰 合同", "", "2025-01-01");

		assertEquals(1, found.size());
		assertEquals(id, found.get(0).getId());
		assertEquals(Integer.valueOf(id), found.get(0).getAjid());
		assertEquals("张三丰", found.get(0).getWtrxm());
	}

	@Test
	public void getByTjFiltersByStatusAndDate() throws Exception {
		insertCase(USER, "甲", "2025-02-01", "100", "0", "");
		String closed = insertCase(USER, "乙", "2025-02-02", "100", "1", "");
		insertCase(USER, "丙", "2023-01-01", "100", "1", "");

		// Of the three cases, one has status 0, and one has status 1 but falls before 2025-01-01;
		// only the second one meets both filters.
		List<CaseMain> found = getByTj(USER, "", "1", "2025-01-01");

		assertEquals(1, found.size());
		assertEquals(closed, found.get(0).getId());
	}

	@Test
	public void casesAreKeptPerUser() throws Exception {
		insertCase(USER, "甲", "2025-02-01", "100", "0", "");

		// A user with no cases gets an empty list, not an error.
		assertEquals(0, getByTj("13900000002", "", "", "").size());
		assertEquals(1, getByTj(USER, "", "", "").size());
	}

	@Test
	public void tjByMonthCountsCasesAndSumsFees() throws Exception {
		insertCase(USER, "甲", "2025-03-05", "5000", "0", "");
		insertCase(USER, "乙", "2025-03-20", "1000.5", "1", "");
		insertCase(USER, "丙", "2025-04-01", "300", "0", "");
		// The case dated 2024-12-31 lies outside ksrq..jsrq and is not counted. March holds two
		// cases, 5000 + 1000.5 = 6000.5, and April holds one, in ascending month order.
		insertCase(USER, "丁", "2024-12-31", "700", "0", "");

		Result<List<AjtjVo>> result = com.alibaba.fastjson.JSONObject.parseObject(
				call(USER, "/caseMain/tj", "tjfs", "0", "ksrq", "2025-01-01", "jsrq", "2025-12-31"),
				new TypeReference<Result<List<AjtjVo>>>() {});

		List<AjtjVo> rows = result.getResult();
		assertEquals(2, rows.size());
		assertEquals("2025-03", rows.get(0).getTjlm());
		assertEquals(2, rows.get(0).getAjs());
		assertEquals(6000.5, rows.get(0).getLsfSum(), 0.001);
		assertEquals("2025-04", rows.get(1).getTjlm());
		assertEquals(1, rows.get(1).getAjs());
	}

	@Test
	public void dbylListsOpenEntriesWithTheClientsName() throws Exception {
		String ajid = insertCase(USER, "张三", "2025-03-05", "0", "0", "");
		call(USER, "/caseLog/insert", "ajid", ajid, "rq", "2025-05-01", "ajlog", "开庭", "jrzt", "0", "tx", "1");
		// This entry has jrzt "1" and is expected to be missing from the list below.
		call(USER, "/caseLog/insert", "ajid", ajid, "rq", "2025-04-01", "ajlog", "会见", "jrzt", "1", "tx", "0");

		Result<List<DbylVo>> result = com.alibaba.fastjson.JSONObject.parseObject(
				call(USER, "/caseLog/dbyl", "cxfs", "0"), new TypeReference<Result<List<DbylVo>>>() {});

		assertEquals(1, result.getResult().size());
		DbylVo vo = result.getResult().get(0);
		assertEquals("开庭", vo.getAjlog());
		assertEquals("张三", vo.getWtrxm());
		assertEquals("1", vo.getTx());
	}

	@Test
	public void updateJrztTakesAnEntryOffTheList() throws Exception {
		String ajid = insertCase(USER, "张三", "2025-03-05", "0", "0", "");
		call(USER, "/caseLog/insert", "ajid", ajid, "rq", "2025-05-01", "ajlog", "开庭", "jrzt", "0", "tx", "1");
		Result<List<DbylVo>> before = com.alibaba.fastjson.JSONObject.parseObject(
				call(USER, "/caseLog/dbyl", "cxfs", "1"), new TypeReference<Result<List<DbylVo>>>() {});

		// The id comes from the list reply, so the entry has to be listed once before it can be
		// updated.
		call(USER, "/caseLog/updateJrzt", "id", before.getResult().get(0).getId());

		Result<List<DbylVo>> after = com.alibaba.fastjson.JSONObject.parseObject(
				call(USER, "/caseLog/dbyl", "cxfs", "1"), new TypeReference<Result<List<DbylVo>>>() {});
		assertEquals(0, after.getResult().size());
	}

	@Test
	public void delByIdsRemovesTheCase() throws Exception {
		String id = insertCase(USER, "张三", "2025-03-05", "0", "0", "");

		call(USER, "/caseMain/delByIds", "ids", id);

		Result<Integer> count = com.alibaba.fastjson.JSONObject.parseObject(call(USER, "/caseMain/getCount"),
				new TypeReference<Result<Integer>>() {});
		assertEquals(0, (int) count.getResult());
	}

	@Test
	public void uploadedOfflineCaseBecomesAnOnlineCase() throws Exception {
		String json = "[{\"ajid\":7,\"id\":7,\"wtrxm\":\"离线客户\",\"wtrq\":\"2024-02-02\",\"lsf\":200.0}]";

		// len is the string's char count, taken from json.length().
		Result<Object> result = com.alibaba.fastjson.JSONObject.parseObject(
				call(USER, "/bak/uploadCase", "jsonStr", json, "len", String.valueOf(json.length())),
				new TypeReference<Result<Object>>() {});

		assertEquals(200, (int) result.getCode());
		// The uploaded case is found by one word of its client name, under the user who uploaded
		// it.
		assertEquals("离线客户", getByTj(USER, "离线", "", "").get(0).getWtrxm());
	}

	@Test
	public void appLoginIsRefused() throws Exception {
		Result<Object> result = com.alibaba.fastjson.JSONObject.parseObject(
				call(USER, "/login/appLogin", "telno", USER, "pwd", "x", "imei", "000000000000000"),
				new TypeReference<Result<Object>>() {});

		// Only the code and a non-empty message are checked, not the message text.
		assertNotEquals(200, (int) result.getCode());
		assertTrue(result.getMessage().length() > 0);
	}
}
