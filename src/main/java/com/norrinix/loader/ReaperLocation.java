package com.norrinix.loader;

/**
 * A location the host supplies for the sources when they may not read it themselves.
 */
public class ReaperLocation {
    public final double latitude;
    public final double longitude;
    public final long locTime;

    public ReaperLocation(double latitude, double longitude, long locTime) {
        this.latitude = latitude;
        this.longitude = longitude;
        this.locTime = locTime;
    }

    public double getLatitude() {
        return latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    public long getLocTime() {
        return locTime;
    }

    @Override
    public String toString() {
        return "ReaperLocation{" + latitude + ", " + longitude + ", " + locTime + "}";
    }
}
