package com.pa.nearByplaces;

import android.content.Context;
import android.location.Location;
import android.location.LocationManager;

/**
 * The device's current location, as the freshest last known fix of the enabled providers.
 */
public class FusedLocation {
    Context context;

    public FusedLocation(Context context) {
        this.context = context;
    }

    /**
     * Returns null when no provider has a fix or location permission is missing.
     */
    public Location displayLocation_nearPlaces() {
        LocationManager manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        Location best = null;
        try {
            // Only enabled providers are asked, and a provider with no last fix is skipped.
            for (String provider : manager.getProviders(true)) {
                Location location = manager.getLastKnownLocation(provider);
                // The newest fix by timestamp wins, not the most accurate one. When two fixes have
                // equal times, the first one found is kept.
                if (location != null && (best == null || location.getTime() > best.getTime())) {
                    best = location;
                }
            }
        } catch (SecurityException e) {
            // A missing permission can stop the loop partway through, and the best fix found
            // before that point is still returned.
            e.printStackTrace();
        }
        return best;
    }
}
