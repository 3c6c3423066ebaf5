// Stand-in for the KS ad SDK (not served): an image of a native ad (placeholder ads have none).
package com.kwad.sdk.api;

public interface KsImage {
    int getWidth();

    int getHeight();

    String getImageUrl();

    boolean isValid();
}
