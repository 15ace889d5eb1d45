/*
 * Runs the login screen: on launch it reads stored preferences to send a returning user straight
 * into the main app, block them with an alert, or leave the login form showing. A login tap checks
 * the fields and then three runtime permissions in a fixed order (phone, location, storage) before
 * posting the credentials with Volley. On success it saves the login type and a password digest,
 * takes the token from the last row of the local login database, and posts device details. If that
 * reply asks for a download, DownloadZipfile fetches a zip, UnZipTask extracts it, and only then
 * is the LoggedIn flag set and the main app started. The steps share state through fields such as
 * IMEI, user_id_text, pwd_text, responseList and the two progress dialogs, and through the
 * application-wide GlobalVar.
 */
package com.pa.LoginAndFCMToken;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.location.Location;
import android.location.LocationManager;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Looper;
import android.provider.Settings;
import android.support.annotation.NonNull;
import android.support.design.widget.TextInputLayout;
import android.support.v7.widget.AppCompatButton;
import android.telephony.TelephonyManager;
import android.text.Html;
import android.util.Base64;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Display;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.RetryPolicy;
import com.android.volley.VolleyError;
import com.android.volley.VolleyLog;
import com.android.volley.toolbox.StringRequest;
import com.crashlytics.android.Crashlytics;
import com.pa.LoginAndFCMToken.ContactForm.Form;
import com.pa.UnzipFiles.UnzipUtil;
import com.pa.UsingVolley.NetCheck.ConnectionDetector;
import com.pa.Utils.AppLocationService;
import com.pa.Utils.GlobalVar;
import com.pa.Utils.RuntimePermissions.PermissionHelper;
import com.pa.Home_Screen.ShowAlerts;
import com.pa.Utils.AlertMessages.String_Values;
import com.pa.MaterialDesignHome.WebView_Activity;
import com.pa.database.Response_GetSet;
import com.pa.database.Token_UserID_UserName.Data_db_Login;
import com.pa.database.Token_UserID_UserName.DatabaseHandler_Login;
import com.pa.database.UserInfo.Error_GetSet;
import com.pa.database.UserInfoDB_Parsing;
import com.pa.login_module.R;

