/*
 * Checks how scans reach the app. An implicit intent carrying the screen's action name and a
 * ScannedImage extra is resolved through the manifest. Depending on the name, the screen forwards
 * to Flip_VerticalActivity with a JSON name or to NearPlaces with coordinates and finishes itself;
 * an unknown name starts nothing and leaves it open. The second test covers the home screen's
 * scanner button: an alert when the scanner package is absent, a launch once the package manager
 * knows it, and another alert for a tour with scanning off. It sets the static GlobalVar.AppId to
 * force that tour and clears it at the end.
 */
package com.pa.jsonParser.Scan_JsonParser;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;

import com.pa.Flipper_View.Flip_VerticalActivity;
import com.pa.MaterialDesignHome.Home_Screen;
import com.pa.TourTestBase;
import com.pa.Utils.GlobalVar;
import com.pa.nearByplaces.NearPlaces;
import com.test.pa_traveldemo.R;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

public class FetchingDetailsFromJSONListTest extends TourTestBase {

    /** What the scanner companion app sends for a scanned image. */
    static Activity scanned(String imageName) {
        // The intent has no component, so launch resolves it through the manifest.
        return launch(new Intent("com.pa.jsonParser.Scan_JsonParser.FetchingDetailsFromJSONList").putExtra("ScannedImage", imageName));
    }

    static String alert() {
        // Waits for any dialog whose visible text contains "!!!", which both alerts in this class
        // end with, then returns all of that text.
        waitUntil(() -> ShadowDialog.getLatestDialog() != null && texts(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains("!!!"));
        return texts(ShadowDialog.getLatestDialog().getWindow().getDecorView());
    }

    @Test
    public void scannedImageNameOpensTheScreenScanJsonNames() throws Exception {
        homeAs("asha", "JAIPUR01");
        Activity gallery = scanned("gallery");
        Intent next = nextStarted();
        assertEquals(Flip_VerticalActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("Gallery_HawaMahal.json", next.getStringExtra("JsonName"));
        assertEquals("scan", next.getStringExtra("from"));
        // The scan screen finishes after forwarding, so it does not stay on the back stack.
        assertTrue(gallery.isFinishing());
        assertTrue(texts(launch(next)).contains("1. The facade"));

        scanned("citypalace");
        Intent map = nextStarted();
        assertEquals(NearPlaces.class.getName(), map.getComponent().getClassName());
        assertEquals(26.9258, map.getDoubleExtra("lat", 0), 1e-9);
        assertEquals(75.8237, map.getDoubleExtra("long", 0), 1e-9);
        assertEquals("City Palace", map.getStringExtra("place"));

        Activity unknown = scanned("nothing-like-it");
        // This is checked at once, without waiting: null means no activity start has been recorded
        // by this point.
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
        assertFalse(unknown.isFinishing());
    }

    @Test
    public void scanButtonOpensTheScannerOnlyWhenScanningIsOnAndItIsInstalled() throws Exception {
        Home_Screen home = (Home_Screen) homeAs("asha", "JAIPUR01");
        home.findViewById(R.id.sidescanner_home_lay).performClick();
        assertTrue(alert().contains("Scanner Not Installed!!!"));

        ComponentName scanner = new ComponentName("com.pa.pa_scanner", "com.pa.pa_scanner.Scan");
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addActivityIfNotPresent(scanner);
        IntentFilter launcher = new IntentFilter(Intent.ACTION_MAIN);
        launcher.addCategory(Intent.CATEGORY_LAUNCHER);
        // With an activity and a MAIN/LAUNCHER filter registered, a launcher query for the scanner
        // package resolves to com.pa.pa_scanner.Scan.
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addIntentFilterForActivity(scanner, launcher);
        home.findViewById(R.id.sidescanner_home_lay).performClick();
        assertEquals(scanner, nextStarted().getComponent());

        // A tour that has scanning off says so (GOA2019 in the stand-in's data).
        GlobalVar.AppId = "GOA2019";
        // Clears the recorded latest dialog so alert() cannot match the earlier "Not Installed!!!"
        // dialog.
        ShadowDialog.reset();
        home.findViewById(R.id.sidescanner_home_lay).performClick();
        assertTrue(alert().contains("Scan feature will be added soon !!!"));
        // AppId is static, so it is set back to null to keep GOA2019 from carrying into other
        // tests.
        GlobalVar.AppId = null;
    }
}
