/*
 * Adds the fragment's hidden flag and user visible hint to the lifecycle-based visibility.
 * isResumed requires both a lifecycle resume and a fragment that is not hidden and has a visible
 * hint. The fragment callbacks map straight onto show and hide, and subclasses supply
 * getFragmentState, getParent and getParents.
 */
package app.pagevisibility;

import com.midaza.android.framework.pagevisibility.PageVisibilityOwner;

/**
 * Specialized {@link PageVisibility} with extensions for {@link androidx.fragment.app.Fragment}
 */
public abstract class FragmentPageVisibility extends BasePageVisibility implements FragmentVisibility {

    public FragmentPageVisibility(PageVisibilityOwner owner) {
        super(owner);
    }

    @Override
    public final boolean isResumed() {
        return super.isResumed() && isFragmentVisible();
    }

    /**
     * show still rechecks isResumed, so unhiding a paused or hint-invisible fragment does not make
     * it visible.
     */
    @Override
    public final void onHiddenChanged(boolean hidden) {
        if (hidden) {
            hide();
        } else {
            show();
        }
    }

    @Override
    public final void setUserVisibleHint(boolean isVisibleToUser) {
        if (isVisibleToUser) {
            show();
        } else {
            hide();
        }
    }

    public final boolean isFragmentVisible() {
        // Lifecycle state detection for Fragments
        final boolean isHidden = getFragmentState().isHidden();
        final boolean isUserVisible = getFragmentState().getUserVisibleHint();
        return !isHidden && isUserVisible;
    }
}
