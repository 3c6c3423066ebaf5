// Stand-in for the XF ad SDK (not served): a loaded native ad: the placeholder, no images to fetch; exposure and clicks are reported by the app.
package addata;

import android.view.View;

import java.util.Collections;
import java.util.List;

public class XFNativeAd {
    private boolean exposed;
    private int clicks;

    public String getTitle() {
        return "Ad";
    }

    public String getIconUrl() {
        return "";
    }

    public String getImageUrl() {
        return "";
    }

    public List<String> getImageUrlList() {
        return Collections.emptyList();
    }

    public boolean onAdExposure(View view) {
        boolean first = !exposed;
        exposed = true;
        return first;
    }

    public void onAdClick(View view) {
        clicks++;
    }
}
