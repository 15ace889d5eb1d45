/*
 * Wraps one private SharedPreferences file with a getter and setter per key. Each setter writes
 * with commit, so the value is on disk before the call returns, and a reader created right
 * afterwards, such as GlobalVar.AfterVersionCheck, sees it. Getters return fixed defaults for keys
 * never written.
 */
package com.pa.Utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The app's own settings in one SharedPreferences file: the display-my-number flag and the
 * result of the last version check (status "T" valid / "F" invalid, its message and store link).
 */
public class PreferenceManager {
    private static final String PREF_NAME = "PA_Preferences";
    private static final String KEY_DISPLAY_MOBILE = "DisplayMobile";
    private static final String KEY_VERSION_STATUS = "VersionStatus";
    private static final String KEY_VERSION_INVALID_MSG = "VersionInvalidMsg";
    private static final String KEY_APP_LINK = "AppLink";

    private final SharedPreferences pref;

    public PreferenceManager(Context context) {
        pref = context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
    }

    public String getDisplayMobile() {
        // Defaults to "N" until a value has been saved.
        return pref.getString(KEY_DISPLAY_MOBILE, "N");
    }

    public void setDisplayMobile(String value) {
        pref.edit().putString(KEY_DISPLAY_MOBILE, value).commit();
    }

    public String getVersionStatus() {
        // Defaults to "T", so a device that has never received a version answer is treated as
        // valid.
        return pref.getString(KEY_VERSION_STATUS, "T");
    }

    public void setVersionStatus(String value) {
        pref.edit().putString(KEY_VERSION_STATUS, value).commit();
    }

    public String getVersion_invalid_msg() {
        return pref.getString(KEY_VERSION_INVALID_MSG, "");
    }

    public void setVersion_invalid_msg(String value) {
        pref.edit().putString(KEY_VERSION_INVALID_MSG, value).commit();
    }

    public String getApplink() {
        return pref.getString(KEY_APP_LINK, "");
    }

    public void setApplink(String value) {
        pref.edit().putString(KEY_APP_LINK, value).commit();
    }
}
