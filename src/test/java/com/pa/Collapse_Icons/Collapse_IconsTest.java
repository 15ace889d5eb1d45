/*
 * Tests the icon row that Collapse_Icons shows once a place's row is expanded. The gallery icon
 * opens the flip gallery, whose pages show only the buttons they have links for. The info, around
 * and panorama icons open their own screens with the place's data. expanded() and click() are the
 * shared steps: the first sets up the session and opens the icons screen the way the itinerary
 * does, and the second clicks an icon and asserts which activity it started.
 */
package com.pa.Collapse_Icons;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.widget.AdapterViewFlipper;
import android.widget.ImageView;
import android.widget.ListView;

import com.pa.Flipper_View.Flip_VerticalActivity;
import com.pa.Flipper_View.Flip_horizontalActivity;
import com.pa.Flipper_View.ZoomActivity;
import com.pa.GooglePano.PanoView;
import com.pa.Information.Info;
import com.pa.MaterialDesignHome.WebView_Activity;
import com.pa.TourTestBase;
import com.pa.nearByplaces.NearPlaces;
import com.test.pa_traveldemo.R;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

public class Collapse_IconsTest extends TourTestBase {

    /** The detail icons of the day's places, as the itinerary's read button opens them, with one row expanded. */
    static View expanded(int row) throws Exception {
        // homeAs is called only for its session setup; the home screen it returns is not used.
        homeAs("asha", "JAIPUR01");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), Collapse_Icons.class);
        Activity icons = launch(intent.putExtra("JsonName", "Places_Jaipur.json").putExtra("from", "card_view"));
        View view = ((ListView) icons.findViewById(R.id.list_pro_c)).getChildAt(row);
        // A row's icons can be reached only after its collapse icon has been clicked to expand it.
        view.findViewById(R.id.img_collapse_icon).performClick();
        return view;
    }

    static Intent click(View row, int icon, Class<?> opens) {
        row.findViewById(icon).performClick();
        Intent next = nextStarted();
        // The started component's class name is compared, so a wrong target fails here; the intent
        // is returned so callers can check its extras.
        assertEquals(opens.getName(), next.getComponent().getClassName());
        return next;
    }

    @Test
    public void galleryIconOpensTheFlipGalleryWithTheEntrysPages() throws Exception {
        View hawaMahal = expanded(0);
        assertTrue(texts(hawaMahal).contains("The Palace of Winds, built in 1799 with 953 small windows.\n"));
        Intent gallery = click(hawaMahal, R.id.contact_icon, Flip_VerticalActivity.class);
        assertEquals("Gallery_HawaMahal.json", gallery.getStringExtra("JsonName"));

        Activity pages = launch(gallery);
        AdapterViewFlipper flipper = (AdapterViewFlipper) pages.findViewById(R.id.flip_view);
        // The gallery file yields two pages.
        assertEquals(2, flipper.getAdapter().getCount());
        // Each page shows its own button labels, and only the buttons it has a link for.
        assertTrue(texts(flipper.getCurrentView()).startsWith("1. The facade\nFive storeys of pink sandstone screens.\nKnow more\nSwipe"));
        // Page two has a Tickets button where page one had Know more, which shows the labels come
        // from each entry.
        flipper.showNext();
        assertTrue(texts(flipper.getCurrentView()).startsWith("2. The courtyard\nFountains and the rear view of the screens.\nTickets\nSwipe"));
        // The book button opens the web view with this page's ticket link.
        flipper.getCurrentView().findViewById(R.id.book).performClick();
        Intent tickets = nextStarted();
        assertEquals(WebView_Activity.class.getName(), tickets.getComponent().getClassName());
        assertEquals("https://www.example.com/hawa-mahal/tickets", tickets.getStringExtra("url"));

        flipper.getCurrentView().findViewById(R.id.photo).performClick();
        Intent zoom = nextStarted();
        assertEquals(ZoomActivity.class.getName(), zoom.getComponent().getClassName());
        // The zoom screen must end with a real bitmap in its image view, not just an empty
        // drawable.
        assertNotNull(((BitmapDrawable) ((ImageView) launch(zoom).findViewById(R.id.zoom_image)).getDrawable()).getBitmap());

        // A page view reused for another page shows the buttons that page has, in both galleries.
        for (Class<?> screen : new Class<?>[] {Flip_VerticalActivity.class, Flip_horizontalActivity.class}) {
            // Each gallery class is launched from a copy of the gallery intent with only the class
            // changed, so both read the same JSON.
            flipper = (AdapterViewFlipper) launch(new Intent(gallery).setClass(pages, screen)).findViewById(R.id.flip_view);
            // The view built for page 0 is passed as convertView for page 1. The adapter must
            // therefore show again any button that page 0 hid, and switching back to page 0 checks
            // the reverse.
            View page = flipper.getAdapter().getView(1, flipper.getAdapter().getView(0, null, flipper), flipper);
            assertEquals(View.VISIBLE, page.findViewById(R.id.book).getVisibility());
            page = flipper.getAdapter().getView(0, page, flipper);
            assertEquals(View.VISIBLE, page.findViewById(R.id.read).getVisibility());
        }
    }

    @Test
    public void infoAroundAndPanoramaIconsOpenTheirScreens() throws Exception {
        View hawaMahal = expanded(0);
        Intent info = click(hawaMahal, R.id.fact_icon, Info.class);
        Activity infoScreen = launch(info);
        assertTrue(texts(infoScreen).contains("Built by Maharaja Sawai Pratap Singh"));
        assertEquals(View.VISIBLE, infoScreen.findViewById(R.id.info_image).getVisibility());

        Intent around = click(hawaMahal, R.id.reach_icon, NearPlaces.class);
        // The 1e-9 tolerance makes the double comparison effectively exact.
        assertEquals(26.9239, around.getDoubleExtra("lat", 0), 1e-9);
        assertEquals(75.8267, around.getDoubleExtra("long", 0), 1e-9);
        assertEquals("collapseIcon", around.getStringExtra("from"));

        // Hawa Mahal has no panorama ("not found"): its icon is off.
        assertFalse(hawaMahal.findViewById(R.id.history_icon).isEnabled());
        // The next row is reached through the list that holds the expanded row.
        View amberFort = ((ListView) hawaMahal.getParent()).getChildAt(1);
        amberFort.findViewById(R.id.img_collapse_icon).performClick();
        Intent pano = click(amberFort, R.id.history_icon, PanoView.class);
        assertEquals("https://www.example.com/pano/amber-fort", pano.getStringExtra("url_pano"));
    }
}
