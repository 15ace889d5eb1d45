/*
 * Tests the home screen's drawer for a registered traveller: the privacy notice, the track and
 * show-number toggles, the mobile update dialog, the page links, the back key and logout. Each
 * test changes the shared server record for the member asha, so it is copied before the test and
 * written back after it. Drawer rows are found by their visible title through a recursive view
 * search and tapped after "More" opens the drawer. Several tests end by moving the member to
 * another group to check that the server's error alert is shown.
 */
package com.pa.MaterialDesignHome;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.support.design.widget.NavigationView;
import android.support.v4.widget.DrawerLayout;
import android.view.Gravity;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.TextView;

import com.pa.TourTestBase;
import com.pa.LoginAndFCMToken.ContactForm.Form;
import com.pa.LoginAndFCMToken.Login;
import com.pa.Utils.AlertMessages.String_Values;
import com.pa.Utils.Constants;
import com.pa.Utils.PreferenceManager;
import com.pa.Utils.Variables;
import com.test.pa_traveldemo.R;

import java.time.Duration;
import java.util.HashMap;
import java.util.Map;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The home screen's drawer (toggles, update mobile, pages), its back key and logout, for a registered member. */
public class HomeDrawerTest extends TourTestBase {
    /**
     * Snapshot of the member's server record, taken before each test and restored after it.
     */
    Map<String, String> asha;

    @Before
    public void keepAsha() {
        // The copy keeps the values as they were even when the test later changes the live record.
        asha = new HashMap<>(server.user("asha"));
    }

    @After
    public void restoreAsha() {  // the server outlives the test: others find asha as she was
        // putAll overwrites the keys that were saved; a key added during a test stays.
        server.user("asha").putAll(asha);
    }

    /** Taps the drawer row showing the title, as a user does after opening the drawer with "More". */
    static void tap(Activity home, String title) {
        // Opens the drawer first, as the row is tapped from it.
        home.findViewById(R.id.open_setting_home_lay).performClick();
        row(home.findViewById(R.id.nav_view), title).performClick();
    }

