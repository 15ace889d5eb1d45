/*
 * Acts as the process-wide Application object. onCreate stores the instance, initialises Firebase,
 * saves the push token on first start and restores the app id of a stored login. Screens reach it
 * through getInstance and call postToApi, which posts a name-selected action to the single tour
 * URL through a lazily built Volley queue; firstResult turns the reply into its first result
 * object or null. Login state is spread over the static AppId, a few instance fields,
 * SharedPreferences files and two SQLite handlers, and the lookups here consult them in a fixed
 * order. Logout ends in ClearLogin, which resets that same state.
 */
package com.pa.Utils;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Application;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.provider.Settings;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.telephony.TelephonyManager;
import android.util.Log;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Toast;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.google.firebase.FirebaseApp;
import com.google.firebase.iid.FirebaseInstanceId;
import com.pa.Home_Screen.AppnotInstalled;
import com.pa.Home_Screen.ShowAlerts;
import com.pa.Home_Screen.Welcome;
import com.pa.LoginAndFCMToken.Login;
import com.pa.Utils.AlertMessages.String_Values;
import com.pa.database.Token_UserID_UserName.Data_db_Login;
import com.pa.database.Token_UserID_UserName.DatabaseHandler_Login;
import com.pa.database.UserInfo.DatabaseHandler_userInfo;
import com.test.pa_traveldemo.BuildConfig;
import com.test.pa_traveldemo.R;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The application: the tour API's address and action names, the Volley queue, the logged-in
 * user's details, permission checks, the unzipped tour files, and the server calls shared by
 * several screens (version check, scan status, logout).
 */
public class GlobalVar extends Application {
    /**
     * Used as the default Volley request tag and as the tag of every Log call here.
     */
    public static final String TAG = GlobalVar.class.getSimpleName();

    // Tour API: one URL, the posted "name" selects the action
    public String Login_API_url = Constants.SERVER + "api";
    /**
     * Milliseconds Volley waits on each attempt of a postToApi request before it retries or fails
     * with a timeout error.
     */
    public static final int TIME_OUT_For_Volley_Request = 30000;
    public static final String AUTH_API_URL_NAME_PARAM = "Authentication";
    public static final String Update_FCM_Device_Detail_API_URl_NAME_PARAM = "UpdateDeviceDetails";
    public static final String GETIMEI_API_URl_NAME_PARAM = "GetImei";
    public static final String GETEndDate_API_URl_NAME_PARAM = "GetEndDate";
    public static final String GroupInfo_API_URl_NAME_PARAM = "GroupInfo";
    public static final String Guest_GroupInfo_API_URl_NAME_PARAM = "GuestGroupInfo";
    public static final String UpdateMob_API_URl_NAME_PARAM = "UpdateMobile";
    public static final String TrackEnable_API_URl_NAME_PARAM = "TrackStatus";
    public static final String DisplayMobile_API_URL_NAME_PARAM = "DisplayPhoneStatus";
    /**
     * These three action names are private, so only the shared server calls at the end of this
     * class post them.
     */
    private static final String LOGOUT_NAME_PARAM = "Logout";
    private static final String VERSION_CHECK_NAME_PARAM = "VersionCheck";
    private static final String SCAN_STATUS_NAME_PARAM = "ScanStatus";

    // Support line and terms page shown on the login screen
    public String Contact_no_value = "+00 000 0100";
    public String terms_condition_link_value = Constants.SERVER + "terms";

    // The current login, as the server's Authentication reply gave it or, when the app starts, as stored
    public static String AppId;
    public String NotOpenApp = "Y";
    public String Login_type_chk, User_Type, EndDate;
    public boolean CheckMapActivity;

    // Request codes the screens' onRequestPermissionsResult expect
    private static final int PHONE_PERMISSION_REQUEST_CODE = 0x2;
    private static final int LOC_PERMISSION_REQUEST_CODE = 3;
    private static final int SMS_PERMISSION_REQUEST_CODE = 0x4;

    /**
     * Both names resolve under the app's internal files directory, so reading and writing them
     * needs no storage permission.
     */
    private static final String TOUR_ZIP = "tour.zip";
    private static final String TOUR_DIR = "tour";

