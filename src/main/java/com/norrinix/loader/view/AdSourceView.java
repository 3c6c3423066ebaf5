package com.norrinix.loader.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.norrinix.AdInfo2;
import com.norrinix.ScreenUtils;
import com.norrinix.loader.AdInfoBase;
import com.norrinix.loader.R;
import com.norrinix.loader.listener.NegativeFeedbackInterface;

import java.util.Map;

/**
 * The strip in a corner of an ad that says it is an ad: the source's logo or name, the word
 * "广告", and a close mark that reports the user does not want the ad (negative feedback).
 */
public class AdSourceView extends LinearLayout {
    public static final String SOURCE_GDT = "guangdiantong";

    public final ImageView mLogoView;
    public final TextView mSourceText;
    public final TextView mFlagText;
    public final TextView mCloseText;
    public NegativeFeedbackInterface mNegativeFeedback;
    public boolean mGoneSelfWithGdtAd = true;

    public AdSourceView(Context context) {
        this(context, null);
    }

    public AdSourceView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        setBackgroundColor(0x66000000);
        int size = getResources().getDimensionPixelSize(R.dimen.reaper_common_ad_flag_height);
        mLogoView = new ImageView(context);
        addView(mLogoView, new LayoutParams(size, size));
        mSourceText = newText(context);
        mFlagText = newText(context);
        mFlagText.setText(R.string.reaper_ad_flag_text);
        mCloseText = newText(context);
        mCloseText.setText(" ×");
        mCloseText.setVisibility(GONE);
        mCloseText.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mNegativeFeedback != null) {
                    mNegativeFeedback.negativeFeedback();
                }
            }
        });
    }

    private TextView newText(Context context) {
        TextView text = new TextView(context);
        text.setTextColor(Color.WHITE);
        text.setTextSize(10);
        int pad = ScreenUtils.dp2px(context, 2);
        text.setPadding(pad, 0, pad, 0);
        addView(text, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        return text;
    }

    /** Whether to hide this strip for GDT ads, which draw their own ad logo. */
    public void setGoneSelfWithGdtAd(boolean gone) {
        mGoneSelfWithGdtAd = gone;
    }

    public void inflate(AdInfoBase adInfo) {
        inflate(adInfo == null ? null : adInfo.getParams());
    }

    public void inflate(AdInfo2 adInfo) {
        inflate(adInfo == null ? null : adInfo.getParams());
    }

    private void inflate(Map<String, Object> params) {
        if (params == null) {
            setVisibility(GONE);
            return;
        }
        String sdk = (String) params.get("sdkType");
        if (mGoneSelfWithGdtAd && SOURCE_GDT.equals(sdk)) {
            setVisibility(GONE);
            return;
        }
        setVisibility(VISIBLE);
        Object logo = params.get("adSourceBitmap");
        if (logo instanceof Bitmap) {
            mLogoView.setImageBitmap((Bitmap) logo);
            mLogoView.setVisibility(VISIBLE);
        } else {
            mLogoView.setVisibility(GONE);
        }
        String source = (String) params.get("ad_source_text");
        mSourceText.setText(TextUtils.isEmpty(source) ? "" : source);
        mSourceText.setVisibility(TextUtils.isEmpty(source) ? GONE : VISIBLE);
    }

    public void setNegativeFeedbackInterface(NegativeFeedbackInterface feedback) {
        mNegativeFeedback = feedback;
        mCloseText.setVisibility(feedback == null ? GONE : VISIBLE);
    }
}
