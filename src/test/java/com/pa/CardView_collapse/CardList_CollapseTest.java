/*
 * Checks the itinerary cards. The first day's card expands and collapses on click, and its read
 * button starts Collapse_Icons with that day's places file. The second day has no details, so its
 * read button shows a dialog instead of starting a screen.
 */
package com.pa.CardView_collapse;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;

import com.pa.Collapse_Icons.Collapse_Icons;
import com.pa.TourTestBase;
import com.test.pa_traveldemo.R;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

public class CardList_CollapseTest extends TourTestBase {

    @Test
    public void itineraryCardExpandsAndItsReadButtonOpensTheDetailIcons() throws Exception {
        openCard(homeAs("asha", "JAIPUR01"), "Itinerary");
        Activity itinerary = launch(nextStarted());
        // The recycler's first child holds the day cards, and two are expected.
        ViewGroup cards = (ViewGroup) ((ViewGroup) itinerary.findViewById(R.id.recycler_view)).getChildAt(0);
        assertEquals(2, cards.getChildCount());
        View day1 = cards.getChildAt(0);
        // When collapsed, a card shows only its title text.
        assertEquals("Day 1 - Pink City\n", texts(day1));

        day1.findViewById(R.id.mainLay_card).performClick();
        assertTrue(texts(day1).contains("Morning at Hawa Mahal, afternoon at Amber Fort, evening at the City Palace.\nPlaces\n"));
        // The read button carries the id cardview_hide_button.
        day1.findViewById(R.id.cardview_hide_button).performClick();
        Intent icons = nextStarted();
        assertEquals(Collapse_Icons.class.getName(), icons.getComponent().getClassName());
        assertEquals("Places_Jaipur.json", icons.getStringExtra("JsonName"));
        // Launching the started intent confirms that the file lists the three places in order.
        assertEquals("Hawa Mahal\nAmber Fort\nCity Palace\n", texts(launch(icons).findViewById(R.id.list_pro_c)));

        // A second click on the header collapses the card back to its title.
        day1.findViewById(R.id.mainLay_card).performClick();
        assertEquals("Day 1 - Pink City\n", texts(day1));

        // A day whose details are not there yet says so instead of opening a screen.
        View day2 = cards.getChildAt(1);
        day2.findViewById(R.id.mainLay_card).performClick();
        day2.findViewById(R.id.cardview_hide_button).performClick();
        // A null next-started activity shows that day 2's click started nothing.
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
        assertTrue(texts(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains("Details will be added soon!"));
        // The itinerary stays open behind the dialog.
        assertFalse(itinerary.isFinishing());
    }
}