    /**
     * Set in onCreate; getInstance returns null to any caller that runs before the Application has
     * been created.
     */
    private static GlobalVar mInstance;
    /**
     * Built on first use by addToRequestQueue with the application context, so the queue does not
     * hold on to an activity.
     */
    private RequestQueue mRequestQueue;

    @Override
    public void onCreate() {
        super.onCreate();
        mInstance = this;
        // Cleared before getAppId runs, so the lookup below falls through to the guest preference
        // or the stored login rows instead of returning this field.
        AppId = null;
        // Firebase must be initialised before StorePushToken asks FirebaseInstanceId for the
        // token.
        FirebaseApp.initializeApp(this);
        StorePushToken();
        String stored = getAppId();
        // When a guest app id is stored, getAppId gives it precedence, so AppId then holds the
        // guest id rather than the login's.
        if (stored.length() > 0) {
            AppId = stored;  // the app starts again after a login: the stored login's app id
        }
    }

    public static synchronized GlobalVar getInstance() {
        return mInstance;
    }

    /**
     * Nothing else obtains the push token, so it is stored here on first start; Login sends it
     * to the server with the device details.
     */
    private void StorePushToken() {
        try {
            DatabaseHandler_Login db = new DatabaseHandler_Login(this);
            // The row is added only when the table is empty, so later starts keep the first stored
            // token. The row carries only the token, so lastLogin, which skips rows without a user
            // id, never returns it.
            if (db.getContactsCount() == 0) {
                db.addContact(new Data_db_Login(FirebaseInstanceId.getInstance().getToken(), null, null));
            }
            db.close();
        } catch (RuntimeException e) {
            Log.e(TAG, "Push token not stored", e);
        }
    }

    // ************* Volley *************

    public <T> void addToRequestQueue(Request<T> req, String tag) {
        // A null or empty tag falls back to TAG, so every request carries a tag the queue can
        // cancel by.
        req.setTag(tag == null || tag.length() == 0 ? TAG : tag);
        if (mRequestQueue == null) {
            mRequestQueue = Volley.newRequestQueue(getApplicationContext());
        }
        // Volley runs the request on its own threads and delivers the listener calls on the main
        // thread.
        mRequestQueue.add(req);
    }

