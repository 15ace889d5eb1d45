// Stands in for com.crashlytics.android.Crashlytics (Crashlytics kit for Fabric): non-fatal exceptions go to the log.
package com.crashlytics.android;

import android.util.Log;

import io.fabric.sdk.android.Kit;

public class Crashlytics extends Kit {

    private static final String TAG = "Crashlytics";

    public static void logException(Throwable throwable) {
        // Logged only, never sent.
        Log.w(TAG, "Non-fatal exception", throwable);
    }
}
