/*
 * ParamService and DataService of the local replacement of the maker's server (not the real one).
 * Replies are "<len>$<data>" (HttpsUtil.checkData). ParamService types:
 * - 1a: "msgFlag,apkVer,?,apkUrl,apkDesc" (versions.txt), then the newest updtime of ini, gspcbz,
 *   gspccs, tjsj area, tjsj country and laws-other rows, then the date of the server-search list;
 * - 11: "newest title instime,newest title updtime;newest text updtime" of the laws;
 * - 15 ini, 16 gspccs, 17 gspcbz, 18 tjsj area, 19 tjsj country: the rows whose updtime is later
 *   than the updtime sent (all when none is sent), fields ',' rows ';';
 * - 2: the package line (package.txt; field 4 is the price).
 * DataService type 2: the text of data/param/<id>, its lines joined by "\r\n".
 */
package localserver;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.List;

class ParamServlets {

	private final BaseServlets servlets;
	private final ServerData data;

	ParamServlets(BaseServlets servlets) {
		this.servlets = servlets;
		this.data = servlets.data;
	}

	String param(Form form) {
		String updtime = form.get("updtime");
		switch (form.get("type")) {
		case "1a": {
			String lawsOther = "";
			for (ServerData.LawOther o : data.lawsOther)
				if (o.updtime.compareTo(lawsOther) > 0)
					lawsOther = o.updtime;
			return BaseServlets.checkData(data.appLine
					+ ";" + ServerData.max(data.ini, ServerData.INI_UPD)
					+ ";" + ServerData.max(data.gspcbz, ServerData.GSPCBZ_UPD)
					+ ";" + ServerData.max(data.gspccs, ServerData.GSPCCS_UPD)
					+ ";" + ServerData.max(data.tjsjArea, ServerData.TJSJ_AREA_UPD)
					+ ";" + ServerData.max(data.tjsjCountry, ServerData.TJSJ_COUNTRY_UPD)
					+ ";" + lawsOther
					+ ";" + (servlets.front == null ? "1900.01.01" : servlets.front.serverSearchRq()));
		}
		case "11": {
			String instime = "", updtime2 = "", nrUpdtime = "";
			for (ServerData.Law law : data.laws) {
				if (law.instime.compareTo(instime) > 0)
					instime = law.instime;
				if (law.updtime.compareTo(updtime2) > 0)
					updtime2 = law.updtime;
				if (law.nrUpdtime != null && law.nrUpdtime.compareTo(nrUpdtime) > 0)
					nrUpdtime = law.nrUpdtime;
			}
			return BaseServlets.checkData(instime + "," + updtime2 + ";" + nrUpdtime);
		}
		case "15":
			return newer(data.ini, ServerData.INI_UPD, updtime);
		case "16":
			return newer(data.gspccs, ServerData.GSPCCS_UPD, updtime);
		case "17":
			return newer(data.gspcbz, ServerData.GSPCBZ_UPD, updtime);
		case "18":
			return newer(data.tjsjArea, ServerData.TJSJ_AREA_UPD, updtime);
		case "19":
			return newer(data.tjsjCountry, ServerData.TJSJ_COUNTRY_UPD, updtime);
		case "2":
			return BaseServlets.checkData(data.packageLine);
		default:
			return null;
		}
	}

	/** The rows whose field upd is later than updtime. */
	private static String newer(List<String[]> rows, int upd, String updtime) {
		StringBuilder sb = new StringBuilder();
		for (String[] r : rows) {
			if (r[upd].compareTo(updtime) <= 0)
				continue;
			if (sb.length() > 0)
				sb.append(';');
			sb.append(String.join(",", r));
		}
		return BaseServlets.checkData(sb.toString());
	}

	String data(Form form) {
		if (!form.get("type").equals("2"))
			return null;
		File f = data.paramFile(form.get("id"));
		if (f == null)
			return null;
		try {
			String text = new String(Files.readAllBytes(f.toPath()), StandardCharsets.UTF_8);
			if (text.startsWith("\uFEFF"))
				text = text.substring(1);
			// as the app rebuilds it: readLine() lines joined by "\r\n", no line end at the end
			String[] lines = text.split("\r\n|\r|\n", -1);
			int n = lines.length;
			if (n > 0 && lines[n - 1].isEmpty())
				n--;
			StringBuilder sb = new StringBuilder();
			for (int i = 0; i < n; i++) {
				if (i > 0)
					sb.append("\r\n");
				sb.append(lines[i]);
			}
			return BaseServlets.checkData(sb.toString());
		} catch (IOException e) {
			return null;
		}
	}
}
