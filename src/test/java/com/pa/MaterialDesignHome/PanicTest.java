/*
 * Drives the panic button end to end with the scripted server from TourTestBase. With no contact
 * saved, the button sends nothing and opens a dialog; its OK opens the panic settings. The
 * settings reject a contact without a name and store the number without the plus, and a later
 * press sends a multipart SMS to that number with a maps link built from the simulated GPS fix. A
 * dynamic proxy registered as the "isms" binder service lets SmsManager split long texts, while
 * ShadowSmsManager records the last multipart send for the checks.
 */
package com.pa.MaterialDesignHome;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.os.Binder;
import android.os.Looper;
import android.telephony.SmsManager;
import android.widget.EditText;

import com.android.internal.telephony.ISms;
import com.pa.Home_Screen.TrackTest;
import com.pa.MaterialDesignHome.PanicSettings.PanicSettingActivity;
import com.pa.TourTestBase;
import com.test.pa_traveldemo.R;

import java.lang.reflect.Proxy;

import org.junit.Test;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowServiceManager;
import org.robolectric.shadows.ShadowSmsManager;

public class PanicTest extends TourTestBase {

    /**
     * Clicks the positive button of the most recent dialog, then idles the main looper so work the
     * click posted has run before the caller checks its effects.
     */
    public static void pressOk() {
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void panicOffersSettingsThenTextsTheSavedContactWhereTheUserIs() {
        // These coordinates reappear in the maps link asserted below as loc:26.9239,75.8267.
        placeDevice(26.9239, 75.8267);
        // loginToHome grants every permission, SEND_SMS included, which the last part of this test
        // takes away again.
        Activity home = loginToHome("admin01", "admin@123");
        // Records only the last multipart send and reports null until one happens, which is what
        // the checks before any contact rely on.
        ShadowSmsManager sms = shadowOf(SmsManager.getDefault());
        // the phone's SMS service, which SmsManager asks for the subscription when it splits a text
        ShadowServiceManager.addBinderService("isms", ISms.class, (ISms) Proxy.newProxyInstance(ISms.class.getClassLoader(), new Class<?>[] {ISms.class},
                (p, m, a) -> m.getName().equals("asBinder") ? new Binder() : m.getReturnType() == int.class ? 1 : m.getReturnType() == boolean.class ? false : null));

        // No contact yet: panic sends nothing and offers the settings.
        home.findViewById(R.id.panic_home_lay).performClick();
        assertTrue(TrackTest.dialogText().contains("Emegency Contact Details"));
        pressOk();
        // nextStarted polls for up to 20 seconds until the app has started an activity.
        Intent set = nextStarted();
        assertEquals(PanicSettingActivity.class.getName(), set.getComponent().getClassName());
        assertEquals("Panic", set.getStringExtra("View"));
        assertNull(sms.getLastSentMultipartTextMessageParams());

        // The settings refuse a contact without a name, then store a good one without the plus.
        Activity settings = launch(set);
        EditText name = (EditText) settings.findViewById(R.id.panic_name);
        ((EditText) settings.findViewById(R.id.panic_cc)).setText("+91");
        ((EditText) settings.findViewById(R.id.panic_number)).setText("9876543210");
        settings.findViewById(R.id.panic_save).performClick();
        // A missing name sets an error on the field, and the PANIC preferences (mode 0, private)
        // get no PanicEntry.
        assertNotNull(name.getError());
        SharedPreferences panic = settings.getSharedPreferences("PANIC", 0);
        assertFalse(panic.contains("PanicEntry"));
        name.setText("Leela");
        settings.findViewById(R.id.panic_save).performClick();
        // The country code and number are stored joined without the plus: "+91" and "9876543210"
        // give "919876543210".
        assertEquals("919876543210", panic.getString("ContactNum", null));
        assertTrue(TrackTest.dialogText().contains("saved successfully"));
        pressOk();

        // After OK the settings start the home screen again, so a fresh home is launched from that
        // intent.
        home = launch(nextStarted());
        home.findViewById(R.id.panic_home_lay).performClick();
        ShadowSmsManager.TextMultipartParams sent = sms.getLastSentMultipartTextMessageParams();
        // The destination gets the plus back: "+" plus "919876543210".
        assertEquals("+919876543210", sent.getDestinationAddress());
        // The parts are joined because a text can be split. Passing the text as the assertion
        // message shows it if the check fails.
        String text = String.join("", sent.getParts());
        assertTrue(text, text.startsWith(" Hello Leela") && text.contains("http://maps.google.com/maps?q=loc:26.9239,75.8267"));

        // A fix at full precision makes the text longer than one SMS: all of it goes, in parts.
        placeDevice(26.92391234567891, 75.82671234567891);
        home.findViewById(R.id.panic_home_lay).performClick();
        sent = sms.getLastSentMultipartTextMessageParams();
        assertTrue(sent.getParts().size() > 1);
        // The end check shows no part was dropped: the full-precision coordinates come through,
        // followed by the closing line.
        assertTrue(String.join("", sent.getParts()).endsWith("loc:26.92391234567891,75.82671234567891\nClick on the link to view my location"));

        // Without the SMS permission it is asked for first, and the text goes once it is granted.
        sms.clearLastSentMultipartTextMessageParams();
        shadowOf(home.getApplication()).denyPermissions(Manifest.permission.SEND_SMS);
        home.findViewById(R.id.panic_home_lay).performClick();
        assertNull(sms.getLastSentMultipartTextMessageParams());
        ShadowActivity.PermissionsRequest ask = shadowOf(home).getLastRequestedPermission();
        assertEquals(Manifest.permission.SEND_SMS, ask.requestedPermissions[0]);
        // Grants in the shadow before handing the result to the activity by hand, so the
        // permission state matches the answer the callback receives.
        grantAll();
        home.onRequestPermissionsResult(ask.requestCode, ask.requestedPermissions, new int[]{PackageManager.PERMISSION_GRANTED});
        assertEquals("+919876543210", sms.getLastSentMultipartTextMessageParams().getDestinationAddress());
    }
}
