/*
 * Tests the nearby-places map. Markers are found by walking the map's view tree for views tagged
 * with a Marker, where the ImageView is the pin and the TextView is its info window. When the map
 * opens, it shows a grid dialog of four kinds. Picking one fetches places from the server and
 * replaces the markers. Clicking an info window opens ShowDetails with the place's reference, and
 * an unknown reference gets a failure alert. Whether close and back start Home_Screen depends on
 * the "from" extra.
 */
package com.pa.nearByplaces;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.android.gms.maps.model.Marker;
import com.pa.MaterialDesignHome.Home_Screen;
import com.pa.TourTestBase;
import com.test.pa_traveldemo.R;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

public class NearPlacesTest extends TourTestBase {

    /** The map's marker views (pin, then info window), by marker title. */
    static List<View> markerViews(View view, List<View> found) {
        if (view.getTag() instanceof Marker) {
            found.add(view);
        }
        // The instanceof test in the loop condition makes a leaf view run zero iterations.
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            markerViews(((ViewGroup) view).getChildAt(i), found);
        }
        return found;
    }

    /**
     * Counts only the ImageView pins, so each marker's title appears once even though its info
     * window carries the same tag.
     */
    static List<String> titles(Activity map) {
        List<String> titles = new ArrayList<>();
        for (View v : markerViews(map.findViewById(R.id.map), new ArrayList<View>())) {
            if (v instanceof ImageView) {
                titles.add(((Marker) v.getTag()).getTitle());
            }
        }
        return titles;
    }

    /**
     * Returns the first view of the given class whose marker has this title, or fails the test if
     * there is none.
     */
    static View view(Activity map, String title, Class<?> kind) {
        for (View v : markerViews(map.findViewById(R.id.map), new ArrayList<View>())) {
            if (kind.isInstance(v) && title.equals(((Marker) v.getTag()).getTitle())) {
                return v;
            }
        }
        throw new AssertionError("no marker " + title);
    }

    /** Picks a kind in the grid of kinds the map shows. */
    static void pick(Dialog grid, String kind) {
        // Idling first lets the grid lay out, so getChildAt below finds the cell.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        GridView cells = (GridView) grid.findViewById(R.id.map_place_grid);
        // The position comes from the grid's fixed order, e.g. "ATM" gives 1. The adapter check
        // then fails on a reorder rather than clicking the wrong cell.
        int position = Arrays.asList("Restaurant", "ATM", "Hospital", "Hotel").indexOf(kind);
        assertEquals(kind, cells.getAdapter().getItem(position));
        cells.performItemClick(cells.getChildAt(position), position, position);
    }

    static NearPlaces openAt(double lat, double lng, String from) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), NearPlaces.class);
        intent.putExtra("from", from).putExtra("lat", lat).putExtra("place", "").putExtra("long", lng);
        NearPlaces map = (NearPlaces) launch(intent);
        // Waits until at least one marker is on the map.
        waitUntil(() -> titles(map).size() > 0);
        return map;
    }

    @Test
    public void homeCardShowsThePlaceThenTheNearestOfAKind() throws Exception {
        Home_Screen home = (Home_Screen) homeAs("asha", "JAIPUR01");
        placeDevice(26.9239, 75.8267);
        openCard(home, "Near-by places");
        NearPlaces map = (NearPlaces) launch(nextStarted());
        waitUntil(() -> titles(map).size() > 0);
        Marker place = (Marker) view(map, "Near-by places", ImageView.class).getTag();
        assertEquals(26.9239, place.getPosition().latitude, 1e-9);
        assertEquals(75.8267, place.getPosition().longitude, 1e-9);
        // Kept as a reference because later dialogs replace the latest one.
        Dialog kinds = ShadowDialog.getLatestDialog();
        String grid = texts(kinds.getWindow().getDecorView());
        // The exact text pins down the order, with the Close button first and each kind once.
        assertEquals("Close\nRestaurant\nATM\nHospital\nHotel\n", grid);

        // Clicking the place's own pin opens a separate prompt rather than searching.
        view(map, "Near-by places", ImageView.class).performClick();
        assertTrue(texts(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains("select the required facility"));

        // Dismisses that prompt, then picks in the grid dialog kept earlier.
        ShadowDialog.getLatestDialog().dismiss();
        pick(kinds, "Restaurant");
        waitUntil(() -> titles(map).contains("Pink City Kitchen"));
        // The list holds exactly the three restaurants, so the place pin has gone: a search
        // replaces every marker.
        assertEquals(Arrays.asList("Pink City Kitchen", "Palace View Rooftop", "Old City Thali House"), titles(map));
        assertEquals("NearBy - Restaurant", ((TextView) map.findViewById(R.id.select_place_map)).getText().toString());

        // The search icon opens the grid again (no kind twice) and a second search runs on a reused task thread.
        map.findViewById(R.id.select_button).performClick();
        // Lets the reopened grid appear before its text is read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        assertEquals(grid, texts(ShadowDialog.getLatestDialog().getWindow().getDecorView()));
        pick(ShadowDialog.getLatestDialog(), "ATM");
        waitUntil(() -> titles(map).contains("Johari Bazar ATM"));
        // Only the ATM remains, so the restaurant markers from the first search were removed.
        assertEquals(Arrays.asList("Johari Bazar ATM"), titles(map));
    }

    @Test
    public void markerInfoOpensThePlaceDetails() throws Exception {
        // openAt does not log in, so permissions are granted here.
        grantAll();
        NearPlaces map = openAt(26.9855, 75.8513, "collapseIcon");
        pick(ShadowDialog.getLatestDialog(), "Hotel");
        waitUntil(() -> titles(map).contains("Amer Heritage Hotel"));
        view(map, "Amer Heritage Hotel", ImageView.class).performClick();
        View info = view(map, "Amer Heritage Hotel", TextView.class);
        // Clicking the pin makes that marker's info window visible.
        assertEquals(View.VISIBLE, info.getVisibility());
        info.performClick();
        Intent next = nextStarted();
        // P12 is the reference the server data gives this hotel.
        assertEquals("P12", next.getStringExtra("reference"));
        Activity details = launch(next);
        waitUntil(() -> texts(details).contains("Amer Heritage Hotel"));
        assertTrue(texts(details).contains("Amer Heritage Hotel\nAmer, Jaipur\n+91 141 000 0112\n"));
    }

    @Test
    public void detailsOfAnUnknownPlaceGetTheFailureAlert() {
        // P99 is a reference the server does not know.
        Activity details = launch(new Intent(RuntimeEnvironment.getApplication(), ShowDetails.class).putExtra("reference", "P99"));
        waitUntil(() -> ShadowDialog.getLatestDialog() != null);
        assertTrue(texts(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains("Request Failed!!!"));
        // The name field stays empty after the failed request.
        assertEquals("", ((TextView) details.findViewById(R.id.details_name)).getText().toString());
    }

    @Test
    public void closeAndBackFollowWhereTheMapWasOpenedFrom() {
        grantAll();
        NearPlaces fromIcons = openAt(26.9239, 75.8267, "collapseIcon");
        // Opened from the icons, the grid's cross finishes the map and starts nothing; opened from
        // "main", cancel also starts Home_Screen.
        ShadowDialog.getLatestDialog().findViewById(R.id.cross_map).performClick();
        assertTrue(fromIcons.isFinishing());
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());

        NearPlaces fromHome = openAt(26.9239, 75.8267, "main");
        fromHome.findViewById(R.id.cancel_map).performClick();
        assertTrue(fromHome.isFinishing());
        assertEquals(Home_Screen.class.getName(), shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getComponent().getClassName());
    }
}
