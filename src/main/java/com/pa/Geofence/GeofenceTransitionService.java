/*
 * Handles geofence intents one at a time on the IntentService worker thread. It first reads the
 * "ComingFrom" extra into a label and then decodes the geofencing event from the same intent. An
 * event error is only logged. An exit transition opens GeofenceActivity with the transition text
 * and the label, while an enter transition is only printed. A transition of -1 opens
 * GeofenceActivity with the label "NF" and no text. The label is kept in the value field, which is
 * written at the start of each onHandleIntent call and read later in that same call.
 */
package com.pa.Geofence;

import android.app.IntentService;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.TaskStackBuilder;
import android.content.Context;
import android.content.Intent;
import android.support.v4.app.NotificationCompat;
import android.text.TextUtils;
import android.util.Log;

import com.google.android.gms.location.Geofence;
import com.google.android.gms.location.GeofenceStatusCodes;
import com.google.android.gms.location.GeofencingEvent;
import com.test.pa_traveldemo.R;

import java.util.ArrayList;
import java.util.List;

public class GeofenceTransitionService extends IntentService {

    public static final int GEOFENCE_NOTIFICATION_ID = 0;

    /**
     * Used both as the log tag and, through the constructor, as the name IntentService gives its
     * worker thread.
     */
    private static final String TAG = GeofenceTransitionService.class.getSimpleName();

    public GeofenceTransitionService() {
        super(TAG);
    }

    /**
     * Source label for the intent being handled: one of the eight names matched below, or "NF". It
     * is set before each event is decoded and read only within the same call.
     */
    String value;
    @Override
    protected void onHandleIntent(Intent intent) {
        System.out.print("&&&&&&&&&&&&&&&&&&&&&&&& inside srvice");
        // Matching ignores case but stores the canonical spelling, so "geo alert2" becomes "Geo
        // Alert2"; any other text becomes "NF". The extra is read again in each branch.
        if (intent.getStringExtra("ComingFrom").equalsIgnoreCase("Geofence")) {
            value = "Geofence";
        }else if (intent.getStringExtra("ComingFrom").equalsIgnoreCase("GPS Scan")) {
            value = "GPS Scan";
            System.out.print("&&&&&&&&&&&&&&&&&&&&&&&& inside GPS Scan");
        }
        else if (intent.getStringExtra("ComingFrom").equalsIgnoreCase("Geo Alert")) {
            value = "Geo Alert";
        }
        else if (intent.getStringExtra("ComingFrom").equalsIgnoreCase("Geo Alert1")) {
            value = "Geo Alert1";
        }
        else if (intent.getStringExtra("ComingFrom").equalsIgnoreCase("Geo Alert2")) {
            value = "Geo Alert2";
        }
        else if (intent.getStringExtra("ComingFrom").equalsIgnoreCase("Geo Alert3")) {
            value = "Geo Alert3";
        }
        else if (intent.getStringExtra("ComingFrom").equalsIgnoreCase("Geo Alert4")) {
            value = "Geo Alert4";
        }
        else if (intent.getStringExtra("ComingFrom").equalsIgnoreCase("Geo Alert5")) {
            value = "Geo Alert5";
        }
        else {
            value ="NF";
        }

        // The same intent supplies both the ComingFrom extra and the geofencing event, so the
        // label and the transition describe one delivery.
        GeofencingEvent geofencingEvent = GeofencingEvent.fromIntent(intent);
        if (geofencingEvent.hasError()) {
            // On error nothing is launched; getErrorString turns the code into text, which is then
            // logged.
            String errorMsg = getErrorString(geofencingEvent.getErrorCode());
            Log.e(TAG, errorMsg);
            System.out.print("&&&&&&&&&&&&&&&&&&&&&&&& geoFenceTransition error");
            } else {
                // Enter and exit build a text from the triggering geofences, and -1 opens the
                // activity without one; any other transition value is only printed.
                int geoFenceTransition = geofencingEvent.getGeofenceTransition();
                System.out.print("&&&&&&&&&&&&&&&&&&&&&&&& geoFenceTransition" + geoFenceTransition);
            // Check the transition type
            if (geoFenceTransition == Geofence.GEOFENCE_TRANSITION_ENTER
                    || geoFenceTransition == Geofence.GEOFENCE_TRANSITION_EXIT) {
                // Get the geofences that were triggered
                List<Geofence> triggeringGeofences = geofencingEvent.getTriggeringGeofences();
                String geofenceTransitionDetails = getGeofenceTransitionDetails(
                        geoFenceTransition,
                        triggeringGeofences
                );

                System.out.print("#%%%%%%%%%%%%%%%%%%%%%%%%%%%% " + geofenceTransitionDetails);

                // The text starts with "Within" only for an enter transition (see
                // getGeofenceTransitionDetails). So entering a fence launches nothing, and only an
                // exit reaches the else branch.
                if (geofenceTransitionDetails.startsWith("Within")){

                    System.out.print("#%%%%%%%%%%%%%%%%%%%%%%%%%%%% " + geofenceTransitionDetails);

                }
                else
                {
                    // NEW_TASK is needed because a service, not an activity, starts this screen.
                    // CLEAR_TOP closes activities above an existing GeofenceActivity in its task
                    // instead of stacking another. The "from"="service" extra tells the receiver
                    // who started it.
                    Intent j = new Intent(this,GeofenceActivity.class);
                    j.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    j.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    j.putExtra("from","service");
                    j.putExtra("name",geofenceTransitionDetails);
                    // The chain passes value through unchanged: each label is already canonical
                    // and is copied into the "value" extra, and anything else becomes "NF".
                    if (value.equalsIgnoreCase("Geofence")) {
                        j.putExtra("value", "Geofence");
                    }
                    else if (value.equalsIgnoreCase("GPS Scan")){
                        j.putExtra("value", "GPS Scan");
                    }
                    else if (value.equalsIgnoreCase("Geo Alert")){
                            j.putExtra("value", "Geo Alert");
                        }
                    else if (value.equalsIgnoreCase("Geo Alert1")){
                        j.putExtra("value", "Geo Alert1");
                    }
                    else if (value.equalsIgnoreCase("Geo Alert2")){
                        j.putExtra("value", "Geo Alert2");
                    }
                    else if (value.equalsIgnoreCase("Geo Alert3")){
                        j.putExtra("value", "Geo Alert3");
                    }
                    else if (value.equalsIgnoreCase("Geo Alert4")){
                        j.putExtra("value", "Geo Alert4");
                    }
                    else if (value.equalsIgnoreCase("Geo Alert5")){
                        j.putExtra("value", "Geo Alert5");
                    }
                    else {
                        j.putExtra("value", "NF");
                    }

                    startActivity(j);
                }

            } else if (geoFenceTransition == -1) {
                System.out.print("&&&&&&&&&&&&&&&&&&&&&&&& else if");

                // Same launch as the exit case but with no "name" extra. The receiver gets only
                // "from" and value "NF", whatever ComingFrom said.
                Intent j = new Intent(this,GeofenceActivity.class);
                j.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                j.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                j.putExtra("from","service");
                j.putExtra("value","NF");

                startActivity(j);

            } else {

                    System.out.print("&&&&&&&&&&&&&&&&&&&&&&&& else ");
            }
        }
    }

