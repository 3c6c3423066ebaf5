package com.norrinix;

import android.annotation.SuppressLint;
import android.content.Context;
import android.location.Location;

import com.norrinix.loader.ReaperCustomController;

/**
 * The last device location the layer may pass to sources (only when the host lets it read the
 * location): update() takes the system's last known fix.
 */
public class LocationManager {
    private static final LocationManager sInstance = new LocationManager();
    private Location mLocation;

    public static LocationManager getInstance() {
        return sInstance;
    }

    @SuppressLint("MissingPermission")
    public synchronized void update(Context context) {
        if (!ReaperCustomController.isCanUseLocation()) {
            mLocation = null;
            return;
        }
        try {
            android.location.LocationManager lm = (android.location.LocationManager)
                    context.getSystemService(Context.LOCATION_SERVICE);
            Location best = null;
            for (String provider : lm.getProviders(true)) {
                Location l = lm.getLastKnownLocation(provider);
                if (l != null && (best == null || l.getTime() > best.getTime())) {
                    best = l;
                }
            }
            mLocation = best;
        } catch (SecurityException e) {
            mLocation = null;
        }
    }

    public synchronized boolean isValid() {
        return mLocation != null && ReaperCustomController.isCanUseLocation();
    }

    public synchronized String getLongitude() {
        return mLocation == null ? "" : String.valueOf(mLocation.getLongitude());
    }

    public synchronized String getLatitude() {
        return mLocation == null ? "" : String.valueOf(mLocation.getLatitude());
    }

    public synchronized long getLocTime() {
        return mLocation == null ? 0 : mLocation.getTime();
    }
}
