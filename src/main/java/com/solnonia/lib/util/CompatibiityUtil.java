package com.solnonia.lib.util;

import android.content.Context;
import android.content.res.Configuration;

/**
 * Screen size checks read from the size bits of Configuration.screenLayout.
 */
public final class CompatibiityUtil {

	/* Determines whether the screen size is large or bigger (tablet)
	 */
	public static boolean isTablet(Context context) {
		// Masking isolates the size bits; LARGE and XLARGE both pass since the size constants rise
		// with screen size.
		return (context.getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK)
				>= Configuration.SCREENLAYOUT_SIZE_LARGE;
	}
	
	/* Determines whether the screen size is extra large
	 */
	public static boolean isXLarge(Context context){
		// Only XLARGE matches; LARGE screens return false.
		return (context.getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK)
				== Configuration.SCREENLAYOUT_SIZE_XLARGE;
	}

	/* Determines whether the screen size is normal (phone)
	 */
	public static boolean isNormal(Context context){
		// SMALL, LARGE and XLARGE all return false.
		return (context.getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK)
				== Configuration.SCREENLAYOUT_SIZE_NORMAL;
	}
	
}
