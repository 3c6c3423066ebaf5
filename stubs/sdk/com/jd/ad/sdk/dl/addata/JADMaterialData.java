// Stand-in for the JD ad SDK (not served): the material of a self-rendered ad (placeholder ads have no images).
package com.jd.ad.sdk.dl.addata;

import java.util.ArrayList;
import java.util.List;

public class JADMaterialData {
    public String getTitle() {
        return "Ad";
    }

    public String getDescription() {
        return "Placeholder ad";
    }

    /** Where the ad comes from (shown as its source line). */
    public String getResource() {
        return "";
    }

    public List<String> getImageUrls() {
        return new ArrayList<>();
    }
}
