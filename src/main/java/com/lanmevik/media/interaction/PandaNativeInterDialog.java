package com.lanmevik.media.interaction;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import com.lanmevik.media.R;

/**
 * Full-screen dialog that hosts the native interstitial container; the ad's own close view ends it.
 */
public class PandaNativeInterDialog extends Dialog {

    private final View adView;

    public PandaNativeInterDialog(Activity activity, View adView) {
        super(activity, R.style.YT_AD_DIALOG_STYLE);
        this.adView = adView;
        setCancelable(false);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (adView.getParent() instanceof ViewGroup) {
            ((ViewGroup) adView.getParent()).removeView(adView);
        }
        setContentView(adView);
        Window window = getWindow();
        if (window != null) {
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        }
    }
}
