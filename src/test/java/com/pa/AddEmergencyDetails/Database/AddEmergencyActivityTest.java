/*
 * Two tests of emergency contacts. The first goes through the add dialog, checking the
 * calling-code and mobile validation, the row text and the dial intent. The second uses
 * DatabaseHandler_Emergency directly to check that a stored contact reads back with its own field
 * values.
 */
package com.pa.AddEmergencyDetails.Database;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.widget.EditText;
import android.widget.ListView;

import com.pa.TourTestBase;
import com.test.pa_traveldemo.R;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

public class AddEmergencyActivityTest extends TourTestBase {

    @Test
    public void badContactIsRefusedAndAGoodOneListedAndCalled() {
        openCard(loginToHome("asha", "asha@123"), "Emergency contacts");
        Activity contacts = launch(nextStarted());
        contacts.findViewById(R.id.add_button_emer).performClick();
        Dialog ask = ShadowDialog.getLatestDialog();
        ((EditText) ask.findViewById(R.id.enter_name_addemer)).setText("Hotel desk");
        EditText cc = (EditText) ask.findViewById(R.id.enter_cc_emer);
        EditText mobile = (EditText) ask.findViewById(R.id.enter_mobile_addemer);
        // A four-digit calling code is refused even when the mobile number has ten digits.
        cc.setText("9123");
        mobile.setText("9876543210");
        ask.findViewById(R.id.add_emer).performClick();
        assertNotNull(cc.getError());
        cc.setText("91");
        // With a valid code, a nine-digit mobile is refused; after both refusals no contact has
        // been stored.
        mobile.setText("987654321");
        ask.findViewById(R.id.add_emer).performClick();
        assertNotNull(mobile.getError());
        assertEquals(0, new DatabaseHandler_Emergency(contacts).getAllContacts().size());

        // A ten-digit number is saved. The row and the dial intent join code and number after a
        // plus, so 91 and 1412345678 give +911412345678.
        mobile.setText("1412345678");
        ask.findViewById(R.id.add_emer).performClick();
        ListView list = (ListView) contacts.findViewById(R.id.show_list_dynamically_emer);
        shadowOf(list).populateItems();
        assertTrue(texts(list).contains("Hotel desk\n+911412345678"));

        list.getChildAt(0).findViewById(R.id.view_map_emer).performClick();
        Intent dial = nextStarted();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:+911412345678", dial.getDataString());

        // One- and three-digit calling codes are taken too.
        for (String code : new String[] {"1", "971"}) {
            // Each pass opens a new dialog, and getLatestDialog picks it up.
            contacts.findViewById(R.id.add_button_emer).performClick();
            ask = ShadowDialog.getLatestDialog();
            ((EditText) ask.findViewById(R.id.enter_name_addemer)).setText("Embassy " + code);
            ((EditText) ask.findViewById(R.id.enter_cc_emer)).setText(code);
            ((EditText) ask.findViewById(R.id.enter_mobile_addemer)).setText("2025550100");
            ask.findViewById(R.id.add_emer).performClick();
        }
        // Three rows: the first contact and the two from the loop. Codes of one, two and three
        // digits are therefore all accepted, and only the four-digit code was refused.
        assertEquals(3, new DatabaseHandler_Emergency(contacts).getAllContacts().size());
    }

    @Test
    public void aContactIsReadBackWithItsOwnFields() {
        DatabaseHandler_Emergency db = new DatabaseHandler_Emergency(RuntimeEnvironment.getApplication());
        // Every field gets a distinct value, so a column read into the wrong getter fails an
        // assertion; id 7 is used to fetch the row back.
        db.addContact(new GetSet_AddEmergency(7, "Hotel desk", "911412345678", "2026-12-01", "asha", "2026-12-02", "admin01"));
        // getDetail returns a list, and its first element is the stored contact.
        GetSet_AddEmergency read = db.getDetail(7).get(0);
        assertEquals("911412345678", read.getMobile());
        assertEquals("2026-12-01", read.getC_date());
        assertEquals("asha", read.getC_by());
        assertEquals("2026-12-02", read.getM_date());
        assertEquals("admin01", read.getM_by());
    }
}