    /**
     * Posts a tour API action (params hold "name" and its values) with the app's timeout.
     */
    public void postToApi(final Map<String, String> params, Response.Listener<String> listener, Response.ErrorListener errorListener) {
        // getParams supplies the map as the form-encoded POST body; the listener receives the raw
        // reply text for firstResult to parse.
        StringRequest req = new StringRequest(Request.Method.POST, Login_API_url, listener, errorListener) {
            @Override
            protected Map<String, String> getParams() {
                return params;
            }
        };
        // Each attempt waits up to TIME_OUT_For_Volley_Request; the retry count and backoff are
        // Volley's defaults.
        req.setRetryPolicy(new DefaultRetryPolicy(TIME_OUT_For_Volley_Request,
                DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        addToRequestQueue(req, TAG);
    }

    /**
     * The first object of a "Successfull" tour API reply's result, or null for a "Failure" or a
     * reply that cannot be read.
     */
    public static JSONObject firstResult(String response) {
        try {
            // Trace: [{"status":"Successfull","result":"[{\"scan\":\"Y\"}]"}] yields the object
            // {"scan":"Y"}. The status comparison ignores case.
            JSONObject reply = new JSONArray(response).getJSONObject(0);
            if (!reply.getString("status").equalsIgnoreCase("Successfull")) {
                return null;
            }
            // result is a string holding a JSON array, so it is parsed a second time. An empty
            // array makes getJSONObject(0) throw, which also yields null.
            return new JSONArray(reply.getString("result")).getJSONObject(0);
        } catch (JSONException e) {
            // Text that is not a JSON array, a missing status or result key, and an empty outer
            // array all end here as null.
            return null;
        }
    }

    /**
     * Arguments alternate key and value: params("name", "Logout", "appid", id) yields two entries.
     * An odd count throws ArrayIndexOutOfBoundsException on the last key, and a repeated key keeps
     * its later value.
     */
    private static Map<String, String> params(String... keyValues) {
        Map<String, String> params = new HashMap<String, String>();
        for (int i = 0; i < keyValues.length; i += 2) {
            params.put(keyValues[i], keyValues[i + 1]);
        }
        return params;
    }

    // ************* Analytics *************

    public void getCleverTapAnalytics(String event) {
        // Only writes the event name to Logcat under the tag "Analytics".
        Log.i("Analytics", event);
    }

    // ************* The logged-in user *************

    private boolean isLoggedIn() {
        // ClearLogin sets this flag to false. False is also the answer before any login has
        // written it.
        return getSharedPreferences("chk_flag", MODE_PRIVATE).getBoolean("LoggedIn", false);
    }

    // The newest row Login stored (token, user id, app id), or null before any login
    private Data_db_Login lastLogin() {
        DatabaseHandler_Login db = new DatabaseHandler_Login(this);
        Data_db_Login last = null;
        // Reads every row on each call. The loop keeps the last row that has a user id, so the
        // newest login wins and the token-only row is skipped.
        for (Data_db_Login row : db.getAllContacts()) {
            if (row.getUser_id() != null) {
                last = row;
            }
        }
        db.close();
        return last;
    }

    /**
     * The logged-in user's id, or "" for a guest or when nobody is logged in.
     */
    public String getUserId_2() {
        // Needs both a true LoggedIn flag and a stored row. ClearLogin leaves the rows in place,
        // so after logout the flag alone makes this return "".
        Data_db_Login last = isLoggedIn() ? lastLogin() : null;
        return last == null ? "" : last.getUser_id();
    }

    /**
     * A guest's app id, else the one Login received, else the one it stored; "" when none.
     */
    public String getAppId() {
        // The presence of the G_AppId key alone decides, so a stored empty guest id returns ""
        // without consulting AppId or the login rows.
        SharedPreferences guest = getSharedPreferences("GuestAppId", MODE_PRIVATE);
        if (guest.contains("G_AppId")) {
            return guest.getString("G_AppId", "");
        }
        if (AppId != null) {
            return AppId;
        }
        // Reached only while AppId is null, as in onCreate or after ClearLogin. Logout leaves the
        // login rows, so the last login's app id is returned here.
        Data_db_Login last = lastLogin();
        return last == null || last.getAppId() == null ? "" : last.getAppId();
    }

    // One column of the member's row in the group table, or null when the member is not there
    private String getUserField(String userId, String column) {
        // A null or empty id returns null without opening the database; each caller turns that
        // null into its own fallback.
        if (userId == null || userId.length() == 0) {
            return null;
        }
        DatabaseHandler_userInfo dh = new DatabaseHandler_userInfo(this);
        // The id is passed as a selection argument, not joined into the SQL. When several rows
        // share it, moveToFirst takes the first row the query returns.
        Cursor cursor = dh.getReadableDatabase().query(DatabaseHandler_userInfo.TABLE_CONTACTS, new String[]{column},
                DatabaseHandler_userInfo.Key_UserID + " = ?", new String[]{userId}, null, null, null);
        try {
            return cursor.moveToFirst() ? cursor.getString(0) : null;
        } finally {
            // Closed in finally, so the cursor and handler are released even when getString
            // throws.
            cursor.close();
            dh.close();
        }
    }

    public String getUserType(String userId) {
        String type = getUserField(userId, DatabaseHandler_userInfo.KEY_U_Type);
        // A member missing from the group table falls back to the User_Type that Login set, then
        // to "".
        if (type == null) {
            type = User_Type;
        }
        return type == null ? "" : type;
    }

    public String getUser_name(String userId) {
        String name = getUserField(userId, DatabaseHandler_userInfo.KEY_UserName);
        return name == null ? "" : name;
    }

    public String getDisplayPhoneStatus(String userId) {
        String status = getUserField(userId, DatabaseHandler_userInfo.KEY_Display_Ph);
        return status == null ? "" : status;
    }

    /**
     * The trip's end date as Login received it, else the member's stored one; null when unknown.
     */
    public String getEndDate(String userId) {
        // Unlike the other lookups, this can return null: a null EndDate with no matching member,
        // or a null column, passes straight through.
        return EndDate != null ? EndDate : getUserField(userId, DatabaseHandler_userInfo.KEY_EndDate);
    }

    // ************* Device *************

    @SuppressLint({"HardwareIds", "MissingPermission"})
    public String getIMEI() {
        String id = null;
        try {
            TelephonyManager tm = (TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE);
            if (tm != null) {
                // Without READ_PHONE_STATE, getDeviceId throws SecurityException, which the catch
                // turns into the ANDROID_ID fallback; that is why MissingPermission is suppressed.
                id = tm.getDeviceId();
            }
        } catch (SecurityException | UnsupportedOperationException e) {
            id = null;
        }
        if (id == null) {
            id = Settings.Secure.getString(getContentResolver(), Settings.Secure.ANDROID_ID);
        }
        // "NF" is returned only when both the device id and ANDROID_ID are null.
        return id == null ? "NF" : id;
    }

    public String getVersionName(Context context) {
        // Taken from the build configuration rather than from the package manager.
        return BuildConfig.VERSION_NAME;
    }

    public String getDateandTime() {
        // Day-month-year with a 12-hour clock and AM/PM marker, in the device's default locale and
        // time zone. A new formatter per call means no SimpleDateFormat instance is shared between
        // threads.
        return new SimpleDateFormat("dd-MM-yyyy hh:mm a", Locale.getDefault()).format(new Date());
    }

    public void closeKeyboard(Activity activity) {
        View view = activity.getCurrentFocus();
        // Without a focused view there is no window token to hide the keyboard from, so nothing
        // happens.
        if (view != null) {
            InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    // ************* Permissions *************

    private boolean granted(String permission) {
        // Only checks the permission; the Req methods below open the system dialog, and the answer
        // goes to the activity's onRequestPermissionsResult.
        return ContextCompat.checkSelfPermission(this, permission) == PackageManager.PERMISSION_GRANTED;
    }

    public boolean CheckPhonePermissions() {
        return granted(Manifest.permission.READ_PHONE_STATE);
    }

    public boolean CheckLocationPermissions() {
        return granted(Manifest.permission.ACCESS_FINE_LOCATION);
    }

    public boolean CheckStoragePermissions() {
        return granted(Manifest.permission.READ_EXTERNAL_STORAGE);
    }

    public boolean CheckSMSPermissions() {
        return granted(Manifest.permission.SEND_SMS);
    }

    public void ReqPhonePermission(Activity activity) {
        // Returns at once; the result arrives later in the activity's onRequestPermissionsResult
        // with PHONE_PERMISSION_REQUEST_CODE.
        ActivityCompat.requestPermissions(activity, new String[]{Manifest.permission.READ_PHONE_STATE}, PHONE_PERMISSION_REQUEST_CODE);
    }

    public void ReqLocPermission(Activity activity) {
        ActivityCompat.requestPermissions(activity, new String[]{Manifest.permission.ACCESS_FINE_LOCATION}, LOC_PERMISSION_REQUEST_CODE);
    }

    public void ReqSMSPermission(Activity activity) {
        ActivityCompat.requestPermissions(activity, new String[]{Manifest.permission.SEND_SMS}, SMS_PERMISSION_REQUEST_CODE);
    }

    // ************* Tour files *************

    // Where Login downloads the tour zip
    public String ZipFIleStorePath(Context context) {
        // Builds the path without creating or checking the file.
        return new File(context.getFilesDir(), TOUR_ZIP).getPath();
    }

    // The folder the tour zip is unzipped into
    public String UnZipFIleStorePath(Context context) {
        File dir = new File(context.getFilesDir(), TOUR_DIR);
        // mkdirs runs on every call and its result is ignored, so callers get the path even when
        // the folder could not be made.
        dir.mkdirs();
        return dir.getPath();
    }

    /**
     * The text of a tour JSON file, or null when the tour has no such file.
     */
    public String getJson(Context context, String name) {
        File file = new File(UnZipFIleStorePath(context), name);
        // A missing file, or a directory with that name, gives null instead of an exception, so
        // callers can test for optional tour files.
        if (!file.isFile()) {
            return null;
        }
        try {
            InputStream in = new FileInputStream(file);
            try {
                ByteArrayOutputStream out = new ByteArrayOutputStream();
                byte[] buffer = new byte[8192];
                int count;
                // Reads in 8 KB chunks until read returns -1, so the whole file is gathered in
                // memory before decoding.
                while ((count = in.read(buffer)) != -1) {
                    out.write(buffer, 0, count);
                }
                // Decoded as UTF-8 regardless of the device's default charset.
                return out.toString("UTF-8");
            } finally {
                in.close();
            }
        } catch (IOException e) {
            // A read failure after the file was found is logged and reported the same way as a
            // missing file.
            Log.e(TAG, "Can not read " + name, e);
            return null;
        }
    }

    /**
     * A tour image; throws when the tour has no such image, so the screens fall back.
     */
    public Bitmap getBitmapFromInternal(Context context, String name) {
        File file = new File(UnZipFIleStorePath(context), name);
        // decodeFile also returns null for a file it cannot decode, so an unreadable image throws
        // just like a missing one.
        Bitmap bitmap = file.isFile() ? BitmapFactory.decodeFile(file.getPath()) : null;
        if (bitmap == null) {
            throw new IllegalStateException("Tour image not found: " + name);
        }
        return bitmap;
    }

    public String getPDFFile(Context context, String name) {
        // Unlike getJson and getBitmapFromInternal, this neither checks that the file exists nor
        // reads it.
        return new File(UnZipFIleStorePath(context), name).getPath();
    }

    // ************* Server calls shared by the screens *************

    /**
     * Asks the server whether this version is still valid and stores the answer; an invalid
     * version gets the update alert, a valid one goes on to the splash. Without an answer the
     * stored status decides.
     */
    public void CheckVersionValidation(final Activity activity, String version, String appName, String env, String from) {
        // appName, env and from appear only in this log line; the server receives only appid and
        // version.
        Log.d(TAG, "Version check: " + appName + " " + version + " (" + env + ", " + from + ")");
        final PreferenceManager pref = new PreferenceManager(activity);
        postToApi(params("name", VERSION_CHECK_NAME_PARAM, "appid", getAppId(), "version", version),
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        JSONObject result = firstResult(response);
                        if (result != null) {
                            // Only an explicit "N" marks the version invalid. Any other value, or
                            // no valid key at all, stores "T".
                            if (result.optString("valid").equalsIgnoreCase("N")) {
                                pref.setVersionStatus("F");
                                // A missing message or link key falls back to the built-in
                                // invalid-version text and to this package's store page.
                                pref.setVersion_invalid_msg(result.optString("message", String_Values.VersionInvalid_msg));
                                pref.setApplink(result.optString("link", "market://details?id=" + getPackageName()));
                            } else {
                                pref.setVersionStatus("T");
                            }
                        }
                        // Also runs for a failure reply, with the stored status unchanged, so the
                        // last known answer (or the default "T") decides.
                        AfterVersionCheck(activity, pref);
                    }
                }, new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        // A network error or timeout also continues with whatever status was
                        // stored earlier.
                        AfterVersionCheck(activity, pref);
                    }
                });
    }

