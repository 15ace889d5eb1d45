// Stands in for com.google.android.gms.common.api.Status (Google Play services): the outcome of a call.
package com.google.android.gms.common.api;

public final class Status {

    private final int statusCode;

    /** 0 is success; geofencing failures use GeofenceStatusCodes. */
    public Status(int statusCode) {
        this.statusCode = statusCode;
    }

    public boolean isSuccess() {
        return statusCode <= 0;
    }

    @Override
    public String toString() {
        return "Status{statusCode=" + statusCode + "}";
    }
}
