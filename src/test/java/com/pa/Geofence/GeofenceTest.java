/*
 * Covers the geofence flow. Without fine location, the geofence screen asks for that permission
 * and does not report success. With all permissions, the settings screen refuses to create a
 * geofence until an emergency contact is saved, then starts GeofenceActivity with the radius and
 * duration. An exit that the device reports leads through GeofenceTransitionService to a screen
 * that texts the contact a map link of the new position. runService() takes the next started
 * service intent and runs the service's handler on it directly.
 */
package com.pa.Geofence;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.telephony.SmsManager;
import android.widget.EditText;

import com.google.android.gms.location.Geofence;
import com.google.android.gms.location.GeofencingApi;
import com.pa.Home_Screen.TrackTest;
import com.pa.MaterialDesignHome.PanicSettings.PanicSettingActivity;
import com.pa.MaterialDesignHome.PanicTest;
import com.pa.TourTestBase;
import com.test.pa_traveldemo.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowSmsManager;

public class GeofenceTest extends TourTestBase {

    static void set(Activity screen, int id, String text) {
        ((EditText) screen.findViewById(id)).setText(text);
    }

    /** Runs the geofence alert the device sent, as the platform runs the service its PendingIntent names. */
    static void runService() {
        Intent alert = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        // handleIntent runs the service's work on the test thread, so its effects are visible as
        // soon as the call returns.
        Robolectric.buildIntentService(GeofenceTransitionService.class, alert).create().handleIntent();
    }

    @Test
    public void withoutFineLocationTheGeofenceIsAskedForNotReportedCreated() {
        // Only coarse location is granted, so this test reaches the branch that asks for fine
        // location.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_COARSE_LOCATION);
        placeDevice(26.9239, 75.8267);
        Activity geofence = launch(new Intent(RuntimeEnvironment.getApplication(), GeofenceActivity.class)
                .putExtra("CallingFrom", "Geofence").putExtra("radius", 200f).putExtra("duration", 30L));
        // Idling the main looper runs the posted work before the dialogs are checked.
        shadowOf(Looper.getMainLooper()).idle();
        PanicTest.pressOk();
        assertFalse(TrackTest.dialogText().contains("Geofence Created"));
        assertEquals(Manifest.permission.ACCESS_FINE_LOCATION, shadowOf(geofence).getLastRequestedPermission().requestedPermissions[0]);
    }

    @Test
    public void leavingTheGeofenceTextsTheEmergencyContact() {
        grantAll();
        placeDevice(26.9239, 75.8267);
        // The drawer's "Create Geofence" opens the settings so.
        Activity settings = launch(new Intent(RuntimeEnvironment.getApplication(), PanicSettingActivity.class)
                .putExtra("View", "Geofence"));
        set(settings, R.id.geo_radius, "200");
        set(settings, R.id.geo_duration, "30");
        settings.findViewById(R.id.geo_create).performClick();
        // With no contact saved, the create button shows this dialog and starts nothing.
        assertTrue(TrackTest.dialogText().contains("No Emegency Contact Details"));
        PanicTest.pressOk();

        set(settings, R.id.panic_name, "Leela");
        set(settings, R.id.panic_cc, "91");
        set(settings, R.id.panic_number, "9876543210");
        settings.findViewById(R.id.panic_save).performClick();
        PanicTest.pressOk();
        // Once the contact is saved, the same click starts GeofenceActivity with the typed values
        // as float and long extras.
        settings.findViewById(R.id.geo_create).performClick();
        Intent create = nextStarted();
        assertEquals(200f, create.getFloatExtra("radius", 0), 0);
        assertEquals(30L, create.getLongExtra("duration", 0));

        Activity geofence = launch(create);
        shadowOf(Looper.getMainLooper()).idle();
        PanicTest.pressOk();
        assertTrue(TrackTest.dialogText().contains("Geofence Created"));
        runService(); // entering at once, as the device reports for a new geofence: no SMS
        // Entering the fence starts no screen, so no SMS is sent.
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());

        // The user walks about 1 km away.
        placeDevice(26.9329, 75.8267);
        Location away = ((LocationManager) geofence.getSystemService(Activity.LOCATION_SERVICE))
                .getLastKnownLocation(LocationManager.GPS_PROVIDER);
        // The exit is reported with the new last known location, so the service receives the
        // walked-to point.
        GeofencingApi.reportTransition(geofence, Geofence.GEOFENCE_TRANSITION_EXIT, away);
        runService();
        Intent leaving = nextStarted();
        // The started screen is marked as coming from the service.
        assertEquals("service", leaving.getStringExtra("from"));
        launch(leaving);
        ShadowSmsManager.TextSmsParams sent = shadowOf(SmsManager.getDefault()).getLastSentTextMessageParams();
        assertEquals("+919876543210", sent.getDestinationAddress());
        // The SMS goes to the saved code and number joined with a plus, and it ends with a map
        // query built from the exit point's coordinates.
        assertTrue(sent.getText(), sent.getText().endsWith("q=loc:26.9329,75.8267"));
    }
}
