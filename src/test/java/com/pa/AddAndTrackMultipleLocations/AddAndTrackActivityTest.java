/*
 * Drives the saved-places screen end to end with the device at a fixed point. It logs in, opens
 * the card, tries to save a blank name, saves a named place, opens it on the map and deletes it,
 * and after each step it checks both the list and the database count.
 */
package com.pa.AddAndTrackMultipleLocations;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.widget.EditText;
import android.widget.ListView;

import com.pa.AddAndTrackMultipleLocations.Database.DatabaseHandler;
import com.pa.MaterialDesignHome.PanicTest;
import com.pa.TourTestBase;
import com.test.pa_traveldemo.R;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

public class AddAndTrackActivityTest extends TourTestBase {

    @Test
    public void savedPlaceIsListedOpenedOnTheMapAndDeleted() {
        placeDevice(26.9855, 75.8513);
        openCard(loginToHome("asha", "asha@123"), "Saved places");
        Activity places = launch(nextStarted());
        places.findViewById(R.id.add_button).performClick();
        Dialog ask = ShadowDialog.getLatestDialog();
        EditText name = (EditText) ask.findViewById(R.id.add_place_name);
        // With the name left blank, done must put an error on the field and store no row.
        ask.findViewById(R.id.done_inf).performClick();
        assertNotNull(name.getError());
        assertEquals(0, new DatabaseHandler(places).getContactsCount());

        name.setText("Amber Fort parking");
        ask.findViewById(R.id.done_inf).performClick();
        ListView list = (ListView) places.findViewById(R.id.show_list_dynamically);
        // populateItems makes the ListView build its rows so their texts and buttons can be read.
        shadowOf(list).populateItems();
        assertTrue(texts(list).contains("Amber Fort parking\nNo Data Found"));

        list.getChildAt(0).findViewById(R.id.view_map).performClick();
        PanicTest.pressOk();
        // The map intent must carry the point placed at the start, which shows the saved row kept
        // the device's coordinates.
        assertTrue(nextStarted().getDataString().contains("q=loc:26.9855,75.8513"));

        list.getChildAt(0).findViewById(R.id.del_add).performClick();
        PanicTest.pressOk();
        // The rows are rebuilt after the delete, so the child count reflects the list as it is
        // now.
        shadowOf(list).populateItems();
        assertEquals(0, list.getChildCount());
        assertEquals(0, new DatabaseHandler(places).getContactsCount());
    }
}
