/*
 * Base for a pager tab that holds a title and a layout weight, both final and set once in the
 * constructor; DEFAULT_WEIGHT offers 1.0 for callers that want equal weighting.
 */
package app.pager;

/**
 * viewpager界面项
 */
@SuppressWarnings({"UnusedReturnValue", "unused"})
public abstract class PagerTab {

    public static final float DEFAULT_WEIGHT = 1.0f;

    public final CharSequence title;
    public final float weight;

    public PagerTab(CharSequence title, float weight) {
        this.title = title;
        this.weight = weight;
    }

    public CharSequence getTitle() {
        return title;
    }

    public float getWeight() {
        return weight;
    }
}
