// Stands in for com.google.android.gms.location.GeofencingEvent (Google Play services location): reads a geofence alert back from its intent.
package com.google.android.gms.location;

import android.content.Intent;
import android.os.Bundle;

import java.util.ArrayList;
import java.util.List;

public class GeofencingEvent {

    private final int errorCode;
    private final int transition;
    private final List<Geofence> geofences;

    private GeofencingEvent(int errorCode, int transition, List<Geofence> geofences) {
        this.errorCode = errorCode;
        this.transition = transition;
        this.geofences = geofences;
    }

    public static GeofencingEvent fromIntent(Intent intent) {
        if (intent == null) {
            return null;
        }
        List<Geofence> geofences = null;
        ArrayList<Bundle> bundles = intent.getParcelableArrayListExtra(GeofencingApi.EXTRA_GEOFENCES);
        if (bundles != null) {
            geofences = new ArrayList<>();
            for (Bundle b : bundles) {
                geofences.add(ParcelableGeofence.fromBundle(b));
            }
        }
        return new GeofencingEvent(intent.getIntExtra(GeofencingApi.EXTRA_ERROR, -1),
                intent.getIntExtra(GeofencingApi.EXTRA_TRANSITION, -1), geofences);
    }

    public boolean hasError() {
        return errorCode != -1;
    }

    public int getErrorCode() {
        return errorCode;
    }

    /** -1 when the intent carries no transition. */
    public int getGeofenceTransition() {
        return transition;
    }

    public List<Geofence> getTriggeringGeofences() {
        return geofences;
    }
}
