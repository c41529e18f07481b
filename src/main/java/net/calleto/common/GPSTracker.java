/*
 * Reads a last known location once, when constructed, trying the GPS provider first and then the
 * network provider, and stops at the first one that has a location. The getters return that fix,
 * or 0 and 0 when no enabled provider had one.
 */
package net.calleto.common;

import android.content.Context;
import android.location.Location;
import android.location.LocationManager;

/**
 * Holds the last known location of the GPS or the network provider, whichever is enabled.
 */
public class GPSTracker {
    /**
     * Set as soon as any provider is enabled, even one with no last location, so it can be true
     * while the coordinates are still 0.
     */
    public boolean canGetLocation = false;
    private double latitude = 0;
    private double longitude = 0;

    public GPSTracker(Context context) {
        LocationManager lm = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        for (String provider : new String[] {LocationManager.GPS_PROVIDER, LocationManager.NETWORK_PROVIDER}) {
            if (!lm.isProviderEnabled(provider)) {
                continue;
            }
            canGetLocation = true;
            Location location = lm.getLastKnownLocation(provider);
            if (location != null) {
                latitude = location.getLatitude();
                longitude = location.getLongitude();
                return;
            }
        }
    }

    public double getLatitude() {
        return latitude;
    }

    public double getLongitude() {
        return longitude;
    }
}
