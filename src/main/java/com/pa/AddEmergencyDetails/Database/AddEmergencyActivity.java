/*
 * Shows the emergency contacts stored through DatabaseHandler_Emergency in a list and adds new
 * ones through a dialog. onCreate loads every row once. When there are none, it shows an
 * indefinite snackbar whose action opens the same add dialog as the floating button. OnPlusClick
 * opens the dialog only when GlobalVar reports phone permission; otherwise askPermission runs
 * PermissionHelper and calls OnPlusClick again on success. A valid entry is saved with an id taken
 * from a counter in the "CountEmer" shared preferences, and the list is then rebuilt from a new
 * getAllContacts query.
 */
package com.pa.AddEmergencyDetails.Database;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.design.widget.FloatingActionButton;
import android.support.design.widget.Snackbar;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.pa.MaterialDesignHome.Home_Screen;
import com.pa.UsingVolley.NetCheck.ConnectionDetector;
import com.pa.Utils.AlertMessages.String_Values;
import com.pa.Utils.GlobalVar;
import com.pa.Utils.RuntimePermissions.PermissionHelper;
import com.pa.Home_Screen.ShowAlerts;
import com.test.pa_traveldemo.R;

import java.util.ArrayList;
import java.util.List;

public class AddEmergencyActivity extends Activity {

    /**
     * alert_from_lib and show_alert are separate ShowAlerts instances: the first serves the
     * never-ask-again permission alert, the second the save-failure alert.
     */
    ShowAlerts alert_from_lib;
    RelativeLayout mainLay;
    ListView listView;
    ListAdapter_Emergency adapter;
    String place_name_text;
    public static final String Lat_Long_Data = "latlongdata";
    DatabaseHandler_Emergency db_handler;
    ImageButton back;
    TextView title;
    FloatingActionButton add;
    ConnectionDetector cd;
    boolean present;
    ProgressDialog pDialog;
    GlobalVar globalVar;
    PermissionHelper permissionHelper;
    com.pa.Home_Screen.ShowAlerts show_alert;
    String contact_no;
    /**
     * Last list read from the database; its size decides how the next contact id is chosen, and it
     * is reassigned after each save.
     */
    List<GetSet_AddEmergency> detail = new ArrayList<>();
    /**
     * Starting id for a new contact; nothing in this class changes it, so the first contact, and
     * any contact saved while the list is empty, gets id 0.
     */
    int count = 0;