    /**
     * Builds a status word plus the request ids of the triggering fences, joined by ", ". Example:
     * an enter on fences "Home" and "Office" gives "Within Home, Office", and an exit on "Home"
     * gives "Exiting Home". It is called only for enter or exit, so status is always set when
     * used.
     */
    private String getGeofenceTransitionDetails(
            int geoFenceTransition,
            List<Geofence> triggeringGeofences) {

        ArrayList<String> triggeringGeofencesList = new ArrayList<>();
        for ( Geofence geofence : triggeringGeofences ) {
            triggeringGeofencesList.add( geofence.getRequestId() );
        }

        String status = null;
        if ( geoFenceTransition == Geofence.GEOFENCE_TRANSITION_ENTER )
            status = "Within ";
        else if ( geoFenceTransition == Geofence.GEOFENCE_TRANSITION_EXIT )
            status = "Exiting ";

        return status + TextUtils.join( ", ", triggeringGeofencesList);
    }

    private void sendNotification( String msg ) {
        Log.i(TAG, "sendNotification: " + msg );

        // Intent to start the geofence Activity
        Intent notificationIntent = GeofenceActivity.makeNotificationIntent(
                getApplicationContext(), msg
        );

        TaskStackBuilder stackBuilder = TaskStackBuilder.create(this);
        stackBuilder.addParentStack(GeofenceActivity.class);
        stackBuilder.addNextIntent(notificationIntent);
        PendingIntent notificationPendingIntent = stackBuilder.getPendingIntent(0, PendingIntent.FLAG_UPDATE_CURRENT);

        NotificationManager notificatioMng = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);

        // Creating and sending Notification
        notificatioMng.notify(
                GEOFENCE_NOTIFICATION_ID,
                createNotification(msg, notificationPendingIntent));
    }

    // Create notification
    private Notification createNotification(String msg, PendingIntent notificationPendingIntent) {
        NotificationCompat.Builder notificationBuilder = new NotificationCompat.Builder(this);
        notificationBuilder.setSmallIcon(R.mipmap.error_alert)
                .setContentTitle(msg)
                .setContentText("Geofence Notification!")
                .setContentIntent(notificationPendingIntent)
                .setDefaults(Notification.DEFAULT_SOUND | Notification.DEFAULT_VIBRATE | Notification.DEFAULT_LIGHTS)
                .setAutoCancel(false);
        return notificationBuilder.build();
    }

    /**
     * Turns the three listed status codes into short text; every other code gives "Unknown
     * error.".
     */
    private static String getErrorString(int errorCode) {
        String s;
        switch (errorCode) {

            case GeofenceStatusCodes.GEOFENCE_NOT_AVAILABLE:
                s="GeoFence not available";
                break;

            case GeofenceStatusCodes.GEOFENCE_TOO_MANY_GEOFENCES:
                s="Too many GeoFences";
                break;

            case GeofenceStatusCodes.GEOFENCE_TOO_MANY_PENDING_INTENTS:
                s="Too many pending intents";
                break;

            default:s="Unknown error.";
        }

        return s;
    }
}
