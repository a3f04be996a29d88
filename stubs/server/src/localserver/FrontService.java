/*
 * Front services of the maker's http server (_frontUrl, under /HbsFront) in the local replacement
 * (not the real server), as busi/HttpUtil calls them. Values arrive unencoded; replies are the JSON
 * RetStatusBean {retCode, retMsg, retJson, ostype}.
 * - BakUpService: 51 sets the mailbox's backup password (and ostype); 52..56 keep the JSON lists of
 *   cases, case logs, rssh, gspc and reminders sent for a mailbox; 57 takes a user's search records
 *   ({record, rq, times, ...}), 58 a device's read records ({fgid, pos, times}).
 * - BakDownService: 61..65 give back what 52..56 kept, when the password matches the one set by 51;
 *   66 gives the server-search records [{record, times, rq}]: every record sent by 57 (plus the
 *   rows of data/server_search.txt, "record;times;rq" lines, if present), times summed, rq the day
 *   the server last received it.
 * - comm/*.html: the pages the app's WebViews open, served from the files in data/comm/.
 */
package localserver;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class FrontService implements HttpHandler {

	/** One mailbox's backup. */
	static class Backup {
		String pwd = "";
		int ostype;
		/** Upload type (52..56) → the JSON text sent. */
		final Map<String, String> lists = new HashMap<String, String>();
	}

	private static final List<String> UPLOADS = Arrays.asList("52", "53", "54", "55", "56");
	private static final List<String> DOWNLOADS = Arrays.asList("61", "62", "63", "64", "65");

	/** Mailbox → its backup. */
	public final Map<String, Backup> backups = new HashMap<String, Backup>();
	/** Record → {record, times, rq} of the server-search list (66). */
	public final Map<String, JSONObject> serverSearch = new LinkedHashMap<String, JSONObject>();
	/** Device id → the read records (58) it sent, in order. */
	public final Map<String, List<JSONObject>> readRecords = new HashMap<String, List<JSONObject>>();

	public FrontService() {
		try {
			for (String line : ServerData.lines(new File(ServerData.dir(), "server_search.txt"))) {
				String[] f = line.split(";", -1);
				if (f.length >= 3)
					addSearch(f[0], Integer.parseInt(f[1].trim()), f[2]);
			}
		} catch (IOException e) {
			throw new IllegalStateException(e);
		}
	}

	@Override
	public void handle(HttpExchange ex) throws IOException {
		try {
			String path = ex.getRequestURI().getPath().substring(ex.getHttpContext().getPath().length());
			if (path.startsWith("/comm/")) {
				page(ex, path.substring("/comm/".length()));
				return;
			}
			Form form = Form.read(ex.getRequestBody());
			JSONObject reply;
			synchronized (this) {
				if (path.equals("/BakUpService"))
					reply = bakUp(form);
				else if (path.equals("/BakDownService"))
					reply = bakDown(form);
				else
					reply = null;
			}
			if (reply == null) {
				ex.sendResponseHeaders(404, -1);
				return;
			}
			send(ex, 200, "application/json; charset=UTF-8", JSON.toJSONString(reply));
		} finally {
			ex.close();
		}
	}

	private JSONObject bakUp(Form form) {
		String type = form.get("type");
		String email = form.get("email");
		if (type.equals("51")) {
			Backup b = backupOf(email);
			b.pwd = form.get("pwd");
			b.ostype = parseInt(form.get("ostype"));
			return ret(0, "用户信息已更新", null, b.ostype);
		}
		String json = jsonStr(form.body);
		if (json == null)
			return ret(-1, "数据长度不符", null, 0);
		if (UPLOADS.contains(type)) {
			backupOf(email).lists.put(type, json);
			return ret(0, "数据已备份", null, 0);
		}
		if (type.equals("57")) {
			JSONArray rows = JSON.parseArray(json);
			String today = new SimpleDateFormat("yyyy.MM.dd").format(new Date());
			for (int i = 0; i < rows.size(); i++) {
				JSONObject r = rows.getJSONObject(i);
				if (r.getString("record") != null && r.getString("record").trim().length() > 0)
					addSearch(r.getString("record").trim(), r.getIntValue("times"), today);
			}
			return ret(0, "搜索记录已上报", null, 0);
		}
		if (type.equals("58")) {
			JSONArray rows = JSON.parseArray(json);
			List<JSONObject> list = readRecords.get(email);
			if (list == null)
				readRecords.put(email, list = new ArrayList<JSONObject>());
			for (int i = 0; i < rows.size(); i++)
				list.add(rows.getJSONObject(i));
			return ret(0, "阅读记录已上报", null, 0);
		}
		return null;
	}

	private JSONObject bakDown(Form form) {
		String type = form.get("type");
		if (type.equals("66")) {
			JSONArray list = new JSONArray();
			list.addAll(serverSearch.values());
			return ret(0, "", list.toJSONString(), 0);
		}
		if (!DOWNLOADS.contains(type))
			return null;
		Backup b = backups.get(form.get("email"));
		if (b == null)
			return ret(-1, "该邮箱没有备份数据", null, 0);
		if (!b.pwd.equals(form.get("pwd")))
			return ret(-1, "备份密码错误", null, 0);
		String json = b.lists.get(String.valueOf(Integer.parseInt(type) - 9));
		return ret(0, "", json == null ? "[]" : json, b.ostype);
	}

	/** The server date of the newest server-search record ("1900.01.01" when there is none). */
	public synchronized String serverSearchRq() {
		String max = "1900.01.01";
		for (JSONObject r : serverSearch.values())
			if (r.getString("rq").compareTo(max) > 0)
				max = r.getString("rq");
		return max;
	}

	private void addSearch(String record, int times, String rq) {
		JSONObject r = serverSearch.get(record);
		if (r == null) {
			r = new JSONObject(true);
			r.put("record", record);
			r.put("times", 0);
			r.put("rq", rq);
			serverSearch.put(record, r);
		}
		r.put("times", r.getIntValue("times") + times);
		if (rq.compareTo(r.getString("rq")) > 0)
			r.put("rq", rq);
	}

	private Backup backupOf(String email) {
		Backup b = backups.get(email);
		if (b == null)
			backups.put(email, b = new Backup());
		return b;
	}

	/**
	 * jsonStr as sent: it is not encoded and may hold '&' and '=', so it runs from "jsonStr=" to the
	 * "&len=N" that stands exactly N characters later (N is the length the app sends). Null when no
	 * such place exists.
	 */
	static String jsonStr(String body) {
		int start = body.indexOf("&jsonStr=");
		if (start < 0)
			return null;
		start += "&jsonStr=".length();
		for (int at = body.indexOf("&len=", start); at >= 0; at = body.indexOf("&len=", at + 1)) {
			int end = at + "&len=".length();
			while (end < body.length() && Character.isDigit(body.charAt(end)))
				end++;
			String n = body.substring(at + "&len=".length(), end);
			if (n.length() > 0 && n.length() < 10 && Integer.parseInt(n) == at - start)
				return body.substring(start, at);
		}
		return null;
	}

	private static JSONObject ret(int code, String msg, String json, int ostype) {
		JSONObject r = new JSONObject(true);
		r.put("retCode", code);
		r.put("retMsg", msg);
		r.put("retJson", json);
		r.put("ostype", ostype);
		return r;
	}

	private static int parseInt(String s) {
		try {
			return Integer.parseInt(s.trim());
		} catch (NumberFormatException e) {
			return 0;
		}
	}

	private void page(HttpExchange ex, String name) throws IOException {
		File dir = new File(ServerData.dir(), "comm");
		File file = new File(dir, name);
		if (name.contains("/") || !file.isFile()) {
			ex.sendResponseHeaders(404, -1);
			return;
		}
		send(ex, 200, "text/html; charset=UTF-8", new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8));
	}

	static void send(HttpExchange ex, int status, String contentType, String text) throws IOException {
		byte[] bytes = text.getBytes(StandardCharsets.UTF_8);
		ex.getResponseHeaders().set("Content-Type", contentType);
		ex.sendResponseHeaders(status, bytes.length);
		OutputStream out = ex.getResponseBody();
		out.write(bytes);
		out.close();
	}
}
