/*
 * The contact form: submit checks the fields, checks the connection, then posts the form to
 * Login_API_url. A successful reply either shows the thank-you alert, or, for a visitor, first
 * reads the guest id and expiry from the reply and downloads the sample tour on a worker thread.
 * An unsuccessful reply's code is looked up in ErrorCode.json. The visitor flag is set once in
 * onCreate, and it drives the "guest" parameter, what success does and where leaving goes.
 */
package com.pa.LoginAndFCMToken.ContactForm;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Patterns;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.crashlytics.android.Crashlytics;
import com.pa.Home_Screen.ShowAlerts;
import com.pa.LoginAndFCMToken.Login;
import com.pa.MaterialDesignHome.Home_Screen;
import com.pa.UnzipFiles.UnzipUtil;
import com.pa.UsingVolley.NetCheck.ConnectionDetector;
import com.pa.Utils.AlertMessages.String_Values;
import com.pa.Utils.Constants;
import com.pa.Utils.GlobalVar;
import com.pa.database.Response_GetSet;
import com.pa.database.UserInfo.Error_GetSet;
import com.pa.database.UserInfoDB_Parsing;
import com.pa.login_module.R;

import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Contact form, opened from the launcher (guest button), the home screen's drawer and group info.
 * Every caller finishes itself, so leaving goes to Login for a visitor and to Home_Screen
 * otherwise. A visitor (nobody logged in, no guest yet) is made a guest by the server's reply:
 * its sample tour is downloaded, the guest app id and expiry date are stored and the app opens
 * as Login does.
 */
public class Form extends Activity {