    Snackbar snackbar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.add_emergency);

        pDialog = new ProgressDialog(this);
        db_handler = new DatabaseHandler_Emergency(this);
        show_alert = new com.pa.Home_Screen.ShowAlerts(this);
        cd = new ConnectionDetector(this);
        permissionHelper = new PermissionHelper(this);
        alert_from_lib = new ShowAlerts(this);

        // Connectivity is sampled once at creation and stored in present.
        present = cd.isConnectingToInternet();

        mainLay = (RelativeLayout) findViewById(R.id.mainLay_impcontact);
        back = (ImageButton) findViewById(R.id.list_backarrow_add_emer);
        title = (TextView) findViewById(R.id.list_title_add_emer);
        add = (FloatingActionButton) findViewById(R.id.add_button_emer);
        listView = (ListView) findViewById(R.id.show_list_dynamically_emer);

        // The cast requires the app's Application class to be GlobalVar, otherwise it throws
        // ClassCastException.
        globalVar=(GlobalVar) getApplicationContext();

        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent i = new Intent(AddEmergencyActivity.this, Home_Screen.class);
                // Unlike onBackPressed, the back arrow does not add CLEAR_TASK, so Home_Screen is
                // brought forward by CLEAR_TOP within the existing task.
                i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(i);
                finish();
            }
        });

        detail = db_handler.getAllContacts();
        // With no saved contacts the adapter is built but not attached; the list view gets an
        // adapter only after the first save in the dialog handler.
        if (detail.size() == 0) {
            adapter = new ListAdapter_Emergency(this, detail);
            String text = "No Contact Saved!\nClick on '+' icon to add Contact ";
            SpannableStringBuilder ssb = new SpannableStringBuilder()
                    .append(text);
            // The span covers the whole text, from 0 to text.length(), so the entire message is
            // drawn white.
            ssb.setSpan(new ForegroundColorSpan(Color.WHITE), 0, text.length(),
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            // LENGTH_INDEFINITE keeps the bar until it is dismissed, either by its Ok action,
            // which then opens the add dialog, or after a successful save.
            snackbar = Snackbar.make(mainLay, ssb,
                    Snackbar.LENGTH_INDEFINITE)
                    .setAction("Ok", new View.OnClickListener() {

                        @Override
                        public void onClick(View view) {
                            snackbar.dismiss();
                            OnPlusClick();
                        }
                    });

            snackbar.show();

        } else {
            adapter = new ListAdapter_Emergency(this, detail);
            listView.setAdapter(adapter);
        }

        add.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                OnPlusClick();
            }
        });

    }

    @Override
    public void onBackPressed() {
        Intent i = new Intent(this, Home_Screen.class);
        // CLEAR_TASK together with NEW_TASK clears the task before Home_Screen starts.
        i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(i);
        finish();
    }

    public void OnPlusClick() {
        // Without phone permission the dialog is not built at all, and the request flow below runs
        // instead.
        if(globalVar.CheckPhonePermissions()) {
            final Dialog dialog = new Dialog(this);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.setContentView(R.layout.ask_emergency);
            // Not cancelable, so back presses and outside touches do not close it; only Cancel or
            // a valid Done does.
            dialog.setCancelable(false);

            final EditText place_name = (EditText) dialog.findViewById(R.id.enter_name_addemer);
            final EditText countrycode = (EditText) dialog.findViewById(R.id.enter_cc_emer);
            final EditText mobile_no = (EditText) dialog.findViewById(R.id.enter_mobile_addemer);
            Button done = (Button) dialog.findViewById(R.id.add_emer);
            Button cancel = (Button) dialog.findViewById(R.id.cancel_emer);

            cancel.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                }
            });

            done.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    place_name_text = place_name.getText().toString();
                    // The country code and number are joined with no separator, so "1" and
                    // "5550001111" are stored as "15550001111".
                    contact_no = countrycode.getText().toString() + mobile_no.getText().toString();

                    // place name should not be empty
                    if (place_name_text.length() == 0) {
                        place_name.setError("Please fill Place name");
                    }
                    // correct cc
                    else if (countrycode.getText().length() == 0 || countrycode.getText().length() > 3) {
                        countrycode.setError("Please enter valid country code");
                    }
                    // correct mobile no
                    else if (mobile_no.getText().toString().length() < 10) {
                        mobile_no.setError("Please enter valid mobile no.");
                    } else {
                        dialog.dismiss();

                        try {
                            SharedPreferences sr_count = getSharedPreferences("CountEmer", MODE_PRIVATE);

                            if (detail.size() == 0) {

                            }

                            // Id choice, traced: with no stored "Value" key, the contact gets
                            // count (0) and 0 is stored. With the key present and a non-empty
                            // list, the stored value plus one is used and saved, so later contacts
                            // get 1, 2 and so on. With the key present but an empty list, the id
                            // goes back to count and is stored again.
                            if (sr_count.contains("Value")) {

                                if (detail.size() == 0) {
                                    db_handler.addContact(new GetSet_AddEmergency(count, place_name_text, contact_no));
                                    SharedPreferences sr = getSharedPreferences("CountEmer", MODE_PRIVATE);
                                    SharedPreferences.Editor edit = sr.edit();
                                    edit.putInt("Value", count);
                                    edit.commit();
                                } else {
                                    // sr_count and sr point at the same "CountEmer" preferences,
                                    // so this reads the value that the edit below overwrites.
                                    db_handler.addContact(new GetSet_AddEmergency(sr_count.getInt("Value", 0) + 1, place_name_text, contact_no));
                                    SharedPreferences sr = getSharedPreferences("CountEmer", MODE_PRIVATE);
                                    SharedPreferences.Editor edit = sr.edit();
                                    edit.putInt("Value", sr_count.getInt("Value", 0) + 1);
                                    edit.commit();
                                }

                            } else {

                                db_handler.addContact(new GetSet_AddEmergency(count, place_name_text, contact_no));
                                SharedPreferences sr = getSharedPreferences("CountEmer", MODE_PRIVATE);
                                SharedPreferences.Editor edit = sr.edit();
                                edit.putInt("Value", count);
                                edit.commit();

                            }

                        } catch (RuntimeException e) {
                            show_alert.Alert_OneButton_GoToHome(String_Values.RequestFailed_title,
                                    String_Values.RequestFailed_msg, R.mipmap.error_alert, AddEmergencyActivity.this);
                        }

                        adapter.notifyDataSetChanged();

                        // reload the list view with saved contacts
                        detail = db_handler.getAllContacts();
                        adapter = new ListAdapter_Emergency(AddEmergencyActivity.this, detail);
                        listView.setAdapter(adapter);
                        if (snackbar != null) {
                            snackbar.dismiss();
                        }

                        dialog.dismiss();
                    }
                }
            });

            dialog.show();
        }else{
            askPermission(AddEmergencyActivity.this, "android.permission.READ_PHONE_STATE","Phone");
        }
    }

    /**
     * The from argument selects the reaction, and each callback acts only for "Phone". On failure
     * a rationale dialog lets the user retry with Allow, which calls this method again, while No
     * Thanks does nothing. On never-ask-again, ShowAlerts.Alert_OpenPermission is shown with the
     * never-ask message.
     */
    public void askPermission(final Context context, final String Permission, final String from) {
        permissionHelper.check(Permission)
                .onSuccess(new Runnable() {
                    @Override
                    public void run() {

                        if (from.equalsIgnoreCase("Phone")) {
                            OnPlusClick();
                        }

                    }
                })
                .onFailure(new Runnable() {
                    @Override
                    public void run() {

                        if (from.equalsIgnoreCase("Phone")) {
                            new AlertDialog.Builder(context)
                                    .setMessage(com.pa.Utils.AlertMessages.String_Values.PhonePermission)
                                    .setPositiveButton("Allow", new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {
                                            askPermission(context, "android.permission.READ_PHONE_STATE","Phone");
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

                        if (from.equalsIgnoreCase("Phone")) {
                            alert_from_lib.Alert_OpenPermission(context, com.pa.Utils.AlertMessages.String_Values.NeverAsk_PhonePermission);
                        }

                    }
                })
                .run();

    }

    /**
     * Replaces the helper built in onCreate; context must be an Activity or the cast throws.
     */
    public void setupPermissionHelper(Context context) {
        this.permissionHelper = new PermissionHelper((Activity) context);
    }


    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // Forwards the system result so the helper can run the success, failure or never-ask
        // callbacks registered in askPermission.
        permissionHelper.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    @Override
    protected void onDestroy() {
        // Unsubscribed before the activity is destroyed, so the pending permission callbacks
        // registered in askPermission are released.
        permissionHelper.unsubscribe();
        super.onDestroy();
    }


}
