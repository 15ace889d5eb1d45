// Stands in for com.google.android.gms.location.GeofencingApi (Google Play services location): keeps the geofences it is given; reportTransition is the device's part.
package com.google.android.gms.location;

import android.Manifest;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.SystemClock;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.PendingResult;
import com.google.android.gms.common.api.Status;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class GeofencingApi {

    static final String EXTRA_TRANSITION = "com.google.android.location.intent.extra.transition";
    static final String EXTRA_GEOFENCES = "com.google.android.location.intent.extra.geofence_list";
    static final String EXTRA_ERROR = "gms_error_code";
    private static final int MAX_GEOFENCES = 100;

    /** Kept geofences by request id, as the device keeps them for all clients. */
    private static final Map<String, Kept> KEPT = new LinkedHashMap<>();

    private static final class Kept {
        final ParcelableGeofence geofence;
        final PendingIntent intent;
        final long expiresAt;

        Kept(ParcelableGeofence geofence, PendingIntent intent) {
            this.geofence = geofence;
            this.intent = intent;
            expiresAt = geofence.duration < 0 ? Long.MAX_VALUE : SystemClock.elapsedRealtime() + geofence.duration;
        }
    }

    GeofencingApi() {
    }

    /** A geofence with the id of a kept one replaces it. With INITIAL_TRIGGER_ENTER, those around the last known location report ENTER at once. */
    public PendingResult<Status> addGeofences(GoogleApiClient client, GeofencingRequest request, PendingIntent intent) {
        requireConnected(client);
        Context context = client.getContext();
        if (context.checkCallingOrSelfPermission(Manifest.permission.ACCESS_FINE_LOCATION)
                != PackageManager.PERMISSION_GRANTED) {
            throw new SecurityException("Geofencing needs ACCESS_FINE_LOCATION.");
        }
        List<Kept> added = new ArrayList<>();
        synchronized (KEPT) {
            removeExpired();
            int count = KEPT.size();
            for (Geofence g : request.getGeofences()) {
                count += KEPT.containsKey(g.getRequestId()) ? 0 : 1;
            }
            if (count > MAX_GEOFENCES) {
                return new PendingResult<>(new Status(GeofenceStatusCodes.GEOFENCE_TOO_MANY_GEOFENCES));
            }
            for (Geofence g : request.getGeofences()) {
                Kept kept = new Kept((ParcelableGeofence) g, intent);
                KEPT.put(g.getRequestId(), kept);
                added.add(kept);
            }
        }
        Location here = lastKnown(context);
        if (here != null && (request.getInitialTrigger() & GeofencingRequest.INITIAL_TRIGGER_ENTER) != 0) {
            deliver(context, Geofence.GEOFENCE_TRANSITION_ENTER, here, added);
        }
        return new PendingResult<>(new Status(0));
    }

    /**
     * Stand-in only, the device's part: the device reports that it entered or left (transition)
     * at location. Each kept geofence that watches that transition and that the location is
     * inside (ENTER) or outside (EXIT) is sent, grouped by PendingIntent, as the platform does.
     */
    public static void reportTransition(Context context, int transition, Location location) {
        List<Kept> kept;
        synchronized (KEPT) {
            removeExpired();
            kept = new ArrayList<>(KEPT.values());
        }
        deliver(context, transition, location, kept);
    }

    private static void deliver(Context context, int transition, Location location, Collection<Kept> candidates) {
        Map<PendingIntent, ArrayList<Bundle>> triggered = new LinkedHashMap<>();
        for (Kept k : candidates) {
            boolean wanted = (k.geofence.transitions & transition) != 0;
            if (wanted && k.geofence.contains(location) == (transition != Geofence.GEOFENCE_TRANSITION_EXIT)) {
                if (!triggered.containsKey(k.intent)) {
                    triggered.put(k.intent, new ArrayList<Bundle>());
                }
                triggered.get(k.intent).add(k.geofence.toBundle());
            }
        }
        Map<PendingIntent, Intent> alerts = new LinkedHashMap<>();
        for (Map.Entry<PendingIntent, ArrayList<Bundle>> e : triggered.entrySet()) {
            alerts.put(e.getKey(), new Intent().putExtra(EXTRA_TRANSITION, transition)
                    .putParcelableArrayListExtra(EXTRA_GEOFENCES, e.getValue()));
        }
        send(context, alerts);
    }

    /** A cancelled PendingIntent loses its geofences, as on the device. */
    private static void send(Context context, Map<PendingIntent, Intent> alerts) {
        for (Map.Entry<PendingIntent, Intent> e : alerts.entrySet()) {
            try {
                e.getKey().send(context, 0, e.getValue());
            } catch (PendingIntent.CanceledException ex) {
                synchronized (KEPT) {
                    for (Iterator<Kept> it = KEPT.values().iterator(); it.hasNext(); ) {
                        if (it.next().intent.equals(e.getKey())) {
                            it.remove();
                        }
                    }
                }
            }
        }
    }

    private static void removeExpired() {
        long now = SystemClock.elapsedRealtime();
        for (Iterator<Kept> it = KEPT.values().iterator(); it.hasNext(); ) {
            if (it.next().expiresAt <= now) {
                it.remove();
            }
        }
    }

    /** The platform's last known location: GPS first, then network; null when there is none. */
    private static Location lastKnown(Context context) {
        LocationManager manager = manager(context);
        for (String provider : new String[] {LocationManager.GPS_PROVIDER, LocationManager.NETWORK_PROVIDER}) {
            try {
                Location location = manager.getLastKnownLocation(provider);
                if (location != null) {
                    return location;
                }
            } catch (SecurityException | IllegalArgumentException e) {
                // no permission for, or no such, provider: try the next one
            }
        }
        return null;
    }

    private static void requireConnected(GoogleApiClient client) {
        if (!client.isConnected()) {
            throw new IllegalStateException("GoogleApiClient is not connected yet.");
        }
    }

    private static LocationManager manager(Context context) {
        return (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
    }
}
