package com.solnonia.lib.util;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Dates as the screens show them (dd/MM/yyyy) and as the database compares them (yyyy-MM-dd, so
 * `date between ? and ?` is in calendar order).
 */
public final class InvUtilDate {

	private static final String UI_FORMAT = "dd/MM/yyyy";
	/**
	 * Fixed-width year first, so comparing these as plain text gives calendar order.
	 */
	private static final String DB_FORMAT = "yyyy-MM-dd";

	/* Today in the screens' format */
	public static String getCurrentDate() {
		return format(UI_FORMAT, new Date());
	}

	/* Now as yyyy-MM-dd HH:mm:ss, which sorts in time order */
	public static String getCurrentDateAndTime() {
		return format(DB_FORMAT + " HH:mm:ss", new Date());
	}

	/* dd/MM/yyyy to yyyy-MM-dd; text in another form is returned unchanged */
	public static String convertDBFormat(String uiDate) {
		return convert(uiDate, UI_FORMAT, DB_FORMAT);
	}

	/* yyyy-MM-dd to dd/MM/yyyy; text in another form is returned unchanged */
	public static String convertUIFormat(String dbDate) {
		return convert(dbDate, DB_FORMAT, UI_FORMAT);
	}

	private static String convert(String date, String from, String to) {
		try {
			// A new SimpleDateFormat is lenient: an out-of-range day or month rolls over into the
			// next month instead of failing, and text after the date is ignored.
			return format(to, new SimpleDateFormat(from, Locale.US).parse(date));
		} catch (ParseException e) {
			// Unparsable text comes back as given, so a date already in the target form passes
			// through unchanged.
			return date;
		}
	}

	private static String format(String pattern, Date date) {
		// A new formatter on each call, since SimpleDateFormat is not thread-safe. Locale.US keeps
		// the digits ASCII.
		return new SimpleDateFormat(pattern, Locale.US).format(date);
	}
}
