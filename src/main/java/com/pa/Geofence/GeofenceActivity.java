/*
 * Runs in two modes, chosen by whether the launching intent carries a "from" extra. With "from"
 * set to "service", the "value" extra picks an action: "Geofence" texts the current location to
 * the stored panic contact and finishes, "GPS Scan" shows the place name and "NF" reports no data.
 * Without "from", the "CallingFrom" extra picks between confirming and registering one geofence
 * around the current GPS fix, or registering one geofence per entry of GPS_Scan.json and opening
 * NotTriggered after 30 seconds. Registration runs startGeofence, createGeofence,
 * createGeofenceRequest and addGeofence, using the GoogleApiClient built in onCreate, connected in
 * onStart and disconnected in onStop. Transitions go to GeofenceTransitionService through a
 * PendingIntent whose "ComingFrom" extra carries the mode.
 */
package com.pa.Geofence;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.PendingIntent;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationListener;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.telephony.SmsManager;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.LinearLayout.LayoutParams;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.ResultCallback;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.location.Geofence;
import com.google.android.gms.location.GeofencingRequest;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationServices;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.MapFragment;
import com.google.android.gms.maps.model.Circle;
import com.google.android.gms.maps.model.Marker;
import com.pa.GPSCheck.GPSTrackerCheck;
import com.pa.Home_Screen.ShowAlerts;
import com.pa.Utils.GlobalVar;
import com.pa.jsonParser.Scan_JsonParser.Scan_GetSet;
import com.pa.jsonParser.Scan_JsonParser.Scan_JsonParsing;
import com.test.pa_traveldemo.R;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import static com.pa.Utils.AlertMessages.String_Values.Geofence_Alert;
import static com.pa.Utils.AlertMessages.String_Values.Geofence_Created_msg;
import static com.pa.Utils.AlertMessages.String_Values.Geofence_Created_title;
import static com.pa.Utils.AlertMessages.String_Values.Geofence_SMS;
import static com.pa.Utils.AlertMessages.String_Values.PANIC_SMSFailed_msg;
import static com.pa.Utils.AlertMessages.String_Values.PANIC_SMSFailed_title;
import static com.pa.Utils.AlertMessages.String_Values.RequestFailed_msg;
import static com.pa.Utils.AlertMessages.String_Values.RequestFailed_title;

