/*
 * LxService of the local replacement of the maker's server (not the real one): the LPR table
 * (data/lpr.txt, "date;1y;5y" ascending) and interest computed from it and from the benchmark
 * loan-rate table (data/param/lx/dklx.ini, the file the app also downloads). Request: bj principal, bl the
 * multiplier of the rate (倍率), sd/ed start and end "yyyy.MM.dd"; the period is [sd, ed), its
 * days are counted as actual calendar days.
 *
 * Arithmetic (simple interest): the period is cut at every change date of the table used; each
 * segment earns bj × annual rate% × bl × days ÷ basis, rounded to the cent; the total is the sum
 * of the segments. A day before the first row of a table takes the first row's rate.
 * - LPR column: the 5-year LPR when the whole period is longer than 5 years, else the 1-year LPR.
 * - Benchmark column: by the whole period as LxUtil picks it (≤6 months, ≤1 year, ≤3 years,
 *   ≤5 years, longer).
 * Types:
 * - 70: the LPR table, "date;1y;5y|…";
 * - 71 (基准分段+LPR, 360 days a year) / 73 (the same, 365 days a year): the part before the first
 *   LPR date at benchmark rates, the rest at LPR; "0;基准利息;LPR利息;row|row…";
 * - 72 (LPR分段): the whole period at LPR, 365 days a year; "0;利息;row|row…";
 * - 74 (按给付日LPR一年期利率): the 1-year LPR in force on sd (the day the money was handed over,
 *   as the app's 按给付日基准利率 takes the start date) for the whole period, 365 days a year;
 *   "0;一年期LPR;利息;desc".
 * A row reads "基准|LPR:start-end,N日,年:r%,interest=bj×r%×N÷basis" (×bl when bl ≠ 1); as in
 * LxUtil every segment but the last shows the day before the next one starts as its end.
 * Bad input gives "1;<why>" (the app treats any reply not starting "0;" as a failure).
 */
package localserver;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.text.DecimalFormat;
import java.time.LocalDate;
import java.time.Period;
import java.time.format.DateTimeFormatter;
import java.time.temporal.ChronoUnit;
import java.util.ArrayList;
import java.util.List;

class LxServlet {

	private static final DateTimeFormatter DAY = DateTimeFormatter.ofPattern("yyyy.MM.dd");

	private final ServerData data;

	LxServlet(ServerData data) {
		this.data = data;
	}

	/** One segment of the period at one rate. */
	private static class Segment {
		String label;
		LocalDate start, end;
		String rate;
		int basis;
		BigDecimal interest;
	}

	String answer(Form form) {
		String type = form.get("type");
		if (type.equals("70")) {
			StringBuilder sb = new StringBuilder();
			for (String[] r : data.lpr) {
				if (sb.length() > 0)
					sb.append('|');
				sb.append(r[0]).append(';').append(r[1]).append(';').append(r[2]);
			}
			return sb.toString();
		}
		if (!type.equals("71") && !type.equals("72") && !type.equals("73") && !type.equals("74"))
			return null;
		double bj, bl;
		LocalDate sd, ed;
		try {
			bj = Double.parseDouble(form.get("bj"));
			bl = Double.parseDouble(form.get("bl"));
			sd = LocalDate.parse(form.get("sd"), DAY);
			ed = LocalDate.parse(form.get("ed"), DAY);
		} catch (RuntimeException e) {
			return "1;参数有误";
		}
		if (!ed.isAfter(sd))
			return "1;截止日期应晚于起始日期";
		Period term = Period.between(sd, ed);
		int months = term.getYears() * 12 + term.getMonths();
		boolean days = term.getDays() > 0;
		int lprCol = months > 60 || months == 60 && days ? 2 : 1;
		LocalDate lprStart = day(data.lpr.get(0)[0]);

		if (type.equals("74")) {
			String rate = rateOn(data.lpr, 1, sd);
			Segment s = segment("", sd, ed, rate, 365, bj, bl);
			return "0;" + rate + ";" + plain(s.interest) + ";按给付日" + sd.format(DAY) + "一年期LPR " + rate + "%:"
					+ row(s, true, bj, bl);
		}
		List<Segment> lpr = new ArrayList<Segment>();
		if (type.equals("72")) {
			lpr = segments("LPR:", data.lpr, lprCol, sd, ed, 365, bj, bl);
			return "0;" + plain(sum(lpr)) + ";" + rows(lpr, bj, bl);
		}
		int basis = type.equals("71") ? 360 : 365;
		int zh = months < 6 || months == 6 && !days ? 1 : months < 12 || months == 12 && !days ? 2
				: months < 36 || months == 36 && !days ? 3 : months < 60 || months == 60 && !days ? 4 : 5;
		List<Segment> bench = new ArrayList<Segment>();
		if (sd.isBefore(lprStart))
			bench = segments("基准:", data.dklx, zh, sd, ed.isBefore(lprStart) ? ed : lprStart, basis, bj, bl);
		if (ed.isAfter(lprStart))
			lpr = segments("LPR:", data.lpr, lprCol, sd.isAfter(lprStart) ? sd : lprStart, ed, basis, bj, bl);
		List<Segment> all = new ArrayList<Segment>(bench);
		all.addAll(lpr);
		return "0;" + plain(sum(bench)) + ";" + plain(sum(lpr)) + ";" + rows(all, bj, bl);
	}

