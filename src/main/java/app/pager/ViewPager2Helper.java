package app.pager;

import androidx.annotation.NonNull;
import androidx.viewpager2.widget.ViewPager2;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;

/**
 * A tab navigator that follows a ViewPager2: once attached to a MagicIndicator, the pager's scroll
 * and selection events move the indicator.
 */
public class ViewPager2Helper {

    public final ViewPager2 pager;
    public final CommonNavigator navigator;

    private ViewPager2Helper(@NonNull ViewPager2 pager) {
        this.pager = pager;
        this.navigator = new CommonNavigator(pager.getContext());
    }

    @NonNull
    public static ViewPager2Helper createNavigator(@NonNull ViewPager2 pager) {
        return new ViewPager2Helper(pager);
    }

    /**
     * Shows the navigator in the indicator and lets the pager drive it, starting at the pager's
     * current page.
     */
    public void attach(@NonNull final MagicIndicator indicator) {
        indicator.setNavigator(navigator);
        pager.registerOnPageChangeCallback(new ViewPager2.OnPageChangeCallback() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                indicator.onPageScrolled(position, positionOffset, positionOffsetPixels);
            }

            @Override
            public void onPageSelected(int position) {
                indicator.onPageSelected(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {
                indicator.onPageScrollStateChanged(state);
            }
        });
        indicator.onPageSelected(pager.getCurrentItem());
    }
}
