package com.pa.Home_Screen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.pa.LoginAndFCMToken.Login;
import com.pa.TourTestBase;
import com.pa.database.Token_UserID_UserName.DatabaseHandler_Login;
import com.pa.database.Token_UserID_UserName.Data_db_Login;
import com.test.pa_traveldemo.R;

import java.util.Map;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

public class TrackTest extends TourTestBase {

    /** Logs in through the launcher as a user does and returns the home screen it opens. */
    public static Activity login(String user, String pwd) {
        grantAll();
        Activity screen = Robolectric.buildActivity(Login.class).setup().get();
        ((EditText) screen.findViewById(R.id.userId_login)).setText(user);
        ((EditText) screen.findViewById(R.id.pwd_login)).setText(pwd);
        screen.findViewById(R.id.button_login).performClick();
        for (int i = 0; i < 2; i++) {
            screen = launch(nextStarted());
        }
        return screen;
    }

    /** Presses the Open button of the home card with the given title and opens the screen it starts. */
    public static Activity openCard(Activity home, String title) {
        View view = find(home.getWindow().getDecorView(), title);
        while (view.findViewById(R.id.home_card_button) == null) {
            view = (View) view.getParent();
        }
        view.findViewById(R.id.home_card_button).performClick();
        return launch(nextStarted());
    }

    static View find(View view, String text) {
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            return view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            View found = find(((ViewGroup) view).getChildAt(i), text);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /** The device's GPS fix, as the platform's location service reports it. */
    public static void placeDevice(double lat, double lng) {
        LocationManager manager = (LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE);
        shadowOf(manager).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        Location location = new Location(LocationManager.GPS_PROVIDER);
        location.setLatitude(lat);
        location.setLongitude(lng);
        location.setTime(System.currentTimeMillis());
        shadowOf(manager).simulateLocation(location);
    }

    public static String dialogText() {
        return texts(ShadowDialog.getLatestDialog().getWindow().getDecorView());
    }

    @Test
    public void adminSetsVehicleLocationAndTravellerTracksIt() {
        placeDevice(26.9239, 75.8267);
        Activity home = login("admin01", "admin@123");
        Activity track = openCard(home, "Vehicle");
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
        Map<String, String> vehicle = server.vehicle("JAIPUR01");
        assertEquals("26.9239", vehicle.get("latitude"));
        assertEquals("Hawa Mahal gate", vehicle.get("heading"));
        assertEquals("No Data Found", vehicle.get("info"));

        // Now the traveller asha is the one logged in, as Login records a login.
        new DatabaseHandler_Login(track).addContact(new Data_db_Login("0", "asha", "JAIPUR01"));
        track = openCard(home, "Vehicle");
        track.findViewById(R.id.set_bus_loc).performClick();
        assertTrue(dialogText().contains("Not Authorized"));
        ShadowDialog.getLatestDialog().dismiss();

        track.findViewById(R.id.track_bus).performClick();
        waitUntil(() -> dialogText().contains("Place Name : Hawa Mahal gate"));
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        Intent map = nextStarted();
        assertTrue(map.getDataString(), map.getDataString().contains("q=loc:26.9239,75.8267"));
    }
}
