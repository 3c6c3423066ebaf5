package app.indicator;

import android.content.Context;

import androidx.annotation.NonNull;

import app.pager.ViewPager2Helper;

import com.midaza.android.framework.ui.magicindicator.title.FakeBoldScaleTransitionPagerTitleView;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;

/**
 * Joins a pager navigator, its titles and a MagicIndicator.
 */
public final class MagicIndicatorHelper {

    private MagicIndicatorHelper() {
    }

    /**
     * In adjust mode the titles share the indicator's width; otherwise they keep their own width
     * and scroll.
     */
    public static void bind(@NonNull ViewPager2Helper helper, @NonNull MagicIndicator indicator,
                            @NonNull CommonNavigatorAdapter adapter, boolean adjustMode) {
        helper.navigator.setAdjustMode(adjustMode);
        helper.navigator.setAdapter(adapter);
        helper.attach(indicator);
    }

    @NonNull
    public static FakeBoldScaleTransitionPagerTitleView createFakeBoldTitleView(@NonNull Context context, CharSequence title) {
        FakeBoldScaleTransitionPagerTitleView titleView = new FakeBoldScaleTransitionPagerTitleView(context);
        titleView.setText(title);
        return titleView;
    }
}
