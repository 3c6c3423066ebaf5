package app.pagevisibility;

import androidx.annotation.NonNull;

import com.midaza.android.framework.pagevisibility.PageVisibilityOwner;

/**
 * Visibility observer/callback
 */
public interface VisibilityListener {
    /**
     * Callback when {@link com.midaza.android.framework.pagevisibility.PageVisibilityOwner} becomes visible
     *
     * @param owner     the actual owner.
     * @param firstShow tells if it is the first time is shown.
     */
    void onShown(@NonNull PageVisibilityOwner owner, boolean firstShow);

    /**
     * Callback when {@link PageVisibility} is not visible
     *
     * @param owner the actual owner.
     */
    void onHidden(@NonNull PageVisibilityOwner owner);
}
