/*
 * Lets the user save an emergency contact and, when the launching intent's "View" extra is
 * "Geofence", also set a geofence around them. The "View" extra is read once in onCreate into the
 * geofence flag, which sets the title, shows or hides the geofence fields and picks the alert
 * SaveContact shows. SaveContact writes Name, ContactNum and PanicEntry to the private "PANIC"
 * preferences. CreateGeofence goes on only once PanicEntry exists and location permission is held,
 * then hands the radius and duration to GeofenceActivity.
 */
package com.pa.MaterialDesignHome.PanicSettings;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.pa.Geofence.GeofenceActivity;
import com.pa.Home_Screen.ShowAlerts;
import com.pa.MaterialDesignHome.Home_Screen;
import com.pa.Utils.AlertMessages.String_Values;
import com.pa.Utils.GlobalVar;
import com.test.pa_traveldemo.R;

/**
 * Emergency contact for the panic SMS ("View" = "Panic" or "PanicSet") and, with "View" =
 * "Geofence", the radius and duration of a geofence around the user, shown under the contact so a
 * missing contact can be entered there. Home_Screen finishes itself before opening this screen,
 * so leaving goes back to a new Home_Screen.
 */
public class PanicSettingActivity extends Activity {

    /**
     * Bound once in onCreate; radius and duration sit inside geo_lay, which is visible only in
     * geofence mode.
     */
    EditText name, cc, number, radius, duration;
    SharedPreferences sr_panic;
    ShowAlerts show_alert;
    GlobalVar globalVar;
    /**
     * True only when "View" is exactly "Geofence", so any other value, or no extra at all, gives
     * the contact-only mode.
     */
    boolean geofence;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.panic_setting_activity);

        globalVar = (GlobalVar) getApplicationContext();
        show_alert = new ShowAlerts(this);
        sr_panic = getSharedPreferences("PANIC", Context.MODE_PRIVATE);
        // The literal comes first, so a missing extra yields false rather than a
        // NullPointerException.
        geofence = "Geofence".equals(getIntent().getStringExtra("View"));

        name = (EditText) findViewById(R.id.panic_name);
        cc = (EditText) findViewById(R.id.panic_cc);
        number = (EditText) findViewById(R.id.panic_number);
        radius = (EditText) findViewById(R.id.geo_radius);
        duration = (EditText) findViewById(R.id.geo_duration);
        Button save = (Button) findViewById(R.id.panic_save);
        Button create = (Button) findViewById(R.id.geo_create);
        TextView title = (TextView) findViewById(R.id.panic_title);
        TextView back = (TextView) findViewById(R.id.panic_back);
        LinearLayout geofence_lay = (LinearLayout) findViewById(R.id.geo_lay);

        title.setText(geofence ? R.string.geofence_title : R.string.panic_title);
        geofence_lay.setVisibility(geofence ? View.VISIBLE : View.GONE);

        // A saved contact is shown for editing; its number is the two-digit code and the number.
        String saved = sr_panic.getString("ContactNum", "");
        // The length check keeps both substrings valid; for example, "919876543210" splits into
        // code "91" and number "9876543210".
        if (sr_panic.contains("PanicEntry") && saved.length() > 2) {
            name.setText(sr_panic.getString("Name", ""));
            cc.setText(saved.substring(0, 2));
            number.setText(saved.substring(2));
        }

        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        save.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SaveContact();
            }
        });
        create.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CreateGeofence();
            }
        });
    }

    /**
     * Checked as the emergency contacts are: a name, a one- to three-digit country code (a leading plus is
     * dropped) and a ten-digit number. The number is stored without a plus.
     */
    void SaveContact() {
        String name_text = name.getText().toString().trim();
        String cc_text = cc.getText().toString().trim();
        // A pasted "+44" becomes "44" before the digit check.
        if (cc_text.startsWith("+")) {
            cc_text = cc_text.substring(1);
        }
        String number_text = number.getText().toString().trim();

        // Fields are checked in order, and only the first bad one gets an error; nothing is
        // written until all three pass.
        if (name_text.length() == 0) {
            name.setError("Please enter contact name");
        } else if (!cc_text.matches("\\d{1,3}")) {
            cc.setError("Please enter valid country code");
        } else if (!number_text.matches("\\d{10}")) {
            number.setError("Please enter valid mobile no.");
        } else {
            // commit writes synchronously, so a later CreateGeofence sees PanicEntry at once; for
            // example, code "91" and number "9876543210" are stored as "919876543210".
            sr_panic.edit()
                    .putString("Name", name_text)
                    .putString("ContactNum", cc_text + number_text)
                    .putBoolean("PanicEntry", true)
                    .commit();
            // In geofence mode the plain one-button alert is used, so the geofence fields stay
            // reachable; the contact-only mode uses the variant that is passed this activity.
            if (geofence) {
                show_alert.Alert_oneButton(String_Values.PanicConfirm_title, String_Values.PanicConfirm_msg, R.mipmap.info_alert);
            } else {
                show_alert.Alert_OneButton_GoToHome(String_Values.PanicConfirm_title, String_Values.PanicConfirm_msg, R.mipmap.info_alert, this);
            }
        }
    }

    /**
     * Needs a radius in metres, a duration in minutes and a saved contact to text on leaving.
     */
    void CreateGeofence() {
        float radius_value;
        long duration_value;
        // Blank or non-numeric text throws, and the value falls back to 0, which the checks below
        // reject; for example, "abc" gives 0 and the radius error.
        try {
            radius_value = Float.parseFloat(radius.getText().toString().trim());
        } catch (NumberFormatException e) {
            radius_value = 0;
        }
        try {
            duration_value = Long.parseLong(duration.getText().toString().trim());
        } catch (NumberFormatException e) {
            duration_value = 0;
        }

        // The order is radius, duration, saved contact, then permission; only the first failing
        // step is reported.
        if (radius_value <= 0) {
            radius.setError("Please enter radius in metres");
        } else if (duration_value <= 0) {
            duration.setError("Please enter duration in minutes");
        } else if (!sr_panic.contains("PanicEntry")) {
            show_alert.Alert_oneButton(String_Values.NoPanicSet_Alert_title, String_Values.NoPanicSet_Alert_msg, R.mipmap.error_alert);
        } else if (!globalVar.CheckLocationPermissions()) {
            // Only the permission request happens on this tap; no geofence is started, so the user
            // taps create again after granting.
            globalVar.ReqLocPermission(this);
        } else {
            Intent i = new Intent(this, GeofenceActivity.class);
            i.putExtra("CallingFrom", "Geofence");
            // The radius goes as a float extra and the duration as a long in minutes, so the
            // receiver must read them with the matching typed getters.
            i.putExtra("radius", radius_value);
            i.putExtra("duration", duration_value);
            startActivity(i);
        }
    }

    @Override
    public void onBackPressed() {
        // A fresh Home_Screen is started and this screen finished, so back never returns here.
        Intent home = new Intent(this, Home_Screen.class);
        home.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(home);
        finish();
    }
}
