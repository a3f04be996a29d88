/*
 * FlfgService of the local replacement of the maker's server (not the real one): the laws it holds
 * (data/flfg_title.txt, flfg.txt, flfg/<fgid>.html) and the other laws (laws_other.txt,
 * laws_other/<id>.txt). Types:
 * - 31 fgid = Base64 of 10 characters ending in the law id, fgparam = its length: the law's text;
 * - 32 param1 = Base64(updtime): texts changed later, <sec><fgid/><fgnr/><updtime/></sec>;
 * - 33 param1 = Base64(instime), param3 = Base64(updtime): titles added or changed later,
 *   <sec><fgid/><fgtitle/><fbbm/><yxrq/><yxbz/><instime/><updtime/><sortval/></sec>;
 * - 34 param1 = Base64(updtime): other laws changed later, <sec><id/><lb1/><lb2/><desc/><ext1/><ver/><updtime/></sec>;
 * - 35 param1 = lb1, param2 = lb2: that other law's text, plain;
 * - 36 keyword: the laws whose title or text holds the keyword (order of sortval, highest first),
 *   <sec><fgid/><title/><yxbz/><key/><desc/></sec>, the keyword marked red in title and desc.
 * (param2/param4 repeat param1/param3 reversed; the replacement does not need them.)
 * XML replies are one line: the app joins the lines it reads without a separator, so line ends in
 * texts go as &#13;/&#10;. Fields the app passes through StringUtil.unEscapeXml (fgnr, desc, the
 * search title) carry '<' '>' as "&lt;" "&gt;" inside the XML text, as that method expects.
 */
package localserver;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

class FlfgServlet {

	private static final String RED = "<font color='#FF0000'>";

	private final ServerData data;

	FlfgServlet(ServerData data) {
		this.data = data;
	}

	String answer(Form form) {
		StringBuilder xml = new StringBuilder();
		switch (form.get("type")) {
		case "31": {
			String sent = form.base64("fgid");
			int len;
			try {
				len = Integer.parseInt(form.get("fgparam").trim());
			} catch (NumberFormatException e) {
				return null;
			}
			if (len > sent.length())
				return null;
			ServerData.Law law = data.law(sent.substring(sent.length() - len));
			return law == null || law.fgnr == null ? "" : law.fgnr;
		}
		case "32": {
			String updtime = form.base64("param1");
			for (ServerData.Law law : data.laws)
				if (law.fgnr != null && law.nrUpdtime.compareTo(updtime) > 0)
					xml.append("<sec>").append(el("fgid", law.fgid)).append(el("fgnr", appEscaped(law.fgnr)))
							.append(el("updtime", law.nrUpdtime)).append("</sec>");
			return doc(xml);
		}
		case "33": {
			String instime = form.base64("param1");
			String updtime = form.base64("param3");
			for (ServerData.Law law : data.laws)
				if (law.instime.compareTo(instime) > 0 || law.updtime.compareTo(updtime) > 0)
					xml.append("<sec>").append(el("fgid", law.fgid)).append(el("fgtitle", law.fgtitle))
							.append(el("fbbm", law.fbbm)).append(el("yxrq", law.yxrq)).append(el("yxbz", law.yxbz))
							.append(el("instime", law.instime)).append(el("updtime", law.updtime))
							.append(el("sortval", law.sortval)).append("</sec>");
			return doc(xml);
		}
		case "34": {
			String updtime = form.base64("param1");
			for (ServerData.LawOther o : data.lawsOther)
				if (o.updtime.compareTo(updtime) > 0)
					xml.append("<sec>").append(el("id", o.id)).append(el("lb1", o.lb1)).append(el("lb2", o.lb2))
							.append(el("desc", appEscaped(o.desc))).append(el("ext1", o.ext1)).append(el("ver", o.ver))
							.append(el("updtime", o.updtime)).append("</sec>");
			return doc(xml);
		}
		case "35":
			for (ServerData.LawOther o : data.lawsOther)
				if (o.lb1.equals(form.get("param1")) && o.lb2.equals(form.get("param2")))
					return o.desc;
			return "";
		case "36":
			return search(form.get("keyword").trim());
		default:
			return null;
		}
	}

	private String search(String key) {
		List<ServerData.Law> found = new ArrayList<ServerData.Law>();
		if (key.length() > 0)
			for (ServerData.Law law : data.laws)
				if (law.fgtitle.contains(key) || plain(law).contains(key))
					found.add(law);
		Collections.sort(found, new Comparator<ServerData.Law>() {
			@Override
			public int compare(ServerData.Law a, ServerData.Law b) {
				return Double.compare(number(b.sortval), number(a.sortval));
			}
		});
		StringBuilder xml = new StringBuilder();
		for (ServerData.Law law : found) {
			String text = plain(law);
			int at = text.indexOf(key);
			String desc = at < 0 ? text.substring(0, Math.min(80, text.length()))
					: text.substring(Math.max(0, at - 40), Math.min(text.length(), at + key.length() + 40));
			xml.append("<sec>").append(el("fgid", law.fgid))
					.append(el("title", appEscaped(law.fgtitle.replace(key, RED + key + "</font>"))))
					.append(el("yxbz", law.yxbz)).append(el("key", key))
					.append(el("desc", appEscaped(desc.replace(key, RED + key + "</font>")))).append("</sec>");
		}
		return doc(xml);
	}

	/** A law's text without its markup, white space run together. */
	private static String plain(ServerData.Law law) {
		if (law.fgnr == null)
			return "";
		return law.fgnr.replaceAll("<[^>]*>", " ").replace("&lt;", "<").replace("&gt;", ">").replace("&amp;", "&")
				.replaceAll("\\s+", " ").trim();
	}

	private static double number(String s) {
		try {
			return Double.parseDouble(s);
		} catch (NumberFormatException e) {
			return 0;
		}
	}

	private static String doc(StringBuilder secs) {
		return "<?xml version=\"1.0\" encoding=\"UTF-8\"?><secs>" + secs + "</secs>";
	}

	private static String el(String name, String text) {
		return "<" + name + ">" + xmlText(text == null ? "" : text) + "</" + name + ">";
	}

	/** '<' and '>' as StringUtil.escapeXml writes them, for fields the app unescapes again. */
	private static String appEscaped(String s) {
		return s.replace("<", "&lt;").replace(">", "&gt;");
	}

	static String xmlText(String s) {
		return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\r", "&#13;").replace("\n", "&#10;");
	}
}