    EditText name, email, mobile, message;
    GlobalVar globalVar;
    ShowAlerts show_alert;
    ConnectionDetector cd;
    ProgressDialog pDialog;
    /**
     * Computed only in onCreate and never updated. It stays true after DownloadSampleTour stores
     * the guest, so ShowSubmitted still takes the visitor path.
     */
    boolean visitor;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.form);

        globalVar = (GlobalVar) getApplicationContext();
        show_alert = new ShowAlerts(this);
        cd = new ConnectionDetector(this);
        // Cannot be cancelled; it stays up during the request and the download, and each of their
        // outcomes dismisses it.
        pDialog = new ProgressDialog(this);
        pDialog.setMessage("Please Wait...");
        pDialog.setCancelable(false);

        SharedPreferences sr_flag = getSharedPreferences("chk_flag", Context.MODE_PRIVATE);
        SharedPreferences sr_guest = getSharedPreferences("GuestAppId", Context.MODE_PRIVATE);
        // The user is a visitor only when neither the LoggedIn flag nor a stored guest id exists.
        // A logged-in user or an existing guest gives false.
        visitor = !sr_flag.getBoolean("LoggedIn", false) && !sr_guest.contains("G_AppId");

        name = (EditText) findViewById(R.id.form_name);
        email = (EditText) findViewById(R.id.form_email);
        mobile = (EditText) findViewById(R.id.form_mobile);
        message = (EditText) findViewById(R.id.form_message);
        Button submit = (Button) findViewById(R.id.form_submit);
        TextView back = (TextView) findViewById(R.id.form_back);

        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The on-screen back label leaves the same way as the back key.
                onBackPressed();
            }
        });

        submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                globalVar.getCleverTapAnalytics("Contact form submit clicked");
                // Nothing is sent and no connection check is made until all four fields pass.
                if (isValid()) {
                    if (cd.isConnectingToInternet()) {
                        Submit(name.getText().toString().trim(), email.getText().toString().trim(),
                                mobile.getText().toString().trim(), message.getText().toString().trim());
                    } else {
                        show_alert.Alert_oneButton(String_Values.NoNetConnected_title, String_Values.NoNetConnected_msg, R.mipmap.error_alert);
                    }
                }
            }
        });
    }

    /**
     * Refuses the first empty or malformed field on the field itself.
     */
    boolean isValid() {
        // Checks stop at the first bad field, which gets the error and the focus; later fields are
        // not checked on that tap.
        if (name.getText().toString().trim().length() == 0) {
            name.setError("Please enter your name");
            name.requestFocus();
            return false;
        }
        if (!Patterns.EMAIL_ADDRESS.matcher(email.getText().toString().trim()).matches()) {
            email.setError("Please enter valid email id");
            email.requestFocus();
            return false;
        }
        // The number must be exactly ten digits after trimming. "9876543210" passes, but "98765
        // 43210" or "+919876543210" fails.
        if (!mobile.getText().toString().trim().matches("\\d{10}")) {
            mobile.setError("Please enter valid 10 digit mobile no.");
            mobile.requestFocus();
            return false;
        }
        if (message.getText().toString().trim().length() == 0) {
            message.setError("Please enter your message");
            message.requestFocus();
            return false;
        }
        return true;
    }

    public void Submit(final String user_name, final String mail, final String mobile_no, final String msg) {
        pDialog.show();
        // Volley sends getParams() as a form-encoded POST body; the response and error callbacks
        // both run on the main thread.
        StringRequest strReq = new StringRequest(Request.Method.POST, globalVar.Login_API_url, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                pDialog.dismiss();
                // An empty list means the reply could not be read, which shows the general failure
                // alert.
                List<Response_GetSet> responseList = new UserInfoDB_Parsing(Form.this, new ArrayList<Response_GetSet>(), "").getResponse(response);
                if (responseList.isEmpty()) {
                    show_alert.Alert_oneButton(String_Values.RequestFailed_title, String_Values.RequestFailed_msg, R.mipmap.error_alert);
                } else if (responseList.get(0).getStatus().equalsIgnoreCase("Successfull")) {
                    try {
                        if (visitor) {
                            // For a visitor, the result field is the text of a JSON array whose
                            // first object must hold G_AppId and Expiry. A missing key or
                            // unreadable text throws JSONException, which shows the general
                            // failure alert and stores nothing.
                            JSONObject guest = new JSONArray(responseList.get(0).getResult()).getJSONObject(0);
                            DownloadSampleTour(guest.getString("G_AppId"), guest.getString("Expiry"));
                        } else {
                            ShowSubmitted();
                        }
                    } catch (JSONException e) {
                        show_alert.Alert_oneButton(String_Values.RequestFailed_title, String_Values.RequestFailed_msg, R.mipmap.error_alert);
                    }
                } else {
                    // The reply's message is treated as an error code and matched in ShowFailure.
                    ShowFailure(responseList.get(0).getMessage());
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                pDialog.dismiss();
                show_alert.Alert_oneButton(String_Values.RequestFailed_title, String_Values.RequestFailed_msg, R.mipmap.error_alert);
            }
        }) {
            @Override
            protected Map<String, String> getParams() {
                Map<String, String> params = new HashMap<String, String>();
                params.put("name", "ContactForm");
                params.put("user_name", user_name);
                params.put("email", mail);
                params.put("mobile", mobile_no);
                params.put("message", msg);
                // The server is told "Y" only for a visitor, so only that reply is expected to
                // carry the guest data.
                params.put("guest", visitor ? "Y" : "N");
                params.put("appid", globalVar.getAppId());
                return params;
            }
        };
        // The timeout comes from GlobalVar, with Volley's default retry count and backoff.
        strReq.setRetryPolicy(new DefaultRetryPolicy(globalVar.TIME_OUT_For_Volley_Request,
                DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        GlobalVar.getInstance().addToRequestQueue(strReq, "");
    }

    /**
     * The guest's sample tour is downloaded and unzipped where Login puts a registered user's tour;
     * only then is the guest stored, so a failed download leaves the visitor a visitor.
     */
    void DownloadSampleTour(final String guestAppId, final String expiry) {
        // The download runs off the main thread because Android forbids network access there; the
        // dialog covers the screen meanwhile.
        pDialog.show();
        new Thread() {
            @Override
            public void run() {
                boolean done = false;
                try {
                    // For a guest id such as G1, the file fetched is Constants.SERVER +
                    // "tour/G1.zip".
                    InputStream in = new URL(Constants.SERVER + "tour/" + guestAppId + ".zip").openStream();
                    OutputStream out = new FileOutputStream(globalVar.ZipFIleStorePath(Form.this));
                    byte[] buffer = new byte[8192];
                    int count;
                    // Copies 8 KB at a time until read returns -1 at the end of the stream.
                    while ((count = in.read(buffer)) != -1) {
                        out.write(buffer, 0, count);
                    }
                    out.close();
                    in.close();
                    // The download and the unzip both must succeed before done becomes true.
                    new UnzipUtil(globalVar.ZipFIleStorePath(Form.this), globalVar.UnZipFIleStorePath(Form.this)).unzip();
                    done = true;
                } catch (IOException e) {
                    Crashlytics.logException(e);
                }
                // A final copy is needed for the inner Runnable to read the result.
                final boolean downloaded = done;
                // The dialog and the preferences are handled back on the main thread.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        pDialog.dismiss();
                        if (downloaded) {
                            // commit() writes synchronously, so the guest id and expiry are stored
                            // before the thank-you alert can open the app.
                            getSharedPreferences("GuestAppId", Context.MODE_PRIVATE).edit().putString("G_AppId", guestAppId).commit();
                            getSharedPreferences("ExpireDate", Context.MODE_PRIVATE).edit().putString("Expiry", expiry).commit();
                            ShowSubmitted();
                        } else {
                            show_alert.Alert_oneButton(String_Values.RequestFailed_title, String_Values.RequestFailed_msg, R.mipmap.error_alert);
                        }
                    }
                });
            }
        }.start();
    }

    /**
     * The alert of the server's error code from ErrorCode.json, or the general one.
     */
    void ShowFailure(String code) {
        // Codes are matched ignoring case and the first match wins. An unknown code shows the
        // general failure alert.
        List<Error_GetSet> errorList = new UserInfoDB_Parsing(this).getError("ErrorCode.json");
        for (Error_GetSet error : errorList) {
            if (error.getCode().equalsIgnoreCase(code)) {
                show_alert.Alert_oneButton(error.getAlert_title(), error.getAlert_msg(), R.mipmap.error_alert);
                return;
            }
        }
        show_alert.Alert_oneButton(String_Values.RequestFailed_title, String_Values.RequestFailed_msg, R.mipmap.error_alert);
    }

    void ShowSubmitted() {
        AlertDialog.Builder alert = new AlertDialog.Builder(this);
        alert.setCancelable(false);
        alert.setTitle(String_Values.ContactFormSubmit_title);
        alert.setMessage(String_Values.ContactFormSubmit_msg);
        alert.setIcon(R.mipmap.info_alert);
        alert.setPositiveButton("Ok", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                if (visitor) {
                    // A new guest goes on to the app through the implicit "main_app" action.
                    // setPackage limits it to this app, and finish() removes the form.
                    Intent intent = new Intent("main_app");
                    intent.setPackage(getPackageName());
                    startActivity(intent);
                    finish();
                } else {
                    // A registered user or an existing guest leaves the same way as back, to
                    // Home_Screen.
                    onBackPressed();
                }
            }
        });
        alert.show();
    }

    @Override
    public void onBackPressed() {
        // The callers have finished themselves, so this starts the screen to return to. CLEAR_TOP
        // reuses an instance already in the task rather than stacking a new one.
        Intent back = new Intent(this, visitor ? Login.class : Home_Screen.class);
        back.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(back);
        finish();
    }
}
