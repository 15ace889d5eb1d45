package com.pa.Utils;

import android.content.Context;
import android.location.Location;
import android.location.LocationManager;

/**
 * Gives the last location a provider knows, or null when the provider is off, has no fix yet or
 * the location permission is missing.
 */
public class AppLocationService {
    private final LocationManager locationManager;

    public AppLocationService(Context context) {
        locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
    }

    public Location getLocation(String provider) {
        try {
            // A disabled provider or a missing manager returns null without asking. The last known
            // fix can be old, because no new fix is requested.
            if (locationManager != null && locationManager.isProviderEnabled(provider)) {
                return locationManager.getLastKnownLocation(provider);
            }
        } catch (SecurityException e) {
            return null;
        }
        return null;
    }
}
