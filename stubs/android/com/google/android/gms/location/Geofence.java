// Stands in for com.google.android.gms.location.Geofence (Google Play services location): a circular region and the transitions to report.
package com.google.android.gms.location;

/**
 * build() rejects only a missing request id, while the Play services builder also throws when the
 * region, transition types or expiration were not set.
 */
public interface Geofence {

    int GEOFENCE_TRANSITION_ENTER = 1;
    int GEOFENCE_TRANSITION_EXIT = 2;

    String getRequestId();

    final class Builder {

        private String requestId;
        private double latitude;
        private double longitude;
        private float radius;
        private long duration;
        private int transitions;

        public Builder setRequestId(String requestId) {
            this.requestId = requestId;
            return this;
        }

        public Builder setCircularRegion(double latitude, double longitude, float radius) {
            this.latitude = latitude;
            this.longitude = longitude;
            this.radius = radius;
            return this;
        }

        /** Milliseconds from when the geofence is added; a negative value never expires. */
        public Builder setExpirationDuration(long durationMillis) {
            this.duration = durationMillis;
            return this;
        }

        public Builder setTransitionTypes(int transitionTypes) {
            this.transitions = transitionTypes;
            return this;
        }

        public Geofence build() {
            if (requestId == null) {
                throw new IllegalArgumentException("Request ID not set.");
            }
            return new ParcelableGeofence(requestId, latitude, longitude, radius, duration, transitions);
        }
    }
}
