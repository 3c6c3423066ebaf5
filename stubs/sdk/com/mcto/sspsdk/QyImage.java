// Stand-in for the IQY ad SDK (not served): an image of a native ad (placeholder ads have none).
package com.mcto.sspsdk;

public interface QyImage {
    String getHttpUrl();
}
