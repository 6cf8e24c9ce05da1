package com.solnonia.lib.util;

import java.util.Locale;

/**
 * Amount calculations for the sale and return screens. Each result has two decimals with a '.'
 * in every locale, so the screens can show it and read it back with Double.parseDouble.
 */
public final class InvUtilAmt {

	/* The given percent of the amount, e.g. 10 of 250 gives "25.00" */
	public static String calPercentage(double percent, double amount) {
		return format(amount * percent / 100);
	}

	/* The amount without GST of a GST-inclusive total: total x 100 / (100 + gst) */
	public static String calNetAmount(double gst, double total) {
		// With gst 18 and total 118 this gives "100.00".
		return format(net(gst, total));
	}

	/* The CGST (equal to the SGST) of a GST-inclusive total: half of the total minus the net */
	public static String calGSTAmount(double gst, double total) {
		// With gst 18 and total 118: (118 - 100) / 2 = 9, so "9.00" each for CGST and SGST.
		return format((total - net(gst, total)) / 2);
	}

	/* The number in an amount field; an empty field, or one holding only ".", counts as 0 */
	public static double amountOf(CharSequence text) {
		// Double.parseDouble throws on "" and on ".", so both become 0 here; any other text that
		// is not a number still throws.
		return text.length() == 0 || ".".contentEquals(text) ? 0 : Double.parseDouble(text.toString());
	}

	private static double net(double gst, double total) {
		return total * 100 / (100 + gst);
	}

	private static String format(double amount) {
		// Locale.US keeps '.' as the separator, because a comma locale would give "25,00", which
		// parseDouble rejects. %.2f rounds half up: 0.125 gives "0.13".
		return String.format(Locale.US, "%.2f", amount);
	}
}
