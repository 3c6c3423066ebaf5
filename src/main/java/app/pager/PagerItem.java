package app.pager;

import android.content.Context;
import android.os.Bundle;

import androidx.fragment.app.Fragment;

/**
 * viewpager界面项：标题、权重和页面碎片
 */
public class PagerItem extends PagerTab {

    public final Class<? extends Fragment> fragmentClass;
    public final Bundle args;

    public PagerItem(CharSequence title, float weight, Class<? extends Fragment> fragmentClass, Bundle args) {
        super(title, weight);
        this.fragmentClass = fragmentClass;
        this.args = args;
    }

    public static PagerItem of(CharSequence title, Class<? extends Fragment> fragmentClass) {
        return weightedWithBundle(title, DEFAULT_WEIGHT, fragmentClass, null);
    }

    public static PagerItem ofWithBundle(CharSequence title, Class<? extends Fragment> fragmentClass, Bundle args) {
        return weightedWithBundle(title, DEFAULT_WEIGHT, fragmentClass, args);
    }

    public static PagerItem weighted(CharSequence title, float weight, Class<? extends Fragment> fragmentClass) {
        return weightedWithBundle(title, weight, fragmentClass, null);
    }

    public static PagerItem weightedWithBundle(CharSequence title, float weight,
                                               Class<? extends Fragment> fragmentClass, Bundle args) {
        return new PagerItem(title, weight, fragmentClass, args);
    }

    /**
     * 唯一标识：碎片类名加标题
     */
    public String getTag() {
        return fragmentClass.getName() + "#" + title;
    }

    /**
     * Each call makes a new fragment with a copy of the arguments.
     */
    public Fragment createFragment(Context context, int position) {
        return Fragment.instantiate(context, fragmentClass.getName(), args == null ? null : new Bundle(args));
    }
}
