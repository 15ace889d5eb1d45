// Stands in for com.google.android.gms.common.ConnectionResult (Google Play services): the result of connecting a client.
package com.google.android.gms.common;

public final class ConnectionResult {

    public static final int SUCCESS = 0;

    private ConnectionResult() {
        // The stand-in services are always there, so a client never fails and no result is made.
    }
}
