/*
 * Tests the contact form and guest mode against the test server. A visitor who chooses guest login
 * submits the form, confirms, and passes through the welcome screen to a home screen with the
 * sample tour and restricted features. A guest whose stored expiry is today is refused at launch,
 * and the refusal holds even after the stored date moves into the future. Each malformed field is
 * refused on the form, and nothing reaches the server.
 */
package com.pa.LoginAndFCMToken.ContactForm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.support.design.widget.NavigationView;
import android.view.Menu;
import android.widget.EditText;

import com.pa.TourTestBase;
import com.pa.LoginAndFCMToken.Login;
import com.pa.MaterialDesignHome.Home_Screen;
import com.pa.Utils.AlertMessages.String_Values;
import com.test.pa_traveldemo.R;

import java.text.SimpleDateFormat;
import java.util.Date;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** The contact form: a visitor from the launcher becomes a guest; the guest period's end; the form's checks. */
public class FormTest extends TourTestBase {

    /**
     * Sets all four fields and submits, so each call checks the whole form again.
     */
    static void fill(Activity form, String name, String mail, String mobile, String msg) {
        ((EditText) form.findViewById(R.id.form_name)).setText(name);
        ((EditText) form.findViewById(R.id.form_email)).setText(mail);
        ((EditText) form.findViewById(R.id.form_mobile)).setText(mobile);
        ((EditText) form.findViewById(R.id.form_message)).setText(msg);
        form.findViewById(R.id.form_submit).performClick();
    }

    @Test
    public void visitorFromTheLauncherBecomesAGuestOnTheHomeScreen() {
        grantAll();
        Activity login = Robolectric.buildActivity(Login.class).setup().get();
        login.findViewById(R.id.GuestLogin).performClick();
        Activity form = launch(nextStarted());
        fill(form, "Kiran", "kiran@mail.test", "9876543210", "Trying the app");
        // Confirming the submit alert is what stores the guest state and starts the next screen.
        alert(String_Values.ContactFormSubmit_title).getButton(DialogInterface.BUTTON_POSITIVE).performClick();

        // The expiry stored on the device must equal the server's record for the guest id the app
        // stored.
        String guestId = form.getSharedPreferences("GuestAppId", Context.MODE_PRIVATE).getString("G_AppId", null);
        assertEquals(server.guest(guestId).get("Expiry"),
                form.getSharedPreferences("ExpireDate", Context.MODE_PRIVATE).getString("Expiry", null));
        // The latest form on the server is marked as a guest's.
        assertEquals("Y", server.forms().get(server.forms().size() - 1).get("guest"));

        launch(nextStarted());  // Welcome fetches the guest group
        Activity home = launch(nextStarted());
        assertTrue(home instanceof Home_Screen);
        assertTrue(texts(home).contains("Itinerary"));  // the sample tour
        // The guest welcome dialog is shown over the home screen.
        assertTrue(texts(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains("Dear Guest user"));
        // Side scanner, chat, tracking and mobile update are disabled for guests, while the
        // contact page stays enabled.
        assertFalse(home.findViewById(R.id.sidescanner_home_lay).isEnabled());
        assertFalse(home.findViewById(R.id.chat_home_lay).isEnabled());
        Menu menu = ((NavigationView) home.findViewById(R.id.nav_view)).getMenu();
        assertFalse(menu.findItem(R.id.track_enable_nav).isEnabled());
        assertFalse(menu.findItem(R.id.update_mobile_no_nav).isEnabled());
        assertTrue(menu.findItem(R.id.contact_nav).isEnabled());
    }

    @Test
    public void guestOnTheExpiryDayGetsOnlyTheExpiryAlertFromThenOn() {
        Context app = RuntimeEnvironment.getApplication();
        app.getSharedPreferences("GuestAppId", Context.MODE_PRIVATE).edit().putString("G_AppId", "G1001").commit();
        app.getSharedPreferences("ExpireDate", Context.MODE_PRIVATE).edit()
                .putString("Expiry", new SimpleDateFormat("dd-MM-yyyy").format(new Date())).commit();
        // Two runs: the first is refused for today's expiry; then the date is moved far ahead, and
        // the second run must still be refused, because OPENCHK stays "N".
        for (int run = 0; run < 2; run++) {
            Activity login = Robolectric.buildActivity(Login.class).setup().get();
            assertTrue(texts(alert(String_Values.Guest_AppNotValid_title).getWindow().getDecorView())
                    .contains("Your guest period is over"));
            // A refused launch starts no screen.
            assertNull(shadowOf(login).getNextStartedActivity());
            assertEquals("N", app.getSharedPreferences("AppNotOpen", Context.MODE_PRIVATE).getString("OPENCHK", null));
            // a later run stays refused whatever the stored date says
            app.getSharedPreferences("ExpireDate", Context.MODE_PRIVATE).edit().putString("Expiry", "31-12-2099").commit();
        }
    }

    @Test
    public void emptyOrMalformedFieldIsRefusedOnTheForm() {
        Activity form = Robolectric.buildActivity(Form.class).setup().get();
        int sent = server.forms().size();
        // Each call breaks one field: empty name, a mail address without @, a five-digit mobile, a
        // blank message; the error lands on that field.
        fill(form, "", "kiran@mail.test", "9876543210", "Hello");
        assertNotNull(((EditText) form.findViewById(R.id.form_name)).getError());
        fill(form, "Kiran", "kiran.mail.test", "9876543210", "Hello");
        assertNotNull(((EditText) form.findViewById(R.id.form_email)).getError());
        fill(form, "Kiran", "kiran@mail.test", "98765", "Hello");
        assertNotNull(((EditText) form.findViewById(R.id.form_mobile)).getError());
        fill(form, "Kiran", "kiran@mail.test", "9876543210", " ");
        assertNotNull(((EditText) form.findViewById(R.id.form_message)).getError());
        waitUntil(() -> true);
        // No refused submission reached the server.
        assertEquals(sent, server.forms().size());
    }
}
