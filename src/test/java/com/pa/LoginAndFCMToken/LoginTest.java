/*
 * Tests the login screen against the test server. It covers empty-field checks, a successful login
 * that downloads the tour, registers the device token and stores the password in a changed form,
 * and the server's error alert on a wrong password. It also covers reopening, both through the
 * splash version check and after the trip's end date has passed, when the daily alarm's check
 * marks the app invalid. Helpers build a Login, fill and submit it with the terms ticked, and read
 * the latest alert's title and message.
 */
package com.pa.LoginAndFCMToken;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.AlertDialog;
import android.content.Context;
import android.widget.CheckBox;
import android.widget.EditText;

import com.pa.MaterialDesignHome.Home_Screen;
import com.pa.TourTestBase;
import com.pa.Utils.AlertMessages.String_Values;
import com.test.pa_traveldemo.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

public class LoginTest extends TourTestBase {

    static Login open() {
        return Robolectric.buildActivity(Login.class).setup().get();
    }

    /**
     * Ticking the terms box enables the login button before the click.
     */
    static void submit(Activity login, String user, String pwd) {
        ((EditText) login.findViewById(R.id.userId_login)).setText(user);
        ((EditText) login.findViewById(R.id.pwd_login)).setText(pwd);
        ((CheckBox) login.findViewById(R.id.tc_aggree)).setChecked(true);
        login.findViewById(R.id.button_login).performClick();
    }

    /**
     * Waits for an alert with a non-empty title and returns title and message on two lines.
     */
    static String alertText() {
        waitUntil(() -> ShadowAlertDialog.getLatestAlertDialog() != null
                && shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle().length() > 0);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        return shadowOf(dialog).getTitle() + "\n" + shadowOf(dialog).getMessage();
    }

    @Test
    public void launcherRefusesAnEmptyUserIdOrPassword() {
        Login login = open();
        assertTrue(texts(login).contains("Login"));
        // the terms are not yet agreed to, so the login button waits for the tick
        assertFalse(login.findViewById(R.id.button_login).isEnabled());
        submit(login, "", "");
        // The tick set by submit enabled the button.
        assertTrue(login.findViewById(R.id.button_login).isEnabled());
        assertEquals("Please enter UserID", ((EditText) login.findViewById(R.id.userId_login)).getError().toString());
        submit(login, "asha", "");
        assertEquals("Please enter Password", ((EditText) login.findViewById(R.id.pwd_login)).getError().toString());
        // Failed checks start no screen.
        assertEquals(null, shadowOf(login).getNextStartedActivity());
    }

    @Test
    public void loginDownloadsTheTourAndOpensTheHomeCards() {
        Activity home = loginToHome("asha", "asha@123");
        assertTrue(home instanceof Home_Screen);
        waitUntil(() -> texts(home).contains("Photo gallery"));
        assertTrue(texts(home).contains("Itinerary"));
        // The login registered a push token for the device on the server.
        assertTrue(server.device("asha").get("fcm_token").length() > 10);
        String stored = home.getSharedPreferences("pwd_val", Context.MODE_PRIVATE).getString("Pwd_Value", "");
        // The password is stored, but not in the form typed.
        assertTrue(stored, stored.length() > 0 && !stored.contains("asha@123"));
    }

    @Test
    public void wrongPasswordShowsTheServersErrorAlert() {
        grantAll();
        submit(open(), "asha", "wrong");
        assertEquals("Login failed\nThe user ID or password is incorrect. Please check them and try again.", alertText());
    }

    @Test
    public void reopeningGoesStraightInThroughTheSplashsVersionCheck() {
        loginToHome("asha", "asha@123");
        // Drains every started intent left by the login, so the next two nextStarted calls come
        // from the reopened Login.
        while (shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity() != null) {
        }
        open();
        launch(nextStarted());
        // Reopening goes Login, then splash, then home.
        assertTrue(launch(nextStarted()) instanceof Home_Screen);
    }

    @Test
    public void reopeningAfterTheTripEndedShowsTheTripIsOver() throws Exception {
        loginToHome("asha", "asha@123");
        String end = server.user("asha").get("end_date");
        try {
            // An end date in the past makes the trip over; the real date is put back in finally.
            server.user("asha").put("end_date", "01-01-2020");
            // The daily check that the splash scheduled runs.
            AlarmManager alarms = (AlarmManager) RuntimeEnvironment.getApplication().getSystemService(Context.ALARM_SERVICE);
            // Fires the scheduled daily check by sending the alarm's PendingIntent directly.
            shadowOf(alarms).getNextScheduledAlarm().operation.send();
            waitUntil(() -> "N".equals(RuntimeEnvironment.getApplication().getSharedPreferences("CheckEndDate", 0).getString("CheckDate", null)));
        } finally {
            server.user("asha").put("end_date", end);
        }
        // Clears older alerts so alertText waits for the one the reopened Login shows.
        ShadowAlertDialog.reset();
        open();
        assertEquals(String_Values.AppNotValid_title + "\n" + String_Values.AppNotValid, alertText());
    }
}