public class GeofenceActivity extends Activity implements
        GoogleApiClient.ConnectionCallbacks,
        GoogleApiClient.OnConnectionFailedListener,
        LocationListener,
        ResultCallback<Status> {

    /**
     * Log tag for every Log call in this activity.
     */
    private static final String TAG = GeofenceActivity.class.getSimpleName();





    /**
     * Scan entries, replaced by the parsed contents of GPS_Scan.json when the GPS Scan dialog is
     * confirmed.
     */
    List<Scan_GetSet> list = new ArrayList<Scan_GetSet>();

    private GoogleMap map;
    private MapFragment mapFragment;
    private GoogleApiClient mGoogleApiClient;
    private LocationRequest locationRequest;

    /**
     * Filled from GPS_Chk when the Geofence confirmation is accepted, then used as the geofence
     * centre.
     */
    private double latitude;
    private double longitude;

    /**
     * Request code that onRequestPermissionsResult matches to recognise the location permission
     * answer.
     */
    private final int REQ_PERMISSION = 999;
    private final int UPDATE_INTERVAL = 2000;
    private final int FASTEST_INTERVAL = 1200;

    // Create a Intent send by the notification
    public static Intent makeNotificationIntent(Context context, String msg) {
        // The message is stored under NOTIFICATION_MSG, which is "NOTIFICATION MSG".
        Intent intent = new Intent(context, GeofenceActivity.class);
        intent.putExtra(NOTIFICATION_MSG, msg);
        return intent;
    }

    /**
     * Set to true once the GoogleApiClient has been built.
     */
    private boolean Api_Status;
    GlobalVar globalVar;
    GPSTrackerCheck GPS_Chk;
    ShowAlerts show_alert;
    ProgressBar bar;

    /**
     * Name of the preferences file that holds the current position as "currlat" and "currlng",
     * each stored as the raw long bits of a double.
     */
    public static final String Lat_Long_Data = "latlongdata";


    public static final String ForPanic_Data = "ForPanic_Data";
    ProgressDialog dialog;

    /* ------------------------------OnCreate Method-------------------------------------- */
    String MobileNum;

    /**
     * True when the launching intent has a "from" extra, which selects the service-driven branch
     * in onCreate.
     */
    private boolean startedFromIntent;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.geofence_activity);
        show_alert = new ShowAlerts(this);
        globalVar = (GlobalVar) getApplicationContext();
        GPS_Chk = new GPSTrackerCheck(this);
        bar = (ProgressBar) findViewById(R.id.progressbar_geo);
        bar.setVisibility(View.INVISIBLE);
        dialog = new ProgressDialog(this);
        try {
            // Must run before onStart, which calls connect() on the client; onCreate always
            // precedes onStart, so the client exists by then.
            createGoogleApi();
            final Intent i = getIntent();
            MobileNum = i.getStringExtra("Mobile");
            if (!i.hasExtra("from")) {
                startedFromIntent = false;
            }
            else {
                startedFromIntent = true;
            }
            if (startedFromIntent) {
                // Only "service" is handled; any other "from" value leaves the activity open with
                // no dialog.
                if (i.getStringExtra("from").equals("service")) {
                    // A missing "value" extra makes this throw NullPointerException, which the
                    // outer catch turns into the request-failed alert.
                    if (i.getStringExtra("value").equalsIgnoreCase("Geofence")) {
                        try {

                            SharedPreferences sr_panic = getSharedPreferences("PANIC", Context.MODE_PRIVATE);
                            // The stored number has no leading plus, so one is added, as the
                            // panic button does. The activity finishes right after the send
                            // attempt either way.
                            String Numb = "+" + sr_panic.getString("ContactNum", null);

                            SendSMS_Location(Numb);
                            finish();
                        } catch (RuntimeException e) {
                            finish();
                        }
                    } else if (i.getStringExtra("value").equalsIgnoreCase("GPS Scan")) {
                        try {
                            AlertDialog.Builder alert = new AlertDialog.Builder(this);
                            alert.setIcon(R.mipmap.info_alert);
                            alert.setCancelable(false);
                            // The title is built from the "name" extra, for example "You are  "
                            // followed by the place name.
                            alert.setTitle("You are  " + i.getStringExtra("name"));
                            alert.setNeutralButton("Ok", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialogInterface, int which) {
                                    dialogInterface.dismiss();
                                    finish();
                                }
                            });
                            alert.show();
                        } catch (RuntimeException e) {
                            show_alert.Alert_oneButton_FinishActivity(RequestFailed_title, RequestFailed_msg, R.mipmap.error_alert, GeofenceActivity.this);
                        }
                    } else if (i.getStringExtra("value").equalsIgnoreCase("NF")) {
                        // Shows a short toast and a no-data dialog whose button closes the
                        // activity.
                        Toast.makeText(this, "from NF", Toast.LENGTH_SHORT).show();
                        AlertDialog.Builder alert = new AlertDialog.Builder(this);
                        alert.setCancelable(false);
                        alert.setTitle("No data found");
                        alert.setNeutralButton("Ok", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialogInterface, int which) {
                                dialogInterface.dismiss();
                                finish();
                            }
                        });
                        alert.show();
                    }

                }
            } else {

                // A missing "CallingFrom" extra makes this throw NullPointerException, caught by
                // the outer catch, which shows the request-failed alert and finishes.
                if (i.getStringExtra("CallingFrom").equalsIgnoreCase("Geofence")) {
                    AlertDialog.Builder alert = new AlertDialog.Builder(this);
                    alert.setCancelable(false);
                    alert.setTitle("Confirmation!");
                    alert.setIcon(R.mipmap.info_alert);
                    // The radius extra defaults to 0.0 when absent, and the same value is read
                    // again when the geofence is created.
                    alert.setMessage("Geofence with radius \"" + i.getFloatExtra("radius", (float) 0.0) + " mts\" from your current location will be created.\n" + Geofence_Alert);
                    alert.setPositiveButton("Ok", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialogInterface, int which) {
                            // The fix is refreshed before canGetLocation is checked; when no
                            // location is available the settings prompt is shown and the activity
                            // stays open.
                            GPS_Chk.getLocation();
                            if (!GPS_Chk.canGetLocation()) {
                                GPS_Chk.showSettingsAlert();
                                dialogInterface.dismiss();
                            } else {
                                try {
                                    latitude = GPS_Chk.getLatitude();
                                    longitude = GPS_Chk.getLongitude();
                                    // duration extra is given in minutes
                                    long GEO_DURATION = i.getLongExtra("duration", 0) * 60 * 1000;
                                    // The duration extra is converted from minutes to
                                    // milliseconds, for example 10 gives 10 * 60 * 1000 = 600000;
                                    // the request id is "My Geofence" and "Geofence" becomes the
                                    // service's "ComingFrom" extra.
                                    startGeofence(i.getFloatExtra("radius", (float) 0.0), "My Geofence", latitude, longitude, "Geofence", GEO_DURATION);
                                    dialogInterface.dismiss();
                                } catch (RuntimeException e) {
                                    show_alert.Alert_oneButton_FinishActivity(RequestFailed_title, RequestFailed_msg, R.mipmap.error_alert, GeofenceActivity.this);
                                    dialogInterface.dismiss();
                                }
                            }
                        }
                    });
                    alert.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialogInterface, int which) {
                            dialogInterface.dismiss();
                            finish();
                        }
                    });
                    alert.show();
                } else if (i.getStringExtra("CallingFrom").equalsIgnoreCase("GPS Scan")) {

                    // A progress dialog is shown while the confirmation dialog below is built.
                    dialog.setMessage("Getting Location & Details");
                    dialog.show();
                    AlertDialog.Builder alert = new AlertDialog.Builder(this);
                    alert.setCancelable(false);

                    int pad = 2;


                    // Custom dialog body: a vertical layout with an "Enter Location" label above
                    // an empty text field.
                    LinearLayout layout = new LinearLayout(GeofenceActivity.this);
                    LayoutParams parms = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
                    layout.setOrientation(LinearLayout.VERTICAL);
                    layout.setLayoutParams(parms);
                    layout.setGravity(Gravity.CLIP_VERTICAL);
                    layout.setPadding(pad, pad, pad, pad);
                    TextView tv = new TextView(GeofenceActivity.this);
                    tv.setText("");
                    int tvpad = 40;
                    tv.setPadding(tvpad, tvpad, tvpad, tvpad);
                    tv.setGravity(Gravity.CENTER);
                    tv.setTextSize(20);


                    EditText et = new EditText(GeofenceActivity.this);
                    et.getText().toString();

                    TextView tv1 = new TextView(GeofenceActivity.this);
                    tv1.setText("Enter Location");
                    LayoutParams tv1Params = new LayoutParams(LayoutParams.MATCH_PARENT,
                            LayoutParams.WRAP_CONTENT);
                    tv1Params.bottomMargin = 5;
                    layout.addView(tv1, tv1Params);
                    layout.addView(et, new LayoutParams(LayoutParams.MATCH_PARENT,
                            LayoutParams.WRAP_CONTENT));
                    alert.setView(layout);

                    alert.setTitle("GPS Scan!!!");
                    SharedPreferences pref = getSharedPreferences(Lat_Long_Data, Context.MODE_PRIVATE);
                    // The coordinates are stored as long bits, so longBitsToDouble restores the
                    // exact doubles; when nothing has been saved, the default bits give 0.0 for
                    // both.
                    double latt = Double.longBitsToDouble((pref.getLong("currlat", Double.doubleToLongBits(0.0d))));
                    double lngg = Double.longBitsToDouble((pref.getLong("currlng", Double.doubleToLongBits(0.0d))));

                    alert.setMessage("Information of your current location will be shown\n Click OK to start scanning" + "\n\nLatitude : " + latt + "\nLongitude : " + lngg);

                    alert.setIcon(R.mipmap.info_alert);
                    alert.setPositiveButton("OK", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialogInterface, int which) {
                            // GPS_Scan.json is read through GlobalVar.getJson and parsed into scan
                            // entries that replace list.
                            Scan_JsonParsing parsing = new Scan_JsonParsing(GeofenceActivity.this, list);
                            list = parsing.readFile(globalVar.getJson(GeofenceActivity.this, "GPS_Scan.json"));
                            // Each scan geofence lasts five minutes: 5 * 60 * 1000 = 300000 ms.
                            long GEO_DURATION = 5 * 60 * 1000;
                            // image name of each scan entry holds the geofence radius
                            for (int i = 0; i < list.size(); i++) {
                                // Each entry's description becomes its request id and its image
                                // name is parsed as the radius in metres; startGeofence also shows
                                // the created alert once per entry.
                                startGeofence(Float.parseFloat(list.get(i).getImageName()), list.get(i).getDescription(), list.get(i).getLat(), list.get(i).getLng(), "GPS Scan", GEO_DURATION);
                            }
                            try {
                                // The timer thread fires 30000 ms (30 s) later whether or not any
                                // geofence has triggered, then opens NotTriggered and finishes
                                // this activity.
                                Timer t = new Timer();
                                t.schedule(new TimerTask() {
                                    @Override
                                    public void run() {
                                        Intent i = new Intent(GeofenceActivity.this, NotTriggered.class);
                                        startActivity(i);
                                        finish();
                                    }
                                }, 30000);
                            } catch (RuntimeException e) {

                            }
                            dialogInterface.dismiss();
                        }
                    });
                    alert.show();
                }
            }
        } catch (RuntimeException e) {
            // This catch only covers code that runs inside onCreate itself; exceptions thrown
            // later in the dialog button callbacks are not caught here.
            show_alert.Alert_oneButton_FinishActivity(RequestFailed_title, RequestFailed_msg, R.mipmap.error_alert, GeofenceActivity.this);
        }


    }
    /* ---------------------------------------------------------------------------------- */


    // Creating google api client object
    private void createGoogleApi() {
        Log.d(TAG, "createGoogleApi()");
        // The client is built only once, so later calls keep the existing instance.
        if (mGoogleApiClient == null) {
            mGoogleApiClient = new GoogleApiClient.Builder(this)
                    .addConnectionCallbacks(this)
                    .addOnConnectionFailedListener(this)
                    .addApi(LocationServices.API)
                    .build();
            Api_Status = true;
        }

    }


    @Override
    protected void onStart() {
        // Connecting in onStart and disconnecting in onStop ties the client to the activity's
        // visible lifetime.
        mGoogleApiClient.connect();
        super.onStart();
    }


    @Override
    protected void onStop() {
        mGoogleApiClient.disconnect();
        super.onStop();
    }


    /**
     * Returns true only when fine location permission is granted.
     */
    private boolean checkPermission() {
        Log.d(TAG, "checkPermission()");
        return ContextCompat.checkSelfPermission(this,
                Manifest.permission.ACCESS_FINE_LOCATION)
                == PackageManager.PERMISSION_GRANTED;
    }


    private void askPermission() {
        Log.d(TAG, "askPermission()");
        // The user's answer arrives in onRequestPermissionsResult under REQ_PERMISSION.
        ActivityCompat.requestPermissions(
                this,
                new String[]{Manifest.permission.ACCESS_FINE_LOCATION},
                REQ_PERMISSION
        );
    }


    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           @NonNull String permissions[], @NonNull int[] grantResults) {
        Log.d(TAG, "onRequestPermissionsResult()");
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        switch (requestCode) {
            case REQ_PERMISSION: {
                // A grant does nothing further here: startGeofence is not called again, so the
                // user must repeat the action.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {

                } else {
                    permissionsDenied();
                }
                break;
            }
        }
    }

    /**
     * Only logs a warning.
     */
    private void permissionsDenied() {
        Log.w(TAG, "permissionsDenied()");
    }


    @Override
    public void onLocationChanged(Location location) {
        Log.d(TAG, "onLocationChanged [" + location + "]");
        // Keeps the newest fix in lastLocation.
        lastLocation = location;

    }


    private Location lastLocation;

    @Override
    public void onStatusChanged(String s, int i, Bundle bundle) {

    }

    @Override
    public void onProviderEnabled(String s) {

    }

    @Override
    public void onProviderDisabled(String s) {

    }

    /**
     * The connection callbacks only log.
     */
    @Override
    public void onConnected(Bundle bundle) {
        Log.i(TAG, "onConnected()");
    }

    @Override
    public void onConnectionSuspended(int i) {
        Log.w(TAG, "onConnectionSuspended()");
    }

    @Override
    public void onConnectionFailed(@NonNull ConnectionResult connectionResult) {
        Log.w(TAG, "onConnectionFailed()");
    }

    private void writeLastLocation() {
    }

    private static final String GEOFENCE_REQ_ID = "My Geofence";
    /**
     * startGeofence takes its radius, request id and duration as parameters rather than from these
     * constants; GEO_DURATION here is 60000 ms (one minute).
     */
    private static final float GEOFENCE_RADIUS = 50.0f; // in meters
    private static final long GEO_DURATION = 1 * 1 * 60 * 1000;
    private static final String NOTIFICATION_MSG = "NOTIFICATION MSG";


    // Start Geofence creation process
    private void startGeofence(float radius, String geofence_name, double lat, double lng, String value, long duration) {
        Log.i(TAG, "startGeofence()");
        // Without fine location permission nothing is registered, so the permission is asked for
        // instead of reporting the geofence as created.
        if (checkPermission()) {
            Geofence geofence = createGeofence(lat, lng, radius, geofence_name, duration);
            GeofencingRequest geofenceRequest = createGeofenceRequest(geofence);
            addGeofence(geofenceRequest, value);
            // The created alert is shown as soon as addGeofences is called, before onResult
            // reports the outcome, so a failed registration shows both this alert and the failure
            // toast.
            show_alert.Alert_oneButton_FinishActivity_nearBy(Geofence_Created_title, Geofence_Created_msg, R.mipmap.info_alert, GeofenceActivity.this);

        } else {
            askPermission();
        }
    }

    private Geofence createGeofence(double latitude, double longitude, float radius, String geofence_name, long d) {
        Log.d(TAG, "createGeofence");
        // Builds a circular region centred on the given point with radius in metres, which expires
        // after d milliseconds and reports both entering and leaving.
        return new Geofence.Builder()
                .setRequestId(geofence_name)
                .setCircularRegion(latitude, longitude, radius)
                .setExpirationDuration(d)
                .setTransitionTypes(Geofence.GEOFENCE_TRANSITION_ENTER | Geofence.GEOFENCE_TRANSITION_EXIT)
                .build();
    }

    private GeofencingRequest createGeofenceRequest(Geofence geofence) {
        Log.d(TAG, "createGeofenceRequest");
        // With INITIAL_TRIGGER_ENTER, an enter event fires right away if the device is already
        // inside the region when the geofence is added.
        return new GeofencingRequest.Builder()
                .setInitialTrigger(GeofencingRequest.INITIAL_TRIGGER_ENTER)
                .addGeofence(geofence)
                .build();
    }

    /**
     * Returned as-is when non-null, bypassing the "ComingFrom" value passed in.
     */
    private PendingIntent geoFencePendingIntent;
    private final int GEOFENCE_REQ_CODE = 0;

    private PendingIntent createGeofencePendingIntent(String value) {
        Log.d(TAG, "createGeofencePendingIntent");
        // When the field is null, a fresh PendingIntent is requested on every call.
        if (this.geoFencePendingIntent != null)
            return this.geoFencePendingIntent;

        Intent intent = new Intent(this, GeofenceTransitionService.class);
        intent.putExtra("ComingFrom", value);
        // The same component and request code 0 with FLAG_UPDATE_CURRENT give back the matching
        // existing PendingIntent with its extras replaced, so every geofence delivers the most
        // recently written "ComingFrom" value.
        return PendingIntent.getService(
                this, GEOFENCE_REQ_CODE, intent, PendingIntent.FLAG_UPDATE_CURRENT);
    }

    /**
     * setResultCallback(this) routes the registration outcome to onResult.
     */
    private void addGeofence(GeofencingRequest request, String value) {
        Log.d(TAG, "addGeofence");
        // startGeofence calls this only with fine location permission held.
        if (checkPermission())
            LocationServices.GeofencingApi.addGeofences(
                    mGoogleApiClient,
                    request,
                    createGeofencePendingIntent(value)
            ).setResultCallback(this);
    }

    @Override
    public void onResult(@NonNull Status status) {
        Log.i(TAG, "onResult: " + status);
        // Any unsuccessful status, for example location turned off, shows a long "GPS NOT
        // AVAILABLE" toast.
        if (!status.isSuccess()) {
            // inform about fail
            Toast.makeText(this, "GPS NOT AVAILABLE", Toast.LENGTH_LONG).show();
        }
    }

    private Circle geoFenceLimits;
    private Marker geoFenceMarker;
    private Marker locationMarker;

    /**
     * Each map object is removed only if it exists, so calling this with nothing drawn does
     * nothing.
     */
    private void removeGeofenceDraw() {
        if (geoFenceMarker != null)
            geoFenceMarker.remove();
        if (geoFenceLimits != null)
            geoFenceLimits.remove();
    }

    // Method to send SMS of Geofence trigger Entry or Exit
    public void SendSMS_Location(String number) {
        try {
            // Refreshes the GPS fix, then appends it to a maps query as "latitude,longitude", for
            // example 12.5,77.6, after the Geofence_SMS text.
            GPS_Chk.getLocation();
            double latitude = GPS_Chk.getLatitude();
            double longitude = GPS_Chk.getLongitude();
            String loc = "http://maps.google.com/maps?q=loc:" + latitude + "," + longitude;
            String sms = Geofence_SMS + loc;
            SmsManager smsManager = SmsManager.getDefault();
            // The null sent and delivery intents mean no send or delivery confirmation comes back.
            smsManager.sendTextMessage(number, null, sms, null, null);
        } catch (Exception e) {
            // Any exception, including a SecurityException when SMS permission is missing, shows
            // the SMS-failed alert instead of finishing.
            show_alert.Alert_oneButton(PANIC_SMSFailed_title, PANIC_SMSFailed_msg, R.mipmap.error_alert);
        }
    }

    //Method to send SMS to contact
    public void SendSMS(String number, String msg) {
        try {

            String message = "Hi! I am " + msg;
            SmsManager smsManager = SmsManager.getDefault();
            smsManager.sendTextMessage(number, null, message, null, null);
            Toast.makeText(this, "SMS Sent!", Toast.LENGTH_LONG).show();
            bar.setVisibility(View.INVISIBLE);
        } catch (RuntimeException e) {
            show_alert.Alert_oneButton_FinishActivity(RequestFailed_title, RequestFailed_msg, R.mipmap.error_alert, GeofenceActivity.this);
            e.printStackTrace();
        }
    }

    //Check time if geofence not triggered
    public void ChkTime() {
        // After 12000 ms (12 s) opens NotTriggered and finishes, the same action the GPS Scan
        // timer takes after 30 s.
        try {
            Timer t = new Timer();
            t.schedule(new TimerTask() {
                @Override
                public void run() {
                    Intent i = new Intent(GeofenceActivity.this, NotTriggered.class);
                    startActivity(i);
                    finish();
                }
            }, 12000);
        } catch (RuntimeException e) {
            show_alert.Alert_oneButton_FinishActivity(RequestFailed_title, RequestFailed_msg, R.mipmap.error_alert, GeofenceActivity.this);
        }
    }


}
