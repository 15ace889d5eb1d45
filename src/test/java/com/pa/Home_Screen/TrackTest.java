/*
 * Tests the vehicle location screen across two roles against the test server. The admin first sees
 * the server's refusal because nothing is set, then sets the location from the placed device
 * position with a typed place name. After the stored login record is switched to a traveller,
 * setting is refused and tracking shows the place name. Confirming opens a map intent with the
 * stored coordinates.
 */
package com.pa.Home_Screen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.widget.EditText;

import com.pa.TourTestBase;
import com.pa.database.Token_UserID_UserName.DatabaseHandler_Login;
import com.pa.database.Token_UserID_UserName.Data_db_Login;
import com.test.pa_traveldemo.R;

import java.util.Map;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

public class TrackTest extends TourTestBase {

    /**
     * Collects all text under the latest dialog's window, whichever dialog class was shown.
     */
    public static String dialogText() {
        return texts(ShadowDialog.getLatestDialog().getWindow().getDecorView());
    }

    @Test
    public void adminSetsVehicleLocationAndTravellerTracksIt() {
        // The device position placed here is what the admin's set action stores; latitude 26.9239
        // is read back from the server below.
        placeDevice(26.9239, 75.8267);
        Activity home = loginToHome("admin01", "admin@123");
        openCard(home, "Vehicle");
        Activity track = launch(nextStarted());
        assertTrue(texts(track).contains("Set Vehicle Location"));
        // Before anyone sets it, tracking shows the server's refusal.
        track.findViewById(R.id.track_bus).performClick();
        waitUntil(() -> dialogText().contains("The vehicle location has not been set yet."));
        ShadowDialog.getLatestDialog().dismiss();

        track.findViewById(R.id.set_bus_loc).performClick();
        Dialog ask = ShadowDialog.getLatestDialog();
        ((EditText) ask.findViewById(R.id.add_place_name)).setText("Hawa Mahal gate");
        ask.findViewById(R.id.done_inf).performClick();
        waitUntil(() -> dialogText().contains("Vehicle Location is set"));
        // The server record keeps the device latitude and the typed name as heading, while info
        // holds "No Data Found" because none was given.
        Map<String, String> vehicle = server.vehicle("JAIPUR01");
        assertEquals("26.9239", vehicle.get("latitude"));
        assertEquals("Hawa Mahal gate", vehicle.get("heading"));
        assertEquals("No Data Found", vehicle.get("info"));

        // Now the traveller asha is the one logged in, as Login records a login.
        new DatabaseHandler_Login(track).addContact(new Data_db_Login("0", "asha", "JAIPUR01"));
        openCard(home, "Vehicle");
        track = launch(nextStarted());
        track.findViewById(R.id.set_bus_loc).performClick();
        // Traveller role: setting is refused on the spot, with no server wait.
        assertTrue(dialogText().contains("Not Authorized"));
        ShadowDialog.getLatestDialog().dismiss();

        track.findViewById(R.id.track_bus).performClick();
        waitUntil(() -> dialogText().contains("Place Name : Hawa Mahal gate"));
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        Intent map = nextStarted();
        // The map query is q=loc:latitude,longitude, taken from the placed position 26.9239,
        // 75.8267.
        assertTrue(map.getDataString(), map.getDataString().contains("q=loc:26.9239,75.8267"));
    }
}
