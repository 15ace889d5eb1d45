// Stands in for com.google.android.gms.location.LocationRequest (Google Play services location): the app only declares one.
package com.google.android.gms.location;

public final class LocationRequest {
}
