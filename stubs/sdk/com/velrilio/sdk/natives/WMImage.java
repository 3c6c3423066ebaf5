// Stand-in for the velrilio mediation SDK (not served): an image of a native ad.
package com.velrilio.sdk.natives;

public interface WMImage {
    String getImageUrl();

    int getWidth();

    int getHeight();
}
