// Stands in for Play services' internal geofence value (ParcelableGeofence) made by Geofence.Builder; travels in intents as a Bundle.
package com.google.android.gms.location;

import android.location.Location;
import android.os.Bundle;

final class ParcelableGeofence implements Geofence {

    final String requestId;
    final double latitude;
    final double longitude;
    final float radius;
    final long duration;
    final int transitions;

    ParcelableGeofence(String requestId, double latitude, double longitude, float radius, long duration, int transitions) {
        this.requestId = requestId;
        this.latitude = latitude;
        this.longitude = longitude;
        this.radius = radius;
        this.duration = duration;
        this.transitions = transitions;
    }

    @Override
    public String getRequestId() {
        return requestId;
    }

    boolean contains(Location location) {
        float[] distance = new float[1];
        Location.distanceBetween(latitude, longitude, location.getLatitude(), location.getLongitude(), distance);
        return distance[0] <= radius;
    }

    Bundle toBundle() {
        Bundle b = new Bundle();
        b.putString("id", requestId);
        b.putDouble("lat", latitude);
        b.putDouble("lng", longitude);
        b.putFloat("radius", radius);
        b.putLong("duration", duration);
        b.putInt("transitions", transitions);
        return b;
    }

    static ParcelableGeofence fromBundle(Bundle b) {
        return new ParcelableGeofence(b.getString("id"), b.getDouble("lat"), b.getDouble("lng"),
                b.getFloat("radius"), b.getLong("duration"), b.getInt("transitions"));
    }
}
