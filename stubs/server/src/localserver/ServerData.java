/*
 * The data files of the local replacement of the maker's server (not the real one), read once at
 * start-up from stubs/server/data (system property localserver.data, else relative to the working
 * directory, the project folder). Text files are UTF-8; blank lines and lines starting with '#' are
 * skipped. See data/README.md for each file.
 */
package localserver;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

class ServerData {

	static final String DATA = "stubs/server/data";

	/** One law of tb_flfg_title with its text (tb_flfg). */
	static class Law {
		String fgid, fgtitle, fbbm, yxrq, yxbz, instime, updtime, sortval;
		/** The text (tb_flfg.fgnr) and its updtime; null when laws/texts.txt has no line for the law. */
		String fgnr, nrUpdtime;
	}

	/** One row of tb_laws_other. */
	static class LawOther {
		String id, lb1, lb2, desc, ext1, ver, updtime;
	}

	/** versions.txt: the first part of the type 1a reply, "msgflag,apkVer,libNote,apkUrl,apkDesc". */
	String appLine;
	/** Rows in reply order; each list's updtime field is named by the *_UPD index. */
	List<String[]> ini, gspcbz, gspccs, tjsjArea, tjsjCountry;
	static final int INI_UPD = 4, GSPCBZ_UPD = 5, GSPCCS_UPD = 6, TJSJ_AREA_UPD = 8, TJSJ_COUNTRY_UPD = 4;
	List<LawOther> lawsOther = new ArrayList<LawOther>();
	List<Law> laws = new ArrayList<Law>();
	/** lpr.txt rows {date, 1y, 5y}, param/lx/dklx.ini rows {date, r≤6m, r6m-1y, r1-3y, r3-5y, r>5y}; ascending. */
	List<String[]> lpr, dklx;
	/** prices.txt rows {buyType, title, price, months}; versions.txt packageVer: the type 2 reply. */
	List<String[]> prices;
	String packageLine;

	static File dir() {
		return new File(System.getProperty("localserver.data", DATA));
	}

	static ServerData load() {
		try {
			return new ServerData(dir());
		} catch (IOException e) {
			throw new IllegalStateException("cannot read the server data in " + dir().getAbsolutePath(), e);
		}
	}

	private ServerData(File dir) throws IOException {
		Map<String, String> versions = new HashMap<String, String>();
		for (String line : lines(new File(dir, "versions.txt"))) {
			int eq = line.indexOf('=');
			versions.put(line.substring(0, eq).trim(), line.substring(eq + 1).trim());
		}
		appLine = versions.get("msgflag") + "," + versions.get("apkVer") + "," + versions.get("libNote") + ","
				+ versions.get("apkUrl") + "," + versions.get("apkDesc");
		packageLine = versions.get("packageVer");
		ini = rows(new File(dir, "ini.txt"), ",", 0);
		gspcbz = rows(new File(dir, "gspcbz.txt"), ",", 0);
		gspccs = rows(new File(dir, "gspccs.txt"), ",", 0);
		tjsjArea = rows(new File(dir, "tjsj_area.txt"), ",", 0);
		tjsjCountry = rows(new File(dir, "tjsj_country.txt"), ",", 0);
		for (String[] f : rows(new File(dir, "laws_other.txt"), ",", 7)) {
			LawOther o = new LawOther();
			o.id = f[0];
			o.lb1 = f[1];
			o.lb2 = f[2];
			o.ext1 = f[3];
			o.ver = f[4];
			o.updtime = f[5];
			o.desc = f[6];
			lawsOther.add(o);
		}
		for (String[] f : rows(new File(dir, "laws/titles.txt"), ",", 0)) {
			Law law = new Law();
			law.fgid = f[0];
			law.fgtitle = f[1];
			law.fbbm = f[2];
			law.yxrq = f[3];
			law.yxbz = f[4];
			law.instime = f[5];
			law.updtime = f[6];
			law.sortval = f[7];
			laws.add(law);
		}
		for (String[] f : rows(new File(dir, "laws/texts.txt"), ",", 3)) {
			Law law = law(f[0]);
			law.nrUpdtime = f[1];
			law.fgnr = f[2];
		}
		lpr = rows(new File(dir, "lpr.txt"), ";", 0);
		dklx = rows(new File(dir, "param/lx/dklx.ini"), ";", 0);
		prices = rows(new File(dir, "prices.txt"), ",", 0);
	}

	Law law(String fgid) {
		for (Law law : laws)
			if (law.fgid.equals(fgid))
				return law;
		return null;
	}

	/** A file below data/param/ for DataService, or null. */
	File paramFile(String path) {
		File base = new File(dir(), "param");
		File f = new File(base, path);
		try {
			if (f.isFile() && f.getCanonicalPath().startsWith(base.getCanonicalPath() + File.separator))
				return f;
		} catch (IOException e) {
			return null;
		}
		return null;
	}

	/** The largest of field i of the rows ("" when there are none). */
	static String max(List<String[]> rows, int i) {
		String max = "";
		for (String[] r : rows)
			if (r[i].compareTo(max) > 0)
				max = r[i];
		return max;
	}

	/** The data lines of a file (none when it is missing). */
	static List<String> lines(File f) throws IOException {
		List<String> out = new ArrayList<String>();
		if (!f.isFile())
			return out;
		for (String line : Files.readAllLines(f.toPath(), StandardCharsets.UTF_8)) {
			if (line.startsWith("\uFEFF"))
				line = line.substring(1);
			if (line.trim().length() > 0 && !line.startsWith("#"))
				out.add(line);
		}
		return out;
	}

	/** The data lines split at sep (into at most limit fields when limit > 0). */
	static List<String[]> rows(File f, String sep, int limit) throws IOException {
		List<String[]> out = new ArrayList<String[]>();
		for (String line : lines(f))
			out.add(line.split(sep, limit > 0 ? limit : -1));
		return Collections.unmodifiableList(out);
	}
}
