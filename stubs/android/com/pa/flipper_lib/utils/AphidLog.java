// Stands in for com.pa.flipper_lib.utils.AphidLog (the flip-view library's logging helpers).
package com.pa.flipper_lib.utils;

import android.util.Log;

public final class AphidLog {

    private static final String TAG = "FlipView";

    private AphidLog() {
    }

    public static void d(String format, Object... args) {
        Log.d(TAG, format(format, args));
    }

    public static String format(String format, Object... args) {
        return String.format(format, args);
    }
}