    private void AfterVersionCheck(Activity activity, PreferenceManager pref) {
        // The reply can arrive after the screen was closed, so no alert is shown on a finishing
        // activity.
        if (activity.isFinishing()) {
            return;
        }
        // Only a Welcome screen moves on to the splash; a valid version on any other activity
        // leaves that screen as it is.
        if (pref.getVersionStatus().equalsIgnoreCase("F")) {
            new ShowAlerts(activity).VersionInvalid(pref.getVersion_invalid_msg(), pref.getApplink(), R.mipmap.error_alert, activity);
        } else if (activity instanceof Welcome) {
            ((Welcome) activity).StartSplash();
        }
    }

    /**
     * Asks the server whether scanning is on for the tour: if so the scanner app opens (or an
     * alert says it is not installed), if not an alert says so.
     */
    public void CheckScanStatus(final Activity activity, String appId) {
        final ShowAlerts alerts = new ShowAlerts(activity);
        postToApi(params("name", SCAN_STATUS_NAME_PARAM, "appid", appId),
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        JSONObject result = firstResult(response);
                        // The check comes after parsing and before any alert, since the reply may
                        // arrive after the user has left the screen.
                        if (activity.isFinishing()) {
                            return;
                        }
                        if (result == null) {
                            alerts.Alert_oneButton(String_Values.RequestFailed_title, String_Values.RequestFailed_msg, R.mipmap.error_alert);
                        } else if (result.optString("scan").equalsIgnoreCase("Y")) {
                            OpenScanner(activity, alerts);
                        } else {
                            alerts.Alert_oneButton(String_Values.NoScanFound_title, String_Values.NoScanFound_msg, R.mipmap.info_alert);
                        }
                    }
                }, new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        if (!activity.isFinishing()) {
                            alerts.Alert_oneButton(String_Values.RequestFailed_title, String_Values.RequestFailed_msg, R.mipmap.error_alert);
                        }
                    }
                });
    }

    private void OpenScanner(Activity activity, ShowAlerts alerts) {
        // Only the first package in Variables.Calling_Packages is tried as the scanner.
        String scanner = Variables.Calling_Packages[0];
        if (new AppnotInstalled(activity).appInstalledOrNot(scanner)) {
            Intent launch = activity.getPackageManager().getLaunchIntentForPackage(scanner);
            // An installed package without a launcher activity has no launch intent and gets the
            // same not-installed alert.
            if (launch != null) {
                activity.startActivity(launch);
                return;
            }
        }
        alerts.Alert_oneButton(String_Values.ScannerNotInstalled_title, String_Values.ScannerNotInstalled_msg, R.mipmap.info_alert);
    }

    /**
     * Logs the user out on the server, then forgets the login here (the next login fetches its
     * group afresh) and returns to Login.
     */
    public void Logout(Context context, final Activity activity, String appId, String userId) {
        final ProgressDialog progress = new ProgressDialog(activity);
        progress.setMessage("Logging out...");
        // The dialog cannot be cancelled, so the user waits for one of the two callbacks, and each
        // of them dismisses it.
        progress.setCancelable(false);
        progress.show();
        final ShowAlerts alerts = new ShowAlerts(activity);
        postToApi(params("name", LOGOUT_NAME_PARAM, "appid", appId, "uid", userId),
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        progress.dismiss();
                        // A failure reply keeps the login and shows an error; state is cleared
                        // only after the server has confirmed the logout.
                        if (firstResult(response) == null) {
                            alerts.Alert_oneButton(String_Values.RequestFailed_title, String_Values.RequestFailed_msg, R.mipmap.error_alert);
                            return;
                        }
                        // Cleared before Login starts, so Login finds no logged-in state.
                        ClearLogin();
                        Toast.makeText(activity, String_Values.logout_msg, Toast.LENGTH_SHORT).show();
                        Intent login = new Intent(activity, Login.class);
                        // CLEAR_TOP removes any activities above an existing Login in the task,
                        // and finish closes the screen that asked for the logout.
                        login.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        activity.startActivity(login);
                        activity.finish();
                    }
                }, new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        progress.dismiss();
                        alerts.Alert_oneButton(String_Values.RequestFailed_title, String_Values.RequestFailed_msg, R.mipmap.error_alert);
                    }
                });
    }

    private void ClearLogin() {
        // commit writes before returning, unlike apply, so the next screen reads the cleared
        // values.
        getSharedPreferences("chk_flag", MODE_PRIVATE).edit().putBoolean("LoggedIn", false).commit();
        getSharedPreferences("chk_login_type", MODE_PRIVATE).edit().clear().commit();
        getSharedPreferences("pwd_val", MODE_PRIVATE).edit().clear().commit();
        getSharedPreferences("isFirstTime", MODE_PRIVATE).edit().clear().commit();
        getSharedPreferences("CheckEndDate", MODE_PRIVATE).edit().clear().commit();
        DatabaseHandler_userInfo dh = new DatabaseHandler_userInfo(this);
        // Deletes every member row, which makes the next login fetch its group again. The push
        // token and login rows in DatabaseHandler_Login are left in place.
        dh.getWritableDatabase().delete(DatabaseHandler_userInfo.TABLE_CONTACTS, null, null);
        dh.close();
        // The in-memory copies are reset as well, so getAppId falls back to the stored login rows
        // and getUserType returns "".
        AppId = null;
        Login_type_chk = null;
        User_Type = null;
        EndDate = null;
    }
}