    /**
     * Depth-first search for a TextView whose text equals the title exactly; returns the first
     * match in child order, or null when none exists.
     */
    static View row(View view, String title) {
        if (view instanceof TextView && title.equals(((TextView) view).getText().toString())) return view;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = row(((ViewGroup) view).getChildAt(i), title);
                if (found != null) return found;
            }
        }
        return null;
    }

    @Test
    public void trackAndNumberTogglesConfirmThenStoreTheServersAnswer() throws Exception {
        Activity home = homeAs("asha", "JAIPUR01");
        // The privacy notice is shown and its flag stored, so it is not shown again.
        assertTrue(texts(alert("Dear User").getWindow().getDecorView()).contains("stored in the device only"));  // privacy, once
        assertTrue(home.getSharedPreferences("Privacy_Info", Context.MODE_PRIVATE).getBoolean("PrivAlert", false));

        tap(home, "Track On/Off");
        // Tracking starts on, so the question is the enabled one; yes turns it off on the server
        // and in preferences.
        alert(String_Values.Track_enabled).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitUntil(() -> texts(home).contains("You have disabled the Track"));
        assertEquals("N", server.user("asha").get("track"));
        assertEquals("N", home.getSharedPreferences("enable_disable", Context.MODE_PRIVATE).getString("Track", null));
        tap(home, "Track On/Off");  // the stored value decides the next question
        // Tracking is now stored as off, so the disabled question appears; no leaves it unchanged.
        alert(String_Values.Track_disabled).getButton(DialogInterface.BUTTON_NEGATIVE).performClick();

        tap(home, "Display My Number On/Off");
        // Same flow for the number toggle: yes stores "N" on the server and in PreferenceManager.
        alert(String_Values.Display_mobile_enabled).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitUntil(() -> texts(home).contains("You can not  Track & view others"));
        assertEquals("N", server.user("asha").get("display_mobile"));
        assertEquals("N", new PreferenceManager(home).getDisplayMobile());

        server.user("asha").put("app_id", "GOA2019");  // moved to another group meanwhile: the server's error, once
        tap(home, "Track On/Off");
        alert(String_Values.Track_disabled).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        alert("Not found");
    }

    @Test
    public void togglesAreOffForNonTravellers() throws Exception {
        Menu menu = ((NavigationView) homeAs("meera", "JAIPUR01").findViewById(R.id.nav_view)).getMenu();
        assertFalse(menu.findItem(R.id.track_enable_nav).isEnabled());
        assertFalse(menu.findItem(R.id.display_Phone_nav).isEnabled());
    }

    @Test
    public void updateMobileRefusesABadCodeOrShortNumberAndSendsAGoodOne() throws Exception {
        Activity home = homeAs("asha", "JAIPUR01");
        tap(home, "Update Mobile Number");
        Dialog dialog = ShadowDialog.getLatestDialog();
        // Cases: no country code gives "Invalid Code"; code 91 with 9 digits gives "Invalid Mobile
        // No." and keeps the dialog open; 10 digits closes it and sends.
        EditText code = dialog.findViewById(R.id.enter_cc), number = dialog.findViewById(R.id.enter_mobile);
        number.setText("9876543210");
        dialog.findViewById(R.id.update_click).performClick();
        assertEquals("Invalid Code", code.getError());
        code.setText("91");
        number.setText("987654321");
        dialog.findViewById(R.id.update_click).performClick();
        assertEquals("Invalid Mobile No.", number.getError());
        assertTrue(dialog.isShowing());
        number.setText("9876543210");
        dialog.findViewById(R.id.update_click).performClick();
        assertFalse(dialog.isShowing());
        waitUntil(() -> texts(home).contains("Your Mobile number is updated successfully"));
        // The server stores the code and number joined by ")": 91 and 9876543210 give
        // "91)9876543210".
        assertEquals("91)9876543210", server.user("asha").get("mobile"));

        server.user("asha").put("app_id", "GOA2019");  // moved to another group meanwhile: the server's error, once
        tap(home, "Update Mobile Number");
        Dialog again = ShadowDialog.getLatestDialog();
        ((EditText) again.findViewById(R.id.enter_cc)).setText("91");
        ((EditText) again.findViewById(R.id.enter_mobile)).setText("9876543211");
        again.findViewById(R.id.update_click).performClick();
        alert("Not found");
    }

    @Test
    public void drawerPagesOpenTheirScreens() throws Exception {
        Activity home = homeAs("asha", "JAIPUR01");
        tap(home, "Privacy Policy");
        Intent privacy = nextStarted();
        // Privacy opens the page screen with the terms URL and from=main, and its WebView loads
        // that URL.
        assertEquals(Constants.SERVER + "terms", privacy.getStringExtra("url"));
        assertEquals("main", privacy.getStringExtra("from"));
        Activity page = launch(privacy);
        assertEquals(Constants.SERVER + "terms", shadowOf((WebView) page.findViewById(R.id.webview_page)).getLastLoadedUrl());
        tap(home, "About Us");
        assertEquals(Variables.Pa_website, nextStarted().getStringExtra("url"));
        tap(home, "Help");
        assertTrue(texts(launch(nextStarted())).contains("Press back twice to leave the app."));
        tap(home, "Contact Us");
        assertEquals(Form.class.getName(), nextStarted().getComponent().getClassName());
        // Opening the contact form finishes the home screen.
        assertTrue(home.isFinishing());
    }

    @Test
    public void backClosesTheDrawerThenTwoPressesWithinTwoSecondsExit() throws Exception {
        Activity home = homeAs("asha", "JAIPUR01");
        DrawerLayout drawer = home.findViewById(R.id.drawer_layout);
        // The first back press closes the drawer; the second only shows the toast.
        home.findViewById(R.id.open_setting_home_lay).performClick();
        home.onBackPressed();
        assertFalse(drawer.isDrawerOpen(Gravity.RIGHT));
        home.onBackPressed();
        assertEquals("Please click BACK again to exit", ShadowToast.getTextOfLatestToast());
        // Advancing the main looper 2100 ms passes the two-second window, so the next press only
        // asks again, and the press after it exits.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2100));
        home.onBackPressed();  // too late: asks again
        assertFalse(home.isFinishing());
        home.onBackPressed();
        assertTrue(home.isFinishing());
    }

    @Test
    public void registeredUserLogsOutThroughTheServerBackToLogin() throws Exception {
        Activity home = homeAs("asha", "JAIPUR01");
        home.findViewById(R.id.logout_lay).performClick();
        // Confirming logout returns to Login, clears the LoggedIn flag and sets the server's
        // login_type to "N".
        alert("Do you want to logout?").getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        assertEquals(Login.class.getName(), nextStarted().getComponent().getClassName());
        assertFalse(home.getSharedPreferences("chk_flag", Context.MODE_PRIVATE).getBoolean("LoggedIn", true));
        assertEquals("N", server.user("asha").get("login_type"));
        assertTrue(home.isFinishing());
    }
}
