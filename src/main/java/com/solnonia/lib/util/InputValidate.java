package com.solnonia.lib.util;

/**
 * Input checks for the entry screens. strValidate, codeValidate, intValidate and floatValidate
 * return true when the text is NOT acceptable; phoneValidate returns true when it is. An empty
 * text fails every check.
 */
public final class InputValidate {

	/* A name or description: any text that is not blank, so "name-code" entries such as "Soap-P1" pass */
	public static boolean strValidate(String text) {
		// trim only strips characters up to the space character, so text of spaces, tabs or
		// newlines counts as blank.
		return text.trim().isEmpty();
	}

	/* A code: letters and digits only */
	public static boolean codeValidate(String text) {
		return !text.matches("[A-Za-z0-9]+");
	}

	/* A quantity or HSN code: a whole number above 0, at most nine significant digits so the screens can read it as an int */
	public static boolean intValidate(String text) {
		// Leading zeros are allowed and not counted: "007" passes, while "0", "-5" and the
		// ten-digit "1000000000" fail, so an accepted value is at most 999999999 and fits an int.
		return !text.matches("0*[1-9]\\d{0,8}");
	}

	/* A price or tax rate: a number not below 0, with an optional decimal part */
	public static boolean floatValidate(String text) {
		// The whole text must match: "5" and "5.25" pass; ".5", "5.", "-1" and "1,5" fail.
		return !text.matches("\\d+(\\.\\d+)?");
	}

	/* A phone number: 10 to 13 digits with an optional leading + */
	public static boolean phoneValidate(String text) {
		// The + may only come first; spaces, dashes or brackets between the digits fail.
		return text.matches("\\+?\\d{10,13}");
	}
}
