package com.pa.GPSCheck;

import android.Manifest;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Looper;
import android.provider.Settings;

import com.pa.Utils.AlertMessages.String_Values;
import com.test.pa_traveldemo.R;

/**
 * Reads the device's position from the platform LocationManager: the last known fix of the GPS
 * provider, else of the network provider, and keeps it fresh through location updates while the
 * location permission is held.
 */
public class GPSTrackerCheck implements LocationListener {

    /**
     * Updates come no more often than every 10 s and only after 10 m of movement.
     */
    private static final long MIN_TIME_MS = 10000;
    private static final float MIN_DISTANCE_M = 10;

    private final Context mContext;
    private Location location;
    private boolean canGetLocation;

    public GPSTrackerCheck(Context context) {
        this.mContext = context;
    }

    /**
     * Looks for a fix and asks for updates. Without the permission or an enabled provider there
     * is no fix and canGetLocation stays false.
     */
    public Location getLocation() {
        try {
            LocationManager manager = (LocationManager) mContext.getSystemService(Context.LOCATION_SERVICE);
            // The permission check comes first, and either the fine or the coarse permission is
            // enough.
            if (manager != null && hasPermission()) {
                Location found = null;
                // The order gives the GPS provider's last fix priority over the network
                // provider's.
                for (String provider : new String[]{LocationManager.GPS_PROVIDER, LocationManager.NETWORK_PROVIDER}) {
                    // Only providers present on the device and switched on are used.
                    if (manager.getAllProviders().contains(provider) && manager.isProviderEnabled(provider)) {
                        // Every usable provider gets update requests. They are delivered on the
                        // main looper, so onLocationChanged runs on the UI thread.
                        manager.requestLocationUpdates(provider, MIN_TIME_MS, MIN_DISTANCE_M, this, Looper.getMainLooper());
                        // The first non-null last fix wins, even if it is older than the network
                        // provider's fix.
                        if (found == null) {
                            found = manager.getLastKnownLocation(provider);
                        }
                    }
                }
                // When no fix is found, the earlier location from a previous call or an update is
                // kept.
                if (found != null) {
                    location = found;
                }
            }
        } catch (SecurityException e) {
            // A permission withdrawn between the check and the call clears the location.
            location = null;
        }
        // This is recomputed on every call from whatever location is held.
        canGetLocation = location != null;
        return location;
    }

    private boolean hasPermission() {
        return mContext.checkCallingOrSelfPermission(Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED
                || mContext.checkCallingOrSelfPermission(Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED;
    }

    public boolean canGetLocation() {
        return canGetLocation;
    }

    public double getLatitude() {
        // This is 0.0 when there is no fix, which is the same as a real zero. Check canGetLocation
        // first.
        return location != null ? location.getLatitude() : 0.0;
    }

    public double getLongitude() {
        return location != null ? location.getLongitude() : 0.0;
    }

    /**
     * Tells the user that no location is available and offers the system's location settings.
     */
    public void showSettingsAlert() {
        // The dialog needs a context that can show a window, such as an Activity.
        AlertDialog.Builder alert = new AlertDialog.Builder(mContext);
        alert.setTitle(String_Values.GPSNotActive_title);
        alert.setMessage(String_Values.GPSNotActive);
        alert.setIcon(R.mipmap.error_alert);
        alert.setPositiveButton("Settings", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                Intent intent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
                mContext.startActivity(intent);
            }
        });
        alert.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                dialog.cancel();
            }
        });
        alert.show();
    }

    @Override
    public void onLocationChanged(Location newLocation) {
        // Updates keep the position fresh without another call to getLocation.
        location = newLocation;
        canGetLocation = true;
    }

    // Abstract before API 29, so they stay here for older devices.
    @Override
    public void onStatusChanged(String provider, int status, Bundle extras) {
    }

    @Override
    public void onProviderEnabled(String provider) {
    }

    @Override
    public void onProviderDisabled(String provider) {
    }
}