	/** [from, to) cut at the change dates of table, each piece at the rate of column col. */
	private static List<Segment> segments(String label, List<String[]> table, int col, LocalDate from, LocalDate to,
			int basis, double bj, double bl) {
		List<Segment> list = new ArrayList<Segment>();
		LocalDate start = from;
		while (start.isBefore(to)) {
			LocalDate end = to;
			for (String[] r : table) {
				LocalDate change = day(r[0]);
				if (change.isAfter(start) && change.isBefore(end)) {
					end = change;
					break;
				}
			}
			list.add(segment(label, start, end, rateOn(table, col, start), basis, bj, bl));
			start = end;
		}
		return list;
	}

	private static Segment segment(String label, LocalDate start, LocalDate end, String rate, int basis, double bj,
			double bl) {
		Segment s = new Segment();
		s.label = label;
		s.start = start;
		s.end = end;
		s.rate = rate;
		s.basis = basis;
		long days = ChronoUnit.DAYS.between(start, end);
		s.interest = BigDecimal.valueOf(bj).multiply(new BigDecimal(rate)).multiply(BigDecimal.valueOf(bl))
				.multiply(BigDecimal.valueOf(days)).divide(BigDecimal.valueOf(100L * basis), 2, RoundingMode.HALF_UP);
		return s;
	}

	/** Column col of the last row dated on or before day (the first row when day is earlier). */
	private static String rateOn(List<String[]> table, int col, LocalDate day) {
		String rate = table.get(0)[col];
		for (String[] r : table)
			if (!day(r[0]).isAfter(day))
				rate = r[col];
		return rate.trim();
	}

	/** A table date, "yyyy.MM.dd" or "yyyy-MM-dd". */
	private static LocalDate day(String s) {
		return LocalDate.parse(s.trim().replace('-', '.'), DAY);
	}

	private static BigDecimal sum(List<Segment> list) {
		BigDecimal total = BigDecimal.ZERO;
		for (Segment s : list)
			total = total.add(s.interest);
		return total;
	}

	private static String rows(List<Segment> list, double bj, double bl) {
		StringBuilder sb = new StringBuilder();
		for (int i = 0; i < list.size(); i++) {
			if (i > 0)
				sb.append('|');
			sb.append(row(list.get(i), i == list.size() - 1, bj, bl));
		}
		return sb.toString();
	}

	private static String row(Segment s, boolean last, double bj, double bl) {
		DecimalFormat money = new DecimalFormat("#,##0.00");
		long days = ChronoUnit.DAYS.between(s.start, s.end);
		String calc = money.format(bj) + "×" + s.rate + "%×" + days + "÷" + s.basis;
		if (bl != 1)
			calc = "(" + calc + ")×" + new DecimalFormat("0.##").format(bl);
		return s.label + s.start.format(DAY) + "-" + (last ? s.end : s.end.minusDays(1)).format(DAY) + "," + days
				+ "日,年:" + s.rate + "%," + money.format(s.interest) + "=" + calc;
	}

	private static String plain(BigDecimal v) {
		return v.setScale(2, RoundingMode.HALF_UP).toPlainString();
	}
}
