/*
 * Store of the local server's JSON REST API (part of the local replacement of the maker's server,
 * not the real one): the tables of the online case management kept in memory. Every row is a
 * fastjson JSONObject whose fields follow the app's entities (CaseMain, CaseLog, CaseShare,
 * WorkGroup, Wake, Rssh2, Gspc); each row belongs to the user (loginTelno = the request's _telno)
 * who saved it. Callers hold the store's lock (AppApi synchronizes on it).
 */
package localserver;

import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class AppStore {

	/** One table: fields in entity order, typed s (String), i (int) or d (double). */
	public static class Table {
		final LinkedHashMap<String, Character> types = new LinkedHashMap<String, Character>();
		final Map<String, String> defaults = new HashMap<String, String>();
		public final List<JSONObject> rows = new ArrayList<JSONObject>();
		private int nextId = 1;

		/** spec: space separated "name", "name:i", "name:d" or "name=default". */
		Table(String spec) {
			for (String f : spec.trim().split("\\s+")) {
				char type = 's';
				if (f.endsWith(":i") || f.endsWith(":d")) {
					type = f.charAt(f.length() - 1);
					f = f.substring(0, f.length() - 2);
				}
				int eq = f.indexOf('=');
				if (eq > 0) {
					defaults.put(f.substring(0, eq), f.substring(eq + 1));
					f = f.substring(0, eq);
				}
				types.put(f, type);
			}
		}

		/** A new row owned by user, filled from params (missing values: "" or 0). */
		public JSONObject insert(String user, Map<String, String> params) {
			JSONObject row = new JSONObject(true);
			row.put("id", nextId++);
			for (Map.Entry<String, Character> e : types.entrySet()) {
				String f = e.getKey();
				if (f.equals("loginTelno"))
					row.put(f, user);
				else
					row.put(f, value(e.getValue(), params.containsKey(f) ? params.get(f) : defaults.get(f)));
			}
			rows.add(row);
			return row;
		}

		/** Overwrites the fields present in params; id and owner stay. */
		public void update(JSONObject row, Map<String, String> params) {
			for (Map.Entry<String, Character> e : types.entrySet()) {
				String f = e.getKey();
				if (!f.equals("loginTelno") && params.containsKey(f))
					row.put(f, value(e.getValue(), params.get(f)));
			}
		}

		public JSONObject byId(String id) {
			for (JSONObject row : rows)
				if (String.valueOf(row.get("id")).equals(id == null ? null : id.trim()))
					return row;
			return null;
		}

		/** The user's row with that id, or null. */
		public JSONObject own(String user, String id) {
			JSONObject row = byId(id);
			return row != null && user.equals(row.getString("loginTelno")) ? row : null;
		}

		public List<JSONObject> of(String user) {
			List<JSONObject> list = new ArrayList<JSONObject>();
			for (JSONObject row : rows)
				if (user.equals(row.getString("loginTelno")))
					list.add(row);
			return list;
		}

		private static Object value(char type, String v) {
			if (type == 's')
				return v == null ? "" : v;
			double d = 0;
			if (v != null && v.trim().length() > 0) {
				try {
					d = Double.parseDouble(v.trim());
				} catch (NumberFormatException e) {
					d = 0;
				}
			}
			if (type == 'i')
				return Integer.valueOf((int) d);
			return Double.valueOf(d);
		}
	}

	public final Table caseMain = new Table("loginTelno ajid:i ajlx wtrxm wtrdh wtrq wtrlxfs ay dfdsr dflsxm"
			+ " dflslxfs dflxfs lsf:d hhls ajjsr lsah fym sqbqrq sqbqqx:i sqbqtx=0 larq jzrq jzqx:i jztx=0"
			+ " szbqrq szbqqx:i szbqtx=0 fyah ssf:d bqf:d ktrq ktsj ktrqtx=0 fg fglxfs sjy sjylxfs pjjy bz"
			+ " dsrxm dsrlxfs xyr sxzm jlrq dbrq jbmj jbmjlxfs yjjcyrq jbjcg jcglxfs gwdw gwdwlxr gwdwlxrdh"
			+ " gwdwlxrlxfs gwksrq gwjsrq gwf:d ajzt=0");
	public final Table caseLog = new Table("loginTelno ajid rq jrzt=0 tx=0 ajlog blr");
	public final Table caseShare = new Table("loginTelno telno ajid");
	public final Table workGroup = new Table("loginTelno telno nickname");
	public final Table wake = new Table("loginTelno wakeTitle wakeDesc wakeType=0 wakeTime1 wakeTime2 caseId"
			+ " caseExt sendStatus=0 sendTime isEnd:i endTime fromFlag remark");
	public final Table rssh2 = new Table("loginTelno rsid:i xm hjlx:i szln:i wgzts:i gzxz:i szngz:d szygz:d"
			+ " scdjxz:i scdj:i scxs:d bfyrnl1 bfyrrs1:i bfyrnl2 bfyrrs2:i bfyrnl3 bfyrrs3:i bfyrnl4 bfyrrs4:i"
			+ " bfyrnl5 bfyrrs5:i ylfyze:d hgrgz:d hgrgz2:d mthsf:d jtf:d zsf:d mtyyf:d mjjspc:d cjfzyjf:d"
			+ " ccssf:d hxzlf:d zrf:d kff:d szf:d qtfy:d province=0 city=0 sjnf:i czkzpsr:d czxfzc:d nccsr:d"
			+ " ncshzc:d ze:d");
	public final Table gspc = new Table("loginTelno gsid:i shr xb:i csrq shrq ngzbz=0 shrgz:d tglxts:i hldj:i"
			+ " province=0 scdj:i zyb:i city=0 sjnf:i ylf:d hsbzf:d jtf:d kfzlf:d hlf:d fzqjf:d jdf:d ssf:d"
			+ " kzpsr:d pjsm:d ddpjgz:d ze:d");

	/** webKey of the last /login/appScan per user (the web page the user signed in on). */
	public final Map<String, String> webKeys = new HashMap<String, String>();
	/** Lists sent to /bak/upload* per user and path, as sent (JSON objects of the offline beans). */
	public final Map<String, Map<String, List<JSONObject>>> uploads = new HashMap<String, Map<String, List<JSONObject>>>();
	/** Offline case number (ajid) of an uploaded case → id of the case made from it, per user. */
	final Map<String, Map<String, Integer>> uploadedAjids = new HashMap<String, Map<String, Integer>>();

	/** A case is the owner's and, through caseShare, the team members' it was shared with. */
	public boolean visible(JSONObject c, String user) {
		String owner = c.getString("loginTelno");
		if (user.equals(owner))
			return true;
		String id = String.valueOf(c.get("id"));
		for (JSONObject s : caseShare.rows)
			if (owner.equals(s.getString("loginTelno")) && id.equals(s.getString("ajid"))
					&& user.equals(s.getString("telno")))
				return true;
		return false;
	}
}
