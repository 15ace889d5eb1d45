// Stands in for com.google.android.gms.maps.model.Circle (Google Play services maps); the app only holds one, and draws none.
package com.google.android.gms.maps.model;

public final class Circle {

    private Circle() {
    }

    /** No map here draws circles, so there is nothing on a map to take away. */
    public void remove() {
    }
}