import io.fabric.sdk.android.Fabric;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.RandomAccessFile;
import java.net.URL;
import java.net.URLConnection;
import java.security.GeneralSecurityException;
import java.security.SecureRandom;
import java.text.DecimalFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.PBEKeySpec;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Login extends Activity {
    /**
     * Log tag for the Log.d and VolleyLog calls in the response listeners.
     */
    private String TAG = Login.class.getSimpleName();

    /**
     * UpdateTokenDeviceDetails fills the device strings, and its getParams reads them later when
     * Volley builds the body. The login tap and the storage branch of askPermission set IMEI.
     * askPermission reads user_id_text and pwd_text again, so they must still hold the values
     * typed at the last login tap.
     */
    String IMEI, Token, user_id_text, pwd_text, OTP_response, Model_No, DeviceName, RAMSize, screen_height, screen_width, ScreenDensity, Android_version, Android_APILevel;
    /**
     * Names of SharedPreferences files: CHK_FLAG holds the boolean "LoggedIn", CHK_LOGIN_TYPE
     * holds the string "LOGIN_TYPE", and CHK_LIC is opened into sr_lic.
     */
    private static String CHK_LIC = "chk_lic";
    private static String CHK_LOGIN_TYPE = "chk_login_type";
    private static String CHK_FLAG = "chk_flag";

    /**
     * d1 is the stored guest expiry and d2 is today; both are parsed at day precision in the guest
     * branch of onCreate.
     */
    Date d1, d2;

    /**
     * Each call to response_parsing.getResponse replaces this list; every listener reads only
     * element 0.
     */
    public List<Response_GetSet> responseList = new ArrayList<Response_GetSet>();
    /**
     * Loaded from "ErrorCode.json" when a reply has status "Failure", and searched for an entry
     * whose code equals the reply's message.
     */
    public List<Error_GetSet> errorList = new ArrayList<Error_GetSet>();
    /**
     * Request tag shared by the authorization and device-detail requests; the IMEI and end-date
     * requests pass an empty tag instead.
     */
    private String tag_string_req = "string_req";

    AppCompatButton login, guest_login;
    /**
     * Shared by DownloadZipfile and unzip(); each creates a new dialog and overwrites this field,
     * so a dismiss always acts on the most recent one.
     */
    private ProgressDialog mProgressDialog;
    GlobalVar globalVarObj;

    /**
     * Built in onCreate with the "dd-MMM-yyyy" pattern; the guest expiry check makes its own
     * "dd-MM-yyyy" formatters instead.
     */
    private SimpleDateFormat dateFormatter;
    private DatePickerDialog DatePickerDialog_pwd;

    DatabaseHandler_Login db;
    EditText pwd_view, user_id_view;
    TextInputLayout userId_lay, pwd_lay;

    /**
     * response_parsing is built with responseList and an empty string and parses server replies;
     * error_parsing is built with the context only and loads the error table.
     */
    UserInfoDB_Parsing response_parsing, error_parsing;
    ConnectionDetector cd;
    /**
     * One non-cancelable dialog reused by all four network calls. It starts as "Authorizing
     * User..." and is switched to "Please Wait..." after the first reply.
     */
    private ProgressDialog pDialog;
    ShowAlerts show_alert;
    int screenwidth, screenheight;
    DisplayMetrics metrics;
    Display display;

    /**
     * UserAuthorization points sr_flag at the CHK_LOGIN_TYPE file and UnZipTask points it back at
     * CHK_FLAG, so code that uses it should not assume which file it currently refers to.
     */
    SharedPreferences sr_flag, sr_lic, sr_tc;
    /**
     * Used both as the preferences file name and as the key under which passwordDigest's output is
     * stored.
     */
    String Pwd_Value = "pwd_val";
    LinearLayout main_lay;
    /**
     * LAT and LNG are "0.0" when GPS is off or gives no fix, and "NF" when the location lookup
     * throws.
     */
    String LAT, LNG, AppId, Full_App_Id;
    TextView contact_suuport, Privacy_instruction, privacy_policy, Terms_condition_text;
    CheckBox isAgreed;

    /**
     * Name of the preferences file whose "OPENCHK" key, once set to "N", makes later launches show
     * a blocking alert.
     */
    String AppNotOpen = "AppNotOpen";
    /**
     * Created in onCreate; askPermission, onRequestPermissionsResult and onDestroy all dereference
     * it.
     */
    PermissionHelper permissionHelper;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.login_screen);
        // Crashlytics is started before the routing block below, because that block's catch calls
        // Crashlytics.logException.
        Fabric.with(this, new Crashlytics());

        // Must exist before any askPermission call and before the system delivers permission
        // results.
        permissionHelper = new PermissionHelper(this);

        db = new DatabaseHandler_Login(this);
        main_lay = findViewById(R.id.main_lay);
        isAgreed = findViewById(R.id.tc_aggree);

        // The application object is a GlobalVar; it holds the API URLs, request names, timeouts,
        // the static AppId and the permission checks used throughout.
        globalVarObj = (GlobalVar) getApplicationContext();
        Privacy_instruction = findViewById(R.id.privacy_policy_instruction);
        pwd_view = findViewById(R.id.pwd_login);
        userId_lay = findViewById(R.id.userId_lay);
        pwd_lay = findViewById(R.id.pwd_lay);
        Terms_condition_text = findViewById(R.id.tc);
        user_id_view = findViewById(R.id.userId_login);
        privacy_policy = findViewById(R.id.privacy_policy);

        dateFormatter = new SimpleDateFormat("dd-MMM-yyyy");
        login = findViewById(R.id.button_login);
        guest_login = findViewById(R.id.GuestLogin);
        contact_suuport = findViewById(R.id.contact_sup);
        cd = new ConnectionDetector(this);

        response_parsing = new UserInfoDB_Parsing(this, responseList, "");
        error_parsing = new UserInfoDB_Parsing(this);

        pDialog = new ProgressDialog(this);
        pDialog.setMessage("Authorizing User...");
        pDialog.setCancelable(false);

        show_alert = new ShowAlerts(this);

        sr_flag = getSharedPreferences(CHK_FLAG, Context.MODE_PRIVATE);
        sr_lic = getSharedPreferences(CHK_LIC, Context.MODE_PRIVATE);
        sr_tc = getSharedPreferences("TermsConditions", Context.MODE_PRIVATE);
        // Read here once, so it holds whatever the layout starts with; the login tap reads it
        // again before it is used.
        user_id_text = userId_lay.getEditText().getText().toString();

        // Decides at launch among three outcomes: open the main app and finish, show a blocking
        // alert, or leave the login form showing. Any RuntimeException in this block shows the
        // request-failed alert, which finishes the activity.
        try {
            SharedPreferences sr_guest = getSharedPreferences("GuestAppId", Context.MODE_PRIVATE);
            SharedPreferences sr_new_date = getSharedPreferences("ExpireDate", Context.MODE_PRIVATE);

            // The presence of "G_AppId" marks a guest install; this branch is checked first, so a
            // guest never reaches the LoggedIn check.
            if (sr_guest.contains("G_AppId")) {
                SharedPreferences sr = getSharedPreferences(AppNotOpen, Context.MODE_PRIVATE);
                SharedPreferences.Editor edit1;

                SharedPreferences sr_date = getSharedPreferences("CheckEndDate", Context.MODE_PRIVATE);
                // Once OPENCHK is stored, the expiry date is not checked again. "N" shows the
                // guest alert; any other stored value does nothing, and the login form stays
                // visible.
                if (sr.contains("OPENCHK")) {
                    if (sr.getString("OPENCHK", null).equals("N")) {
                        GuestDateOverAlert();
                    }
                } else {
                    // Both formatters use day-month-year with no time, so d2 is today at midnight
                    // and the comparison is by whole days.
                    SimpleDateFormat sdf = new SimpleDateFormat("dd-MM-yyyy");
                    try {

                        // A missing "Expiry" key passes null to parse, which throws a
                        // NullPointerException caught by the outer RuntimeException handler. A
                        // ParseException is only printed, which leaves d1 or d2 unset for the
                        // comparison below.
                        d1 = sdf.parse(sr_new_date.getString("Expiry", null));
                        SimpleDateFormat df = new SimpleDateFormat("dd-MM-yyyy");

                        Calendar c = Calendar.getInstance();
                        String current_date = df.format(c.getTime());
                        d2 = sdf.parse(current_date.toString());

                    } catch (ParseException e) {
                        e.printStackTrace();
                    }

                    // compareTo(d2, d1) is today minus expiry in milliseconds. If the expiry is
                    // day 10, then today being day 10 (equal) or day 11 (positive) blocks the app,
                    // while day 9 gives a negative value and opens the main app.
                    if (d1.equals(d2) || compareTo(d2, d1) > 0) {
                        // Storing "N" makes the next launch take the OPENCHK branch above and show
                        // the alert without reparsing dates.
                        globalVarObj.NotOpenApp = "N";
                        edit1 = getSharedPreferences(AppNotOpen, Context.MODE_PRIVATE).edit();
                        edit1.putString("OPENCHK", globalVarObj.NotOpenApp);
                        edit1.commit();
                        GuestDateOverAlert();
                    } else {
                        // Implicit "main_app" action restricted to this package, so only this
                        // app's own activity can resolve it; finish() removes the login screen
                        // from the back stack.
                        Intent intent = new Intent("main_app");
                        intent.setPackage(getPackageName());
                        startActivity(intent);
                        finish();
                    }
                }
            } else {
                // A non-guest skips the login form only when "LoggedIn" is stored as true, and
                // UnZipTask is what sets that flag.
                if (sr_flag.contains("LoggedIn")) {
                    if (sr_flag.getBoolean("LoggedIn", false)) {
                        SharedPreferences sr = getSharedPreferences(AppNotOpen, Context.MODE_PRIVATE);
                        SharedPreferences.Editor edit1;

                        SharedPreferences sr_date = getSharedPreferences("CheckEndDate", Context.MODE_PRIVATE);

                        // The alert shown here finishes the activity, but execution still
                        // continues into the CheckDate check below, which may also show an alert
                        // or open the main app.
                        if (sr.contains("OPENCHK")) {
                            if (sr.getString("OPENCHK", null).equals("N")) {
                                show_alert.Alert_oneButton_FinishActivity(String_Values.AppNotValid_title, String_Values.AppNotValid, R.mipmap.info_alert, Login.this);
                            }
                        }

                        // "CheckDate" values: "N" stores OPENCHK "N" and blocks, "E" shows the
                        // request-failed alert, and any other value opens the main app. A missing
                        // key also opens it.
                        if (sr_date.contains("CheckDate")) {
                            if (sr_date.getString("CheckDate", null).equals("N")) {
                                globalVarObj.NotOpenApp = "N";
                                edit1 = getSharedPreferences(AppNotOpen, Context.MODE_PRIVATE).edit();
                                edit1.putString("OPENCHK", globalVarObj.NotOpenApp);
                                edit1.commit();
                                show_alert.Alert_oneButton_FinishActivity(String_Values.AppNotValid_title, String_Values.AppNotValid, R.mipmap.info_alert, Login.this);
                            } else if (sr_date.getString("CheckDate", null).equals("E")) {
                                show_alert.Alert_oneButton_FinishActivity(String_Values.RequestFailed_title, String_Values.RequestFailed_msg, R.mipmap.info_alert, Login.this);
                            } else {
                                globalVarObj.NotOpenApp = "Y";
                                login_typeOnReopenApp();
                            }
                        } else {
                            login_typeOnReopenApp();
                        }
                    }
                }
            }
        } catch (RuntimeException e) {
            Crashlytics.logException(e);
            show_alert.Alert_oneButton_FinishActivity(String_Values.RequestFailed_title, String_Values.RequestFailed_msg, R.mipmap.error_alert, Login.this);
        }

        // Shown whatever the routing result was; whether it can be tapped depends on the agreement
        // checkbox restored below.
        login.setVisibility(View.VISIBLE);

        // Opens WebView_Activity with the terms link from GlobalVar passed as the "url" extra,
        // after logging an analytics event.
        Privacy_instruction.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                globalVarObj.getCleverTapAnalytics("Read privacy policy");

                Intent i = new Intent(Login.this, WebView_Activity.class);
                i.putExtra("url", globalVarObj.terms_condition_link_value);
                startActivity(i);
            }

        });
        // Html.fromHtml turns the markup in Privacy_Inst into styled text.
        Privacy_instruction.setText(Html.fromHtml(String_Values.Privacy_Inst), TextView.BufferType.SPANNABLE);

        // Keeps three things in step: the "Agreed" flag in the TermsConditions preferences,
        // whether the login button is enabled, and its colour (purple when enabled, gray when
        // not).
        isAgreed.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {

                if (isAgreed.isChecked()) {

                    globalVarObj.getCleverTapAnalytics("privacy policy checked");

                    SharedPreferences.Editor edit = sr_tc.edit();
                    edit.putBoolean("Agreed", true);
                    edit.commit();

                    login.setEnabled(true);
                    login.setBackgroundColor(Color.parseColor("#7D3C7A"));
                } else {
                    login.setEnabled(false);
                    login.setBackgroundColor(Color.GRAY);
                    SharedPreferences.Editor edit = sr_tc.edit();
                    edit.putBoolean("Agreed", false);
                    edit.commit();
                }
            }
        });

        // Restores the stored agreement; a missing key counts as not agreed. The listener above is
        // already attached, so a restore that changes the checkbox state also rewrites the
        // preference.
        if (sr_tc.contains("Agreed")) {
            if (sr_tc.getBoolean("Agreed", false)) {
                isAgreed.setChecked(true);
            } else {
                isAgreed.setChecked(false);
            }
        } else {
            isAgreed.setChecked(false);
        }

        // Needed because setChecked does not fire the listener when the state does not change, so
        // the button would otherwise keep its layout default.
        if (isAgreed.isChecked()) {
            login.setEnabled(true);
            login.setBackgroundColor(Color.parseColor("#7D3C7A"));
        } else {
            login.setEnabled(false);
            login.setBackgroundColor(Color.GRAY);
        }

        // Opens the dialer with the support number when GlobalVar reports phone permission.
        // Otherwise it asks with the tag "Call", and a grant under that tag starts nothing, so the
        // user has to tap again.
        contact_suuport.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (globalVarObj.CheckPhonePermissions()) {
                    Intent call = new Intent(Intent.ACTION_DIAL);
                    call.setData(Uri.parse("tel:" + globalVarObj.Contact_no_value));
                    startActivity(call);
                } else {
                    askPermission(Login.this, Manifest.permission.READ_PHONE_STATE, "Call");
                }

            }
        });
        // Checks the user id first, then the password, then phone, location and storage
        // permissions in that order; only when all pass does it call UserAuthorization.
        login.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    globalVarObj.getCleverTapAnalytics("login clicked");
                    globalVarObj.closeKeyboard(Login.this);

                    user_id_text = userId_lay.getEditText().getText().toString();
                    pwd_text = pwd_lay.getEditText().getText().toString();

                    // An empty user id puts the error on the user id field; the else-if below is
                    // reached only when the field is non-empty.
                    if (user_id_text.length() == 0) {
                        userId_lay.requestFocus();
                        userId_lay.getEditText().setError("Please enter UserID");
                    } else if (user_id_text.length() != 0) {
                        if (pwd_text.length() == 0) {
                            userId_lay.setError("");
                            userId_lay.clearFocus();
                            pwd_lay.getEditText().setError("Please enter Password");
                            pwd_lay.requestFocus();
                        } else {
                            pwd_lay.setError("");
                            pwd_lay.clearFocus();
                            userId_lay.clearFocus();
                            // The first missing permission is requested through askPermission. A
                            // grant there moves on to the next permission in the chain and finally
                            // calls UserAuthorization itself, so the user need not tap again.
                            if (globalVarObj.CheckPhonePermissions()) {
                                if (globalVarObj.CheckLocationPermissions()) {
                                    if (globalVarObj.CheckStoragePermissions()) {
                                        userId_lay.setErrorEnabled(false);
                                        pwd_lay.setErrorEnabled(false);

                                        IMEI = globalVarObj.getIMEI().toString();

                                        // "Y" is sent as the istnc agreement flag; this code runs
                                        // only when the button is enabled, which requires the
                                        // checkbox to be checked.
                                        UserAuthorization(user_id_text, pwd_text, IMEI, "Y");
                                    } else {
                                        askPermission(Login.this, Manifest.permission.READ_EXTERNAL_STORAGE, "Storage");
                                    }
                                } else {
                                    askPermission(Login.this, Manifest.permission.ACCESS_FINE_LOCATION, "Loc");
                                }
                            } else {
                                askPermission(Login.this, Manifest.permission.READ_PHONE_STATE, "Phone");
                            }
                        }
                    }
                } catch (RuntimeException e) {
                    Crashlytics.logException(e);
                    show_alert.Alert_oneButton(String_Values.RequestFailed_title, String_Values.RequestFailed_msg + e.getMessage(), R.mipmap.error_alert);
                }
            }
        });
        // Guest login replaces this screen with the contact form; the guest preferences checked in
        // onCreate are read from there on.
        guest_login.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                globalVarObj.getCleverTapAnalytics("guest login clicked");

                Intent i = new Intent(Login.this, Form.class);
                startActivity(i);
                finish();

            }
        });
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    /**
     * Method to make User Authorization by Entered UserId, PWD and IMEI..
     */
    public void UserAuthorization(final String user_id, final String password, final String IMEI, final String isAgree) {
        // Shown before the request is queued; both the success and error listeners dismiss it.
        pDialog.show();
        try {
            // All four requests in this class POST to the same Login_API_url and pick the server
            // operation through the "name" parameter.
            StringRequest strReq = new StringRequest(Request.Method.POST, globalVarObj.Login_API_url, new Response.Listener<String>() {
                @Override
                public void onResponse(String response) {
                    Log.d(TAG, response.toString());
                    pDialog.dismiss();
                    // Switched after the first reply so that later reuse of pDialog, for example
                    // by UpdateTokenDeviceDetails, shows the generic text.
                    pDialog.setMessage("Please Wait...");
                    // An empty body shows the request-failed alert and does not start the
                    // device-details step.
                    if (!response.equals("") && !response.equals(null)) {

                        responseList = response_parsing.getResponse(response.toString());
                        // On "Failure", the reply's message is matched case-insensitively against
                        // the codes in the error table. The first match shows its title and text,
                        // and setting j to the size ends the loop. If nothing matches, no alert
                        // appears.
                        if (responseList.get(0).getStatus().equalsIgnoreCase("Failure")) {
                            errorList = error_parsing.getError("ErrorCode.json");

                            for (int j = 0; j < errorList.size(); j++) {

                                if (responseList.get(0).getMessage().equalsIgnoreCase(errorList.get(j).getCode())) {
                                    show_alert.Alert_oneButton(errorList.get(j).getAlert_title(),
                                            errorList.get(j).getAlert_msg(), R.mipmap.error_alert);
                                    j = errorList.size();
                                }
                            }
                        } else if (responseList.get(0).getStatus().equalsIgnoreCase("Successfull")) {
                            try {
                                // The result must be a JSON array. getJSONObject(0) throws
                                // JSONException on an empty array, so an empty result is only
                                // printed and the login goes no further.
                                JSONArray jsonArray = new JSONArray(responseList.get(0).getResult().toString());
                                jsonArray.getJSONObject(0);

                                for (int n = 0; n < jsonArray.length(); n++) {
                                    final JSONObject jsonObj = jsonArray.getJSONObject(n);

                                    // Copies login_type, u_type, app_id and end_date from each
                                    // element into GlobalVar. AppId is a static field there, so it
                                    // is visible app-wide.
                                    globalVarObj.Login_type_chk = jsonObj.getString("login_type");
                                    globalVarObj.User_Type = jsonObj.getString("u_type");
                                    GlobalVar.AppId = jsonObj.getString("app_id").toString();
                                    globalVarObj.EndDate = jsonObj.getString("end_date").toString();

                                    // Repoints the shared sr_flag field at the CHK_LOGIN_TYPE
                                    // file, not at the file that holds "LoggedIn".
                                    sr_flag = getSharedPreferences(CHK_LOGIN_TYPE, Context.MODE_PRIVATE);
                                    SharedPreferences.Editor edit = sr_flag.edit();
                                    edit.putString("LOGIN_TYPE", globalVarObj.Login_type_chk);
                                    edit.commit();

                                    SharedPreferences sr = getSharedPreferences(Pwd_Value, Context.MODE_PRIVATE);
                                    SharedPreferences.Editor edit1 = sr.edit();
                                    // passwordDigest draws a new random salt on every call, so the
                                    // stored value changes with each login even when the password
                                    // is the same.
                                    edit1.putString("Pwd_Value", passwordDigest(password));
                                    edit1.commit();

                                    // The loop keeps overwriting Token, so the token of the last
                                    // row returned by getAllContacts is sent. If the table is
                                    // empty, Token keeps its earlier value, which is null on a
                                    // first run.
                                    db = new DatabaseHandler_Login(Login.this);
                                    List<Data_db_Login> contacts = db.getAllContacts();
                                    for (Data_db_Login cn : contacts) {
                                        Token = cn.getToken();
                                    }
                                    // Starts the second request once for each element; a
                                    // one-element result gives exactly one device-details request.
                                    UpdateTokenDeviceDetails(GlobalVar.AppId, user_id, Token);

                                    db.close();
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        } else {
                            show_alert.Alert_oneButton(String_Values.RequestFailed_title, String_Values.RequestFailed_msg, R.mipmap.error_alert);
                        }
                    } else {
                        show_alert.Alert_oneButton(String_Values.RequestFailed_title, String_Values.RequestFailed_msg, R.mipmap.error_alert);
                    }
                }
            }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    show_alert.Alert_oneButton(String_Values.RequestFailed_title, String_Values.RequestFailed_msg, R.mipmap.error_alert);
                    VolleyLog.d(TAG, "Error: " + error.getMessage());
                    pDialog.dismiss();
                }
            }) {
                @Override
                protected Map<String, String> getParams() {
                    Map<String, String> params = new HashMap<String, String>();
                    params.put("name", globalVarObj.AUTH_API_URL_NAME_PARAM);
                    params.put("uid", user_id);
                    params.put("pwd", password);
                    params.put("imei", IMEI);
                    params.put("istnc", isAgree);
                    return params;
                }
            };
            // The timeout from GlobalVar is in milliseconds; the retry count and backoff
            // multiplier are Volley's defaults.
            int socketTimeout = globalVarObj.TIME_OUT_For_Volley_Request;
            RetryPolicy policy = new DefaultRetryPolicy(socketTimeout, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT);
            strReq.setRetryPolicy(policy);
            // Queued on the application-wide request queue; the reply is handled by the listeners
            // above.
            GlobalVar.getInstance().addToRequestQueue(strReq, tag_string_req);
        } catch (RuntimeException e) {
            Log.e("ERROR", e.getMessage(), e);
            Crashlytics.logException(e);
            show_alert.Alert_oneButton(String_Values.RequestFailed_title, String_Values.RequestFailed_msg, R.mipmap.error_alert);
        }
    }

    /**
     * Collects device facts into fields, one step per try block, so a failing step becomes "NF"
     * instead of stopping the request. Spaces are replaced with "%20" in each value, then
     * everything is posted together with the FCM token.
     */
    public void UpdateTokenDeviceDetails(final String app_id, final String user_id, final String token) {
        try {
            // getTotalRAM gives strings such as "3.63GB"; if it throws, for example on a line with
            // no digits, the value is "NF".
            RAMSize = getTotalRAM().toString();
            RAMSize = RAMSize.replace(" ", "%20");

        } catch (RuntimeException e) {
            System.out.println("@&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&& " + e.getMessage());
            RAMSize = "NF";
        }

        try {
            DeviceName = getDeviceName().toString();
        } catch (RuntimeException e) {
            System.out.println("@&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&& " + e.getMessage());
            DeviceName = "NF";
        }

        try {
            // Reading the telephony device id without phone permission throws a SecurityException,
            // which is a RuntimeException, so the IMEI becomes "NF".
            IMEI = getDeviceId_2();
            IMEI = IMEI.replace(" ", "%20");
        } catch (RuntimeException e) {
            System.out.println("@&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&& " + e.getMessage());
            IMEI = "NF";
        }

        try {
            // Fills metrics with the default display's pixel size, which the two steps below read.
            metrics = new DisplayMetrics();
            display = getWindowManager().getDefaultDisplay();
            display.getMetrics(metrics);
        } catch (RuntimeException e) {
            System.out.println("@&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&& " + e.getMessage());
        }

        try {
            screenwidth = metrics.widthPixels;
        } catch (RuntimeException e) {
            System.out.println("@&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&& " + e.getMessage());
            screenwidth = 0;
        }

        try {
            screenheight = metrics.heightPixels;
        } catch (RuntimeException e) {
            System.out.println("@&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&& " + e.getMessage());
            screenheight = 0;
        }

        // Maps the density constant to a bucket label. For example, 420 dpi gives "XXHDPI", 280
        // dpi gives "XHDPI", and TV density gives "HDPI". A density with no case leaves
        // screen_width, screen_height and ScreenDensity null.
        final int DPI = getResources().getDisplayMetrics().densityDpi;

        switch (DPI) {

            case DisplayMetrics.DENSITY_LOW:
                try {
                    screen_width = String.valueOf(screenwidth);
                    screen_height = String.valueOf(screenheight);
                    ScreenDensity = "LDPI";
                } catch (RuntimeException e) {
                    System.out.println("@&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&& " + e.getMessage());
                    screen_height = "NF";
                    screen_width = "NF";
                    ScreenDensity = "NF";
                }
                break;
            case DisplayMetrics.DENSITY_MEDIUM:
                try {
                    screen_width = String.valueOf(screenwidth);
                    screen_height = String.valueOf(screenheight);
                    ScreenDensity = "MDPI";
                } catch (RuntimeException e) {
                    System.out.println("@&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&& " + e.getMessage());
                    screen_height = "NF";
                    screen_width = "NF";
                    ScreenDensity = "NF";
                }
                break;
            // TV density falls through to the HDPI case.
            case DisplayMetrics.DENSITY_TV:
                //Break intentionally missed
            case DisplayMetrics.DENSITY_HIGH:
                try {
                    screen_width = String.valueOf(screenwidth);
                    screen_height = String.valueOf(screenheight);
                    ScreenDensity = "HDPI";
                } catch (RuntimeException e) {
                    System.out.println("@&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&& " + e.getMessage());
                    screen_height = "NF";
                    screen_width = "NF";
                    ScreenDensity = "NF";
                }
                break;

            // XHIGH falls through to the 280 case, and both are labelled "XHDPI".
            case DisplayMetrics.DENSITY_XHIGH:
                //Break intentionally missed
            case DisplayMetrics.DENSITY_280:
                try {
                    screen_width = String.valueOf(screenwidth);
                    screen_height = String.valueOf(screenheight);
                    ScreenDensity = "XHDPI";
                } catch (RuntimeException e) {
                    System.out.println("@&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&& " + e.getMessage());
                    screen_height = "NF";
                    screen_width = "NF";
                    ScreenDensity = "NF";
                }
                break;
            // XXXHIGH falls through to the 560 case, and both are labelled "XXXHDPI".
            case DisplayMetrics.DENSITY_XXXHIGH:
                //Break intentionally missed
            case DisplayMetrics.DENSITY_560:
                try {
                    screen_width = String.valueOf(screenwidth);
                    screen_height = String.valueOf(screenheight);
                    ScreenDensity = "XXXHDPI";
                } catch (RuntimeException e) {
                    System.out.println("@&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&& " + e.getMessage());
                    screen_height = "NF";
                    screen_width = "NF";
                    ScreenDensity = "NF";
                }
                break;
            // 400, XXHIGH, 360 and 420 all fall through to the one case that labels them "XXHDPI".
            case DisplayMetrics.DENSITY_400:
                //Break intentionally missed
            case DisplayMetrics.DENSITY_XXHIGH:
                //Break intentionally missed
            case DisplayMetrics.DENSITY_360:
                //Break intentionally missed
            case DisplayMetrics.DENSITY_420:
                try {
                    screen_width = String.valueOf(screenwidth);
                    screen_height = String.valueOf(screenheight);
                    ScreenDensity = "XXHDPI";
                } catch (RuntimeException e) {
                    System.out.println("@&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&& " + e.getMessage());
                    screen_height = "NF";
                    screen_width = "NF";
                    ScreenDensity = "NF";
                }
                break;
        }

        try {
            Android_version = getAndroidVersion().toString();
            Android_version = Android_version.replace(" ", "%20");
        } catch (RuntimeException e) {
            System.out.println("@&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&& " + e.getMessage());
            Android_version = "NF";
        }

        try {
            // SDK_INT is an int, so the "%20" replacement below never changes it.
            int currentapiVersion = android.os.Build.VERSION.SDK_INT;
            Android_APILevel = String.valueOf(currentapiVersion);
            Android_APILevel = Android_APILevel.replace(" ", "%20");
        } catch (RuntimeException e) {
            System.out.println("@&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&& " + e.getMessage());
            Android_APILevel = "NF";
        }

        try {
            // Build.MODEL is sent as the "modal" parameter.
            Model_No = android.os.Build.MODEL;
            Model_No = Model_No.replace(" ", "%20");
        } catch (RuntimeException e) {
            System.out.println("@&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&& " + e.getMessage());
            Model_No = "NF";
        }

        // GPS off gives "0.0" for both coordinates. GPS on asks AppLocationService for a GPS fix,
        // and a null fix also gives "0.0". An exception, such as missing location permission,
        // gives "NF".
        try {
            LocationManager lm = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
            boolean gps_enabled = lm.isProviderEnabled(LocationManager.GPS_PROVIDER);

            if (!gps_enabled) {
                LAT = "0.0";
                LNG = "0.0";
            } else if (gps_enabled) {
                AppLocationService appLocationService = new AppLocationService(this);
                Location gpsLocation = appLocationService.getLocation(LocationManager.GPS_PROVIDER);

                if (gpsLocation != null) {
                    double latitude = gpsLocation.getLatitude();
                    double longitude = gpsLocation.getLongitude();
                    LAT = String.valueOf(latitude);
                    LNG = String.valueOf(longitude);
                    LAT = LAT.replace(" ", "%20");
                    LNG = LNG.replace(" ", "%20");
                } else {
                    LAT = "0.0";
                    LNG = "0.0";
                }
            }
        } catch (RuntimeException e) {
            System.out.println("@&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&& " + e.getMessage());
            LAT = "NF";
            LNG = "NF";
        }

        // Runs after the density switch so that a null left by an unmatched density throws here.
        // That sets all four values, including DeviceName, to "NF".
        try {
            DeviceName = DeviceName.replace(" ", "%20");
            screen_width = screen_width.replace(" ", "%20");
            screen_height = screen_height.replace(" ", "%20");
            ScreenDensity = ScreenDensity.replace(" ", "%20");
        } catch (RuntimeException e) {
            DeviceName = "NF";
            screen_width = "NF";
            screen_height = "NF";
            ScreenDensity = "NF";
            System.out.println("@&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&& " + e.getMessage());
        }

        try {
            // Reuses the shared dialog with the generic message while the device-details request
            // runs.
            pDialog.setMessage("Please Wait...");
            pDialog.show();
            StringRequest strReq = new StringRequest(Request.Method.POST, globalVarObj.Login_API_url, new Response.Listener<String>() {
                @Override
                public void onResponse(String response) {
                    Log.d(TAG, response.toString());
                    pDialog.dismiss();

                    // Uses the same status handling as UserAuthorization, except that the failure
                    // loop below has no early exit: every error-table entry whose code matches
                    // shows its own alert.
                    if (!response.equals("") && !response.equals(null)) {
                        responseList = response_parsing.getResponse(response.toString());
                        if (responseList.get(0).getStatus().equalsIgnoreCase("Failure")) {
                            errorList = error_parsing.getError("ErrorCode.json");

                            for (int j = 0; j < errorList.size(); j++) {
                                if (responseList.get(0).getMessage().equalsIgnoreCase(errorList.get(j).getCode())) {
                                    show_alert.Alert_oneButton(errorList.get(j).getAlert_title(),
                                            errorList.get(j).getAlert_msg(), R.mipmap.error_alert);
                                }
                            }
                        } else if (responseList.get(0).getStatus().equalsIgnoreCase("Successfull")) {
                            // Stores the token, user id and app id as a new row in the login
                            // database, which the next login reads its token from.
                            db.addContact(new Data_db_Login(token, user_id, GlobalVar.AppId));
                            try {
                                // Each element is expected to have "download", "path",
                                // "device_base" and "internet". The last two are only read, so a
                                // missing key throws JSONException and ends the loop.
                                JSONArray jsonArray = new JSONArray(responseList.get(0).getResult().toString());
                                jsonArray.getJSONObject(0);

                                for (int n = 0; n < jsonArray.length(); n++) {
                                    JSONObject jsonObj = jsonArray.getJSONObject(n);

                                    String download = jsonObj.getString("download");
                                    String path = jsonObj.getString("path");
                                    jsonObj.getString("device_base");
                                    jsonObj.getString("internet");

                                    // Only "Y" with a path starts the download. Any other value
                                    // shows the generic alert, and the LoggedIn flag is not set.
                                    if (download.equalsIgnoreCase("Y")) {
                                        if (path != null) {
                                            try {
                                                DownloadZipfile download_obj;
                                                download_obj = new DownloadZipfile();
                                                // Runs asynchronously, so the login continues in
                                                // DownloadZipfile and UnZipTask, which set LoggedIn
                                                // and open the main app.
                                                download_obj.execute(path);
                                            } catch (RuntimeException e) {
                                                try {
                                                    show_alert.Alert_oneButton(String_Values.RequestFailed_title, String_Values.RequestFailed_msg, R.mipmap.error_alert);
                                                } catch (RuntimeException e1) {
                                                    show_alert.Alert_oneButton(String_Values.RequestFailed_title, String_Values.RequestFailed_msg, R.mipmap.error_alert);
                                                    Crashlytics.logException(e1);
                                                }
                                            }
                                        } else {
                                            try {
                                                show_alert.Alert_oneButton(String_Values.RequestFailed_title, String_Values.RequestFailed_msg, R.mipmap.error_alert);
                                            } catch (RuntimeException e) {
                                                show_alert.Alert_oneButton(String_Values.RequestFailed_title, String_Values.RequestFailed_msg, R.mipmap.error_alert);
                                                Crashlytics.logException(e);
                                            }
                                        }
                                    } else {
                                        try {
                                            show_alert.Alert_oneButton(String_Values.RequestFailed_title, String_Values.RequestFailed_msg, R.mipmap.error_alert);
                                        } catch (RuntimeException e) {
                                            Crashlytics.logException(e);
                                            show_alert.Alert_oneButton(String_Values.RequestFailed_title, String_Values.RequestFailed_msg, R.mipmap.error_alert);
                                        }
                                    }
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        } else {
                            show_alert.Alert_oneButton(String_Values.RequestFailed_title, String_Values.RequestFailed_msg, R.mipmap.error_alert);
                        }
                    } else {
                        show_alert.Alert_oneButton(String_Values.RequestFailed_title, String_Values.RequestFailed_msg, R.mipmap.error_alert);
                    }
                }
            }, new Response.ErrorListener() {
                // Unlike the authorization error listener, this one also reports the Volley error
                // to Crashlytics.
                @Override
                public void onErrorResponse(VolleyError error) {
                    Crashlytics.logException(error);
                    show_alert.Alert_oneButton(String_Values.RequestFailed_title, String_Values.RequestFailed_msg, R.mipmap.error_alert);
                    VolleyLog.d(TAG, "Error: " + error.getMessage());
                    pDialog.dismiss();
                }
            }) {

                @Override
                protected Map<String, String> getParams() {
                    Map<String, String> params = new HashMap<String, String>();
                    params.put("name", globalVarObj.Update_FCM_Device_Detail_API_URl_NAME_PARAM);
                    params.put("uid", user_id);
                    params.put("appid", app_id);
                    params.put("fcm_token", token);
                    params.put("imei", IMEI);
                    params.put("modal", Model_No);
                    params.put("brand", DeviceName);
                    params.put("android_ver", Android_version);
                    params.put("api", Android_APILevel);
                    params.put("ram", RAMSize);
                    params.put("height", screen_height);
                    params.put("width", screen_width);
                    params.put("reso", ScreenDensity);
                    params.put("lat", LAT);
                    params.put("long", LNG);
                    return params;
                }
            };

            int socketTimeout = globalVarObj.TIME_OUT_For_Volley_Request;
            RetryPolicy policy = new DefaultRetryPolicy(socketTimeout, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT);
            strReq.setRetryPolicy(policy);
            GlobalVar.getInstance().addToRequestQueue(strReq, tag_string_req);
        } catch (RuntimeException e) {
            Log.e("ERROR", e.getMessage(), e);
            show_alert.Alert_oneButton(String_Values.RequestFailed_title, String_Values.RequestFailed_msg, R.mipmap.error_alert);
        }
    }

    public String getTotalRAM() {

        // "#.##" keeps at most two decimals and drops trailing zeros, so 2.0 prints as "2".
        DecimalFormat twoDecimalForm = new DecimalFormat("#.##");

        String lastValue = "";
        RandomAccessFile reader = null;
        String load = null;
        try {
            // The first line of /proc/meminfo is the total memory, given in kB.
            reader = new RandomAccessFile("/proc/meminfo", "r");
            load = reader.readLine();

            // Get the Number value from the string
            Pattern p = Pattern.compile("(\\d+)");
            Matcher m = p.matcher(load);
            String value = "";
            // Keeps the last run of digits on the line. For "MemTotal: 3801920 kB" that is
            // 3801920, which is about 3712.8 MB and 3.6258 GB, so the result is "3.63GB".
            while (m.find()) {
                value = m.group(1);
            }
            reader.close();


            // If the line has no digits, value stays "" and parseDouble throws a
            // NumberFormatException, which is not caught here; UpdateTokenDeviceDetails turns it
            // into "NF".
            double totRam = Double.parseDouble(value);
            double mb = totRam / 1024.0;
            double gb = totRam / 1048576.0;
            double tb = totRam / 1073741824.0;

            // Picks the largest unit whose value is above 1, falling back to kB for values of 1024
            // kB or less.
            if (tb > 1) {
                lastValue = twoDecimalForm.format(tb).concat("TB");
            } else if (gb > 1) {
                lastValue = twoDecimalForm.format(gb).concat("GB");
            } else if (mb > 1) {
                lastValue = twoDecimalForm.format(mb).concat("MB");
            } else {
                lastValue = twoDecimalForm.format(totRam).concat("KB");
            }
        } catch (IOException ex) {
            ex.printStackTrace();
        }

        return lastValue;
    }

    /**
     * Avoids repeating the maker when the model already starts with it, using a case-sensitive
     * check. Maker "abc" with model "abc X1" gives "Abc X1"; maker "abc" with model "X1" gives
     * "Abc X1" as well.
     */
    public String getDeviceName() {
        String manufacturer = Build.MANUFACTURER;
        String model = Build.MODEL;
        if (model.startsWith(manufacturer)) {
            return capitalize(model);
        } else {
            return capitalize(manufacturer) + " " + model;
        }
    }

    private String getAndroidVersion() {
        return Build.VERSION.RELEASE;
    }

    /**
     * Returns "" for null or empty input and upper-cases only the first character; "abc def"
     * becomes "Abc def".
     */
    private String capitalize(String s) {
        if (s == null || s.length() == 0) {
            return "";
        }
        char first = s.charAt(0);
        if (Character.isUpperCase(first)) {
            return s;
        } else {
            return Character.toUpperCase(first) + s.substring(1);
        }
    }

    /**
     * Prefers the telephony device id and uses Settings.Secure.ANDROID_ID when that is null.
     * GetIMEIFromServer compares this value with the one the server returns.
     */
    private String getDeviceId_2() {
        TelephonyManager mTelephony = (TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE);
        String deviceId = "";
        if (mTelephony.getDeviceId() != null) {
            deviceId = mTelephony.getDeviceId();
        } else {
            deviceId = Settings.Secure.getString(getApplicationContext().getContentResolver(),
                    Settings.Secure.ANDROID_ID);
        }
        return deviceId;
    }

    /** A salted one-way PBKDF2 digest of the password ("salt:hash" in Base64), so the stored login holds no password. */
    static String passwordDigest(String password) {
        try {
            // Uses a 16-byte random salt, 10000 PBKDF2 iterations and a 256-bit key, which gives
            // 32 hash bytes. Without line wrapping, the salt encodes to 24 Base64 characters and
            // the hash to 44, so the result is 69 characters including the colon. Checking a
            // password means splitting at the colon and deriving again with the same parameters.
            byte[] salt = new byte[16];
            new SecureRandom().nextBytes(salt);
            byte[] hash = SecretKeyFactory.getInstance("PBKDF2WithHmacSHA1")
                    .generateSecret(new PBEKeySpec(password.toCharArray(), salt, 10000, 256)).getEncoded();
            return Base64.encodeToString(salt, Base64.NO_WRAP) + ":" + Base64.encodeToString(hash, Base64.NO_WRAP);
        } catch (GeneralSecurityException e) {
            // A missing PBKDF2 algorithm surfaces as an unchecked IllegalStateException.
            throw new IllegalStateException(e);
        }
    }

    /**
     * Millisecond difference: positive when date1 is later. onCreate passes today first, so a
     * positive value means the expiry has passed.
     */
    public static long compareTo(final Date date1, final Date date2) {
        return date1.getTime() - date2.getTime();
    }

    public void unzip() throws IOException {
        // Replaces the download's progress dialog, already dismissed by the caller, with a
        // non-cancelable spinner that UnZipTask.onPostExecute dismisses.
        mProgressDialog = new ProgressDialog(this);
        mProgressDialog.setMessage("Retrieving Tour Details...");
        mProgressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        mProgressDialog.setCancelable(false);
        mProgressDialog.show();
        // The source and destination paths both come from GlobalVar, the same zip path
        // DownloadZipfile wrote to.
        new UnZipTask().execute(globalVarObj.ZipFIleStorePath(this), globalVarObj.UnZipFIleStorePath(this));
    }

    /**
     * Runs the extraction on a background thread and, only when it succeeds, records the login and
     * opens the main app. Any exception makes the task report false.
     */
    public class UnZipTask extends AsyncTask<String, Void, Boolean> {
        @Override
        protected Boolean doInBackground(String... params) {
            // Gives the worker thread a Looper if it has none; calling prepare a second time on a
            // thread would throw.
            if (Looper.myLooper() == null) Looper.prepare();
            String filePath = params[0];
            String destinationPath = params[1];
            File archive = new File(filePath);
            try {

                ZipFile zipfile = new ZipFile(archive);
                // Sends each archive entry through unzipEntry, which rejects any entry that
                // resolves outside the destination.
                for (Enumeration e = zipfile.entries(); e.hasMoreElements(); ) {
                    ZipEntry entry = (ZipEntry) e.nextElement();
                    unzipEntry(zipfile, entry, destinationPath);
                }
                zipfile.close();

                // After the entry walk, UnzipUtil is run on the same source and destination paths.
                UnzipUtil d = new UnzipUtil(globalVarObj.ZipFIleStorePath(Login.this), globalVarObj.UnZipFIleStorePath(Login.this));
                d.unzip();

            } catch (Exception e) {
                return false;
            }
            return true;
        }

        @Override
        protected void onPostExecute(Boolean result) {
            // Both branches dismiss the spinner; a failure shows the generic alert and leaves
            // LoggedIn unset, so the next launch shows the login form again.
            if (!result) {
                mProgressDialog.dismiss();
                show_alert.Alert_oneButton(String_Values.RequestFailed_title, String_Values.RequestFailed_msg, R.mipmap.error_alert);

            } else {
                mProgressDialog.dismiss();
                // Sets "LoggedIn" in the CHK_FLAG file, the flag onCreate checks to skip the login
                // form on later launches.
                sr_flag = getSharedPreferences(CHK_FLAG, Context.MODE_PRIVATE);
                SharedPreferences.Editor edit = sr_flag.edit();
                edit.putBoolean("LoggedIn", true);
                edit.commit();

                Intent intent = new Intent("main_app");
                intent.setPackage(getPackageName());
                startActivity(intent);
                finish();
            }
        }

        /**
         * Directory entries only create their directory. File entries get their parent directories
         * created, and then an input and an output stream are opened and closed; opening the
         * FileOutputStream creates or truncates the target file.
         */
        private void unzipEntry(ZipFile zipfile, ZipEntry entry, String outputDir) throws IOException {

            if (entry.isDirectory()) {
                createDir(resolveEntry(outputDir, entry));
                return;
            }

            File outputFile = resolveEntry(outputDir, entry);
            if (!outputFile.getParentFile().exists()) {
                createDir(outputFile.getParentFile());
            }

            BufferedInputStream inputStream = new BufferedInputStream(zipfile.getInputStream(entry));
            BufferedOutputStream outputStream = new BufferedOutputStream(new FileOutputStream(outputFile));

            outputStream.flush();
            outputStream.close();
            inputStream.close();

        }

        private File resolveEntry(String outputDir, ZipEntry entry) throws IOException {
            // Both paths are canonical, so ".." parts and symbolic links are resolved before the
            // check. With base "/a/x", an entry "../y" resolves to "/a/y", which does not start
            // with "/a/x/", so an IOException is thrown and the task reports false.
            File base = new File(outputDir).getCanonicalFile();
            File target = new File(base, entry.getName()).getCanonicalFile();
            String basePath = base.getPath();
            // The trailing separator stops a sibling such as "/a/xy" from passing as inside
            // "/a/x".
            String prefix = basePath.endsWith(File.separator) ? basePath : basePath + File.separator;
            if (!target.equals(base) && !target.getPath().startsWith(prefix)) {
                throw new IOException("Entry is outside of the target dir: " + entry.getName());
            }
            return target;
        }

        /**
         * An existing directory is a no-op. If mkdirs returns false, a RuntimeException is thrown,
         * which doInBackground catches and turns into a false result.
         */
        public void createDir(File dir) {
            if (dir.exists()) {
                return;
            }
            if (!dir.mkdirs()) {
                throw new RuntimeException("Can not create dir " + dir);
            }
        }
    }

    /**
     * Downloads the zip named in the device-details reply to GlobalVar's zip path and then hands
     * off to unzip(). Success is reported through the result field, not through the return value.
     */
    public class DownloadZipfile extends AsyncTask<String, String, String> {

        String result = "";
        AlertDialog.Builder alertDialog;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // Horizontal style, so the percentages published below appear as a progress bar.
            mProgressDialog = new ProgressDialog(Login.this);
            mProgressDialog.setMessage("Downloading Tour Details...");
            mProgressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
            mProgressDialog.setCancelable(false);
            mProgressDialog.show();
        }

        @Override
        protected String doInBackground(String... aurl) {
            try {
                if (Looper.myLooper() == null) Looper.prepare();
                URL url = new URL(aurl[0]);
                URLConnection conexion = url.openConnection();
                conexion.connect();
                // getContentLength is -1 when the server sends no length; the guard below then
                // skips progress updates. With a length of 2048000 and 512000 bytes read, the
                // update is "25".
                int lenghtOfFile = conexion.getContentLength();
                InputStream input = new BufferedInputStream(url.openStream());
                // Overwrites any earlier zip at that path.
                OutputStream output = new FileOutputStream(globalVarObj.ZipFIleStorePath(Login.this));
                byte data[] = new byte[1024];
                long total = 0;
                int count;
                while ((count = input.read(data)) != -1) {
                    total += count;
                    // total is a long, so total*100 does not overflow for large files before the
                    // division.
                    if (lenghtOfFile > 0) publishProgress("" + (int) ((total * 100) / lenghtOfFile));
                    output.write(data, 0, count);
                }
                output.close();
                input.close();
                result = "true";
            } catch (Exception e) {
                Crashlytics.logException(e);
                result = "false";
            }
            return null;
        }

        @Override
        protected void onProgressUpdate(String... progress) {
            // Progress arrives as strings and is parsed back to an int for the dialog.
            Log.d("ANDRO_ASYNC", progress[0]);
            mProgressDialog.setProgress(Integer.parseInt(progress[0]));
        }

        @Override
        protected void onPostExecute(String unused) {
            // Dismissed here because unzip() creates its own spinner dialog.
            mProgressDialog.dismiss();
            if (result.equalsIgnoreCase("true")) {
                try {
                    // An IOException from unzip() sets result to "false" and is printed; no alert
                    // is shown on that path.
                    unzip();
                } catch (IOException e) {
                    result = "false";
                    e.printStackTrace();
                }
            } else {
                mProgressDialog.dismiss();
                show_alert.Alert_oneButton(String_Values.RequestFailed_title, String_Values.RequestFailed_msg, R.mipmap.error_alert);
            }
        }
    }

    /**
     * Opens the main app through the package-restricted "main_app" action and finishes the login
     * screen.
     */
    public void login_typeOnReopenApp() {
        Intent intent = new Intent("main_app");
        intent.setPackage(getPackageName());
        startActivity(intent);
        finish();
    }

    /**
     * A non-cancelable guest expiry alert. "Ok" finishes the activity and ends the process with
     * System.exit(0); "Call Us" opens the dialer with the support number, which ACTION_DIAL allows
     * without call permission, and then finishes.
     */
    public void GuestDateOverAlert() {
        AlertDialog.Builder alert = new AlertDialog.Builder(this);
        alert.setCancelable(false);
        alert.setTitle(String_Values.Guest_AppNotValid_title);
        alert.setMessage(String_Values.Guest_AppNotValid_msg);
        alert.setIcon(R.mipmap.use_action);
        alert.setPositiveButton("Ok", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                finish();
                System.exit(0);
            }
        });

        alert.setNegativeButton("Call Us", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                Intent call = new Intent(Intent.ACTION_DIAL);
                call.setData(Uri.parse("tel:" + globalVarObj.Contact_no_value));
                startActivity(call);
                finish();
            }
        });
        alert.show();
    }

    /**
     * Asks the server for the IMEI registered to an app id and user id, and opens the main app
     * only when it equals this device's id from getDeviceId_2. The request is queued with an empty
     * tag.
     */
    public void GetIMEIFromServer(final String appId, final String userId) {
        try {
            pDialog.show();

            StringRequest strReq = new StringRequest(Request.Method.POST, globalVarObj.Login_API_url, new Response.Listener<String>() {
                @Override
                public void onResponse(String response) {
                    Log.d(TAG, response.toString());
                    pDialog.dismiss();
                    pDialog.setMessage("Please Wait...");

                    if (!response.equals("") && !response.equals(null)) {

                        responseList = response_parsing.getResponse(response.toString());
                        if (responseList.get(0).getStatus().equalsIgnoreCase("Failure")) {
                            errorList = error_parsing.getError("ErrorCode.json");

                            for (int j = 0; j < errorList.size(); j++) {

                                if (responseList.get(0).getMessage().equalsIgnoreCase(errorList.get(j).getCode())) {
                                    show_alert.Alert_oneButton(errorList.get(j).getAlert_title(),
                                            errorList.get(j).getAlert_msg(), R.mipmap.error_alert);
                                    // Setting j to the size both ends the loop and stops the
                                    // fallback below from running after a match.
                                    j = errorList.size();
                                } else if (j == errorList.size() - 1) {
                                    show_alert.Alert_oneButton(String_Values.RequestFailed_title, String_Values.RequestFailed_msg, R.mipmap.error_alert);
                                }
                            }
                        } else if (responseList.get(0).getStatus().equalsIgnoreCase("Successfull")) {
                            try {
                                JSONArray jsonArray = new JSONArray(responseList.get(0).getResult().toString());
                                jsonArray.getJSONObject(0);

                                for (int n = 0; n < jsonArray.length(); n++) {
                                    JSONObject jsonObj = jsonArray.getJSONObject(n);
                                    String IMEI = jsonObj.getString("imei");
                                    String DeviceID = getDeviceId_2();

                                    // Each result element is checked; an element that matches
                                    // opens the main app, and an element that differs shows the
                                    // invalid-IMEI alert.
                                    if (IMEI.equals(DeviceID)) {
                                        Intent intent = new Intent("main_app");
                                        intent.setPackage(getPackageName());
                                        startActivity(intent);
                                        finish();

                                    } else {
                                        show_alert.Alert_oneButton(String_Values.InvalidIMEI_title, String_Values.InvalidIMEI_msg, R.mipmap.error_alert);
                                    }
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        } else {
                            show_alert.Alert_oneButton(String_Values.RequestFailed_title, String_Values.RequestFailed_msg, R.mipmap.error_alert);
                        }
                    } else {
                        show_alert.Alert_oneButton(String_Values.RequestFailed_title, String_Values.RequestFailed_msg, R.mipmap.error_alert);
                    }
                }
            }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    show_alert.Alert_oneButton(String_Values.RequestFailed_title, String_Values.RequestFailed_msg, R.mipmap.error_alert);
                    VolleyLog.d(TAG, "Error: " + error.getMessage());
                    pDialog.dismiss();
                }
            }) {

                @Override
                protected Map<String, String> getParams() {
                    Map<String, String> params = new HashMap<String, String>();
                    params.put("name", globalVarObj.GETIMEI_API_URl_NAME_PARAM);
                    params.put("appid", appId);
                    params.put("uid", userId);
                    return params;
                }
            };

            int socketTimeout = globalVarObj.TIME_OUT_For_Volley_Request;
            RetryPolicy policy = new DefaultRetryPolicy(socketTimeout, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT);
            strReq.setRetryPolicy(policy);
            GlobalVar.getInstance().addToRequestQueue(strReq, "");
        } catch (RuntimeException e) {
            Crashlytics.logException(e);
            show_alert.Alert_oneButton(String_Values.RequestFailed_title, String_Values.RequestFailed_msg, R.mipmap.error_alert);
        }
    }

    /**
     * Asks the server for the end date of an app id and user id; any successful reply that parses
     * as a JSON array opens the main app. The request is queued with an empty tag.
     */
    public void GetEND_DateFromServer(final String appId, final String userId) {
        try {
            pDialog.show();

            StringRequest strReq = new StringRequest(Request.Method.POST, globalVarObj.Login_API_url, new Response.Listener<String>() {
                @Override
                public void onResponse(String response) {
                    Log.d(TAG, response.toString());
                    pDialog.dismiss();
                    pDialog.setMessage("Please Wait...");

                    if (!response.equals("") && !response.equals(null)) {

                        responseList = response_parsing.getResponse(response.toString());
                        if (responseList.get(0).getStatus().equalsIgnoreCase("Failure")) {
                            errorList = error_parsing.getError("ErrorCode.json");

                            // This loop has no early exit: each error-table entry shows either the
                            // mapped alert, when its code matches, or the generic alert.
                            for (int j = 0; j < errorList.size(); j++) {

                                if (responseList.get(0).getMessage().equalsIgnoreCase(errorList.get(j).getCode())) {
                                    show_alert.Alert_oneButton(errorList.get(j).getAlert_title(),
                                            errorList.get(j).getAlert_msg(), R.mipmap.error_alert);
                                } else {
                                    show_alert.Alert_oneButton(String_Values.RequestFailed_title, String_Values.RequestFailed_msg, R.mipmap.error_alert);
                                }
                            }
                        } else if (responseList.get(0).getStatus().equalsIgnoreCase("Successfull")) {
                            try {
                                JSONArray jsonArray = new JSONArray(responseList.get(0).getResult().toString());
                                // The main app is opened as soon as the result parses as a JSON
                                // array, before any element is read.
                                Intent intent = new Intent("main_app");
                                intent.setPackage(getPackageName());
                                startActivity(intent);
                                finish();

                                jsonArray.getJSONObject(0);

                                for (int n = 0; n < jsonArray.length(); n++) {
                                    jsonArray.getJSONObject(n);
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        } else {
                            show_alert.Alert_oneButton(String_Values.RequestFailed_title, String_Values.RequestFailed_msg, R.mipmap.error_alert);
                        }
                    } else {
                        show_alert.Alert_oneButton(String_Values.RequestFailed_title, String_Values.RequestFailed_msg, R.mipmap.error_alert);
                    }
                }
            }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    // Reports the Volley error to Crashlytics before showing the generic alert.
                    Crashlytics.logException(error);

                    show_alert.Alert_oneButton(String_Values.RequestFailed_title, String_Values.RequestFailed_msg, R.mipmap.error_alert);
                    VolleyLog.d(TAG, "Error: " + error.getMessage());
                }
            }) {

                @Override
                protected Map<String, String> getParams() {
                    Map<String, String> params = new HashMap<String, String>();
                    params.put("name", globalVarObj.GETEndDate_API_URl_NAME_PARAM);
                    params.put("appid", appId);
                    params.put("uid", userId);
                    return params;
                }
            };

            int socketTimeout = globalVarObj.TIME_OUT_For_Volley_Request;
            RetryPolicy policy = new DefaultRetryPolicy(socketTimeout, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT);
            strReq.setRetryPolicy(policy);
            GlobalVar.getInstance().addToRequestQueue(strReq, "");
        } catch (RuntimeException e) {
            Crashlytics.logException(e);
            show_alert.Alert_oneButton(String_Values.RequestFailed_title, String_Values.RequestFailed_msg, R.mipmap.error_alert);
        }
    }

    /**
     * Requests the given permission; on success chains to the next required permission
     * and finally starts the login.
     */
    public void askPermission(final Context context, String Permission, final String from) {
        // The tags are "Phone", "Loc", "Storage" and "Call". On a grant, Phone moves on to
        // location, Loc moves on to storage, and Storage starts UserAuthorization; "Call" starts
        // nothing. On a denial, a dialog explains the need and its "Allow" asks again. If the
        // system will not ask again, Alert_OpenPermission is shown.
        permissionHelper.check(Permission)
                .onSuccess(new Runnable() {
                    @Override
                    public void run() {

                        if (from.equalsIgnoreCase("Phone")) {
                            askPermission(context, Manifest.permission.ACCESS_FINE_LOCATION, "Loc");
                        }
                        if (from.equalsIgnoreCase("Loc")) {
                            askPermission(context, Manifest.permission.READ_EXTERNAL_STORAGE, "Storage");
                        }
                        if (from.equalsIgnoreCase("Storage")) {
                            // Uses the user id and password captured at the last login tap, since
                            // this runs from a permission callback rather than from the button.
                            IMEI = globalVarObj.getIMEI().toString();

                            UserAuthorization(user_id_text, pwd_text, IMEI, "Y");
                        }
                    }
                })
                .onFailure(new Runnable() {
                    @Override
                    public void run() {
                        // A denied "Call" request is re-asked under the "Phone" tag, so a later
                        // grant continues into the login chain rather than opening the dialer.
                        if (from.equalsIgnoreCase("Phone") || from.equalsIgnoreCase("Call")) {
                            new AlertDialog.Builder(context)
                                    .setMessage(String_Values.PhonePermission)
                                    .setPositiveButton("Allow", new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {
                                            askPermission(context, Manifest.permission.READ_PHONE_STATE, "Phone");
                                        }
                                    })
                                    .setNegativeButton("No Thanks", new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {

                                        }
                                    })
                                    .show();
                        }
                        if (from.equalsIgnoreCase("Loc")) {
                            new AlertDialog.Builder(context)
                                    .setMessage(String_Values.LocPermission)
                                    .setPositiveButton("Allow", new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {
                                            askPermission(context, Manifest.permission.ACCESS_FINE_LOCATION, "Loc");
                                        }
                                    })
                                    .setNegativeButton("No Thanks", new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {

                                        }
                                    })
                                    .show();
                        }
                        if (from.equalsIgnoreCase("Storage")) {
                            new AlertDialog.Builder(context)
                                    .setMessage(String_Values.StoragePermission)
                                    .setPositiveButton("Allow", new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {
                                            askPermission(context, Manifest.permission.READ_EXTERNAL_STORAGE, "Storage");
                                        }
                                    })
                                    .setNegativeButton("No Thanks", new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {

                                        }
                                    })
                                    .show();
                        }
                    }
                })
                .onNeverAskAgain(new Runnable() {
                    @Override
                    public void run() {
                        if (from.equalsIgnoreCase("Phone") || from.equalsIgnoreCase("Call")) {
                            // Alert_OpenPermission is given the message for the permission that
                            // the system will no longer ask for.
                            show_alert.Alert_OpenPermission(context, String_Values.NeverAsk_PhonePermission);
                        }
                        if (from.equalsIgnoreCase("Loc")) {
                            show_alert.Alert_OpenPermission(context, String_Values.NeverAsk_LocPermission);
                        }
                        if (from.equalsIgnoreCase("Storage")) {
                            show_alert.Alert_OpenPermission(context, String_Values.NeverAsk_StoragePermission);
                        }
                    }
                })
                .run();
    }

    /**
     * Replaces the helper that onCreate created. Results delivered after this reach only the new
     * helper, so checks still pending on the old one get no callback.
     */
    public void setupPermissionHelper(Context context) {
        permissionHelper = new PermissionHelper((Activity) context);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // Forwards the system's permission results to the helper, which runs the onSuccess,
        // onFailure or onNeverAskAgain callback registered in askPermission.
        permissionHelper.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    @Override
    protected void onDestroy() {
        // Unsubscribes the helper before the activity is destroyed, so pending permission
        // callbacks do not run against a destroyed screen.
        permissionHelper.unsubscribe();
        super.onDestroy();
    }
}
