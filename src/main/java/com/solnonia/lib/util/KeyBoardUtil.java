package com.solnonia.lib.util;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

/**
 * Hides the soft keyboard.
 */
public final class KeyBoardUtil {

	/* Hides the keyboard of the activity's focused view, or of its window when nothing has focus */
	public static void hideKeyboard(Activity activity) {
		View view = activity.getCurrentFocus();
		// With nothing focused, the decor view still carries the window's token, so the keyboard
		// can be hidden.
		hideKeyboardFrom(activity, view != null ? view : activity.getWindow().getDecorView());
	}

	/* Hides the keyboard shown for the given view's window */
	public static void hideKeyboardFrom(Context context, View view) {
		InputMethodManager inputMethodManager = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
		// Flags 0 hide the keyboard even when it was shown explicitly.
		inputMethodManager.hideSoftInputFromWindow(view.getWindowToken(), 0);
	}
}
