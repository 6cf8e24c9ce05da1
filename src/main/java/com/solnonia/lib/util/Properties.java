package com.solnonia.lib.util;

import android.content.Context;

/**
 * Holds the application context, set by the app's start.
 */
public class Properties {

    /**
     * Must be set before the first DatabaseManager.getConnection call, because the database is
     * opened from this context.
     */
    public static Context context;
}
